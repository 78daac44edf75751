/*
 * Holds a user's remaining vote count and instruction link, plus a list of vote records.
 */
package com.tortemex.fread.usercenter.model;

import java.util.List;

/**
 * 推荐票/月票记录
 */
public class VoteListsBean {

    private UserInfoBean userInfo;
    private List<VoteInfoListBean> voteInfoList;

    public UserInfoBean getUserInfo() { return userInfo; }

    public List<VoteInfoListBean> getVoteInfoList() { return voteInfoList; }

    public static class UserInfoBean {
        private int remainVoteNum;
        private String voteInstructionUrl;

        public int getRemainVoteNum() { return remainVoteNum; }

        public String getVoteInstructionUrl() { return voteInstructionUrl; }
    }

    public static class VoteInfoListBean {
        private String bookName;
        /**
         * The count and the time are kept as strings, so callers must parse them before doing
         * arithmetic.
         */
        private String voteCount;
        private String voteTime;
        /**
         * Public and mutable with no accessor, unlike the other fields; it starts false.
         */
        public boolean isChecked;

        public String getBookName() { return bookName; }

        public String getVoteCount() { return voteCount; }

        public String getVoteTime() { return voteTime; }
    }
}
