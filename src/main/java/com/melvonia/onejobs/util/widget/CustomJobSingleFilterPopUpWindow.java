/*
 * Shows one list of options supplied by the caller in a translucent popup and reports the chosen
 * option with a fixed flag. The constructor stores the list and the flag and binds the adapter
 * directly to the caller's list. It then wires the search bar, the four tabs and their side images
 * to onClick and sizes the window. An option tap changes the selection marks on the caller's
 * StringKey objects; all other taps go to the host unchanged.
 */
package com.melvonia.onejobs.util.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.util.Constant;

import java.util.List;

/**
 * Single-choice filter popup (area, salary or experience) of the search result page: the search
 * bar and the four filter tabs on top, one list of options below. Tapping an option marks it and
 * reports it with the flag given at construction; the hosting Fragment must implement
 * JobSingleFilterPopUpCallBack.
 */
public class CustomJobSingleFilterPopUpWindow extends PopupWindow implements OnClickListener {
	private Context mContext;
	private View mView;
	/**
	 * This is the caller's list itself and not a copy, so select flags set here stay on its
	 * objects after the popup closes.
	 */
	private List<StringKey> mList;
	private ListView mListView;
	private CommonAdapter<StringKey> mAdapter;
	public JobSingleFilterPopUpCallBack mCallBack;
	/**
	 * Fixed at construction and sent with every option pick.
	 */
	private int mFlag;

	private TextView mSearchTv;
	// 区域
	private TextView mAreaFilterTv;
	// 薪资
	private TextView mSalaryFilterTv;
	// 经验要求
	private TextView mYearFilterTv;
	// 更多
	private TextView mMoreFilterTv;

	/**
	 * onSingleFilterCallBack gets the chosen option and the flag of this popup; onClick gets the taps on the
	 * search bar, the filter tabs and the cancel icon.
	 */
	public interface JobSingleFilterPopUpCallBack {
		public void onSingleFilterCallBack(StringKey sk, int flag);

		public void onClick(View v);
	}

	/**
	 * getActivity supplies the context for inflation and resources, so the Fragment should already
	 * be attached.
	 */
	public CustomJobSingleFilterPopUpWindow(Fragment context, List<StringKey> list, int flag, String keyWords) {
		mContext = context.getActivity();
		// Throws ClassCastException if the Fragment does not implement JobSingleFilterPopUpCallBack.
		mCallBack = (JobSingleFilterPopUpCallBack) context;
		mList = list;
		mFlag = flag;
		// Inflates the layout with a single list view, unlike the two-column layout used by the
		// other filter popups.
		mView = LayoutInflater.from(mContext).inflate(R.layout.custom_job_filter_popup1, null);

		// 取消
		mView.findViewById(R.id.header_left_icon).setOnClickListener(this);

		mListView = (ListView) mView.findViewById(R.id.listview);
		mAdapter = new CommonAdapter<StringKey>(mContext, mList, R.layout.item_jobs_filter_more) {
			@Override
			public void convert(ViewHolder holder, StringKey sk, int position) {
				holder.setText(R.id.name, sk.getValues());
				ImageView img = holder.getView(R.id.filter_select);
				// INVISIBLE keeps the row's space for the check image whether or not the option is
				// marked.
				img.setVisibility(sk.isSelect() ? View.VISIBLE : View.INVISIBLE);
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StringKey sk = (StringKey) parent.getItemAtPosition(position);
				// One option stays marked.
				for (StringKey key : mList) {
					key.setSelect(false);
				}
				sk.setSelect(true);
				mAdapter.notifyDataSetChanged();
				// The callback fires after the list is redrawn; the popup stays open.
				mCallBack.onSingleFilterCallBack(sk, mFlag);
			}
		});

		// 点击顶部区域以下时关闭弹窗
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches the list does not take, below the top layout, close the popup.
				int height = mView.findViewById(R.id.top_layout).getHeight();
				if ((int) event.getY() > height) {
					dismiss();
				}
				// Returning true consumes every touch that reaches the root view.
				return true;
			}
		});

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
		// The side images are registered but not kept as fields; their ids only matter to the
		// host's onClick.
		mView.findViewById(R.id.flag_img1).setOnClickListener(this);
		mView.findViewById(R.id.flag_img2).setOnClickListener(this);
		mView.findViewById(R.id.flag_img3).setOnClickListener(this);

		setContentView(mView);
		// Three quarters of Constant.SCREEN_HEIGHT, e.g. 1600 gives 1200, with the multiply done
		// first so the integer division does not give zero.
		setHeight(Constant.SCREEN_HEIGHT * 3 / 4);
		setWidth(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	}

	/**
	 * Every tap is forwarded to the host, which opens or closes the matching popup.
	 */
	@Override
	public void onClick(View v) {
		mCallBack.onClick(v);
	}

	/**
	 * ic_filter_flag renders the text gray; any other drawable renders it orange.
	 */
	public void settingRightDrawable(TextView textView, int drawableId) {
		if (drawableId == R.drawable.ic_filter_flag) {
			textView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
		} else {
			textView.setTextColor(mContext.getResources().getColor(R.color.color_orange));
		}
		Drawable drawable = mContext.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Highlights one of the four top tabs and resets the other three, with the host's flags:
	 * 1 salary, 2 area, 3 experience, 4 more.
	 */
	public void settingRightDrawable(int flag) {
		// Every tab is set on each call, so a flag outside 1 to 4 resets all four tabs to the
		// unselected look.
		settingRightDrawable(mSalaryFilterTv, flag == 1 ? R.drawable.job_selected_filter_flag : R.drawable.ic_filter_flag);
		settingRightDrawable(mAreaFilterTv, flag == 2 ? R.drawable.job_selected_filter_flag : R.drawable.ic_filter_flag);
		settingRightDrawable(mYearFilterTv, flag == 3 ? R.drawable.job_selected_filter_flag : R.drawable.ic_filter_flag);
		settingRightDrawable(mMoreFilterTv, flag == 4 ? R.drawable.job_selected_filter_flag : R.drawable.ic_filter_flag);
	}
}
