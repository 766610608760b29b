/*
 * Binds each Area to an item_base_text row by putting its name into the name view. Everything else
 * about the list is left to CommonAdapter.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.Area;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of areas (one name each) for the area popup; getItem returns the Area.
 */
public class PopUpAdapter extends CommonAdapter<Area> {

    public PopUpAdapter(Context context, List<Area> list) {
        super(context, list, R.layout.item_base_text);
    }

    @Override
    public void convert(ViewHolder holder, Area item, int position) {
        holder.setText(R.id.name, item.getmName());
    }
}
