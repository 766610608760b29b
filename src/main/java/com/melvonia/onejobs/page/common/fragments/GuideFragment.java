/*
 * Runs a four-page swipe guide and ends it by handing off to MainActivity. onCreateView starts
 * config loading before inflating the layout. onViewCreated binds the views, builds four
 * InitFragment pages and attaches them to the ViewPager, whose page listener moves the selected
 * dot and, on the last page, swaps the dot row for experienceLy. Clicking experienceLy saves the
 * current versionCode through saveIsFirst, passes the host intent's JPUSH_BUNDLE extra to
 * MainActivity, starts it and finishes the host activity.
 */
package com.melvonia.onejobs.page.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvonia.onejobs.MainActivity;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.adapter.MyFragmentPagerAdapter;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends CommonFragment implements View.OnClickListener{
	
	private ImageView enter_app;
	private ViewPager listContent;
	
	/**
	 * Dot indicators, one per page: guide_iv1 marks page 0 and so on up to guide_iv4 for page 3.
	 */
	private ImageView guide_iv1,guide_iv2,guide_iv3,guide_iv4;
	
	/**
	 * Once onPageSelected has run, dotLy shows on pages 0 to 2 and experienceLy only on page 3, so
	 * the two are never visible together.
	 */
	private LinearLayout dotLy;
	private LinearLayout experienceLy;
	
	/**
	 * Config loading is started first. The layout is then inflated with a null parent, so its
	 * root's layout_ attributes have no parent to resolve against.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// 预加载配置
		AppInitLoader.getInstance(getActivity()).onLoadConfig(getActivity(),false);
		
		return inflater.inflate(R.layout.fragment_guide_layout,null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		experienceLy = (LinearLayout)view.findViewById(R.id.experienceLy);
		experienceLy.setOnClickListener(this);
		
		enter_app = (ImageView)view.findViewById(R.id.enter_app);
		guide_iv1 = (ImageView)view.findViewById(R.id.guide_iv1);
		guide_iv2 = (ImageView)view.findViewById(R.id.guide_iv2);
		guide_iv3 = (ImageView)view.findViewById(R.id.guide_iv3);
		guide_iv4 = (ImageView)view.findViewById(R.id.guide_iv4);
		dotLy = (LinearLayout)view.findViewById(R.id.dotLy);
		
		listContent = (ViewPager) view.findViewById(R.id.listContent);

		
        // List order is page position: index 0 shows app_guide_1 and index 3 shows app_guide_4,
        // and onPageSelected's pos uses the same numbering.
        List<Fragment> viewList = new ArrayList<Fragment>();
        InitFragment init1 = InitFragment.newInstance(0);
        InitFragment init2 = InitFragment.newInstance(1);
        InitFragment init3 = InitFragment.newInstance(2);
        InitFragment init4 = InitFragment.newInstance(3);
		
		viewList.add(init1);
		viewList.add(init2);
		viewList.add(init3);
		viewList.add(init4);
		
		// Pages are added through the activity's fragment manager rather than this fragment's
		// child manager, so they belong to the host activity.
		final MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(),viewList);
		// support-v4 r7's ViewPager adds its page fragments inside setAdapter, which may not run while the
		// fragment manager is still adding this fragment: the adapter is set once that has finished.
		listContent.post(new Runnable() {
			public void run() { listContent.setAdapter(adapter); }
		});
		// A limit of 4 exceeds the 3 other pages, so all four pages stay created and are not
		// rebuilt while swiping.
		listContent.setOffscreenPageLimit(4);
		listContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			// Runs when a page is selected, and each branch marks that page's dot. For example,
			// pos 1 sets guide_iv2 to guide_dot_select and guide_iv1, guide_iv3 and guide_iv4 to
			// guide_dot.
			@Override
			public void onPageSelected(int pos) {
				
				if(pos == 0){
					dotLy.setVisibility(View.VISIBLE);
					experienceLy.setVisibility(View.GONE);
					
					guide_iv1.setImageResource(R.drawable.guide_dot_select);
					guide_iv2.setImageResource(R.drawable.guide_dot);
					guide_iv3.setImageResource(R.drawable.guide_dot);
					guide_iv4.setImageResource(R.drawable.guide_dot);
				}else if(pos == 1){
					dotLy.setVisibility(View.VISIBLE);
					experienceLy.setVisibility(View.GONE);
					
					guide_iv2.setImageResource(R.drawable.guide_dot_select);
					guide_iv1.setImageResource(R.drawable.guide_dot);
					guide_iv3.setImageResource(R.drawable.guide_dot);
					guide_iv4.setImageResource(R.drawable.guide_dot);
				}else if(pos == 2){
					dotLy.setVisibility(View.VISIBLE);
					experienceLy.setVisibility(View.GONE);
					
					guide_iv3.setImageResource(R.drawable.guide_dot_select);
					guide_iv1.setImageResource(R.drawable.guide_dot);
					guide_iv2.setImageResource(R.drawable.guide_dot);
					guide_iv4.setImageResource(R.drawable.guide_dot);
				}else if(pos == 3){
					dotLy.setVisibility(View.GONE);
					experienceLy.setVisibility(View.VISIBLE);
					
					guide_iv4.setImageResource(R.drawable.guide_dot_select);
					guide_iv2.setImageResource(R.drawable.guide_dot);
					guide_iv3.setImageResource(R.drawable.guide_dot);
					guide_iv4.setImageResource(R.drawable.guide_dot);
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
	}
	/**
	 * The guide shows only local layouts, so there is nothing to request.
	 */
	@Override
	public void requestData() {}

	@Override
	public void onClick(View v) {
		// In this class the listener is only set on experienceLy. The skip case ends the guide the
		// same way InitFragment's skip text does.
		switch (v.getId()) {
			case R.id.experienceLy:
			case R.id.skip:
				// 首次进入存储版本信息
				int version = Utility.getPackageInfo(getActivity()).versionCode;
				SharePreferenceUtils.getInstance(getActivity()).saveIsFirst(version);
				
				Intent intent = new Intent(getActivity(),MainActivity.class);
				// the push bundle the splash was started with goes on to MainActivity
				intent.putExtra(Constant.JPUSH_BUNDLE, getActivity().getIntent().getBundleExtra(Constant.JPUSH_BUNDLE));
				getActivity().startActivity(intent);
				// Finishing removes the host activity from the back stack, so pressing Back in
				// MainActivity does not return to the guide.
				getActivity().finish();
			break;
		}
	}
	
}
