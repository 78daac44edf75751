/*
 * Browses the file system from the storage root in a plain ListView. showFolder fills the shared
 * files array and builds the adapter from it in the same order, so the click handler can index
 * files by list position. A folder click reloads the list in place, and a file click ends the
 * screen with RESULT_OK.
 */
package com.tortemex.fread.blockchain.view.widget.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.blockchain.view.widget.filepicker.utils.FilePickerConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the files of the storage folder: a folder opens, a file is returned as a one-path list under RESULT_KEY.
 */
public class FileSelectActivity extends Activity {
    public static final String RESULT_KEY = FilePickerConstants.RESULT_PATHS;

    private ListView listView;
    /**
     * Entries of the folder on screen, index-aligned with the adapter's names.
     */
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into files because both come from the same sorted
                // array.
                File file = files[position];
                if (file.isDirectory()) {
                    showFolder(file);
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                // Pressing Back instead leaves the default RESULT_CANCELED with no data.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_KEY, paths));
                finish();
            }
        });
        showFolder(new File(ToastUtils2.getStoragePath()));
    }

    private void showFolder(File folder) {
        // listFiles returns null for an unreadable path or a non-folder; the list then shows empty
        // instead of crashing.
        files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // File ordering compares path names, so "B.txt" sorts before "a.txt" where file names are
        // case-sensitive.
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // A trailing slash marks folders, e.g. "Music/" versus "song.mp3".
            names[i] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
