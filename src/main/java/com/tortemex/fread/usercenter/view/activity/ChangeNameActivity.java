/*
 * Lets the user edit a nickname. The field is prefilled from the incoming "old_name" extra. The
 * back button closes the screen without a result. Submit trims the text and returns it under
 * "new_name" with RESULT_OK. Nothing is sent to a server here, so the caller has to act on the
 * result.
 */
package com.tortemex.fread.usercenter.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.usercenter.R;

/**
 * 修改昵称: 收到 old_name, 完成后把 new_name 交回 UserCenterActivity (请求码6); 由个人资料页一起提交
 */
public class ChangeNameActivity extends FYBaseFragmentActivity {

    private EditText nameEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        nameEdit = (EditText) findViewById(R.id.change_name_edit);
        nameEdit.setText(getIntent().getStringExtra("old_name"));
        ((TextView) findViewById(R.id.nva_title)).setText(R.string.fy_change_name_title);
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way sets no result, so the caller receives RESULT_CANCELED and no
                // "new_name" extra.
                finish();
            }
        });
        findViewById(R.id.change_name_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                // Blank or all-space input, e.g. "   " trimmed to "", is ignored: no result is set
                // and the screen stays open.
                if (name.length() == 0) {
                    return;
                }
                // The returned text is the trimmed one, so " Ann " comes back as "Ann".
                setResult(RESULT_OK, new Intent().putExtra("new_name", name));
                finish();
            }
        });
    }
}
