/*
 * Default story image size of 100x150 dp, converted to pixels and overwritten after fitting.
 */
package com.talnoria.tapRead.model;

import com.melrevia.common.util.ToastUtils2;

public class FYBaseImageBean {
    public int width = ToastUtils2.dip2px(100f);
    public int height = ToastUtils2.dip2px(150f);
}
