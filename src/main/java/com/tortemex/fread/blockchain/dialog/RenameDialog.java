/*
 * NormalDialog variant whose message text is replaced by an inflated name field and whose title is
 * set to the rename string; getInputName returns the field's text as typed.
 */
package com.tortemex.fread.blockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.talnoria.blockChain.R;
import com.tortemex.fread.app.AppContextHolder;

public class RenameDialog extends NormalDialog {
    private EditText nameInput;
    public RenameDialog(Context context, boolean showConfirm) {
        super(context, showConfirm);
        // Inflating with a null root drops the layout_ attributes of the root of view_rename_view;
        // setCustomView adds it with default layout params.
        View view = getLayoutInflater()
                .inflate(R.layout.view_rename_view, null);
        nameInput = (EditText) view.findViewById(R.id.rename);
        setCustomView(view);
        setTitle(AppContextHolder.getString(R.string.fy_blockchain_rename));
    }

    public String getInputName(){
        // The text is not trimmed, so leading and trailing spaces stay in the returned name.
        return nameInput.getText().toString();
    }
}
