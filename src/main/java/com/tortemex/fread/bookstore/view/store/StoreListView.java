/*
 * Adds no members to MessageView and only gives this view its own type.
 */
package com.tortemex.fread.bookstore.view.store;

import com.tortemex.mvp.MessageView;

public interface StoreListView extends MessageView {
}
