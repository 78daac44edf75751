/*
 * Declares no methods of its own and only extends MessageView.
 */
package com.tortemex.fread.bookstore.view.store;

import com.tortemex.mvp.MessageView;

public interface StoreView extends MessageView {
}
