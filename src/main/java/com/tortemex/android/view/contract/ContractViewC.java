package com.tortemex.android.view.contract;

import com.tortemex.mvp.MessageView;

/**
 * 模拟一个MessageView : C
 */
public interface ContractViewC extends MessageView {
}
