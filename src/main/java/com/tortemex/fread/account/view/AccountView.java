/*
 * Adds no methods to MessageView; it only gives this view its own type.
 */
package com.tortemex.fread.account.view;

import com.tortemex.mvp.MessageView;

public interface AccountView extends MessageView {

}
