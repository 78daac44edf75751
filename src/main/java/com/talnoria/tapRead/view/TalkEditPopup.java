/*
 * Small floating menu shown over a story entry, with actions to view, insert before, insert after,
 * edit and delete. Each button forwards to the listener set by setListener, if there is one, and
 * then dismisses the popup. setEditMode switches between text and image entries by relabelling the
 * edit button and showing or hiding the view button. The content is measured in the constructor,
 * so callers can read its width and height to position the menu before showing it.
 */
package com.talnoria.tapRead.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnoria.tapRead.R;
import com.tortemex.fread.app.AppContextHolder;

public class TalkEditPopup extends PopupWindow {

    private View contentView;
    private TextView insertBeforeButton;
    private TextView insertAfterButton;
    private TextView editButton;
    private TextView deleteButton;
    private TalkEditListener listener;
    private View viewButton;

    public TalkEditPopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_view_layout, null, false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with 0 for both specs means an unspecified size, so the content reports its
        // natural wrap-content size; this is done only here.
        contentView.measure(0, 0);
        bindViews();
    }

    private void bindViews() {
        // The ids edit_tv_0 to edit_tv_4 map, in order, to view, insert before, insert after, edit
        // and delete.
        viewButton = getContentView().findViewById(R.id.edit_tv_0);
        insertBeforeButton = (TextView) getContentView().findViewById(R.id.edit_tv_1);
        insertAfterButton = (TextView) getContentView().findViewById(R.id.edit_tv_2);
        editButton = (TextView) getContentView().findViewById(R.id.edit_tv_3);
        deleteButton = (TextView) getContentView().findViewById(R.id.edit_tv_4);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onView();
                }
                // Dismisses even when no listener is set, so every tap closes the menu.
                dismiss();
            }
        });
        insertBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The boolean tells the listener which side to insert on: true for before the
                    // entry, false for after it.
                    listener.onInsert(true);
                }
                dismiss();
            }
        });

        insertAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInsert(false);
                }
                dismiss();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit();
                }
                dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.remove();
                }
                dismiss();
            }
        });

    }

    public int getContentWidth() {
        // Returns the width measured in the constructor, not the size on screen.
        return contentView.getMeasuredWidth();
    }

    public void setListener(TalkEditListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean edit) {
        if (!edit) {
            // Text entries get the edit label and no view action; image entries get the replace
            // label and a visible view button.
            editButton.setText(AppContextHolder.AppContext.getString(R.string.fy_edit));
            viewButton.setVisibility(View.GONE);
        } else {
            editButton.setText(AppContextHolder.AppContext.getString(R.string.fy_replase));
            viewButton.setVisibility(View.VISIBLE);

        }
    }

    public int getContentHeight() {
        return contentView.getMeasuredHeight();
    }


    public interface TalkEditListener {
        void onView();

        void onInsert(boolean before);

        void edit();

        void remove();
    }
}
