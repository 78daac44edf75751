/*
 * Shows a horizontal strip of story actors with an add button and an edit toggle, and reports taps
 * to an ActorBarListener. The two-argument constructor inflates the layout, builds the adapter,
 * adds three default actors (lead, narrator, minor, in that order) and then wires the listeners,
 * leaving the narrator chosen. The edit checkbox turns the adapter's check manager on and off.
 * While it is checked, a tap selects an actor in place. Otherwise taps and long presses are
 * forwarded as onActorChosen. chosenBean is the only selection state, set by edit-mode taps,
 * setActors and setChooseBean.
 */
package com.talnoria.tapRead.view.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.view.adapter.ActorAdapter;
import com.talnoria.tapRead.view.adapter.BaseRecyclerAdapter;
import com.talnoria.tapRead.view.widget.AvatarSpacingDecoration;
import com.talnoria.tapRead.view.widget.FYAvatarView;
import com.tortemex.fread.app.AppContextHolder;

import java.util.List;

public class FYActorBar extends FrameLayout {

    private RecyclerView actorList;
    private CheckBox editCheckBox;
    private ActorAdapter actorAdapter;
    private View addActorView;
    /**
     * Selected actor. It starts as the default narrator and is replaced by edit-mode taps,
     * setActors or setChooseBean.
     */
    private FYActorBean chosenBean;
    private ActorBarListener actorBarListener;

    public FYActorBar(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the adapter's own item list, so it reflects every addActor and setActors call made
     * so far.
     */
    public List<FYActorBean> getActorBeans() {
        return actorAdapter.getItems();
    }

    public FYActorBean getChooseBean() {
        return chosenBean;
    }

    public void setActorBarEven(ActorBarListener listener) {
        this.actorBarListener = listener;
    }

    public void setChooseBean(FYActorBean bean) {
        this.chosenBean = bean;
    }

    public FYActorBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_actor_layout, this);
        initViews();
    }

    private void bindListeners() {
        addActorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actorBarListener != null) {
                    actorBarListener.onAddActorClicked();
                }
            }
        });
        editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Check mode is switched in the adapter before the listener is told, so a listener
                // that reads the adapter already sees the new mode.
                actorAdapter.checkManager.setCheckEnabled(isChecked);
                if (isChecked) {
                    if (actorBarListener != null) {
                        actorBarListener.onEditModeEntered();
                    }
                } else {
                    if (actorBarListener != null) {
                        actorBarListener.onEditModeExited();
                    }
                }
            }
        });
        actorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a tap records the actor as chosen and runs the avatar view's own
                // check-change callback for that position. The listener is not notified.
                if (editCheckBox.isChecked()) {
                    chosenBean = actorAdapter.getItem(position);
                    FYAvatarView itemView = actorAdapter.checkManager.getAvatarView(position);
                    itemView.getOnCheckChanger().onCheckChanged(itemView);
                } else if (actorBarListener != null && position != 1) {
                    actorBarListener.onActorChosen(actorAdapter.getItem(position));
                }

            }
        });
        actorAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Long presses forward onActorChosen in either edit state, with the same index 1
                // exclusion as a plain tap.
                if (actorBarListener != null && position != 1) {

                    actorBarListener.onActorChosen(actorAdapter.getItem(position));
                }
            }
        });
    }

    private void initViews() {
        // The adapter is created first because bindListeners, called at the end, registers item
        // listeners on it.
        actorAdapter = new ActorAdapter(getContext());
        actorList = findViewById(R.id.actor_recycleview);
        editCheckBox = findViewById(R.id.actor_edit);
        addActorView = findViewById(R.id.add_actor);
        // The spacing dimension is a float pixel value and is truncated to int, so 12.75 becomes
        // 12.
        actorList.addItemDecoration(new AvatarSpacingDecoration((int) getContext().getResources().getDimension(R.dimen.story_avatar_content_padding)));
        actorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        actorList.setAdapter(actorAdapter);

        // Each default actor gets a fresh generated id, an empty avatar and a localized name from
        // the app-wide context. The roles are "1" for lead, "0" for narrator and "2" for minor.
        FYActorBean lead = new FYActorBean();
        lead.setAid(ToastUtils2.generateId());
        lead.setActor(AppContextHolder.AppContext.getString(R.string.fy_lead));
        lead.setAvatar("");
        lead.setRole("1");
        FYActorBean narrator = new FYActorBean();
        narrator.setAid(ToastUtils2.generateId());
        narrator.setActor(AppContextHolder.AppContext.getString(R.string.fy_narrator));
        narrator.setAvatar("");
        narrator.setRole("0");

        FYActorBean minor = new FYActorBean();
        minor.setAid(ToastUtils2.generateId());
        minor.setActor(AppContextHolder.AppContext.getString(R.string.fy_minor));
        minor.setAvatar("");
        minor.setRole("2");
        addActor(lead);
        addActor(narrator);
        addActor(minor);
        bindListeners();
        chosenBean = narrator;
    }

    public void hideAddButton() {
        addActorView.setVisibility(GONE);
    }

    public void setActors(List<FYActorBean> actors) {
        // The narrator (role "0") becomes the chosen actor
        for (FYActorBean actor : actors) {
            // If several actors have role "0", the last one wins. If none does, the previous
            // choice is kept.
            if (actor.getRole().equals("0")) {
                chosenBean = actor;
            }
        }

        actorAdapter.setItems(actors);
        // With eight or more actors the add button is hidden. A later call with fewer actors does
        // not show it again.
        if (actors.size() >= 8) {
            hideAddButton();
        }
    }

    public void addActor(FYActorBean bean) {
        actorAdapter.addItem(bean);
    }

    /**
     * Callbacks that report actor taps, edit-mode changes and add requests. Each call site skips
     * them when no listener is set.
     */
    public interface ActorBarListener {

        void onActorChosen(FYActorBean bean);

        void onEditModeEntered();

        void onEditModeExited();

        void onAddActorClicked();

    }
}
