/*
 * Pager adapter for the home banner that gives the effect of looping without end. getCount reports
 * far more pages than there are banners, and instantiateItem maps each page back to a banner with
 * a modulo. It builds an ImageView per page, loads the banner image into it, and on click routes
 * to a job, a company, a fair or a web page according to the banner's appflag. Each page's view is
 * also its key, so isViewFromObject and destroyItem work on the view itself.
 */
package com.melvonia.onejobs.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.home.Banner;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.JobsComanyDetailsActivity;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.activities.FairListActivity;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.LoadLocalImageUtil;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

import java.util.ArrayList;

/**
 * @description 首页Banner
 */
public class BannerAdapter extends PagerAdapter{
	private ArrayList<Banner> mdata;
	private ImageLoader mLoader;
	private Context mContext;
	private Fragment fragment;
	
	public BannerAdapter(Context mContext,Fragment fragment,ArrayList<Banner> mdata){
		this.mContext = mContext;
		this.fragment = fragment;
		this.mdata = mdata;

		mLoader = ImageLoader.getInstance();
	}
	/**
	 * Real number of banners: 0 for a null or empty list, unlike getCount.
	 */
	public int getListSize() {
		if (mdata != null && mdata.size() > 0) {
			return mdata.size();
		}
		return 0;
	}
	
	@Override
	public int getCount() {
		// Inflated count so the user can keep swiping; with 3 banners this gives 4000 pages, and
		// page 3999 shows banner 3999 % 3 = 0.
		return mdata.size()*1000 + 1000;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup parent, int position) {
		// Any exception below is only printed; the bare ImageView, already added when the failure
		// comes late enough, is still returned as the page key.
		final ImageView imageView = new ImageView(mContext);
		try {
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 100;
			params.rightMargin = 100;
			imageView.setLayoutParams(params);
			
			parent.addView(imageView);

			// The pager is resized to screen width with a 0.6 height ratio on every page built;
			// for example, 1080 px wide gives 648 px high.
			int width = mContext.getResources().getDisplayMetrics().widthPixels;
			int height = (int)(width*0.6);
			parent.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Wraps the inflated page index back into the banner list.
			final int mPosition = position%mdata.size();
			String imagepath = mdata.get(mPosition).getmImage();
			// An image path of "-1" shows the bundled default banner picture instead of loading
			// from the network.
			if("-1".equals(imagepath)){
				LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.default_banner_picture, imageView);
			}else{
				mLoader.displayImage(imagepath, imageView,ImageLoaderUtil.mBannerTopIconLoaderOptions);
			}
			
			String title = mdata.get(mPosition).getmTitle();
			final String url = mdata.get(mPosition).getUrl();
			final String appflag = mdata.get(mPosition).getAppflag();
			final String appflagid = mdata.get(mPosition).getAppflagid();
			
			// Banners with an empty title get no click handler at all.
			if(!TextUtils.isEmpty(title)){
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// appflag "2" opens job details and "1" opens company details, both with
						// appflagid as the bundle data. "3" opens a fair detail page whose URL is
						// built from appflagid and the app version code, and "4" opens the fair
						// list. Any other flag opens url in the same detail screen, but only when
						// it starts with "http", with the source and version code appended.
						if ("2".equals(appflag)) {
						    Bundle mBundle = new Bundle();
						    mBundle.putString(IntentBundleKey.DATA,appflagid);
						    UIHelper.toClassActivity(fragment, JobDetailsActivity.class.getName(),mBundle);
						} else if ("1".equals(appflag)){ //公司ID
							Bundle mBundle = new Bundle();
						    mBundle.putString(IntentBundleKey.DATA,appflagid);
						    UIHelper.toClassActivity(fragment, JobsComanyDetailsActivity.class.getName(),mBundle);
						} else if ("3".equals(appflag)) { //招聘会
							Intent intent = new Intent(mContext,FairDetailsActivity.class);
							Bundle bundle = new Bundle();
			    			String murl = "http://m.jobsite.example/Jobfair/detail/zphid/"+appflagid+"/from/android/version/"+Utility.getVersionCode(mContext);
							bundle.putString("url", murl);
							intent.putExtra(IntentBundleKey.DATA, bundle);
							mContext.startActivity(intent);
						} else if ("4".equals(appflag)) { //更多招聘会
							UIHelper.toClassActivity(mContext, FairListActivity.class.getName());
						} else if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
							String murl = url+"/from/android/version/"+Utility.getVersionCode(mContext);
							Intent intent = new Intent(mContext,FairDetailsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("url", murl);
							intent.putExtra(IntentBundleKey.DATA, bundle);
							mContext.startActivity(intent);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}
}
