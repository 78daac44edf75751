/*
 * Plain holder for one week's sign-in data: several counts, a status code, an explanation text and
 * one WeekInfo per day. The ints default to 0, and the string and the list stay null until their
 * setters run.
 */
package com.tortemex.fread.usercenter.model;

import java.util.ArrayList;

/**
 * 一周签到信息
 */
public class FYSignInfo {

    private int signInNum;
    private int unSignNum;
    private int signGetScrolls;
    private int signBalance;
    private String signExplain;
    private int signStatus;
    private ArrayList<WeekInfo> weekInfos;

    public int getSignInNum() { return signInNum; }

    public void setSignInNum(int signInNum) { this.signInNum = signInNum; }

    public int getUnSignNum() { return unSignNum; }

    public void setUnSignNum(int unSignNum) { this.unSignNum = unSignNum; }

    public int getSignGetScrolls() { return signGetScrolls; }

    public void setSignGetScrolls(int signGetScrolls) { this.signGetScrolls = signGetScrolls; }

    public int getSignBalance() { return signBalance; }

    public void setSignBalance(int signBalance) { this.signBalance = signBalance; }

    public String getSignExplain() { return signExplain; }

    public void setSignExplain(String signExplain) { this.signExplain = signExplain; }

    public int getSignStatus() { return signStatus; }

    public void setSignStatus(int signStatus) { this.signStatus = signStatus; }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until setWeekInfos runs.
     */
    public ArrayList<WeekInfo> getWeekInfos() { return weekInfos; }

    public void setWeekInfos(ArrayList<WeekInfo> weekInfos) { this.weekInfos = weekInfos; }
}
