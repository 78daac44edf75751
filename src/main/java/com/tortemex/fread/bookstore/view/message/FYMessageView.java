/*
 * Inflates a message bar layout into a full-width LinearLayout that starts at zero height. It
 * therefore takes no space until its layout height is changed. The text view and inner container
 * are exposed through getters, and setMessage replaces the text.
 */
package com.tortemex.fread.bookstore.view.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.fread.bookstore.R;

/**
 * des 常用消息提示框
 */
public class FYMessageView extends LinearLayout {

    private TextView messageText;
    private LinearLayout messageParent;

    public FYMessageView(Context context) {
        super(context);
        // Zero height is the starting point from which an animator can grow the bar by rewriting
        // params.height.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LayoutInflater
                .from(context)
                .inflate(R.layout.fy_information_flow_message_layout, this);
        initViews();
    }

    private void initViews() {
        messageText = findViewById(R.id.message);
        messageParent = findViewById(R.id.message_parent);
    }

    public TextView getTextView() {
        return messageText;
    }

    public LinearLayout getViewParent() {
        return messageParent;
    }


    public void setMessage(String text) {
        messageText.setText(text);
    }
}
