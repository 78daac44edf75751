/*
 * Marker view contract for the VIP screen, adding nothing to MessageView.
 */
package com.tortemex.fread.usercenter.contract;

import com.tortemex.mvp.MessageView;

public interface VipContract extends MessageView {
}
