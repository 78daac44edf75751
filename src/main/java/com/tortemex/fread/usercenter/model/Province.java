/*
 * Holds a province name and its list of City entries.
 */
package com.tortemex.fread.usercenter.model;

import java.util.ArrayList;

/**
 * 省份 (assets/province.json)
 */
public class Province {

    private String name;
    private ArrayList<City> citylist;

    /**
     * Returns the stored list itself; it may be null.
     */
    public ArrayList<City> getCitylist() { return citylist; }

    public String getPickerViewText() { return name; }
}
