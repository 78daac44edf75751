/*
 * Holds the payUrl of a generated order, with a getter only.
 */
package com.tortemex.fread.usercenter.model;

/**
 * 生成订单结果
 */
public class GenerateOrderBean {

    private String payUrl;

    public String getPayUrl() { return payUrl; }
}
