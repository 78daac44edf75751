/*
 * Shows rule descriptions in a list. The adapter starts empty, and TicketRuleTask's result
 * replaces its items. Back closes the screen. my_tv closes it and posts a BACKTOUSERMANGER event
 * through EventTracker. On failure the list stays empty.
 */
package com.tortemex.fread.usercenter.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.view.base.BaseRecyclerAdapter;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.TicketRuleTask;
import com.tortemex.fread.usercenter.model.RuleInfos;

import java.util.ArrayList;
import java.util.List;

public class RuleDescriptionActivity extends FYBaseFragmentActivity implements View.OnClickListener {

    private RecyclerView ruleList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule_description;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }


    @Override
    protected void initViews() {
        ruleList = (RecyclerView) findViewById(R.id.rule_description_list);
        ruleList.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.my_tv).setOnClickListener(this);
    }

    private void initAdapter() {
        // Starts with an empty list so the RecyclerView has an adapter before data arrives.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<RuleInfos>(this, R.layout.item_rule_description_layout, new ArrayList<RuleInfos>()) {
            @Override
            public void bindItem(RecyclerView.ViewHolder holder, RuleInfos infos, int position) {
                TextView title = holder.itemView.findViewById(R.id.rule_title);
                TextView desc = holder.itemView.findViewById(R.id.rule_desc);
                title.setText(infos.getTitle());
                desc.setText(infos.getDesc());
            }
        };
        ruleList.setAdapter(adapter);

        // Called after setAdapter because the success callback gets the adapter back from
        // ruleList.
        loadRules();
    }

    private void loadRules() {
        new TicketRuleTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                // Expects a list of RuleInfos, the type bindItem receives.
                List list = (List)data;
                BaseRecyclerAdapter adapter = (BaseRecyclerAdapter)ruleList.getAdapter();
                adapter.replaceItems(list);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_tv) {
            finish();
        } else if (v.getId() == R.id.my_tv) {
            finish();
            // finish does not stop this method, so the event is still posted.
            EventTracker.getInstance().post("BACKTOUSERMANGER", null);
        }
    }
}
