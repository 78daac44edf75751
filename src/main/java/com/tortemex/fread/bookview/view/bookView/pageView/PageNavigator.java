/*
 * Declares page navigation over PageLayout objects: the current, next and previous page, locking
 * and enabling, membership checks, and prepare and refresh steps that may throw.
 */
package com.tortemex.fread.bookview.view.bookView.pageView;

import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;

/**
 * 布局导航，包括查询前进后退当前页
 */
public interface PageNavigator {

    PageLayout getNextPage();

    PageLayout getPreviousPage();

    PageLayout getCurrentPage();

    void setLocked(boolean locked);

    boolean contains(PageLayout layout);

    void prepare() throws Exception;

    void refresh() throws Exception;

    void setEnabled(boolean enabled);

}
