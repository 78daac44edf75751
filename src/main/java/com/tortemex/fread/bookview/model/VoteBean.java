/*
 * Carries a vote reply as two lists of ticket options plus the user's remaining counts. Every
 * field is read-only except each option's checked flag, which is the only state a caller can
 * change after parsing.
 */
package com.tortemex.fread.bookview.model;

import java.io.Serializable;
import java.util.List;

/**
 * Vote info reply: the user's remaining tickets and the recommend / monthly ticket options.
 */
public class VoteBean implements Serializable {
    private UserInfoBean userInfo;
    private List<VoteInfoListBean> recommendList;
    private List<VoteInfoListBean> monthList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<VoteInfoListBean> getRecommendList() {
        return recommendList;
    }

    public List<VoteInfoListBean> getMonthList() {
        return monthList;
    }

    /**
     * Remaining counts for the two ticket kinds are kept apart, one matching recommendList and one
     * matching monthList.
     */
    public static class UserInfoBean implements Serializable {
        private String voteInstructionUrl;
        private int remainRecommendNum;
        private int remainMonthNum;

        public String getVoteInstructionUrl() {
            return voteInstructionUrl;
        }

        public int getRemainRecommendNum() {
            return remainRecommendNum;
        }

        public int getRemainMonthNum() {
            return remainMonthNum;
        }
    }

    /**
     * One option as parsed, identified by voteId, with its voteNum. checked is false by Java
     * default unless the reply sets it.
     */
    public static class VoteInfoListBean implements Serializable {
        private String voteId;
        private int voteNum;
        private boolean checked;

        public String getVoteId() {
            return voteId;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * This is the only setter in the reply, so a selection can be toggled in place without
         * rebuilding the lists.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
