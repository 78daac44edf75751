/*
 * Binds each AccountInfo in the list to the FYAccountItemView inside the account item layout,
 * leaving inflation, click handling and list updates to BaseRecyclerAdapter.
 */
package com.tortemex.fread.blockchain.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.view.account.FYAccountItemView;

import java.util.List;

public class AccountAdapter extends BaseRecyclerAdapter<AccountInfo> {
    public AccountAdapter(Context context, List<AccountInfo> data) {
        super(context, R.layout.item_account_item_layout, data);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, AccountInfo accountInfo, int position) {
        // The cast assumes the inflated row holds an FYAccountItemView under this id; any other
        // view type there throws ClassCastException on every bind.
        FYAccountItemView fyAccountItemView = (FYAccountItemView) holder.itemView.findViewById(R.id.item_account_view);
        fyAccountItemView.setData(accountInfo);
        fyAccountItemView.setOnDetailClickListener();

    }
}
