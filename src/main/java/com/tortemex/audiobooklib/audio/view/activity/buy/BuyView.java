/*
 * Callbacks a buy-flow screen implements: receive purchase info for a book chapter and its index,
 * show the buy dialog, and refresh purchase state.
 */
package com.tortemex.audiobooklib.audio.view.activity.buy;

import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.mvp.MessageView;

public interface BuyView extends MessageView {

    void showBuyInfo(int buyType, boolean autoBuy, BookIBean bookIBean, BookDirectoryBean bookDirectoryBean, int currentIndex);

    void showBuyDialog(BookIBean bookIBean);

    void refreshBuyState();
}
