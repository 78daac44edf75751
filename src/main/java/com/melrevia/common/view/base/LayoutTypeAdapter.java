/*
 * Multi-layout adapter that inflates each row from the layout registered for its view type and
 * passes the type on to a four-argument bindItem. Subclasses register their types in
 * registerItemTypes and must return matching types from getItemViewType.
 */
package com.melrevia.common.view.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class LayoutTypeAdapter extends BaseRecyclerAdapter {

    private LayoutIdMap layoutIdMap = new LayoutIdMap();

    public abstract void registerItemTypes();


    /**
     * 构造方法
     */
    public LayoutTypeAdapter(Context context) {
        // The -1 layout id is never inflated here, since onCreateViewHolder is overridden to use
        // the registered map.
        super(context, -1, new ArrayList<>());
        // Runs after this class's fields are initialized but before any subclass fields are, so
        // registration must not rely on subclass state.
        registerItemTypes();
    }

    public void registerLayout(Integer type, Integer layoutId) {
        layoutIdMap.putLayoutId("" + type, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An unregistered viewType gives null from the map, which throws when unboxed to an int.
        return new BaseRecyclerAdapter.SimpleViewHolder(inflater.inflate(layoutIdMap.getLayoutId(viewType), viewGroup, false));
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        // The type is looked up again from the position so the subclass receives it along with the
        // data.
        int viewType = getItemViewType(position);
        bindItem(holder, data, position, viewType);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, Object data, int position, int type);
}
