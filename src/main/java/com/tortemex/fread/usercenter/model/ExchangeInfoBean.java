/*
 * A serializable data holder for an exchange offer: a description text, a list of purchase options
 * and the user's coin count as an int. Each option is a nested PayListBean with month counts,
 * display titles and prices. Every field starts as null or 0 and is filled only through its
 * setter. The static dd string is a sample JSON document whose top-level keys match this class's
 * field names.
 */
package com.tortemex.fread.usercenter.model;

import java.io.Serializable;
import java.util.List;

public class ExchangeInfoBean implements Serializable{

    /**
     * Public, static and not final, so any code can reassign it. Its payList entries also carry
     * platform and status keys that PayListBean has no field for. They give price and oldPrice as
     * JSON numbers, while PayListBean stores both as strings.
     */
    public static String dd = "{\n" +
            "\t\t\"desc\": \"说明：\\r\\n1.本次活动可重复购买；\\r\\n2.书币兑换成功后，即刻生效，可在会员也查看到期时间；\\r\\n3.本活动最终解释权归示例平台所有，有任何问题可联系客服：400-000-0000\",\n" +
            "\t\t\"payList\": [{\n" +
            "\t\t\t\t\"id\": 5,\n" +
            "\t\t\t\t\"monthNumber\": 1,\n" +
            "\t\t\t\t\"platform\": 6,\n" +
            "\t\t\t\t\"price\": 3000,\n" +
            "\t\t        \"oldPrice\":30,\n" +
            "\t\t\t\t\"sendMonth\": 0,\n" +
            "\t\t\t\t\"sendTitle\": \"赠送1个月\",\n" +
            "\t\t\t\t\"status\": 0,\n" +
            "\t\t\t\t\"title\": \"1个月\"\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"id\": 6,\n" +
            "\t\t\t\t\"monthNumber\": 3,\n" +
            "\t\t\t\t\"platform\": 6,\n" +
            "\t\t\t\t\"price\": 9000,\n" +
            "\t\t\t   \"oldPrice\":60,\n" +
            "\t\t\t\t\"sendMonth\": 1,\n" +
            "\t\t\t\t\"sendTitle\": \"送2个月\",\n" +
            "\t\t\t\t\"status\": 0,\n" +
            "\t\t\t\t\"title\": \"3个月\"\n" +
            "\t\t\t}\n" +
            "\t\t],\n" +
            "\t\t\"usercoin\": 76000\n" +
            "\t}";

    private String desc;
    /**
     * Stays null until setPayList runs. The getter hands back the stored list itself, so changes a
     * caller makes to it show up here.
     */
    private List<PayListBean> payList;
    /**
     * Primitive int, so it reads 0 when never set and cannot tell "unset" apart from a real zero
     * balance.
     */
    private int usercoin;

    public String getDesc() {
        return desc;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public int getUsercoin() {
        return usercoin;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPayList(List<PayListBean> payList) {
        this.payList = payList;
    }

    public void setUsercoin(int usercoin) {
        this.usercoin = usercoin;
    }

    /**
     * Static nested class, so instances exist without an outer ExchangeInfoBean. It is
     * Serializable like the outer class, so a serialized ExchangeInfoBean can carry its payList
     * entries with it.
     */
    public static class PayListBean implements Serializable{

        private int id;
        private int monthNumber;
        /**
         * Prices are kept as text, so any arithmetic or comparison needs the caller to parse them
         * first.
         */
        private String oldPrice;
        private String price;
        private int sendMonth;
        private String sendTitle;
        private String title;

        public int getId() {
            return id;
        }

        public int getMonthNumber() {
            return monthNumber;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getPrice() {
            return price;
        }

        public int getSendMonth() {
            return sendMonth;
        }

        public String getSendTitle() {
            return sendTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMonthNumber(int monthNumber) {
            this.monthNumber = monthNumber;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSendMonth(int sendMonth) {
            this.sendMonth = sendMonth;
        }

        public void setSendTitle(String sendTitle) {
            this.sendTitle = sendTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
