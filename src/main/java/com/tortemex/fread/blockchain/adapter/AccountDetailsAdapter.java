/*
 * Binds each TradingRecord to the FYAccountDetailsItemView inside the details item layout;
 * inflation, clicks and list changes come from BaseRecyclerAdapter.
 */
package com.tortemex.fread.blockchain.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.model.TradingRecord;
import com.tortemex.fread.blockchain.view.accountdetails.FYAccountDetailsItemView;

import java.util.List;

public class AccountDetailsAdapter extends BaseRecyclerAdapter<TradingRecord> {
    public AccountDetailsAdapter(Context context, List<TradingRecord> data) {
        super(context, R.layout.item_accountdetails_item_layout, data);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, TradingRecord accountRecordInfo, int position) {
        // Concatenating with an empty string turns a null record into the text null instead of
        // throwing, and the log runs again each time a row is rebound while scrolling.
        Log.e("TradingInfo", "" + accountRecordInfo);
        FYAccountDetailsItemView accountDetailsItemView = (FYAccountDetailsItemView) holder.itemView.findViewById(R.id.item_account_details_view);
        accountDetailsItemView.setData(accountRecordInfo);

    }
}
