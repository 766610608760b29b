/*
 * Shows a list of plain strings as tags, writing each string as-is into the name view of an
 * item_jobs_details_tag cell. CommonAdapter handles the list.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;

import java.util.List;

/**
 * One benefit tag per grid cell.
 */
public class TreatmentAdapter extends CommonAdapter<String> {

    public TreatmentAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_jobs_details_tag);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.name, item);
    }
}
