/*
 * Listening controls for a book player: play/pause, stop, a speed bar and four voice buttons, each
 * choice forwarded to a BookMenuCallback, with voice and speed saved in preferences. Callers call
 * setPaused first, then bindPlayer, which stores the player and calls show(). Showing runs
 * onCreate and initViews, so the views exist before bindPlayer sets up the speed bar. On open, the
 * saved voice is highlighted without being sent to the player again. Touching the outer area
 * toggles the menu panel.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.player.BookMenuCallback;
import com.tortemex.fread.framework.utils.PreferenceUtils;

public class ListenDialog extends BaseDialog {
    private SeekBar speedSeekBar;
    private BookMenuCallback player;
    private LinearLayout voiceLayout;
    private View listParent;
    private View menuView;
    /**
     * Read once, in initViews, to pick the first play/pause icon, so setPaused only has an effect
     * if it is called before the dialog is first shown.
     */
    private boolean paused;
    private ImageButton playButton;

    public ListenDialog(Context context) {
        super(context, R.style.dialog_bg_blank_fulL);
        ToastUtils2.setupWindow(getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fy_listen_dialog_layout);
        setCanceledOnTouchOutside(true);
        super.initDialog(savedInstanceState);
        initViews();
    }

    private void initViews() {
        menuView = findViewById(R.id.fy_menu_listen_view);
        listParent = findViewById(R.id.list_parent);
        speedSeekBar = (SeekBar) findViewById(R.id.fy_menu_bottom_view_sb_listen);
        voiceLayout = (LinearLayout) findViewById(R.id.fy_menu_listen_view_btn_voice_ll);
        // The "more" button opens the voice panel and its back button hides it; picking a voice
        // leaves the panel open.
        findViewById(R.id.fy_menu_listen_view_voice_ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.fy_menu_listen_view_btn_voice_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });
        // This button and voice3 both select voice 3, which is also the default when no preference
        // is saved.
        findViewById(R.id.fy_menu_listen_view_btn_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoice(3, true);
            }
        });
        findViewById(R.id.fy_menu_listen_view_btn_voice0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoice(0, true);
            }
        });
        findViewById(R.id.fy_menu_listen_view_btn_voice1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoice(1, true);
            }
        });
        findViewById(R.id.fy_menu_listen_view_btn_voice2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoice(2, true);
            }
        });
        findViewById(R.id.fy_menu_listen_view_btn_voice3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoice(3, true);
            }
        });
        // Passes false so the restored voice is only highlighted: the player is not told again,
        // nothing is saved, and playButton, which the saving branch of selectVoice updates, has
        // not been looked up yet at this point.
        selectVoice(PreferenceUtils.getInt("ListenVoiceValue", 3), false);
        playButton = (ImageButton) findViewById(R.id.fy_menu_listen_view_ib_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows what togglePause returns rather than a local flag: true shows
                // the play icon and false shows the pause icon.
                if (player.togglePause()) {
                    playButton.setImageResource(R.mipmap.fy_icon_play);
                } else {
                    playButton.setImageResource(R.mipmap.fy_icon_pause);
                }
            }
        });
        findViewById(R.id.fy_menu_listen_view_ib_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback through the player, then closes the dialog.
                player.stopListen();
                ListenDialog.this.dismiss();
            }
        });
        // Sets the first icon from the paused flag with the same mapping as the toggle, so a
        // paused player shows the play icon.
        if (paused) {
            playButton.setImageResource(R.mipmap.fy_icon_play);
        } else {
            playButton.setImageResource(R.mipmap.fy_icon_pause);
        }
        listParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the menu's layout space, so the surrounding
                // layout does not move when the menu is toggled.
                if (menuView.getVisibility() == View.VISIBLE) {
                    menuView.setVisibility(View.INVISIBLE);
                } else {
                    menuView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Must come before bindPlayer, because the flag is read only while the dialog is being
     * created.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void bindPlayer(BookMenuCallback player) {
        this.player = player;
        // show() must run before speedSeekBar is used, because the first show() runs onCreate,
        // which finds the views; before that, speedSeekBar is still null.
        show();
        int speedValue = PreferenceUtils.getInt("ListenSpeedValue", 3);
        // The bar works in tenths of a speed step, so a saved speed of 3 (also the default) sets
        // progress 30.
        speedSeekBar.setProgress(speedValue * 10);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 拖动条停止拖动的时候调用
             */
            public void onStopTrackingTouch(SeekBar bar) {
                // Integer division turns the position back into a step: progress 47 gives speed 4,
                // which is sent to the player as "4" and saved, and reopening then shows progress
                // 40. The speed is applied only when a drag is released; changes during the drag
                // are ignored.
                int speed = ListenDialog.this.speedSeekBar.getProgress() / 10;
                ListenDialog.this.player.setSpeed(speed + "");
                PreferenceUtils.putInt("ListenSpeedValue", speed);
                // After a speed change the icon switches to pause, treating the player as playing.
                playButton.setImageResource(R.mipmap.fy_icon_pause);
            }

            /**
             * 拖动条开始拖动的时候调用
             */
            public void onStartTrackingTouch(SeekBar bar) {
            }

            /**
             * 拖动条进度改变的时候调用
             */
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * 修改听书音色，高亮选中的按钮
     *
     * @param isSavePrefs 为 true 时通知播放器并保存设置
     */
    private void selectVoice(int k, boolean isSavePrefs) {
        // Resets all four buttons to the unselected background and white text, then highlights
        // only the button for k; a k outside 0–3 leaves no button highlighted.
        Button btnVoice0 = (Button) findViewById(R.id.fy_menu_listen_view_btn_voice0);
        Button btnVoice1 = (Button) findViewById(R.id.fy_menu_listen_view_btn_voice1);
        Button btnVoice2 = (Button) findViewById(R.id.fy_menu_listen_view_btn_voice2);
        Button btnVoice3 = (Button) findViewById(R.id.fy_menu_listen_view_btn_voice3);
        btnVoice0.setBackgroundResource(R.drawable.fy_selector_listening_font_btn_bg);
        btnVoice0.setTextColor(Color.WHITE);
        btnVoice1.setBackgroundResource(R.drawable.fy_selector_listening_font_btn_bg);
        btnVoice1.setTextColor(Color.WHITE);
        btnVoice2.setBackgroundResource(R.drawable.fy_selector_listening_font_btn_bg);
        btnVoice2.setTextColor(Color.WHITE);
        btnVoice3.setBackgroundResource(R.drawable.fy_selector_listening_font_btn_bg);
        btnVoice3.setTextColor(Color.WHITE);
        switch (k) {
            case 0:
                btnVoice0.setBackgroundResource(R.drawable.fy_selector_btn_white_bg);
                btnVoice0.setTextColor(0xffF64848);
                break;
            case 1:
                btnVoice1.setBackgroundResource(R.drawable.fy_selector_btn_white_bg);
                btnVoice1.setTextColor(0xffF64848);
                break;
            case 2:
                btnVoice2.setBackgroundResource(R.drawable.fy_selector_btn_white_bg);
                btnVoice2.setTextColor(0xffF64848);
                break;
            case 3:
                btnVoice3.setBackgroundResource(R.drawable.fy_selector_btn_white_bg);
                btnVoice3.setTextColor(0xffF64848);
                break;
        }
        // When saving, k is sent to the player as a string and stored under ListenVoiceValue, and
        // the icon switches to pause, as after a speed change; this branch needs both player and
        // playButton to be set.
        if (isSavePrefs) {
            player.setVoice(k + "");
            PreferenceUtils.putInt("ListenVoiceValue", k);
            playButton.setImageResource(R.mipmap.fy_icon_pause);
        }
    }
}
