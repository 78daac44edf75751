/*
 * Success screen shown after a story is submitted. It displays the cover passed as the cover extra
 * and closes itself when the confirm button is tapped.
 */
package com.talnoria.tapRead.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoria.tapRead.R;
import com.talnoria.tapRead.view.base.FYBaseTapReadActivity;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

public class OtherActivity extends FYBaseTapReadActivity {
    private ImageView coverView;
    private TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_releasestory_success_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) findViewById(R.id.cover);
        confirmButton = (TextView) findViewById(R.id.story_create);
        Intent intent = getIntent();
        if (intent != null) {
            String coverUrl = intent.getStringExtra("cover");
            // Without a cover extra, nothing is loaded into the cover view.
            if (coverUrl != null) {
                ImageLoadUtils.loadImage(coverView, coverUrl);
            }
        }
        // The button id is shared with MetaActivity's submit button; here its text is replaced
        // with the confirm string.
        confirmButton.setText(getResources().getText(R.string.fy_release_confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
