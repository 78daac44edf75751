/*
 * Holds a text input with two actions, sending the typed text to an EditStoryListener and
 * requesting an image. The two-argument constructor inflates the layout, finds the views and wires
 * both buttons. The editable flag gates both actions and controls whether the input can take
 * focus.
 */
package com.talnoria.tapRead.view.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.talnoria.tapRead.R;
import com.talnoria.tapRead.view.widget.FYTabEditText;

public class FYEditStoryBar extends FrameLayout {

    private View addImageView;

    private View addReleaseView;

    private FYTabEditText contentEdit;

    private EditStoryListener editListener;

    /**
     * Starts true, so both buttons work until setEditMode(false) is called.
     */
    private boolean editable = true;

    public FYEditStoryBar(@NonNull Context context) {
        super(context);
    }

    /**
     * Turning editing off makes the input unfocusable. Turning it on restores focusability and
     * requests focus at once.
     */
    public void setEditMode(boolean editable) {
        this.editable = editable;
        contentEdit.setFocusable(editable);
        contentEdit.setFocusableInTouchMode(editable);
        if (editable) {
            contentEdit.requestFocus();
        }
    }

    public void setOnEditEven(EditStoryListener listener) {
        this.editListener = listener;
    }

    private void bindListeners() {
        addImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while not editable, or with no listener set, is ignored.
                if (editListener != null && editable) {
                    editListener.onAddImageClicked();
                }
            }
        });
        addReleaseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent even when empty, then cleared. The clear is wrapped in a batch
                // edit so the input method sees one change, and setText(null) leaves an empty
                // field.
                if (editListener != null && editable) {
                    editListener.onSendText(contentEdit.getText().toString());
                    contentEdit.beginBatchEdit();
                    contentEdit.setText(null);
                    contentEdit.endBatchEdit();
                }
            }
        });
    }

    private void initViews() {
        contentEdit = findViewById(R.id.content_text);
        addImageView = findViewById(R.id.add_img);
        addReleaseView = findViewById(R.id.add_release);

    }

    public FYEditStoryBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_edit_story_layout, this);
        initViews();
        bindListeners();
    }

    public interface EditStoryListener {

        void onAddImageClicked();

        void onSendText(String st);

    }
}
