/*
 * Immutable holder of one title string fixed at construction.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 指示器的一个标题
 */
public class IndicatorBean {

    private final String title;

    public IndicatorBean(String title) {
        this.title = title;
    }
}
