/*
 * Shows a modal dialog explaining the app's permissions, with the app name filled into its title
 * and first paragraph, and two tappable ranges in a further text that open bundled asset pages for
 * the user agreement and privacy protocol. The constructor calls show() itself, so onCreate builds
 * the content as soon as the dialog is created. The confirm button runs the caller's callback and
 * then dismisses. The back key only reports to the cancel listener and does not close the dialog,
 * and touches outside are ignored.
 */
package com.tortemex.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.reader.R;

public class PermissionDescDialog extends BaseDialog {

    /**
     * Told when back is pressed; may be null.
     */
    private PermissionDialogListener backListener;

    public interface PermissionDialogListener {
        void onCancel();
    }

    private View.OnClickListener confirmListener;

    /**
     * Only the confirm button is wired to this; the callback runs before dismiss, so it still sees
     * the dialog showing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_permission_desc_btn_ok:
                    if (confirmListener != null) {
                        confirmListener.onClick(view);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void bindConfirmButton() {
        View confirm = findViewById(R.id.dialog_permission_desc_btn_ok);
        confirm.setOnClickListener(clickListener);
    }

    /**
     * Stores the activity and listeners before show(), which builds and displays the dialog
     * straight from the constructor.
     */
    public PermissionDescDialog(Activity activity, View.OnClickListener confirm, PermissionDialogListener listener) {
        super(activity);
        this.activity = activity;
        confirmListener = confirm;
        backListener = listener;
        show();
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            backListener.onCancel();
        }
    }

    /**
     * Context passed to AppGlobals.openRoute when a link span is tapped.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.dialog_permission_describe_layout);
        String desc1 = getContext().getString(R.string.app_name);
        TextView mTitle = (TextView) findViewById(R.id.permission_desc_dialog_title);
        TextView mParagraph = (TextView) findViewById(R.id.permission_desc_dialog_paragraph_1);
        mTitle.setText(getContext().getString(R.string.permission_desc_dialog_title, desc1));
        mParagraph.setText(getContext().getString(R.string.permission_desc_dialog_content1, desc1));
        TextView mContent = (TextView) findViewById(R.id.tv_app_agreement_content);
        String cDesc = getContext().getString(R.string.permission_desc_dialog_content2);
        final SpannableStringBuilder style = new SpannableStringBuilder(cDesc);
        // Opens the local agreement page; updateDrawState keeps the link color but drops the
        // underline.
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "file:///android_asset/pages/user_agreement.html";
                AppGlobals.openRoute(activity, url, "", AppGlobals.MODE_NORMAL);
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(tp.linkColor);
                tp.setUnderlineText(false);
            }
        };

        ClickableSpan privateClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "file:///android_asset/pages/privacy_protocol.html";
                AppGlobals.openRoute(activity, url, "", AppGlobals.MODE_NORMAL);
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(tp.linkColor);
                tp.setUnderlineText(false);
            }
        };

        // Fixed offsets, end exclusive: characters 27 to 32 and 34 to 39 of
        // permission_desc_dialog_content2, so that string must be at least 40 characters long with
        // the two link words exactly there; each range also gets a color span.
        style.setSpan(agreementClick, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privateClick, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan agreementColor = new ForegroundColorSpan(Color.parseColor("#65AFFF"));
        style.setSpan(agreementColor, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan prvColor = new ForegroundColorSpan(Color.parseColor("#65AFFF"));
        style.setSpan(prvColor, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans react to taps, and the transparent
        // highlight hides the press flash on them.
        mContent.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(style);

        // Content and the button listener are set before super.onCreate; the window is then sized
        // to wrap its content.
        bindConfirmButton();
        setCanceledOnTouchOutside(false);
        super.onCreate(bundle);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
