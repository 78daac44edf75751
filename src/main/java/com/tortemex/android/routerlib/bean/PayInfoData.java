/*
 * Serves only as a container for the nested order type, which a JSON parser fills by its field or
 * setter names.
 */
package com.tortemex.android.routerlib.bean;

/**
 * Payment order data passed through the router to the payer.
 */
public class PayInfoData {

    /**
     * Alipay order as parsed (fastjson) from the server's payInfo object.
     */
    public static class PayInfoNew {
        private String orderInfo;
        private String requestUrl;
        /**
         * Named with underscores to match the server's key, so renaming it or its accessors would
         * leave it empty after parsing.
         */
        private String out_trade_no;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
