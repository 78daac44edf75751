/*
 * Serializable bean for one book comment and its author. Most getters return stored values
 * directly. getCmContent strips escape text in place, getIsMonthly turns the int flag into a
 * boolean, and getUserLevel reports the stored level plus one.
 */
package com.tortemex.fread.bookstore.model;

import com.tortemex.fread.framework.utils.NumberFormatUtils;

import java.io.Serializable;
import java.util.regex.Pattern;

public class CommetIBean implements Serializable {
    private String cmContent;

    private String cmDate;
    private String cmID;
    private String feedCount;
    private boolean isFeedBack;
    private int isMonthly;//是否月票
    private String isTip;
    private String isTop;
    private int sex;
    private String userID;
    private String userIcon;
    private String userLevel;
    private String userName;

    public String getCmContent() {
        if (null != cmContent) {
            // Removes a literal backslash followed by t, r or n, not real control characters. It
            // overwrites cmContent, and null is returned as is.
            cmContent = Pattern.compile("\\\\t|\\\\r|\\\\n").matcher(cmContent).replaceAll("");
        }
        return cmContent;
    }

    public String getCmDate() {
        return cmDate;
    }

    public String getCmID() {
        return cmID;
    }

    public String getFeedCount() {
        return feedCount;
    }

    /**
     * True only when the stored flag equals 1.
     */
    public boolean getIsMonthly() {
        return isMonthly == 1 ? true : false;
    }

    public String getIsTip() {
        return isTip;
    }

    public String getIsTop() {
        return isTop;
    }

    public int getSex() {
        return sex;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /**
     * Converts the string through NumberFormatUtils and adds one, so a stored "3" is returned as
     * "4". Passing this result back into setUserLevel raises the stored level by one each round
     * trip.
     */
    public String getUserLevel() {

        return (NumberFormatUtils.toInteger(userLevel).intValue() + 1) + "";
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFeedBack() {
        return isFeedBack;
    }

    public void setCmContent(String cmContent) {
        this.cmContent = cmContent;
    }

    public void setCmDate(String cmDate) {
        this.cmDate = cmDate;
    }

    public void setCmID(String cmID) {
        this.cmID = cmID;
    }

    /**
     * The setter drops the is prefix to pair with the isFeedBack getter, so bean tools see the
     * property as feedBack.
     */
    public void setFeedBack(boolean feedBack) {
        isFeedBack = feedBack;
    }

    public void setFeedCount(String feedCount) {
        this.feedCount = feedCount;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    public void setIsTip(String isTip) {
        this.isTip = isTip;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
