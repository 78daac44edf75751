package com.tortemex.fread.usercenter.contract;

import com.tortemex.mvp.MessageView;

/**
 * 代币兑换契约
 */
public interface ExchangeContract extends MessageView {

}
