/*
 * Keeps an app id and secret in public mutable static strings.
 */
package com.tortemex.fread.config;

public class ApiCredentials {
    public static String appId = "YOUR_APP_ID";
    public static String appSecret = "YOUR_APP_SECRET";
}
