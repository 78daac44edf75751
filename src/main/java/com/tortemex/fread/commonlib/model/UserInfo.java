/*
 * Holds a user's account, profile, reading and balance data plus a set of page links, with a
 * getter and setter for each field and a few alias methods that reach the same fields. Values such
 * as balance, level and read times are held as text and never parsed here. Setters store what they
 * receive, null included, so the initial values below hold only until a setter replaces them.
 */
package com.tortemex.fread.commonlib.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Text fields with an initializer start as the empty string, so a new object returns "" rather
     * than null for them.
     */
    private String username = "";
    private String password = "";

    //是否第一次充值
    private int isFirstRecharge;
    private String rechargeUrl = "";
    //昵称
    private String nickname = "";
    //昵称审核状态
    private int nickReviewStatus;
    /**
     * Has no initializer, so getAuditName returns null until it is set; the same holds for
     * remainMonthNum, expirationTime, signInUrl, signInNum and remainRecommendNum.
     */
    private String auditName;
    //头像url
    private String avatarUrl = "";
    //性别
    private String sex = "0";
    //生日
    private String birthday = "";
    //地区
    private String area = "";
    //等级
    private String level = "";
    //是否是包月用户
    private String isMonthly = "";

    private String remainMonthNum;

    //今日阅读时长
    private String todayReadTime = "";
    //累计阅读时长
    private String readTime = "";
    private String balance = "";
    //剩余卷轴
    private String scrolls = "";
    //阅读历史数量
    private String historyNum = "";

    //到期时间
    private String expirationTime;

    //历史链接
    private String historyUrl = "";
    //充值链接
    private String recordUrl = "";
    //包月链接
    private String monthlyUrl = "";

    private String checkNetworkUrl = "";

    private String bookTicketTips = "";

    //是否签到过
    private String isSignIn = "";

    private String signInUrl;
    private String signInNum;
    private String remainRecommendNum;

    private String phoneNum ="";

    //账本地址
    private String blockChainUrl = "";
    //兑换地址
    private String exchangeUrl = "";

    /**
     * Int fields need no initializer: author, partner, isFirstRecharge and nickReviewStatus read 0
     * until set.
     */
    private int  author;
    private int partner;

    public String getBookTicketTips() {
        return bookTicketTips;
    }

    public void setBookTicketTips(String bookTicketTips) {
        this.bookTicketTips = bookTicketTips;
    }

    public String getCheckNetworkUrl() {
        return checkNetworkUrl;
    }

    public void setCheckNetworkUrl(String checkNetworkUrl) {
        this.checkNetworkUrl = checkNetworkUrl;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getMonthlyUrl() {
        return monthlyUrl;
    }

    public void setMonthlyUrl(String monthlyUrl) {
        this.monthlyUrl = monthlyUrl;
    }

    public String getIsMonthly() {
        return isMonthly;
    }

    /**
     * Returns a String, not a boolean, despite the is prefix; it reads the same field as
     * getIsMonthly, so either getter can be used.
     */
    public String isMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(String isMonthly) {
        this.isMonthly = isMonthly;
    }

    /**
     * Writes the same field as setIsMonthly; a value set through either setter is what both
     * isMonthly and getIsMonthly return.
     */
    public void setMonthly(String monthly) {
        isMonthly = monthly;
    }

    public String getHistoryNum() {
        return historyNum;
    }

    public void setHistoryNum(String historyNum) {
        this.historyNum = historyNum;
    }

    /**
     * Leaves each field at its declared initial value.
     */
    public UserInfo() {
    }

    /**
     * super() only runs Object's constructor; the other fields keep their initial values, so
     * nickname is "" and expirationTime is null.
     */
    public UserInfo(String username, String password) {
        super();
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns "0" on a new object, not the empty string, because sex has its own initializer.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTodayReadTime() {
        return todayReadTime;
    }

    public void setTodayReadTime(String todayReadTime) {
        this.todayReadTime = todayReadTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getScrolls() {
        return scrolls;
    }

    public void setScrolls(String scrolls) {
        this.scrolls = scrolls;
    }

    /**
     * Delegates to getExpirationTime, so both spellings read the one expirationTime field.
     */
    public String getExprirationTime() {
        return getExpirationTime();
    }

    /**
     * Writes expirationTime directly, the same field that setExpirationTime writes.
     */
    public void setExprirationTime(String exprirationTime) {
        this.expirationTime = exprirationTime;
    }

    public int getIsFirstRecharge() {
        return isFirstRecharge;
    }

    public void setIsFirstRecharge(int isFirstRecharge) {
        this.isFirstRecharge = isFirstRecharge;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    /**
     * A String flag; nothing here maps it to a boolean, unlike SwitchItemBean's getOpenStatus.
     */
    public String getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(String isSignIn) {
        this.isSignIn = isSignIn;
    }

    /**
     * Stored as text and starts null, so a caller parsing a count must handle both cases.
     */
    public String getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public String getRemainRecommendNum() {
        return remainRecommendNum;
    }

    public void setRemainRecommendNum(String remainRecommendNum) {
        this.remainRecommendNum = remainRecommendNum;
    }

    public String getSignInUrl() {
        return signInUrl;
    }

    public void setSignInUrl(String signInUrl) {
        this.signInUrl = signInUrl;
    }

    public String getRemainMonthNum() {
        return remainMonthNum;
    }

    public void setRemainMonthNum(String remainMonthNum) {
        this.remainMonthNum = remainMonthNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getBlockChainUrl() {
        return blockChainUrl;
    }

    public void setBlockChainUrl(String blockChainUrl) {
        this.blockChainUrl = blockChainUrl;
    }

    public String getExchangeUrl() {
        return exchangeUrl;
    }

    public void setExchangeUrl(String exchangeUrl) {
        this.exchangeUrl = exchangeUrl;
    }

    /**
     * Returns nickname unchanged, the same value as getNickname; no other field is read.
     */
    public String getNickname_or() {
        return nickname;
    }

    /**
     * An int, so it reads 0 both when never set and when set to 0; the two cases cannot be told
     * apart here.
     */
    public int getNickReviewStatus() {
        return nickReviewStatus;
    }

    public void setNickReviewStatus(int nickReviewStatus) {
        this.nickReviewStatus = nickReviewStatus;
    }

    /**
     * Returns the raw int; no meaning is assigned to particular values here.
     */
    public int getAuthor() {
        return author;
    }

    public int getPartner() {
        return partner;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }
}
