/*
 * Collects picker options through setters and launches FileSelectActivity with them; setActivity
 * must be called before show.
 */
package com.tortemex.fread.blockchain.view.widget.chooser;

import android.app.Activity;
import android.content.Intent;

import com.tortemex.fread.blockchain.view.widget.filepicker.ui.FileSelectActivity;

/**
 * Opens the file picker screen for the given activity; the picked paths come back to its onActivityResult with
 * request code 17.
 */
public class FileChooser {
    private Activity activity;
    private int gravity;
    private String title;
    private int chooseType;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public void show() {
        // A null activity here throws NullPointerException.
        Intent intent = new Intent(activity, FileSelectActivity.class);
        // The "title" extra becomes the picker's window title, so the key must match what
        // FileSelectActivity reads.
        intent.putExtra("title", title);
        intent.putExtra("chooseType", chooseType);
        activity.startActivityForResult(intent, 17);
    }
}
