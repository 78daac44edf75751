package com.huawei.android.model;

/**
 * The order the server makes for a Huawei payment (data of /api/user/huaweiPayInfo).
 */
public class HuaweiPayInfo {

    private PayInfoBean payInfo;

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public static class PayInfoBean {
        public String productName;
        public String productDesc;
        public String merchantId;
        public String applicationId;
        public String amount;
        public String requestId;
        public String url;
        public String sdkChannel;
        public String merchantName;
        public String serviceCatalog;
        public String sign;

        public String getProductName() { return productName; }

        public String getProductDesc() { return productDesc; }

        public String getMerchantId() { return merchantId; }

        public String getApplicationId() { return applicationId; }

        public String getAmount() { return amount; }

        public String getRequestId() { return requestId; }

        public String getUrl() { return url; }

        public String getSdkChannel() { return sdkChannel; }

        public String getMerchantName() { return merchantName; }

        public String getServiceCatalog() { return serviceCatalog; }

        public String getSign() { return sign; }
    }
}
