/*
 * Callbacks the reader menu sends its host for its buttons.
 */
package com.tortemex.fread.comic.view.menu;

/**
 * MenuListener.java
 * <p/>
 * 菜单工具监听器
 */
public interface MenuListener {

    void onBackClick();

    void onSettingsClick();

    void onCatalogClick();

    void onPageTurnModeChanged();

}
