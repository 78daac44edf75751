/*
 * Custom row view that inflates its own layout into itself and fills five text views from a
 * TradingRecord. setData hands each record field to its matching setter, and a null record leaves
 * the row's previous text in place.
 */
package com.tortemex.fread.blockchain.view.accountdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.model.TradingRecord;
import com.tortemex.fread.app.AppContextHolder;

public class FYAccountDetailsItemView extends LinearLayout {
    private TextView chainView;
    private TextView lossView;
    private TextView stateView;
    private TextView timeView;
    private TextView toNameView;

    public FYAccountDetailsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_account_details_item_layout, this);
        // Must follow the inflate, since the views it looks up come from that layout.
        bindViews();
    }

    private void bindViews() {
        toNameView = findViewById(R.id.account_details_toname);
        timeView = findViewById(R.id.account_details_time);
        lossView = findViewById(R.id.account_details_loss);
        chainView = findViewById(R.id.account_details_chain);
        stateView = findViewById(R.id.account_details_state);
    }

    public void setChain(String chain) {
        this.chainView.setText(chain);
    }

    public void setData(TradingRecord tradingRecord) {
        if (tradingRecord == null) {
            return;
        }
        setToname(tradingRecord.getToName());
        setTime(tradingRecord.getTime());
        setState(tradingRecord.getState());
        setChain(tradingRecord.getChain());
        setLoss(tradingRecord.getLoss());
    }

    public void setLoss(String loss) {
        // The label and the amount are joined with no separator: a loss of "0.5" shows as the
        // fy_reward_and_consume text followed directly by 0.5.
        this.lossView.setText(AppContextHolder.AppContext.getString(R.string.fy_reward_and_consume) + loss);
    }

    public void setState(String state) {
        this.stateView.setText(state);
    }

    public void setTime(String time) {
        this.timeView.setText(time);
    }

    public void setToname(String toname) {
        this.toNameView.setText(toname);
    }
}
