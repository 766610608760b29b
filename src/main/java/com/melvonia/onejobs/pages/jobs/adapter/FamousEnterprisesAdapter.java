/*
 * Shows featured enterprises, each row with a name, salary, icon, sign-up count and a nested grid
 * of treatment items. getView recycles rows through a ViewHolder in the view's tag. Each bind sets
 * all the text, starts an image load for the icon and gives the grid a fresh TreatmentAdapter
 * built from the entry's treatment list.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Enterprises;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.view.GridViewForScrollView;

import java.util.List;

public class FamousEnterprisesAdapter extends BaseAdapter {

    private List<Enterprises> mList;
    private Context mContext;

    public FamousEnterprisesAdapter(Context context, List<Enterprises> enterpriseses) {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Enterprises enterprises = mList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_jobs_famous_enterprises, null);
            viewHolder.enterpriseName = (TextView) view
                    .findViewById(R.id.enterprise_name);
            viewHolder.salary = (TextView) view
                    .findViewById(R.id.enterprise_salary);
            viewHolder.registerMentNumber = (TextView) view
                    .findViewById(R.id.enterprise_registerment);
            viewHolder.enterpriseIcon = (ImageView) view
                    .findViewById(R.id.enterprise_img);
            // Looked up once per new row. On later binds only the grid's adapter changes.
            viewHolder.treatment = (GridViewForScrollView) view.findViewById(R.id.treament_grid);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.enterpriseName.setText(enterprises.getmName());
        // getmRegistrationNumber() must be non-null. Only as many leading characters of the
        // formatted string as the number has are colored, so the number is expected at the start:
        // for "128" the first three characters get the color. setSpan throws if the formatted
        // string is shorter than the number.
        int length = enterprises.getmRegistrationNumber().length();
        SpannableStringBuilder contentString = new SpannableStringBuilder(mContext.getString(R.string.enterprise_enterprise_have_baoming,enterprises.getmRegistrationNumber()));
        // 设置报名人数的显示颜色
        contentString.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.color_orange)), 0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.registerMentNumber.setText(contentString);
        viewHolder.salary.setText(enterprises.getmSalary());
        // Universal Image Loader fetches the icon asynchronously into the reused ImageView, using
        // the default options from ImageLoaderUtil. Loading again on each bind makes a recycled
        // row show the current entry's icon.
        ImageLoader.getInstance().displayImage(enterprises.getmIconUrl(), viewHolder.enterpriseIcon, ImageLoaderUtil.mDefaultIconLoaderOptions);
        // A new treatment adapter is set only when the list has entries. A recycled row whose new
        // entry has none has its grid cleared, and a null treatment list throws.
        if(enterprises.getmTreatment().size()>0){
            TreatmentAdapter treatmentAdapter = new TreatmentAdapter(mContext, enterprises.getmTreatment());
            viewHolder.treatment.setAdapter(treatmentAdapter);
        } else {
            viewHolder.treatment.setAdapter(null);
        }
        return view;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        //企业名称
        TextView enterpriseName;
        //薪资范围
        TextView salary;
        TextView registerMentNumber;
        //企业图片
        ImageView enterpriseIcon;
        GridViewForScrollView treatment;
    }

}
