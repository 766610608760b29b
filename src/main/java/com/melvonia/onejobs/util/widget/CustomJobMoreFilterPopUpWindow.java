/*
 * Shows a translucent two-column popup for the extra job filters. The left list holds filter
 * categories built from the jobs_filter string array, and the right list shows the options of the
 * picked category, taken from AppInitLoader lists. The constructor runs initMap first, which fills
 * mFilterMap, mLeftList and the first category's options. It then wires the lists and their
 * adapters, followed by the clear, finish, cancel and top-tab controls. Tapping a category stores
 * its numeric key in mFlag and swaps the right list; tapping an option marks it and reports it
 * with mFlag to the host Fragment through JobMoreFilterPopUpCallBack.
 */
package com.melvonia.onejobs.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The window itself is the OnClickListener for the search text, the top tabs, their side images
 * and the cancel icon.
 */
public class CustomJobMoreFilterPopUpWindow extends PopupWindow implements OnClickListener {
    /**
     * The host Fragment's activity; initMap already uses it for string resources and the loader
     * before any view exists.
     */
    private Context mContext;
    /**放左侧数据list*/
    private List<StringKey> mLeftList = new ArrayList<StringKey>();
    /**放左侧数据adapter*/
    private CommonAdapter<StringKey> mLeftAdapter;
    /**放右侧数据list*/
    private List<StringKey> mRightList = new ArrayList<StringKey>();
    /** 放左侧右侧数据的 map。结构<左侧数据titil,右侧数据List<StringKey> > */
    private Map<StringKey, List<StringKey>> mFilterMap = new LinkedHashMap<StringKey, List<StringKey>>();
    private ListView mLeftListView, mRightListView;
    private View mView;
    public CommonAdapter<StringKey> mRightAdapter;
    /**
     * Set from the Fragment passed to the constructor; every result leaves the popup only through
     * this callback.
     */
    public JobMoreFilterPopUpCallBack mCallBack;
    
    
    private TextView mSearchTv;
    
    // 区域
    private TextView mAreaFilterTv;
    // 薪资
    private TextView mSalaryFilterTv;
    // 经验要求
    private TextView mYearFilterTv;
    // 更多
    private TextView mMoreFilterTv;

    // 清除筛选
    private TextView mClearTv;
    // 完成
    private TextView mFinshTv;
    // 选中的左侧 tab
    private int mFlag = R.id.jobs_filter_scale;
    // 区域左边
    private View mFlagImg1;
    // 薪资左边
    private View mFlagImg2;
    // 经验左边
    private View mFlagImg3;
    private ImageView mImageView;
    
    // 取消
    private TextView mCancelTv;

