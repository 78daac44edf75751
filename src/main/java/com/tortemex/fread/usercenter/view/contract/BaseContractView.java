/*
 * Empty view interface that adds no members to MessageView's own.
 */
package com.tortemex.fread.usercenter.view.contract;

import com.tortemex.mvp.MessageView;

public interface BaseContractView extends MessageView {

}
