/*
 * Card for one day of a weekly sign-in row, inflated from sign_item_view_layout into this
 * FrameLayout. Each constructor calls initView, which binds the background layout, the title, the
 * score text and the add icon. setWeekInfo then picks the background, and which of the score and
 * icon are shown, from a WeekInfo. A local status of 1 takes precedence over getStatus().
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.WeekInfo;

public class SignItemView extends FrameLayout {
    public SignItemView(Context context) {
        super(context);
        initView(context);
    }

    public SignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private TextView titleView;
    private TextView scoreView;
    private ImageView addIcon;
    private FrameLayout itemLayout;


    /**
     * Inflating with this as root attaches the layout directly, so the returned view is this item
     * and the lookups search inside it.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_item_view_layout, this);
        itemLayout = view.findViewById(R.id.fl_sign_item);
        titleView = (TextView) view.findViewById(R.id.tv_week_name);
        scoreView = (TextView) view.findViewById(R.id.tv_sign_score);
        addIcon = (ImageView) view.findViewById(R.id.iv_sign_add);


    }

    public void setWeekInfo(WeekInfo weekInfo) {
        // A null info leaves every view exactly as it was.
        if (weekInfo == null) {
            return;
        }
        titleView.setText(weekInfo.getTitle());
        // Local status 1 shows the today background with the add icon and no score, whatever
        // getStatus() returns.
        if (weekInfo.getLocalStatus() == 1) {
            itemLayout.setBackgroundResource(R.mipmap.sign_today);
            scoreView.setVisibility(View.GONE);
            addIcon.setVisibility(View.VISIBLE);
        } else {
            // Statuses 1 and 2 render identically. A status outside 0 to 4 changes only the title,
            // leaving the background and visibilities from the previous call.
            switch (weekInfo.getStatus()) {
                case 0:
                    itemLayout.setBackgroundResource(R.mipmap.sign_default);
                    scoreView.setVisibility(View.GONE);
                    addIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    itemLayout.setBackgroundResource(R.mipmap.sign_quan);
                    scoreView.setVisibility(View.VISIBLE);
                    // Prefixing an empty string turns the subtitle into text whatever its type,
                    // printing "null" for a null reference.
                    scoreView.setText("" + weekInfo.getSubtitle());
                    addIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    itemLayout.setBackgroundResource(R.mipmap.sign_quan);
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText("" + weekInfo.getSubtitle());
                    addIcon.setVisibility(View.GONE);
                    break;
                // Status 3 pairs the default background with the add icon, while 4 uses the today
                // background with neither the score nor the icon.
                case 3:
                    itemLayout.setBackgroundResource(R.mipmap.sign_default);
                    scoreView.setVisibility(View.GONE);
                    addIcon.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    itemLayout.setBackgroundResource(R.mipmap.sign_today);
                    scoreView.setVisibility(View.GONE);
                    addIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
