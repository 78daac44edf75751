/*
 * Shows a reward overlay over the activity once enough reading time has built up, and keeps that
 * time in preferences across sessions. onResume stamps the session start and fetches event info.
 * loadRedPacket then checks the time rules and fetches packet info, and a non-null result drops
 * the overlay in with a bounce. Tapping opens the packet through a task, and then a scale, a glow
 * fade and a timed run of six star animations follow in turn. Opening, closing an unopened packet,
 * confirming the quit panel or pausing while it shows all store a process time that restarts the
 * timers. One requesting flag guards all three network tasks, so a new request is ignored while
 * another is pending.
 */
package com.tortemex.fread.commonlib.view.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.api.task.OpenRedPacketTask;
import com.tortemex.fread.api.task.ReadRedPacketEventTask;
import com.tortemex.fread.api.task.RedPacketInfoTask;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.RedPacketEventInfo;
import com.tortemex.fread.commonlib.model.RedPacketInfo;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPacketController {

    private AppCompatActivity activity;
    /**
     * Parent that the overlay is inflated against and then added to.
     */
    private ViewGroup container;

    /**
     * Null until event info loads; loadRedPacket treats null as the cue to fetch it, and onResume
     * clears it for logged-out users.
     */
    private RedPacketEventInfo eventInfo;
    /**
     * Packet from the last successful info request; its id and scrolls are read when the packet is
     * opened.
     */
    private RedPacketInfo redPacketInfo;

    /**
     * Inflated lazily by getRedPacketView and nulled on hide, so each showing starts from a fresh
     * layout.
     */
    private View redPacketView;
    /**
     * showing means the overlay is attached; animating marks an entry, open or fade animation in
     * progress, during which back presses are swallowed; requesting marks a pending task; opened
     * marks a successful open; quitConfirmShowing marks the confirm panel as up.
     */
    private boolean showing;
    private boolean animating;
    private boolean requesting;
    private boolean opened;
    private boolean quitConfirmShowing;

    /**
     * The six star views, started one at a time, with starIndex pointing at the next one to start.
     */
    private List<View> starViews;
    private int starIndex;

    private Handler handler;

    /**
     * Wall-clock milliseconds when the current session began in onResume; all elapsed-time sums
     * measure from it.
     */
    private long startTime;

    public RedPacketController(AppCompatActivity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.container = viewGroup;

        // The no-argument Handler binds to the looper of the calling thread, so the controller
        // must be built on a thread with a looper, such as the main one.
        this.handler = new RedPacketHandler();
        this.starViews = new ArrayList<>();
    }

    private void hideRedPacket() {
        this.showing = false;
        this.opened = false;

        getRedPacketView().setVisibility(View.GONE);
        if (container != null) {
            container.removeView(getRedPacketView());
        }
        // Dropping the reference makes the next getRedPacketView inflate a new layout, so the
        // opened image and amount text do not carry over.
        redPacketView = null;
    }

    private long getLastProcessTime() {
        // Zero means no packet was ever processed; DateUtils.isToday(0) is false, so that case
        // falls to the 20-minute rule in shouldRequestRedPacket.
        return PreferenceUtils.getLong("PREF_KEY_RP_LAST_PROCESS_TIME", 0L);
    }

    private void requestEventInfo() {
        // The requesting flag is shared with the other two tasks, so a call made while any request
        // is pending is dropped, not queued.
        if (requesting) {
            return;
        }
        requesting = true;

        new ReadRedPacketEventTask(activity, new ResultCallback() {
            @Override
            public void success(Object obj) {
                requesting = false;

                eventInfo = (RedPacketEventInfo) obj;
            }

            @Override
            public void fail(String msg) {
                requesting = false;

                // Cleared on failure so the next loadRedPacket fetches again instead of using
                // stale info.
                eventInfo = null;
            }
        });
    }

    private View getRedPacketView() {
        if (redPacketView == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            // Inflated with the container as parent for layout params but not attached;
            // showRedPacketView adds it.
            redPacketView = inflater.inflate(R.layout.red_packet_layout, container, false);
            redPacketView.setOnClickListener(clickListener);
        }
        return redPacketView;
    }

    /**
     * Milliseconds of reading that count toward the next packet: if a packet was processed during
     * this session, only the time since then; otherwise the stored total plus this session's time.
     * Example: 300000 stored and a session begun 200000 ms ago gives 500000.
     */
    private long getValidReadTime() {
        if (getLastProcessTime() > startTime) {
            return ToastUtils2.currentTimeMillis() - getLastProcessTime();
        }
        return PreferenceUtils.getLong("PREF_KEY_RP_VALID_READ_TIME", 0L) + (ToastUtils2.currentTimeMillis() - startTime);
    }

    private void hideQuitConfirm() {
        quitConfirmShowing = false;

        getRedPacketView().findViewById(R.id.red_packet_quit_confirm_layout).setVisibility(View.GONE);
        getRedPacketView().findViewById(R.id.red_packet_close).setVisibility(View.VISIBLE);
    }

    private void saveProcessTime() {
        // Stamping now and zeroing the stored total restarts both timers used by
        // shouldRequestRedPacket.
        PreferenceUtils.putLong("PREF_KEY_RP_LAST_PROCESS_TIME", ToastUtils2.currentTimeMillis());

        saveValidReadTime(true);
    }

    /**
     * When a packet was already processed today, more than 10 minutes (600000 ms) must have passed
     * since then and more than 10 minutes of valid reading must have built up; otherwise the event
     * read time plus this session's seconds must exceed 1200. Example: a read time of 900 and a
     * 400000 ms session give 900 + 400 = 1300, which passes.
     */
    private boolean shouldRequestRedPacket() {
        // Seconds here, unlike getValidReadTime, which works in milliseconds.
        long validReadTime = (ToastUtils2.currentTimeMillis() - startTime ) / 1000;
        long readTime = eventInfo.getReadtime() + validReadTime;
        boolean today = DateUtils.isToday(getLastProcessTime());

        if (today) {
            return ToastUtils2.currentTimeMillis() > getLastProcessTime() + 1000 * 60 * 10 && getValidReadTime() > 1000 * 60 * 10;
        } else {
            return readTime > 60 * 20;
        }
    }

    private void showQuitConfirm() {
        quitConfirmShowing = true;

        View v = getRedPacketView().findViewById(R.id.red_packet_quit_confirm_layout);
        v.setVisibility(View.VISIBLE);
        // The confirm layout gets the listener so it consumes clicks behind its buttons; the close
        // button is hidden while the panel is up.
        v.setOnClickListener(clickListener);
        v = getRedPacketView().findViewById(R.id.red_packet_quit_ok);
        v.setOnClickListener(clickListener);
        v = getRedPacketView().findViewById(R.id.red_packet_quit_cancel);
        v.setOnClickListener(clickListener);

        getRedPacketView().findViewById(R.id.red_packet_close).setVisibility(View.GONE);
    }

    private void showRedPacketView() {
        showing = true;

        getRedPacketView().setVisibility(View.VISIBLE);
        // Added before the animator starts so translationY is applied to an attached view.
        container.addView(getRedPacketView());

        int screenH = ToastUtils2.getScreenHeight();
        // bgH is the gap above a centred 320dp card, and the slide starts raised by screenH - bgH.
        // Example: screenH 1920 and 320dp as 960 px give bgH 480 and a start offset of -1440.
        int bgH = (screenH - ToastUtils2.dp2px((float) 320)) / 2;
        int translateV = screenH - bgH;
        ValueAnimator a = ObjectAnimator.ofFloat(getRedPacketView(), "translationY", -translateV, 0);
        a.setDuration(1600);
        a.setInterpolator(new BounceInterpolator());
        // The listener sets animating during the drop and only at its end shows and wires the
        // touch area and close button, so the packet cannot be opened or closed mid-bounce.
        a.addListener(slideAnimListener);
        a.start();
    }

    private void showBlingAnimation() {
        View v = getRedPacketView().findViewById(R.id.red_packet_bling_bg);
        v.setVisibility(View.VISIBLE);

        // The glow behind the opened packet fades in over 400 ms, and its end starts the star
        // sequence.
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(400);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showStarAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(aa);
    }

    private void showStarAnimation() {
        getRedPacketView().findViewById(R.id.red_packet_star_layout).setVisibility(View.VISIBLE);

        View sv1 = getRedPacketView().findViewById(R.id.red_packet_star1);
        View sv2 = getRedPacketView().findViewById(R.id.red_packet_star2);
        View sv3 = getRedPacketView().findViewById(R.id.red_packet_star3);
        View sv4 = getRedPacketView().findViewById(R.id.red_packet_star4);
        View sv5 = getRedPacketView().findViewById(R.id.red_packet_star5);
        View sv6 = getRedPacketView().findViewById(R.id.red_packet_star6);

        starViews.clear();
        starViews.add(sv1);
        starViews.add(sv2);
        starViews.add(sv3);
        starViews.add(sv4);
        starViews.add(sv5);
        starViews.add(sv6);

        // Restarting at index 0 on the refilled list lets the handler start one star per message,
        // 200 ms apart: the first at 200 ms, the sixth at 1200 ms.
        starIndex = 0;
        handler.sendEmptyMessageDelayed(666, 200);
    }

    /**
     * With no event info this only starts that fetch and returns, so a later call is needed to go
     * further; after that both the time rules and the shared requesting flag must pass before
     * packet info is requested.
     */
    public void loadRedPacket() {
        if (eventInfo == null) {
            requestEventInfo();
            return;
        }

        if(!shouldRequestRedPacket()) {
            return;
        }

        if (requesting) {
            return;
        }
        requesting = true;

        new RedPacketInfoTask(activity, new ResultCallback() {
            @Override
            public void success(Object obj) {
                requesting = false;

                // A null result leaves the overlay hidden.
                onRedPacketInfoLoaded((RedPacketInfo) obj);
            }

            @Override
            public void fail(String msg) {
                requesting = false;
            }
        });
    }

    public void onPause() {
        // Leaving while the overlay is up counts as processing it; the saveValidReadTime call that
        // follows then stores only the moments since that stamp.
        if (showing) {
            saveProcessTime();
        }

        // Stores the reading time. A session with no processed packet adds its time to the
        // earlier total.
        saveValidReadTime(false);
    }

    public void onResume() {
        // Each resume resets the timing base, so time spent paused is never counted as reading.
        startTime = ToastUtils2.currentTimeMillis();

        if (!AppGlobals.isLoggedIn()) {
            eventInfo = null;
        } else {
            requestEventInfo();
        }
    }

    private void onRedPacketInfoLoaded(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;

        // Skipped while already showing, so a later result only replaces the info used by the open
        // click.
        if(!showing && redPacketInfo != null) {
            showRedPacketView();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Open path: on success it swaps to the opened art, fills in the amount, scales the
            // content in and records a process time; on failure the message is toasted and the
            // packet stays tappable.
            if (id == R.id.red_packet_touch_area) {
                if (requesting) {
                    return;
                }
                requesting = true;
                new OpenRedPacketTask(activity, redPacketInfo.getRedPacketId(), new ResultCallback() {
                    @Override
                    public void success(Object obj) {
                        requesting = false;
                        opened = true;

                        TextView tv = (TextView) getRedPacketView().findViewById(R.id.red_packet_money);
                        tv.setText(redPacketInfo.getScrolls());

                        getRedPacketView().findViewById(R.id.red_packet_touch_area).setVisibility(View.GONE);
                        ImageView iv = (ImageView) getRedPacketView().findViewById(R.id.red_packet_image_view);
                        iv.setImageResource(R.mipmap.red_packet_opened);
                        getRedPacketView().findViewById(R.id.red_packet_foreground).setVisibility(View.VISIBLE);
                        View contentBgView = getRedPacketView().findViewById(R.id.red_packet_content_bg);
                        contentBgView.setVisibility(View.VISIBLE);

                        // Grows from 10% to full size around the bottom centre of the view (pivot
                        // 0.5, 1.0) over 800 ms.
                        ScaleAnimation sa = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                        sa.setDuration(800);
                        sa.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                animating = false;
                                showBlingAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        contentBgView.startAnimation(sa);

                        saveProcessTime();
                    }

                    @Override
                    public void fail(String msg) {
                        requesting = false;

                        ToastUtils2.showToast(msg, false);
                    }
                });
            } else if (id == R.id.red_packet_close) {
                // The confirm panel appears at most once across sessions for an unopened packet,
                // since the preference flag is written before showing it; later closes hide
                // straight away.
                if (!opened && !PreferenceUtils.getBoolean("PREF_KEY_RP_HAS_SHOW_DIALOG", false)) {
                    PreferenceUtils.putBoolean("PREF_KEY_RP_HAS_SHOW_DIALOG", true);

                    showQuitConfirm();
                } else {
                    // Closing an unopened packet still records a process time so the timers
                    // restart; an opened one already did so when opening succeeded.
                    if (!opened) {
                        saveProcessTime();
                    }
                    hideRedPacket();
                }
            } else if (id == R.id.red_packet_root_view ||
                    id == R.id.red_packet_quit_confirm_layout) {
                // Clicks on the background layers are consumed without action
            } else if (id == R.id.red_packet_quit_ok) {
                hideQuitConfirm();

                // The whole overlay fades out over 600 ms before removal, while the process time
                // below is stored at once rather than at fade end.
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
                aa.setDuration(600);
                aa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        hideRedPacket();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                getRedPacketView().startAnimation(aa);

                saveProcessTime();
            } else if (id == R.id.red_packet_quit_cancel) {
                hideQuitConfirm();
            }
        }
    };

    /**
     * Returns true when the overlay takes the back press. During an animation the press is
     * swallowed with no effect; otherwise it follows the close button's branches, except that a
     * showing confirm panel is dismissed first.
     */
    public boolean onBackPressed() {
        if (!showing) {
            return false;
        }

        if (animating) {
            return true;
        }

        if (opened) {
            hideRedPacket();
        } else if (quitConfirmShowing) {
            hideQuitConfirm();
        } else if (!PreferenceUtils.getBoolean("PREF_KEY_RP_HAS_SHOW_DIALOG", false)) {
            PreferenceUtils.putBoolean("PREF_KEY_RP_HAS_SHOW_DIALOG", true);

            showQuitConfirm();
        } else {
            saveProcessTime();
            hideRedPacket();
        }

        return true;
    }

    /**
     * With reset the stored time becomes zero; without it, only time after a packet processed this
     * session is counted, or else this session's time is added to the stored total.
     */
    private void saveValidReadTime(boolean reset) {
        long t = 0;
        if (!reset) {
            // Same split as getValidReadTime. Example: 120000 stored, no processing this session
            // and a session begun 60000 ms ago writes 180000.
            if (getLastProcessTime() > startTime) {
                t = ToastUtils2.currentTimeMillis() - getLastProcessTime();
            } else {
                t = PreferenceUtils.getLong("PREF_KEY_RP_VALID_READ_TIME", 0L) + (ToastUtils2.currentTimeMillis() - startTime);
            }
        }
        PreferenceUtils.putLong("PREF_KEY_RP_VALID_READ_TIME", t);
    }

    private class RedPacketHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each message starts the next star and queues another 200 ms later until all six have
            // run; once the overlay is hidden, showing is false and the next message ends the
            // chain.
            if (msg.what == 666) {
                if (!showing) {
                    return;
                }

                if (starViews != null && starIndex < starViews.size()) {
                    View v = starViews.get(starIndex);
                    startFrameAnimation(v);

                    starIndex ++;
                    sendEmptyMessageDelayed(666, 200);
                }
            }
        }
    }

    private void startFrameAnimation(View v) {
        // The star view's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable an = (AnimationDrawable) v.getBackground();
        an.start();
    }

    private AnimatorListenerAdapter slideAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;

            View v = getRedPacketView().findViewById(R.id.red_packet_touch_area);
            v.setOnClickListener(clickListener);
            v.setVisibility(View.VISIBLE);
            v = getRedPacketView().findViewById(R.id.red_packet_close);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(clickListener);
        }
    };
}
