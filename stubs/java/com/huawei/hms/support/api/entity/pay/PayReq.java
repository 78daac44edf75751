// Stand-in for the Huawei HMS SDK and its HMSAgent wrapper (not served by the registry): keeps the calls the app makes; signs in and pays nothing.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String url;
    public int sdkChannel;
    public String merchantName;
    public String serviceCatalog;
    public String sign;
}
