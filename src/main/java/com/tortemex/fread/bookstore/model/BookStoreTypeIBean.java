/*
 * Describes one section of a store list: its model type, title, has-more flag, scheme and list of
 * cells. The no-arg constructor leaves every field at its default for a setter-driven fill. The
 * three-argument constructor builds a locally made entry holding a single cell and its position,
 * with title, scheme, flag and list left null.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据类型
 */
public class BookStoreTypeIBean implements Serializable {
    private int modelType;
    private String title;
    private String isHasMore;
    private String scheme;
    /**
     * Package-private, so classes in this package can read or replace it without going through the
     * setter.
     */
    List<BookStoreCellBean> list;

    private BookStoreCellBean localBookStoreCellBean;//本地构建的对象
    /**
     * Stays 0 unless the three-argument constructor or setLocalPosition assigns it.
     */
    private int localPosition;//分组对象在列表中的位置

    public BookStoreTypeIBean() {
    }

    public BookStoreTypeIBean(int modelType, BookStoreCellBean localBookStoreCellBean, int localPosition) {
        this.modelType = modelType;
        this.localBookStoreCellBean = localBookStoreCellBean;
        this.localPosition = localPosition;
    }

    public String getIsHasMore() {
        return isHasMore;
    }

    public List<BookStoreCellBean> getList() {
        return list;
    }

    public BookStoreCellBean getLocalBookStoreCellBean() {
        return localBookStoreCellBean;
    }

    public int getLocalPosition() {
        return localPosition;
    }

    public int getModelType() {
        return modelType;
    }

    public String getScheme() {
        return scheme;
    }

    public String getTitle() {
        return title;
    }

    public void setIsHasMore(String isHasMore) {
        this.isHasMore = isHasMore;
    }

    public void setList(List<BookStoreCellBean> list) {
        this.list = list;
    }

    public void setLocalBookStoreCellBean(BookStoreCellBean localBookStoreCellBean) {
        this.localBookStoreCellBean = localBookStoreCellBean;
    }

    public void setLocalPosition(int localPosition) {
        this.localPosition = localPosition;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Leaves out localPosition, so two entries that differ only in position print the same.
        return "BookStoreTypeIBean{" +
                "modelType=" + modelType +
                ", title='" + title + '\'' +
                ", isHasMore='" + isHasMore + '\'' +
                ", scheme='" + scheme + '\'' +
                ", list=" + list +
                ", localBookStoreCellBean=" + localBookStoreCellBean +
                '}';
    }
}
