/*
 * Display contract for vote ticket posting; it adds nothing to MessageView.
 */
package com.tortemex.fread.bookview.contract;

import com.tortemex.mvp.MessageView;

public interface VoteTicketView extends MessageView {
}
