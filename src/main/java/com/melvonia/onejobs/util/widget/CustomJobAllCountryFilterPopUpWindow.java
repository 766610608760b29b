/*
 * Shows a translucent popup with a left list of provinces and a right list of that province's
 * cities, both taken from the province-city map of AppInitLoader. The constructor inflates the
 * layout and wires both lists, the clear and finish buttons and the top tabs. It then sizes the
 * window and calls initMap last to fill the lists. Picking a province stores its numeric key in
 * mFlag and swaps the right list's contents; picking a city reports that city with mFlag to the
 * host Fragment's callback. Taps on the tabs and the cancel icon pass through onClick, which may
 * highlight a tab and always forwards the view to the host.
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup with a province list on the left and its cities on the right, filled from the shared
 * province-city map; the hosting Fragment must implement JobAllCountryFilterPopUpCallBack.
 */
public class CustomJobAllCountryFilterPopUpWindow extends PopupWindow implements
		OnClickListener {
	/**
	 * The host Fragment's activity, used for inflation, resources and the AppInitLoader lookup.
	 */
	private Context mContext;
	private View mView;
	/**
	 * Backing list of mLeftAdapter; it is cleared and refilled in place and never replaced, so the
	 * adapter keeps seeing the same list object.
	 */
	private List<StringKey> mLeftList = new ArrayList<StringKey>();
	private ListView mLeftListView;
	private CommonAdapter<StringKey> mLeftAdapter;
	private ListView mRightListView;
	public CommonAdapter<StringKey> mRightAdapter;
	/**
	 * Backing list of mRightAdapter; a province click clears it and copies in that province's
	 * cities, so it holds the same StringKey objects as the map's lists.
	 */
	private List<StringKey> mRightList = new ArrayList<StringKey>();
	/**
	 * Starts as an empty map, but initMap replaces it with the loader's map, so province clicks
	 * look up cities in that shared map.
	 */
	private Map<StringKey, List<StringKey>> mProvinceMap = new LinkedHashMap<StringKey, List<StringKey>>();
	private TextView mClearTv;
	private TextView mFinshTv;
	public JobAllCountryFilterPopUpCallBack mCallBack;
	/**
	 * Keeps R.id.jobs_filter_scale until a province is clicked, even though initMap marks one
	 * province selected, so city picks from the initial list report this value.
	 */
	private int mFlag = R.id.jobs_filter_scale;
	private RelativeLayout mToparea;
	private TextView mSearchTv;
	private TextView mAreaFilterTv;
	private TextView mSalaryFilterTv;
	private TextView mYearFilterTv;
	private TextView mMoreFilterTv;

	/**
	 * onAllCountryFilterCallBack receives a null value with flag -1 for "clear" and R.id.finsh for "finish"; a
	 * city pick passes the city and the current mFlag.
	 */
	public interface JobAllCountryFilterPopUpCallBack {
		public void onAllCountryFilterCallBack(StringKey value, int flag);

		public void onClick(View v);
	}

	/**
	 * getActivity supplies the context for everything below, so the Fragment should already be
	 * attached to an activity; keyWords is only shown in the search text.
	 */
	public CustomJobAllCountryFilterPopUpWindow(Fragment context, String keyWords) {
		mContext = context.getActivity();
		// Throws ClassCastException if the Fragment does not implement JobAllCountryFilterPopUpCallBack.
		mCallBack = (JobAllCountryFilterPopUpCallBack) context;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.custom_job_filter_popup2, null);
		mClearTv = (TextView) mView.findViewById(R.id.clear);
		mFinshTv = (TextView) mView.findViewById(R.id.finsh);
		mClearTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the callback runs here; the popup stays open and the selection marks are
				// left as they are.
				mCallBack.onAllCountryFilterCallBack(null, -1);
			}
		});
		mFinshTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallBack.onAllCountryFilterCallBack(null, R.id.finsh);

			}
		});
		// The cancel icon matches no case in onClick, so the view is only forwarded to the host.
		mView.findViewById(R.id.header_left_icon).setOnClickListener(this);

		mLeftListView = (ListView) mView.findViewById(R.id.left_listview);
		mLeftAdapter = new CommonAdapter<StringKey>(mContext, mLeftList,
				R.layout.item_base_text) {

			@Override
			public void convert(ViewHolder holder, StringKey sk, int position) {
				TextView tv = holder.getView(R.id.name);
				holder.setText(R.id.name, sk.getValues());
				if (sk.isSelect()) {
					tv.setTextColor(mContext.getResources().getColor(
							R.color.color_orange));

				} else {
					tv.setTextColor(mContext.getResources().getColor(
							R.color.color_gray));
				}
			}
		};

		mLeftListView.setAdapter(mLeftAdapter);
		mLeftListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StringKey sk = (StringKey) parent
								.getItemAtPosition(position);
						// Clearing every province first leaves exactly one marked after the click.
						for (StringKey key : mLeftList) {
							key.setSelect(false);
						}
						sk.setSelect(true);
						// The left key must be an integer string, or parseInt throws; that number
						// becomes the flag sent with every later city pick.
						mFlag = Integer.parseInt(sk.getKey());
						mLeftAdapter.notifyDataSetChanged();
						mRightList.clear();
						// addAll throws if the selected province has no entry in mProvinceMap, so
						// the left list must only hold keys of that map.
						mRightList.addAll(mProvinceMap.get(sk));
						mRightAdapter.notifyDataSetChanged();
					}
				});

		mRightListView = (ListView) mView.findViewById(R.id.right_listview);
		mRightAdapter = new CommonAdapter<StringKey>(mContext, mRightList,
				R.layout.item_jobs_filter_more) {
			@Override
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
		mRightListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StringKey sk = (StringKey) parent
								.getItemAtPosition(position);
						// Selection marks on the right list are cleared before the callback, so no
						// city stays marked after a pick.
						for (StringKey key : mRightList) {
							key.setSelect(false);
						}
						mRightAdapter.notifyDataSetChanged();
						// mFlag holds the key of the last province clicked, or its initial value
						// if none was clicked yet.
						mCallBack.onAllCountryFilterCallBack(sk, mFlag);
					}
				});
		// Touches below the top layout close the window
		mView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch listener consumes every event; only touches whose y lies below the top
				// layout's height dismiss the window.
				int height = mView.findViewById(R.id.top_layout).getHeight();
				int y = (int) event.getY();
				AppLog.Logd("Fly", "event.getAction()" + event.getAction());
				if (y > height) {
					dismiss();
				}
				return true;
			}
		});
		mToparea = (RelativeLayout) mView.findViewById(R.id.top_area);
		// The top search area is hidden, yet its views still get listeners so onClick can handle
		// them if it is shown.
		mToparea.setVisibility(View.GONE);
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

		// These fields are declared below the constructor; field order does not matter in Java, so
		// they are assigned here.
		mFlagImg1 = mView.findViewById(R.id.flag_img1);
		mFlagImg1.setOnClickListener(this);
		mFlagImg2 = mView.findViewById(R.id.flag_img2);
		mFlagImg2.setOnClickListener(this);
		mFlagImg3 = mView.findViewById(R.id.flag_img3);
		mFlagImg3.setOnClickListener(this);

		this.setContentView(mView);

		// Height is three quarters of Constant.SCREEN_HEIGHT, e.g. 1920 gives 1440; the integer
		// multiply comes first so the fraction is not truncated to zero.
		this.setHeight(Constant.SCREEN_HEIGHT * 3 / 4);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take back-key presses; the window does not close on outside
		// touches, so dismissing is left to the touch listener above.
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		// Alpha 0xb0 gives a translucent dark backdrop behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// initMap must run after both adapters exist, since it calls notifyDataSetChanged on them.
		initMap();
	}

	/**
	 * The gravity overload of showAsDropDown only exists on newer API levels, hence the lint
	 * suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	/**
	 * Rebuilds the left list from the shared province-city map, preserving its iteration order.
	 * Only the province whose value equals "北京" is marked selected and has its cities shown; if
	 * none matches, the right list stays empty. mProvinceMap is replaced by the shared map, so
	 * selection flags set here change the shared keys.
	 */
	private void initMap() {
		// Both lists are cleared in place because the adapters hold these same list objects.
		mLeftList.clear();
		mRightList.clear();

		mProvinceMap = AppInitLoader.getInstance(mContext)
				.getmProvinceCityMap();
		Iterator<Map.Entry<StringKey, List<StringKey>>> it = mProvinceMap
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<StringKey, List<StringKey>> entry = (Map.Entry<StringKey, List<StringKey>>) it
					.next();
			StringKey stringKey = entry.getKey();
			// Every province key needs a non-null value, since equals is called on it.
			if (stringKey.getValues().equals("北京")) {
				stringKey.setSelect(true);
				// The matching province's cities are copied into the right list; if several values
				// match, all their cities are appended.
				mRightList.addAll(mProvinceMap.get(stringKey));
			} else {
				stringKey.setSelect(false);
			}
			mLeftList.add(stringKey);
		}
		// Both adapters are notified once, after the whole map has been walked.
		mRightAdapter.notifyDataSetChanged();
		mLeftAdapter.notifyDataSetChanged();
	}

	private ImageView mImageView;
	/**
	 * Side images of the first three tabs, found in the constructor; onClick treats a tap on one
	 * of them like a tap on the matching sort tab.
	 */
	private View mFlagImg1;
	private View mFlagImg2;
	private View mFlagImg3;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.sort1:
		case R.id.flag_img1:
			// Only the tapped tab gets the selected look; the other tabs keep whatever look they
			// had.
			settingRightDrawable(mAreaFilterTv, R.drawable.job_selected_filter_flag);

			break;
		case R.id.sort2:
		case R.id.flag_img2:
			settingRightDrawable(mSalaryFilterTv, R.drawable.job_selected_filter_flag);

			break;
		case R.id.sort3:
		case R.id.flag_img3:
			settingRightDrawable(mYearFilterTv, R.drawable.job_selected_filter_flag);

			break;
		// Unlike the other cases, sort4 has no break and falls through to default, which is
		// harmless here.
		case R.id.sort4:
			settingRightDrawable(mMoreFilterTv, R.drawable.job_selected_filter_flag);

		default:
			break;
		}

		// Every click, matched or not, is also forwarded to the host.
		mCallBack.onClick(v);

	}

	/**
	 * ic_filter_flag renders the text gray; any other drawable renders it orange. Bounds must be
	 * set, or setCompoundDrawables draws nothing.
	 */
	public void settingRightDrawable(TextView textView, int drawableId) {
		if(drawableId==R.drawable.ic_filter_flag){
			textView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
		}else{
			textView.setTextColor(mContext.getResources().getColor(R.color.color_orange));
		}
		Drawable drawable = mContext.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Flag 1 highlights salary and flag 2 highlights area, the reverse of the sort1/sort2 order;
	 * any value outside 1 to 4 changes nothing.
	 */
	public void settingRightDrawable(int flag) {
		// Each case sets all four tabs, so the result does not depend on earlier state.
		switch (flag) {
		case 1:
			settingRightDrawable(mSalaryFilterTv, R.drawable.job_selected_filter_flag);
			settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
			settingRightDrawable(mYearFilterTv, R.drawable.ic_filter_flag);
			settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
			break;
		case 2:
			settingRightDrawable(mSalaryFilterTv, R.drawable.ic_filter_flag);
			settingRightDrawable(mAreaFilterTv, R.drawable.job_selected_filter_flag);
			settingRightDrawable(mYearFilterTv, R.drawable.ic_filter_flag);
			settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
			break;
		case 3:
			settingRightDrawable(mSalaryFilterTv, R.drawable.ic_filter_flag);
			settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
			settingRightDrawable(mYearFilterTv, R.drawable.job_selected_filter_flag);
			settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
			break;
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
