package com.tortemex.audiobooklib.base;

/**
 * A view that a BasePresenter attaches to.
 */
public interface BaseView {
}
