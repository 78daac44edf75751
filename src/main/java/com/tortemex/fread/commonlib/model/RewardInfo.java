/*
 * Groups the data for a reward screen: the account, a recharge address, the current chapter id,
 * the users who have already rewarded, and the amounts that can be chosen. The two nested classes
 * are the element types of the two lists and hold only strings and ints. Getters return the stored
 * references, so changing a returned list changes this object's list too.
 */
package com.tortemex.fread.commonlib.model;

import java.util.List;

/**
 * 打赏信息：账户、充值地址、打赏用户列表与可选打赏档位
 */
public class RewardInfo {

    private String account;
    private String rechargeUrl;
    private String currentChapterId;
    /**
     * Null until set; the setter keeps the given list itself, not a copy.
     */
    private List<FYUserInfo> userInfos;
    private List<FYRewardPay> rewardPays;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public String getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public List<FYUserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<FYUserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public List<FYRewardPay> getRewardPays() {
        return rewardPays;
    }

    public void setRewardPays(List<FYRewardPay> rewardPays) {
        this.rewardPays = rewardPays;
    }

    /**
     * 打赏过的用户
     */
    public static class FYUserInfo {
        private String username;
        private String avatarUrl;
        /**
         * The amount is kept as text; nothing here parses or checks it.
         */
        private String rewardMoney;
        private String nickname;
        private int sex;
        /**
         * Stored as the raw int but read back only as a boolean through getIsMonthly.
         */
        private int isMonthly;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Only exactly 1 counts as true: 1 gives true, while 0, 2 or -1 all give false. The setter
         * takes the int, so the getter and setter types differ.
         */
        public boolean getIsMonthly() {
            return isMonthly == 1;
        }

        public void setIsMonthly(int isMonthly) {
            this.isMonthly = isMonthly;
        }
    }

    /**
     * 打赏档位
     */
    public static class FYRewardPay {
        /**
         * Amount and id of one selectable reward level, both as strings.
         */
        private String rewardMoney;
        private String rewardId;

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public String getRewardId() {
            return rewardId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }
    }
}
