package com.melvonia.onejobs.pages.common.adapter;

import android.content.Context;

import com.melvonia.onejobs.bean.Banner;

import java.util.ArrayList;

/**
 * The banner pager of page.BannerAdapter over the old banners. They carry only an image, no title,
 * so no banner gets a click handler and no fragment is needed.
 */
public class BannerAdapter extends com.melvonia.onejobs.page.BannerAdapter {

	public BannerAdapter(Context mContext, ArrayList<Banner> mdata) {
		super(mContext, null, new ArrayList<com.melvonia.onejobs.bean.home.Banner>(mdata));
	}
}
