/*
 * Immutable event: the postComment flag is fixed at construction and can only be read back
 * afterwards.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 投票/打赏成功事件；postComment 表示需要刷新评论信息
 */
public class VoteSuccessEvent {

    private final boolean postComment;

    public VoteSuccessEvent(boolean postComment) {
        this.postComment = postComment;
    }

    public boolean isPostComment() {
        return postComment;
    }
}
