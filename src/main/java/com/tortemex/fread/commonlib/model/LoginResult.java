package com.tortemex.fread.commonlib.model;

/**
 * 登录接口的 data（fastjson 解析目标）
 */
public class LoginResult {
}
