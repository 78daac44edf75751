/*
 * Shows two vote-list tabs in a ViewPager, with a MagicIndicator header, a back button and an
 * introduce link. initViews reads the starting tab from the intent's "position" extra, defaulting
 * to 0, and passes it to both the pager adapter and setCurrentItem. The introduce link opens a
 * route by ticketId, set from outside through setTicketId, and does nothing while
 * SpanUtils.isEmptyContent reports that id as empty. Before opening, the tap is recorded in two
 * analytics services.
 */
package com.tortemex.fread.usercenter.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.IndicatorBinder;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.adapter.VipTabPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoteListActivity extends FYBaseFragmentActivity implements View.OnClickListener {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private ImageView backView;
    private TextView introduceView;
    private int initialPosition;
    private String ticketId;

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_list;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            // With no extra, the value is 0, which is the recommend-vote tab, index 0 of the list
            // built below.
            initialPosition = getIntent().getIntExtra("position", 0);
        }
        indicator = findViewById(R.id.id_indicator);
        viewPager = findViewById(R.id.viewPager);
        backView = findViewById(R.id.iv_back);
        introduceView = findViewById(R.id.tv_troduce);
        // List order fixes tab order: index 0 is the recommend-vote page and index 1 the
        // monthly-vote page. The same list goes to the indicator and the adapter, so titles and
        // pages line up.
        ArrayList<String> list = new ArrayList<String>();
        list.add(getString(R.string.fy_string_recommend_vote));
        list.add(getString(R.string.fy_string_monthly_vote));
        new IndicatorBinder().bind(this, indicator, viewPager, list);
        viewPager.setAdapter(new VipTabPagerAdapter(getSupportFragmentManager(), this, list, initialPosition));
        viewPager.setCurrentItem(initialPosition);

        bindClickListeners();
    }

    private void bindClickListeners() {
        backView.setOnClickListener(this);
        introduceView.setOnClickListener(this);
    }

    public void setTicketId(String id) {
        ticketId = id;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_troduce) {
            // The route is opened only when a ticket id has been supplied. The analytics event is
            // recorded first, so it is logged for every link tap that opens the route.
            if (!SpanUtils.isEmptyContent(ticketId)) {
                trackAndOpen(this, "IF_INTRODUCE_TICKET_LIST_CLICK");
                AppGlobals.openRoute(this, ticketId, "", AppGlobals.MODE_NORMAL);
            }
        }
    }

    /**
     * Sends the event to both UmengAnalytics and AnalyticsHelper, the latter with an empty
     * parameter map. Despite its name, it does not open anything; the caller does that.
     */
    private void trackAndOpen(Context context, String event) {
        UmengAnalytics.trackEvent(context, event);
        AnalyticsHelper.trackEventWithParams(context, event, new HashMap<>());
    }
}
