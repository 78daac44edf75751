/*
 * An empty interface that extends MessageView and adds nothing to it.
 */
package com.tortemex.fread.bookstore.view.store;

import com.tortemex.mvp.MessageView;

public interface StoreTabView extends MessageView {
}
