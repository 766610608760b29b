/*
 * Shows a full-screen popup for the home page with a grid of site areas, where the area equal to
 * the selected city is highlighted. It also has a city header, a search entry, a barcode-scanner
 * entry and dismiss areas. Choosing a different area updates the header, reports the area to the
 * hosting fragment through CallBack, redraws the grid and saves the city to preferences.
 * mSelectCity is the shared state that both the grid binding and the click handling read. The
 * hosting fragment must implement CallBack.
 */
package com.melvonia.onejobs.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.home.SiteResponse;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.jobs.activities.SearchActivity;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.zbar.lib.CaptureActivity;

import java.util.List;

public class HomePopUpWindow extends PopupWindow {
	private View mView;
	private Context mContext;
	private List<SiteResponse.Site> mList;
	public CallBack mCallBack;
	private LinearLayout mDismissLy;
	private GridView mGridView;
	private String mSelectCity;
	private CommonAdapter<SiteResponse.Site> mAdapter;
	private TextView mTextView;
	public TextView mCityTv;
	private TextView mSearchTv;
	private ImageView mBarCodeImg;
	/**
	 * Receives the area string of a newly picked site; it is called only when that area differs
	 * from the current selection.
	 */
	public interface CallBack {
		public void onSelectCity(String city);
	}
	
	private LinearLayout top_layout;
	private View  view_back;
	private final RelativeLayout header;
	/**
	 * Forwards unchanged to the platform overload with gravity; the annotation only silences
	 * lint's API-level check for it.
	 */
	@Override
	@SuppressLint("NewApi")
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}
	
	
	/*
	 * 当选中城市变化时更新popwindow中显示的城市
	 */
	public void setCity(String locCity) {
		// notifyDataSetChanged makes convert run again for visible rows, so the highlight moves to
		// the new city along with the header text.
		mSelectCity = locCity;
		mCityTv.setText(mSelectCity);
		mAdapter.notifyDataSetChanged();
	}

	/*
	 * 设置初始定位城市
	 */
	public void seLocaTionCity(String locCity) {
		// Unlike setCity, this changes neither the header text nor the grid, so the highlight
		// reflects the new city only after the grid next rebinds.
		mSelectCity = locCity;
		mTextView.setText(locCity);
	}
	
	public HomePopUpWindow(final Fragment context, String locCity, List<SiteResponse.Site> list, int statusHeight) {
		mContext = context.getActivity();
		mSelectCity = locCity;
		mList = list;
		// The cast throws ClassCastException if the fragment does not implement CallBack.
		mCallBack = (CallBack) context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.custom_home_popup, null);

		  top_layout = (LinearLayout) mView.findViewById(R.id.top_layout);
		  view_back = mView.findViewById(R.id.view_back);
		
	   header = (RelativeLayout) mView.findViewById(R.id.header);
		header.setBackgroundResource(R.color.float_transparent);
		mGridView = (GridView) mView.findViewById(R.id.gridview);

		// Each bind compares the item's area with mSelectCity: an equal area gets white text on
		// the focus background, and every other area gets gray text on the normal background.
		mAdapter = new CommonAdapter<SiteResponse.Site>(mContext, mList, R.layout.item_home_popup) {
			@Override
			public void convert(ViewHolder holder, SiteResponse.Site item, int position) {
				TextView tv = (TextView) holder.getView(R.id.city);
				tv.setText(item.getArea());
				if (item.getArea().equals(mSelectCity)) {
					tv.setTextColor(mContext.getResources().getColor(R.color.white));
					tv.setBackgroundResource(R.drawable.button_home_popup_city_bg_focus);
				} else {
					tv.setTextColor(mContext.getResources().getColor(R.color.color_gray));
					tv.setBackgroundResource(R.drawable.button_home_popup_city_bg_normal);
				}
			}
		};
		mGridView.setAdapter(mAdapter);
		mTextView = (TextView) mView.findViewById(R.id.location_city);
		mCityTv = (TextView) mView.findViewById(R.id.app_home_city_button);
		mCityTv.setText(mSelectCity);
		// Tapping the city header only closes the popup.
		mCityTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		mSearchTv = (TextView) mView.findViewById(R.id.app_home_button_jobsearch_keywords);
		mSearchTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				
				UIHelper.toClassActivity(mContext, SearchActivity.class.getName());
				dismiss();
			}
        });
		mTextView.setText(locCity);
		mTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
			}
		});
		mBarCodeImg = (ImageView) mView.findViewById(R.id.barcode);
		mBarCodeImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				UIHelper.toClassActivity(mContext, CaptureActivity.class.getName());
				dismiss();
			}
		});
		mDismissLy = (LinearLayout) mView.findViewById(R.id.dismissLy);
		mDismissLy.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});

		// Tapping the current city just dismisses. Tapping another city first stores it and
		// updates the header, so the callback and the rebinding grid both see the new value, then
		// persists it and dismisses.
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				SiteResponse.Site site = (SiteResponse.Site) parent.getItemAtPosition(position);
				if (!site.getArea().equals(mSelectCity)) {
					mSelectCity = site.getArea();
					mCityTv.setText(mSelectCity);
					mCallBack.onSelectCity(site.getArea());  //回调选中的城市
					mAdapter.notifyDataSetChanged();
					SharePreferenceUtils.getInstance(mContext).saveCity(mSelectCity);
				}
				dismiss();
			}
		});
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// Consumes every touch on the content view. On release it compares the touch's y with
		// view_back's y position in the window. For example, if view_back starts at 600, a release
		// at 750 dismisses and one at 400 does not.
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
                int[] ll = new int[2];
                view_back.getLocationInWindow(ll);
		        int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(y > ll[1]){
					HomePopUpWindow.this.dismiss();
					}
				}
				return true;
			}
		});
		this.setContentView(mView);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// A non-null background is what lets older platform versions honour outside touches and
		// back-key dismissal for a PopupWindow.
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
;

}
