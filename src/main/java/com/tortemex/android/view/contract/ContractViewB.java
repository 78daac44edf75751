package com.tortemex.android.view.contract;

import com.tortemex.mvp.MessageView;

/**
 * 模拟一个MessageView : B
 */
public interface ContractViewB extends MessageView {
}
