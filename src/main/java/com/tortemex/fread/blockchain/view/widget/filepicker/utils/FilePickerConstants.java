package com.tortemex.fread.blockchain.view.widget.filepicker.utils;

/**
 * Extra keys of the file picker's result.
 */
public class FilePickerConstants {
    /** ArrayList<String> of the picked files' paths. */
    public static final String RESULT_PATHS = "result_paths";
}
