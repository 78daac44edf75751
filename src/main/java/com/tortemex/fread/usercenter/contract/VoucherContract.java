package com.tortemex.fread.usercenter.contract;

import com.tortemex.mvp.MessageView;

/**
 * 代金卷契约
 */
public interface VoucherContract extends MessageView {

}
