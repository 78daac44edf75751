/*
 * Same as CommonViewHolder with no additions; all lookups and setters are inherited.
 */
package com.tortemex.fread.commonlib.baseview;

import android.view.View;

/**
 * 列表ViewHolder（同 CommonViewHolder）
 */
public class BaseViewHolder extends CommonViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
