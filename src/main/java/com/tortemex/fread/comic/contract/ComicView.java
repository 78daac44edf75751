/*
 * Declares the comic view contract, which adds no methods to MessageView.
 */
package com.tortemex.fread.comic.contract;

import com.tortemex.mvp.MessageView;

public interface ComicView extends MessageView {

}
