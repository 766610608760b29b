/*
 * Builds one page of the swipe guide from its stored index and lets the user skip the rest.
 * newInstance keeps the index in the fragment's arguments, and onCreateView inflates the matching
 * layout. The skip text in that layout saves the versionCode, forwards the host intent's
 * JPUSH_BUNDLE extra to MainActivity, starts it and finishes the host activity.
 */
package com.melvonia.onejobs.page.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvonia.onejobs.MainActivity;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

public class InitFragment extends Fragment {
	
	private TextView skip;

	/**
	 * The index goes into the arguments rather than a field, so it is still there when the system
	 * recreates the fragment.
	 */
	static InitFragment newInstance(int aSkinId) {
		InitFragment myFragment = new InitFragment();

		Bundle args = new Bundle();
		args.putInt("app_skin", aSkinId);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An index outside 0 to 3 leaves view null, so no listener is set and the page returns no
		// UI.
		int skinId = getArguments().getInt("app_skin");
		
		View view = null;
		
		if(skinId == 0){
			view = inflater.inflate(
					R.layout.app_guide_1, container, false);
		}else if(skinId == 1){
			view = inflater.inflate(
					R.layout.app_guide_2, container, false);
		}else if(skinId == 2){
			view = inflater.inflate(
					R.layout.app_guide_3, container, false);
		}else if(skinId == 3){
			view = inflater.inflate(
					R.layout.app_guide_4, container, false);
		}
		if(view != null){
			// Each of the four layouts must hold a TextView with id skip, or setOnClickListener
			// throws a NullPointerException.
			skip = (TextView)view.findViewById(R.id.skip);
			skip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 首次进入存储版本信息
					int version = Utility.getPackageInfo(getActivity()).versionCode;
					
					SharePreferenceUtils.getInstance(getActivity()).saveIsFirst(version);
					
					Intent intent = new Intent(getActivity(),MainActivity.class);
					intent.putExtra(Constant.JPUSH_BUNDLE, getActivity().getIntent().getBundleExtra(Constant.JPUSH_BUNDLE));
					getActivity().startActivity(intent);
					getActivity().finish();
				}
			});
		}
		return view;
	}
}
