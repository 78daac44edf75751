/*
 * Display contract for book details; it adds nothing to MessageView.
 */
package com.tortemex.fread.bookview.contract;

import com.tortemex.mvp.MessageView;

public interface BookDetailView extends MessageView {
}
