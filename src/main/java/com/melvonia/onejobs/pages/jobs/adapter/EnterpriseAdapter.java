/*
 * Feeds a list view with one row per Enterprises entry, showing name, area, category, scale and
 * publish time. Rows are inflated once and then recycled: getView either builds a ViewHolder and
 * stores it as the view's tag or reads it back, then rebinds every field from the entry at that
 * position. The list is held by reference, so changes the caller makes to it appear only after the
 * adapter is notified.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Enterprises;

import java.util.List;

public class EnterpriseAdapter extends BaseAdapter {

    /**
     * Shared with the caller; a null list gives an empty adapter through getCount.
     */
    private List<Enterprises> mList;
    private Context mContext;

    public EnterpriseAdapter(Context context, List<Enterprises> enterpriseses) {
        super();
        this.mContext = context;
        this.mList = enterpriseses;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Enterprises enterprises = mList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout parameters from the XML take effect
            // only once the list attaches the row.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_jobs_search_enterprise, null);
            viewHolder.enterpriseArea = (TextView) view
                    .findViewById(R.id.enterprise_area);
            viewHolder.enterpriseCategory = (TextView) view
                    .findViewById(R.id.enterprise_category);
            viewHolder.enterpriseName = (TextView) view
                    .findViewById(R.id.enterprise_name);
            viewHolder.enterpriseScale = (TextView) view
                    .findViewById(R.id.enterprise_scale);
            viewHolder.publishTime = (TextView) view
                    .findViewById(R.id.publish_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.enterpriseArea.setText(mContext.getString(R.string.jobs_enterprise_area, enterprises.getmArea()));
        viewHolder.enterpriseName.setText(enterprises.getmName());
        viewHolder.enterpriseCategory.setText(mContext.getString(R.string.jobs_enterprise_category, enterprises.getmCategory()));
        // Visibility is set in both branches because a recycled row may still carry the previous
        // entry's hidden or shown state.
        if(TextUtils.isEmpty(enterprises.getmCategory())){
            viewHolder.enterpriseCategory.setVisibility(View.GONE);
        }else {
            viewHolder.enterpriseCategory.setVisibility(View.VISIBLE);
        }
        // The span covers the scale prefix plus one more character. With a four-character prefix
        // it colors characters 0 to 4 of the formatted string, which must be at least that long or
        // setSpan throws.
        int length = mContext.getResources().getString(R.string.jobs_enterprise_scale_prefix).length()+1;
        SpannableStringBuilder contentString = new SpannableStringBuilder(mContext.getString(R.string.jobs_enterprise_scale,enterprises.getmScale()));
        // 设置规模前缀的显示颜色
        contentString.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.color_small_gray)), 0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.enterpriseScale.setText(contentString);
        viewHolder.publishTime.setText(enterprises.getmPublishTime());
        return view;
    }

    static final class ViewHolder {
        TextView enterpriseName;
        TextView enterpriseArea;
        TextView enterpriseCategory;
        TextView enterpriseScale;
        TextView publishTime;
    }

}
