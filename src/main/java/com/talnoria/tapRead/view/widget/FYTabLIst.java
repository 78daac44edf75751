/*
 * Grid of category tabs, five per row, backed by a tab adapter that also supplies the item
 * decoration. It listens to the adapter's tab checks and keeps the last reported category, so
 * getTab returns that category's id, or null before any check.
 */
package com.talnoria.tapRead.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.tapRead.model.FYCategoryBean;
import com.talnoria.tapRead.view.adapter.TabAdapter;

public class FYTabLIst extends RecyclerView implements TabAdapter.OnTabCheckListener {
    private TabAdapter tabAdapter;
    private FYCategoryBean selectedCategory;

    public FYTabLIst(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tabAdapter = new TabAdapter(getContext());
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        addItemDecoration(tabAdapter.createItemDecoration());
        setAdapter(tabAdapter);
        tabAdapter.setOnTabCheckListener(this);
    }

    @Override
    public void onTabChecked(FYCategoryBean tabCategory, boolean checked, int index) {
        // Stores the category whatever checked is, so an uncheck report still leaves that category
        // as the selection.
        selectedCategory = tabCategory;
    }

    public String getTab() {
        return selectedCategory != null ? selectedCategory.getId() : null;
    }

    public TabAdapter getTabAdapter() {
        return tabAdapter;
    }

}
