package com.tortemex.android.view.contract;

import com.tortemex.mvp.MessageView;

/**
 * 模拟一个MessageView : E
 */
public interface ContractViewE extends MessageView {
}