    /**
     * The fragment must implement JobMoreFilterPopUpCallBack, otherwise the cast below throws
     * ClassCastException. initMap runs first because it fills the lists the adapters below are
     * built on.
     */
    public CustomJobMoreFilterPopUpWindow(Fragment context, String keyWords) {
        // getActivity provides the context for resources, inflation and the loader, so the
        // Fragment should already be attached.
        mContext = context.getActivity();
        initMap();
        mCallBack = (JobMoreFilterPopUpCallBack) context;
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied; the window's size is set explicitly further down.
        mView = LayoutInflater.from(mContext).inflate(R.layout.custom_job_filter_popup2, null);
        mClearTv = (TextView) mView.findViewById(R.id.clear);
        mFinshTv = (TextView) mView.findViewById(R.id.finsh);
        mClearTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// A flag of -1 with a null key tells the callback to clear the filters.
            	mCallBack.onMoreFilterCallBack(null,-1);
            }
        });
        mFinshTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// A null key with R.id.finsh as flag tells the callback the user finished
            	// choosing.
            	mCallBack.onMoreFilterCallBack(null,R.id.finsh);
            }
        });
        
        // 取消
        mView.findViewById(R.id.header_left_icon).setOnClickListener(this);

        mLeftListView = (ListView) mView.findViewById(R.id.left_listview);
        
        // A selected category is drawn orange and the others gray; the first category starts
        // selected because initMap marks it.
        mLeftAdapter = new CommonAdapter<StringKey>(mContext, mLeftList, R.layout.item_base_text) {
            public void convert(ViewHolder holder, StringKey sk, int position) {
                TextView tv = holder.getView(R.id.name);
                holder.setText(R.id.name, sk.getValues());
                if (sk.isSelect()) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_orange));
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                }
            }
        };
        mLeftListView.setAdapter(mLeftAdapter);
        mLeftListView.setOnItemClickListener(new OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	StringKey sk = (StringKey) parent.getItemAtPosition(position);
            	// Clears every left item first so at most one tab is drawn orange after the click.
            	for (StringKey key : mLeftList) {
					key.setSelect(false);
				}
                sk.setSelect(true);
                // Each left item's key is the string form of an R.id value set in initMap, so
                // parseInt always succeeds for these items; mFlag then tells the callback which
                // category a right-side choice belongs to.
                mFlag = Integer.parseInt(sk.getKey());
                mLeftAdapter.notifyDataSetChanged();
                // Cleared in place because mRightAdapter holds this same list object.
                mRightList.clear();
                // The right list holds the same StringKey objects as the map's list, so select
                // flags set on the right side persist per left tab and show again when the tab is
                // reopened.
                mRightList.addAll((List<StringKey>) mFilterMap.get(sk));
                mRightAdapter.notifyDataSetChanged();
            }
            
        });

        mRightListView = (ListView) mView.findViewById(R.id.right_listview);
        mRightAdapter = new CommonAdapter<StringKey>(mContext, mRightList, R.layout.item_jobs_filter_more) {
            // The check image uses INVISIBLE, so a row keeps the same width when a mark appears.
            public void convert(ViewHolder holder, StringKey sk, int position) {
                holder.setText(R.id.name, sk.getValues());
                ImageView img = holder.getView(R.id.filter_select);
                if (sk.isSelect()) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
            }
        };
        mRightListView.setAdapter(mRightAdapter);
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The tapped item is a reference into mRightList, which shares its objects with
            	// this category's list in mFilterMap.
            	StringKey sk = (StringKey) parent.getItemAtPosition(position);
            	// Only one option per category stays marked; selection is single-choice within the
            	// visible right list.
            	for (StringKey key : mRightList) {
					key.setSelect(false);
				}
                sk.setSelect(true);
                mRightAdapter.notifyDataSetChanged();
                // The callback fires on every right-side tap, with the category id taken from the
                // currently selected left tab.
                mCallBack.onMoreFilterCallBack(sk, mFlag);
            }
        });
        
        // 点击顶部区域以下时关闭弹窗
        mView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches below the top layout, in the translucent area, close the popup; every
				// touch is consumed so nothing reaches views underneath.
				int height = mView.findViewById(R.id.top_layout).getHeight();
				int y = (int)event.getY();
				AppLog.Logd("Fly", "event.getAction()"+event.getAction());
				if (y > height) {
					dismiss();
				}
				return true;
			}
		});

        // The search text shows keyWords, and a tap on it reaches the host through onClick.
        mSearchTv = (TextView) mView.findViewById(R.id.jobsearch_keywords);
        mSearchTv.setOnClickListener(this);
        mSearchTv.setText(keyWords);
        mAreaFilterTv = (TextView) mView.findViewById(R.id.sort1);
        mAreaFilterTv.setOnClickListener(this);

        mSalaryFilterTv = (TextView) mView.findViewById(R.id.sort2);
        mSalaryFilterTv.setOnClickListener(this);

        mYearFilterTv = (TextView) mView.findViewById(R.id.sort3);
        mYearFilterTv.setOnClickListener(this);

        mMoreFilterTv = (TextView) mView.findViewById(R.id.sort4);
        mMoreFilterTv.setOnClickListener(this);

        // Side images of the first three tabs are extra tap targets; onClick handles them like the
        // matching sort tab.
        mFlagImg1 = mView.findViewById(R.id.flag_img1);
        mFlagImg1.setOnClickListener(this);

        mFlagImg2 = mView.findViewById(R.id.flag_img2);
        mFlagImg2.setOnClickListener(this);

        mFlagImg3 = mView.findViewById(R.id.flag_img3);
        mFlagImg3.setOnClickListener(this);
        
        setContentView(mView);
        
        // Takes three quarters of the screen height held in Constant.SCREEN_HEIGHT; for a height
        // of 1920 this gives 1440.
        setHeight(Constant.SCREEN_HEIGHT * 3/4);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back; outside touches are not dismissed
        // by the window itself, which is why the touch listener above handles it.
        setFocusable(true);
        setOutsideTouchable(false);
        // A PopupWindow needs a background drawable for touch and back handling to behave; this
        // one is a semi-transparent black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }
    
    /**
     * Only delegates to PopupWindow; the gravity overload exists only on newer API levels, which
     * is what the NewApi suppression covers.
     */
    @Override
    @SuppressLint("NewApi")
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * 初始化数据
     * */
    private void initMap() {

        // Each index from 0 to 5 maps to one category; a string beyond index 5 still gets a left
        // item but has no key and no map entry.
        String[] strs = mContext.getResources().getStringArray(R.array.jobs_filter);
        for (int i = 0; i < strs.length; i++) {
            StringKey sk = new StringKey();
            // Index 0 is the default category: it starts selected and its options are preloaded
            // into mRightList, which matches mFlag's initial R.id.jobs_filter_scale.
            if (i == 0) {
                sk.setValues(strs[i]);
                sk.setSelect(true);
                // The R.id value is stored as a string so the left-list click can turn it back
                // into mFlag with parseInt.
                sk.setKey(R.id.jobs_filter_scale+"");
                mFilterMap.put(sk, AppInitLoader.getInstance(mContext).getmScaleList());
                // addAll copies the elements and not the list, so clearing mRightList later leaves
                // the map's list intact, while select flags are still shared.
                mRightList.addAll(AppInitLoader.getInstance(mContext).getmScaleList());
            }
            // 公司性质
            else if (i == 1) {
                sk.setValues(strs[i]);
                sk.setKey(R.id.jobs_filter_company_nature+"");
                mFilterMap.put(sk, AppInitLoader.getInstance(mContext).getmSNatureList());
            } else if (i == 2) {
                sk.setValues(strs[i]);
                sk.setKey(R.id.jobs_filter_publish_time+"");
                mFilterMap.put(sk, AppInitLoader.getInstance(mContext).getmUpdatetimeList());
            } else if (i == 3) {
                sk.setValues(strs[i]);
                sk.setKey(R.id.jobs_filter_degree+"");
                mFilterMap.put(sk, AppInitLoader.getInstance(mContext).getmSDegreeList());
            } else if (i == 4) {
                sk.setValues(strs[i]);
                sk.setKey(R.id.jobs_filter_industry+"");
                mFilterMap.put(sk, AppInitLoader.getInstance(mContext).getmIndustryList());
            } else if (i == 5) {
                sk.setValues(strs[i]);
                sk.setKey(R.id.jobs_filter_work_nature+"");
                mFilterMap.put(sk, AppInitLoader.getInstance(mContext).getmWorkNaturnList());
            }
            // Every string in the array becomes a left item, in array order.
            mLeftList.add(sk);
        }
    }

    /**
     * Highlights the tapped top tab, then always forwards the click to the callback, including the
     * cancel icon and search text which fall to the default case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 区域
            case R.id.flag_img1:
            case R.id.sort1:
                // Only the tapped tab gets the selected look; the other tabs are left as they
                // were.
                settingRightDrawable(mAreaFilterTv, R.drawable.job_selected_filter_flag);
                break;
            // 薪资
            case R.id.flag_img2:
            case R.id.sort2:
                settingRightDrawable(mSalaryFilterTv, R.drawable.job_selected_filter_flag);
                break;
            // 经验要求
            case R.id.flag_img3:
            case R.id.sort3:
                settingRightDrawable(mYearFilterTv, R.drawable.job_selected_filter_flag);
                break;
            // 更多
            case R.id.sort4:
                settingRightDrawable(mMoreFilterTv, R.drawable.job_selected_filter_flag);
                break;

            default:
                break;
        }
        mCallBack.onClick(v);
    }

    /**
     * onMoreFilterCallBack receives the tapped option with the current category flag, null with -1
     * for clear, or null with R.id.finsh for finish; onClick receives every tap that this window's
     * onClick handles.
     */
    public interface JobMoreFilterPopUpCallBack {
        void onClick(View view);

        void onMoreFilterCallBack(StringKey sk, int flag);

    }

    /**
     * 设置文字颜色及右侧图标
     * @param textView
     * @param drawableId
     */
    public void settingRightDrawable(TextView textView, int drawableId) {
        // ic_filter_flag stands for the unselected look and gives gray text; any other drawable
        // gives orange text.
        if (drawableId == R.drawable.ic_filter_flag) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_orange));
        }
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        // setCompoundDrawables needs explicit bounds, so the drawable's own minimum size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Highlights exactly one of the four top tabs and resets the other three; values outside 1 to
     * 4 change nothing. Note 1 is salary and 2 is area, the reverse of the sort1 and sort2 order.
     */
    public void settingRightDrawable(int flag) {
        // 薪资
        switch (flag) {
            // Every case writes all four tabs, so the outcome does not depend on earlier state.
            case 1:
                settingRightDrawable(mSalaryFilterTv, R.drawable.job_selected_filter_flag);
                settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mYearFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
                break;
            // 区域
            case 2:
                settingRightDrawable(mSalaryFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mAreaFilterTv, R.drawable.job_selected_filter_flag);
                settingRightDrawable(mYearFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
                break;
            // 经验要求
            case 3:
                settingRightDrawable(mSalaryFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mYearFilterTv, R.drawable.job_selected_filter_flag);
                settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
                break;
            // 更多
            case 4:
                settingRightDrawable(mSalaryFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mYearFilterTv, R.drawable.ic_filter_flag);
                settingRightDrawable(mMoreFilterTv, R.drawable.job_selected_filter_flag);
                break;

            default:
                break;
        }
    }
}
