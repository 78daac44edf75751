/*
 * Empty view for gift bag results; everything comes from MessageView.
 */
package com.tortemex.fread.bookshelf.view;

import com.tortemex.mvp.MessageView;

public interface GiftBagView extends MessageView {
}
