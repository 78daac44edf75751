/*
 * Adds nothing to CommonViewHolder; its view lookup and setters are inherited unchanged.
 */
package com.tortemex.fread.commonlib.baseview;

import android.view.View;

/**
 * 列表ViewHolder（同 CommonViewHolder）
 */
public class BaseRecyclerViewHolder extends CommonViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
