package com.tortemex.fread.usercenter.contract;

import com.tortemex.mvp.MessageView;

/**
 * 充值契约
 */
public interface RechargeContract extends MessageView {

}
