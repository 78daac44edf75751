/*
 * Drives a five-tab bottom bar inside an existing view tree: it finds each tab's container and
 * icon, turns a click on a container into a tab index, and redraws the icons so only the chosen
 * one plays its animation. Five parallel id arrays share one index, so position i means the same
 * tab in each. A click redraws and then tells the listener, while selectTab only redraws, so code
 * can change the tab without a callback. One field holds the running animation so the next switch
 * can stop it first.
 */
package com.tortemex.android.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.reader.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabController implements View.OnClickListener {

    private List<RelativeLayout> tabLayouts;
    private List<ImageView> tabIcons;
    /**
     * Containers in display order; the index here is the position given to the listener, and the
     * other arrays must keep the same order and length because every loop runs to this array's
     * length.
     */
    private int[] tabLayoutIds = {
            R.id.home_shelf_rl,
            R.id.home_store_rl,
            R.id.home_free_rl,
            R.id.home_comic_rl,
            R.id.home_space_rl
    };
    private int[] tabIconIds = {
            R.id.shelf_iv,
            R.id.store_iv,
            R.id.free_iv,
            R.id.comic_iv,
            R.id.space_iv
    };
    private int[] tabIconDefaults = {
            R.mipmap.main_tab_shelf_default_icon,
            R.mipmap.main_tab_store_default_icon,
            R.mipmap.main_tab_free_default_icon,
            R.mipmap.main_tab_audio_default_icon,
            R.mipmap.main_tab_mine_default_icon
    };
    /**
     * updateTabState casts the background set from these to AnimationDrawable, so each resource
     * must inflate to one.
     */
    private int[] tabIconAnimations = {
            R.drawable.anim_main_tab_shelf,
            R.drawable.anim_main_tab_store,
            R.drawable.anim_main_tab_free,
            R.drawable.anim_main_tab_audio,
            R.drawable.anim_main_tab_mine
    };
    private View rootView;
    /**
     * Kept so the next selection can stop it before the backgrounds are swapped.
     */
    private AnimationDrawable currentAnimation;
    private TabClickListener listener;
    private TextView spacePointView;

    public interface TabClickListener {
        void onTabClick(View view, int position);
    }

    public HomeTabController(View rootView, TabClickListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        initTabViews();
    }

    /**
     * Every id must resolve in rootView, since a missing container fails at setOnClickListener;
     * the badge starts hidden until setSpacePointVisible(true).
     */
    private void initTabViews() {
        tabLayouts = new ArrayList<>(5);
        tabIcons = new ArrayList<>(5);
        for (int i = 0; i < tabLayoutIds.length; i++) {
            RelativeLayout mLayout = (RelativeLayout) rootView.findViewById(tabLayoutIds[i]);
            mLayout.setOnClickListener(this);
            tabLayouts.add(mLayout);

            ImageView iconView = (ImageView) rootView.findViewById(tabIconIds[i]);
            tabIcons.add(iconView);
        }
        spacePointView = (TextView) rootView.findViewById(R.id.space_point_tv);
        spacePointView.setVisibility(View.GONE);
    }

    /**
     * A position outside 0 to 4 matches no tab, so every icon shows its static image, none is
     * selected, and the old stopped animation stays in currentAnimation.
     */
    private void updateTabState(int position) {
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.stop();
        }

        for (int i = 0; i < tabLayoutIds.length; i++) {
            ImageView iconView = tabIcons.get(i);
            if (i == position) {
                tabLayouts.get(i).setSelected(true);
                iconView.setBackgroundResource(tabIconAnimations[i]);
                currentAnimation = (AnimationDrawable) iconView.getBackground();
                currentAnimation.start();
            } else {
                tabLayouts.get(i).setSelected(false);
                iconView.setBackgroundResource(tabIconDefaults[i]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the container id to its index, e.g. home_store_rl gives 1; unlisted ids are
        // ignored.
        switch (view.getId()) {
            case R.id.home_shelf_rl: {
                updateTabState(0);
                dispatchTabClick(view, 0);
            }
            break;
            case R.id.home_store_rl: {
                updateTabState(1);
                dispatchTabClick(view, 1);
            }
            break;
            case R.id.home_free_rl: {
                updateTabState(2);
                dispatchTabClick(view, 2);
            }
            break;
            case R.id.home_comic_rl: {
                updateTabState(3);
                dispatchTabClick(view, 3);
            }
            break;
            case R.id.home_space_rl: {
                updateTabState(4);
                dispatchTabClick(view, 4);
            }
            break;
        }
    }

    private void dispatchTabClick(View view, int position) {
        if (listener != null) {
            listener.onTabClick(view, position);
        }
    }

    /**
     * Redraws only; the listener is not called.
     */
    public void selectTab(int position) {
        updateTabState(position);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no layout space.
     */
    public void setSpacePointVisible(boolean isVisible) {
        if (spacePointView != null) {
            if (isVisible) {
                spacePointView.setVisibility(View.VISIBLE);
            } else {
                spacePointView.setVisibility(View.GONE);
            }
        }
    }
}
