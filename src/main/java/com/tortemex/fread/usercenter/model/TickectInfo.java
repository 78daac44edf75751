/*
 * Holds one ticket record read from JSON: validity, reason, use way, counts and a numeric use
 * state. getTicketUseStateStr turns that state into display text by joining two string resources.
 * It reads them through the application-wide context held in AppContextHolder.
 */
package com.tortemex.fread.usercenter.model;

import android.content.Context;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.usercenter.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TickectInfo {

    private String ticketAttainReason;//"获取原因",
    private int ticketCount;//"本次使用的数量",
    private int ticketTotalCount;//"总的数量",
    private String ticketUseWay;//"使用方式",
    private String ticketValidDate;//"有效期",
    private int ticketUseState; //使用状态

    /**
     * A null object leaves the strings null and the ints 0. optString returns "" and optInt
     * returns 0 when a key is missing, so parsed records never hold null strings.
     */
    public TickectInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        ticketValidDate = jsonObject.optString("ticketValidDate");//"有效期",
        ticketAttainReason = jsonObject.optString("ticketAttainReason");//"获取原因",
        ticketUseWay = jsonObject.optString("ticketUseWay");//"使用方式",
        ticketCount = jsonObject.optInt("ticketCount");//"本次使用的数量",
        ticketTotalCount = jsonObject.optInt("ticketTotalCount");//"总的数量",
        ticketUseState=jsonObject.optInt("ticketUseState");//使用状态

    }

    public String getTicketAttainReason() {
        return ticketAttainReason;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getTicketTotalCount() {
        return ticketTotalCount;
    }


    public int getTicketUseState() {
        return ticketUseState;
    }

    /**
     * Maps the state to text. 1 gives the voucher name plus the can-use text, and 2 gives the name
     * plus the used text. 3 and 4 share the name plus the not-usable text. Any other value,
     * including the default 0, returns "". For example, state 4 falls through from case 3 and gets
     * the not-usable text.
     */
    public String getTicketUseStateStr() {
        String ticketUseStateStr = "";
        // Only cases 1 to 4 dereference this context. AppContextHolder.AppContext must therefore
        // be set before calling with those states, or the call throws NullPointerException.
        Context context = AppContextHolder.AppContext;
        switch (getTicketUseState()) {
            case 1://未使用
                ticketUseStateStr = context.getResources().getString(R.string.fy_voucher_name)+context.getResources().getString(R.string.fy_voucher_can_used);
                break;
            case 2://"已使用"
                ticketUseStateStr = context.getResources().getString(R.string.fy_voucher_name)+context.getResources().getString(R.string.fy_voucher_used);
                break;
            case 3://"已作废"
            case 4://"已过期"
                ticketUseStateStr = context.getResources().getString(R.string.fy_voucher_name) +context.getResources().getString(R.string.fy_voucher_no_used);
                break;
        }
        return ticketUseStateStr;

    }

    public String getTicketUseWay() {
        return ticketUseWay;
    }

    public String getTicketValidDate() {
        return ticketValidDate;
    }

    public void setTicketAttainReason(String ticketAttainReason) {
        this.ticketAttainReason = ticketAttainReason;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTicketTotalCount(int ticketTotalCount) {
        this.ticketTotalCount = ticketTotalCount;
    }

    public void setTicketUseState(int ticketUseState) {
        this.ticketUseState = ticketUseState;
    }

    public void setTicketUseWay(String ticketUseWay) {
        this.ticketUseWay = ticketUseWay;
    }

    public void setTicketValidDate(String ticketValidDate) {
        this.ticketValidDate = ticketValidDate;
    }
}
