/*
 * Message view contract that adds one callback for showing a vote bean.
 */
package com.tortemex.fread.bookview.contract;

import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.mvp.MessageView;

public interface VoteView extends MessageView {
    void showVote(VoteBean voteBean);
}
