/*
 * A data holder for a recharge screen: the balance as text, several payment URLs, reminder and
 * description texts, and a list of price options. All values are plain strings set and read
 * through accessors, with no parsing or checks. Each option is a nested PriceItem, whose equals
 * compares options by their priceId and price.
 */
package com.tortemex.fread.usercenter.model;

import java.util.List;

public class RechargeInfoBean {

    private String activeDescv;
    private String balance; //用户账户余额
    private String bankCardUrl; //银行卡跳转地址
    private String phoneBillUrl; //话费支付跳转地址
    private String yeePayUrl; //易宝支付跳转地址
    private String reminder;
    /**
     * Null until setPriceList runs. The getter returns this same list, not a copy.
     */
    private List<PriceItem> priceList;
    private String rechargeAgreemenUrlt;

    public String getActiveDescv() {
        return activeDescv;
    }

    public String getBalance() {
        return balance;
    }

    public String getBankCardUrl() {
        return bankCardUrl;
    }

    public String getPhoneBillUrl() {
        return phoneBillUrl;
    }

    public List<PriceItem> getPriceList() {
        return priceList;
    }

    public String getRechargeAgreemenUrlt() {
        return rechargeAgreemenUrlt;
    }

    public String getReminder() {
        return reminder;
    }

    public String getYeePayUrl() {
        return yeePayUrl;
    }

    public void setActiveDescv(String activeDescv) {
        this.activeDescv = activeDescv;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBankCardUrl(String bankCardUrl) {
        this.bankCardUrl = bankCardUrl;
    }

    public void setPhoneBillUrl(String phoneBillUrl) {
        this.phoneBillUrl = phoneBillUrl;
    }

    public void setPriceList(List<PriceItem> priceList) {
        this.priceList = priceList;
    }

    public void setRechargeAgreemenUrlt(String rechargeAgreemenUrlt) {
        this.rechargeAgreemenUrlt = rechargeAgreemenUrlt;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setYeePayUrl(String yeePayUrl) {
        this.yeePayUrl = yeePayUrl;
    }

    public static class PriceItem{

        private String bookCurrency; //货币数量
        private String bookVoucher;  //益读券数量
        private String price;        //价格
        private String priceId;      //id
        private String rechargewelfare;   //充值福利


        /**
         * Equality is decided only by priceId and price, and only when both are non-null on this
         * item. Identical instances return true first. For example, A {priceId "1", price "6"}
         * equals B {"1", "6"}. If A's priceId is null, A equals nothing but itself, even another
         * item with null priceId. If B has a null price, String.equals returns false for it.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false before any field is
            // read.
            if (! (object instanceof PriceItem)) {
                return false;
            }
            PriceItem item = (PriceItem) object;
            if (priceId != null && price != null) {
                return priceId.equals(item.getPriceId()) && price.equals(item.getPrice());
            }
            return false;
        }

        public String getBookCurrency() {
            return bookCurrency;
        }

        public String getBookVoucher() {
            return bookVoucher;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceId() {
            return priceId;
        }

        public String getRechargewelfare() {
            return rechargewelfare;
        }

        public void setBookCurrency(String bookCurrency) {
            this.bookCurrency = bookCurrency;
        }

        public void setBookVoucher(String bookVoucher) {
            this.bookVoucher = bookVoucher;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceId(String priceId) {
            this.priceId = priceId;
        }

        public void setRechargewelfare(String rechargewelfare) {
            this.rechargewelfare = rechargewelfare;
        }
    }
}
