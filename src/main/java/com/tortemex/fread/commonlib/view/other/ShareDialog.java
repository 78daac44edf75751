/*
 * Share dialog offering WeChat, WeChat Moments, QQ and QZone targets plus cancel, each passing the
 * same title, content, link and icon to ShareUtils. It displays itself from its constructor;
 * onCreate then sets the layout, wires the buttons and calls the base onDialogCreated last.
 */
package com.tortemex.fread.commonlib.view.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.common.R;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.model.NewShareInfo;

public class ShareDialog extends BaseDialog {

    /**
     * Kept for the ShareUtils calls, which each take it as their first argument.
     */
    private Context context;
    private TextView groupShareView;
    private TextView circleShareView;
    private TextView qqShareView;
    private TextView qqZoneShareView;
    private TextView cancelView;
    private NewShareInfo shareInfo;


    public ShareDialog(Context context, NewShareInfo shareInfo) {
        super(context);
        this.context = context;
        this.shareInfo = shareInfo;
        // Fields are assigned before show() so the click listeners find them set; constructing the
        // dialog is enough to display it.
        show();
    }

    private void initViews() {
        // A tap outside the dialog also dismisses it.
        setCanceledOnTouchOutside(true);
        groupShareView = (TextView) findViewById(R.id.fy_share_group_tv);
        groupShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares and closes only when info and link URL are both present; otherwise the
                // tap does nothing and the dialog stays open. The other three targets follow the
                // same rule.
                if (shareInfo != null && shareInfo.getLinkUrl() != null) {
                    ShareUtils.shareToWeixin(context, shareInfo.getTitle(), shareInfo.getContent(),
                            shareInfo.getLinkUrl(), shareInfo.getIconUrl());
                    dismiss();
                }
            }
        });
        circleShareView = (TextView) findViewById(R.id.fy_share_circle_tv);
        circleShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo != null && shareInfo.getLinkUrl() != null) {
                    ShareUtils.shareToWeixinCircle(context, shareInfo.getTitle(), shareInfo.getContent(),
                            shareInfo.getLinkUrl(), shareInfo.getIconUrl());
                    dismiss();
                }
            }
        });
        qqShareView = (TextView) findViewById(R.id.fy_share_qq);
        qqShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo != null && shareInfo.getLinkUrl() != null) {
                    ShareUtils.shareToQQ(context, shareInfo.getTitle(), shareInfo.getContent(),
                            shareInfo.getLinkUrl(), shareInfo.getIconUrl());
                    dismiss();
                }
            }
        });
        qqZoneShareView = (TextView) findViewById(R.id.fy_share_qq_zone);
        qqZoneShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo != null && shareInfo.getLinkUrl() != null) {
                    ShareUtils.shareToQZone(context, shareInfo.getTitle(), shareInfo.getContent(),
                            shareInfo.getLinkUrl(), shareInfo.getIconUrl());
                    dismiss();
                }
            }
        });
        cancelView = (TextView) findViewById(R.id.fy_share_cancel_tv);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because findViewById looks up its children.
        setContentView(R.layout.fy_dialog_share_layout);
        initViews();
        super.onDialogCreated(savedInstanceState);
    }
}
