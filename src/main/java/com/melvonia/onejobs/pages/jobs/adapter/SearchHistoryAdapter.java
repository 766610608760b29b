/*
 * Binds each SearchHistory to an item_base_text row, showing what getName returns in the name
 * view. The list and its rows are managed by CommonAdapter.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.SearchHistory;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of recent searches (the keywords of each); getItem returns the SearchHistory.
 */
public class SearchHistoryAdapter extends CommonAdapter<SearchHistory> {

    public SearchHistoryAdapter(Context context, List<SearchHistory> list) {
        super(context, list, R.layout.item_base_text);
    }

    @Override
    public void convert(ViewHolder holder, SearchHistory item, int position) {
        // Only the name is shown; the entry's other fields are not bound.
        holder.setText(R.id.name, item.getName());
    }
}
