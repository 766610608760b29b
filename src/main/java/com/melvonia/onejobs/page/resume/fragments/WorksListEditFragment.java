/*
 * Shows a list of the user's works, each row with its name, an image grid, a link and a
 * description, and keeps that list in step with edits made in WorksEditActivity. The list comes
 * from the host activity's intent in onAttach and is handed by reference to the row adapter built
 * in initView, so each change to mDataList followed by notifyDataSetChanged redraws the rows. The
 * add button and each row's edit button open WorksEditActivity, and onActivityResult folds a
 * returned Works back into the list according to the result code.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Works;
import com.melvonia.onejobs.bean.resume.WorksImage;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.page.resume.activities.WorksEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.LoadLocalImageUtil;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.scale.ImageEntity;

/**
 * 管理已有作品集的页面
 */
public class WorksListEditFragment extends CommonFragment {
	/**
	 * Works list taken from the intent in onAttach; it stays null when the intent holds no bundle
	 * under IntentBundleKey.DATA.
	 */
	private List<Works> mDataList;
	private ListView mListView;
	private CommonAdapter<Works> mAdapter;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing changes unless the result carries a Works under IntentBundleKey.DATA.
		Works info = null;
		if(data != null){
			info = data.getParcelableExtra(IntentBundleKey.DATA);
		}
		if(info!= null){
			// A delete result drops the matching element; an update result replaces the matching
			// element in place, or appends the Works when no element matches, as for a newly added
			// work.
			if(resultCode == Constant.DELETE_RESULT_CODE){
				mDataList.remove(info);
				mAdapter.notifyDataSetChanged();
			}else if(resultCode == Constant.UPDATE_RESULT_CODE){
				if(mDataList.contains(info)){
					mDataList.set(mDataList.indexOf(info),info);
				}else{
					mDataList.add(info);
				}
				mAdapter.notifyDataSetChanged();
			}
			// Once the last work has been removed the page has nothing to show, so the host
			// activity is closed.
			if(mDataList == null || mDataList.size() == 0){
				getActivity().finish();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The list sits two levels deep: a bundle extra under IntentBundleKey.DATA, which holds a
		// parcelable array list under the same key.
		if(activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null){
			 mDataList = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getParcelableArrayList(IntentBundleKey.DATA);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resume_common_listview, container,false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		// NET_SUCCESS is sent at once because the data already came from the intent and
		// requestData does nothing.
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_works_title);
		((TextView)view.findViewById(R.id.add)).setText(R.string.resume_works_add_prompt);
		//添加作品集
		view.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.toClassActivity(WorksListEditFragment.this, WorksEditActivity.class.getName(), new Bundle());
			}
		});
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new CommonAdapter<Works>(getActivity(),mDataList,R.layout.item_resume_works_edit) {
			@Override
			public void convert(ViewHolder holder, final Works item, int position) {
				holder.setText(R.id.name, item.getProductname());
				holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The row's Works is handed to the editor under the same key that
						// onActivityResult reads back.
						bundle.putParcelable(IntentBundleKey.DATA,item);
						UIHelper.toClassActivity(WorksListEditFragment.this, WorksEditActivity.class.getName(), bundle);
					}
				});
				// Each row gets its own grid adapter: images flagged local are read from their SD
				// card path, the others are fetched by URL with the default wall options.
				CommonAdapter<WorksImage> adapter = new CommonAdapter<WorksImage>(getActivity(), item.getImgUrls(), R.layout.item_resume_works_img) {
					@Override
					public void convert(ViewHolder holder, WorksImage item, int position) {
						if(item.isLocal()){
							LoadLocalImageUtil.getInstance().displayFromSDCard(item.getImgurl(), (ImageView) holder.getView(R.id.img));
						}else{
							holder.setImageResource(item.getImgurl(), R.id.img, ImageLoaderUtil.mDefaultImgWallOptions);
						}
					}
				};
				GridViewForScrollView gridView = (GridViewForScrollView) holder.getView(R.id.gridview);
				gridView.setAdapter(adapter);
				// The viewer list is built in the same getImgUrls order as the grid, so a tapped
				// grid index opens the same image in the viewer; tapping the third cell, for
				// example, passes index 2.
				final List<ImageEntity> imagelist = new ArrayList<ImageEntity>();
				for(WorksImage img : item.getImgUrls()){
					ImageEntity image = new ImageEntity();
					image.setImagePath(img.getImgurl());
					imagelist.add(image);
				}
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
						UIHelper.showImage(getActivity(), index, (ArrayList<ImageEntity>) imagelist, false);
					}
				});
				TextView linkTv = (TextView)holder.getView(R.id.linkUrl);
				TextView descTv = (TextView)holder.getView(R.id.desc);
				// Website and description are first placed into their string-resource templates,
				// then DescStyleUtils styles the full text into each TextView.
				String link = getString(R.string.resume_works_edit_link_text,item.getWebsite());
				String desc = getString(R.string.resume_works_edit_desc_text,item.getDescription());
				DescStyleUtils.getInstance(getActivity()).setWorkLinkStyle(link,linkTv);
				DescStyleUtils.getInstance(getActivity()).setWorksDescLinkStyle(desc,descTv);
			}
		};
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {

	}
}
