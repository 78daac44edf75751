/*
 * Holds one city's name, which getPickerViewText returns as its text.
 */
package com.tortemex.fread.usercenter.model;

/**
 * 城市 (assets/province.json)
 */
public class City {

    private String name;

    public String getPickerViewText() { return name; }
}
