/*
 * Runs a feedback screen with two tabs: one shows a help web page, the other a form with a
 * description, a contact field and up to five photos. mSelectItems drives the photo grid and keeps
 * the placeholder "1", drawn as the add button, as its last entry; camera and gallery results are
 * inserted before it, and counts are checked against 6 to allow five photos plus the placeholder.
 * Submitting uploads the photos one at a time through uploadFeedImg, collecting the server file
 * names. Only after the last upload does it send the feedback request, with the names joined by
 * "||". mPhotoPath is saved and restored across recreation so that a camera result can still be
 * found.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.UserFeedBackParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.FileTool;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.LoadLocalImageUtil;
import com.melvonia.onejobs.util.MyInputMethodManager;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.ShowUtils;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.view.CFlyImageView;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.widget.CustomTakePhotoPopUpWindow;

import fly.tech.tool.pickview.ui.PhotoWallActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 意见反馈
 */
public class FeedBackFragment extends CommonFragment implements OnClickListener {
	private View mView;
	private TextView tv_left;
	private TextView tv_right;
	private WebView mWebView;
	private ScrollView mScrollView; 	//反馈的scrollview
	private TextView mCommitTv ;		//提交意见的按钮
	private EditText mDescEt ;			//反馈内容
	private EditText mPhoneEt ;			//反馈手机号码
	public TextView mPromptLengthTv;  	//意见反馈内容提示
	/**
	 * Request code for the camera intent, matched against requestCode in onActivityResult.
	 */
	public static final int IMAGE_TYPE_CAMERA = 0;
	
	private GridViewForScrollView mGridView ; 				//照片视图
	private CommonAdapter<String> mAdapter; 
    /**
     * The adapter reads this list directly, so each change is followed by notifyDataSetChanged.
     */
    List<String> mSelectItems = new ArrayList<String>(); 
	private CustomTakePhotoPopUpWindow mTakePhotoPopWin; 	//拍照框
	/**
	 * File URI the camera writes to; it is saved in onSaveInstanceState because the fragment may
	 * be recreated while the camera activity is in front.
	 */
	private Uri mPhotoPath ;							    //相机下所得照片路径
	/**
	 * Updated with the measured width and height of each photo cell.
	 */
	private Point mPoint = new Point(0, 0);
	/**
	 * False after the help page reports a load error; switching to the help tab then reloads it.
	 */
	private boolean isSuccess  = true;
	/**
	 * Index of the next photo to upload; together with mUploadTotalLength it bounds the sequential
	 * upload loop.
	 */
	private int mUploadPostion ;
	private StringBuffer stringbuffer = new StringBuffer("");  
	/**
	 * Number of real photos, which is the list size minus the placeholder.
	 */
	private int mUploadTotalLength;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the camera target so that onActivityResult can still read the photo path
			// after recreation.
			mPhotoPath = savedInstanceState.getParcelable("photoPath");
		}
		// The placeholder must stay last, since camera results insert at size-1 and uploads stop
		// at size-1.
		mSelectItems.add("1");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_feedback, container, false);
		mView = view;
		return mView;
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
		setLeftHeadIcon(R.drawable.head_back, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		mWebView = (WebView) view.findViewById(R.id.webview);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);// 设置WebView是否支持JavaScript
		mWebView.getSettings().setSupportZoom(false);//不支持变焦
		mWebView.getSettings().setBuiltInZoomControls(false);//不使用内置缩放控件
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		mWebView.clearCache(true);
		mWebView.loadUrl("http://m.help-site.example/About/Qa/from/android");
		// Only the error callback is overridden; it marks the page as failed so that setTitle(1)
		// can retry.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isSuccess = false;
			}
		});
		mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
		mGridView = (GridViewForScrollView)view.findViewById(R.id.gridview);
		mAdapter  = new CommonAdapter<String>(getActivity(), mSelectItems, R.layout.item_common_img_with_del) {
				@Override
				public void convert(ViewHolder holder, final String item,final int position) {
					CFlyImageView img = holder.getView(R.id.img);
					ImageView delImg = holder.getView(R.id.del_img);
					// The placeholder cell shows the add icon with no delete button; any other
					// item is a file path loaded from storage.
					if(item.equals("1")){
						delImg.setVisibility(View.GONE);
						LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.user_feedback_add_upload_img, img);
					}else{
						img.setOnMeasureListener(new CFlyImageView.OnMeasureListener() {
							@Override
							public void onMeasureSize(int width, int height) {
								mPoint.set(width, height);
							}
						});
						delImg.setVisibility(View.VISIBLE);
						delImg.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Removes by value, so if the same path was selected twice, only
								// its first occurrence goes.
								mSelectItems.remove(item);
								mAdapter.notifyDataSetChanged();
							}
						});
						LoadLocalImageUtil.getInstance().displayFromSDCard(mSelectItems.get(position), img);
					}
				}
			};
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String mImagePath = (String) parent.getItemAtPosition(position);
				// Only the placeholder cell opens the photo-source popup; taps on photos do
				// nothing.
				if(mImagePath.equals("1")){
					mTakePhotoPopWin.showAtLocation(mView, Gravity.CENTER, 0, 0);
				}
			}
		});
		mCommitTv = (TextView) view.findViewById(R.id.commit);
		mCommitTv.setOnClickListener(this);
		mDescEt = (EditText) view.findViewById(R.id.user_desc);
		mDescEt.addTextChangedListener(new DescEditChangedListener());
		mPhoneEt = (EditText) view.findViewById(R.id.contact);
		// Prefills the contact field with the stored user's name whenever that name is non-empty.
		if(!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName())){
			mPhoneEt.setText(SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName());
		}
		mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);
		//拍照窗口
		mTakePhotoPopWin = new CustomTakePhotoPopUpWindow(getActivity(), new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_take_photo:
					// Fewer than 6 entries means at most 4 photos plus the placeholder, so one
					// more shot keeps the total at 5 or fewer.
					if(mSelectItems.size() < 6){
						goCamera();
					}else{
						ShowUtils.showToast(getActivity(), "最多只能上传5张图片");
					}
					mTakePhotoPopWin.dismiss();
					break;
				case R.id.btn_pick_photo:
					mTakePhotoPopWin.dismiss();
					// The picker receives the 5-photo limit, the current list and COUNT = size -
					// 1, the number of photos already chosen with the placeholder excluded.
					Intent intent = new Intent(getActivity(),PhotoWallActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt(IntentBundleKey.SELECTCOUNT, 5);
					// The cast holds because mSelectItems is created as an ArrayList.
					bundle.putStringArrayList(IntentBundleKey.DATA,(ArrayList<String>)mSelectItems);
					bundle.putInt(IntentBundleKey.COUNT, mSelectItems.size()-1);
					intent.putExtra(IntentBundleKey.DATA,bundle);
					startActivityForResult(intent, 1);
					break;
				default:
					break;
				}
			}
		});
		// Opens on the feedback form tab.
		setTitle(2);
	}
	
	private void goCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		// The temp file is named from the current time in yyyyMMddHHmmss form, so two shots taken
		// in the same second get the same name.
		mPhotoPath = Uri.fromFile(FileTool.createTempFile(getNowTimeWithNoSeparator(), ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath); 
		startActivityForResult(intent,IMAGE_TYPE_CAMERA);
	}
	
	// 去掉文件名称里面的特殊字符
	public String getNowTimeWithNoSeparator() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		return sdf.format(new Date());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results arrive as RESULT_OK; the picker's paths are accepted when resultCode
		// equals Constant.PHOTO_RESULT, whatever the request code.
		if (resultCode == Activity.RESULT_OK) { 
			switch (requestCode) {
			case IMAGE_TYPE_CAMERA:
				// Inserting at size-1 keeps the placeholder last.
				mSelectItems.add(mSelectItems.size()-1, mPhotoPath.getPath());
				mAdapter.notifyDataSetChanged(); 
				break;
			}
		} else if (resultCode == Constant.PHOTO_RESULT) {
			if (data != null) {
				if (data.getStringArrayListExtra("paths") == null) {
					return;
				}
			}else{
				return ;
			}
			// Rejects the whole batch if it would exceed 6 entries: with 2 photos plus the
			// placeholder (3), picking 4 gives 7 and is refused, while picking 3 gives 6 and is
			// accepted.
			if((data.getStringArrayListExtra("paths").size()+mSelectItems.size()) > 6){
				ShowUtils.showToast(getActivity(), "最多只能上传5张图片");
				return ;
			}
			// Picked paths go in front, so the placeholder remains last.
			mSelectItems.addAll(0, data.getStringArrayListExtra("paths"));
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		//百度统计页面
		StatService.onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		//百度统计页面
		StatService.onPause(this);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoPath", mPhotoPath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// The progress dialog shown here is dismissed either by a failed upload or by the
			// final submit callback.
			if(isAllowCommit()){
				showProgressDialog();
				initPosition();
				uploadFeedImg();
			}
			break;
		case R.id.tv_left:
			setTitle(1);
			break;
		case R.id.tv_right:
			setTitle(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A value of 1 selects the help web tab and any other value the form; the tabs swap colors and
	 * show either the WebView or the form's ScrollView.
	 */
	private void setTitle(int i) {
		if(i == 1){
			tv_left.setTextColor(getResources().getColor(R.color.white));
			tv_left.setBackgroundResource(R.drawable.feed_back_left_title_select_bac);
			tv_right.setTextColor(getResources().getColor(R.color.feed_back_title));
			tv_right.setBackgroundResource(R.color.float_transparent);
			mWebView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
			// Retries only after a recorded load error, and resets the flag first so that a new
			// error can set it again.
			if(!isSuccess){
				isSuccess = true;
				mWebView.loadUrl("http://m.help-site.example/About/Qa/from/android");
			}
		}else{
			tv_right.setTextColor(getResources().getColor(R.color.white));
			tv_right.setBackgroundResource(R.drawable.feed_back_right_title_select_bac);
			tv_left.setTextColor(getResources().getColor(R.color.feed_back_title));
			tv_left.setBackgroundResource(R.color.float_transparent);
			mScrollView.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
		}
	}

	//上传前初始化开始位置
	private void initPosition(){
		// Reset before each submit, so a retry after a failed upload starts from the first photo
		// with an empty name list.
		mUploadPostion = 0;
		// Excludes the placeholder, so [a, b, "1"] gives 2 uploads at indexes 0 and 1.
		mUploadTotalLength = mSelectItems.size()-1;
		stringbuffer.setLength(0);
	}
	
	//上传反馈图片
	private void uploadFeedImg(){
		// Each success increments the position and calls this method again, so the else branch
		// runs only after every photo is uploaded, or at once when there are none.
		if(mUploadPostion < mUploadTotalLength){
			Bundle bundle = new Bundle();
			bundle.putString("imgUri", mSelectItems.get(mUploadPostion));
			UploadFile.getInstance().uploadFeedBackImg(getActivity(), bundle, new UploadFile.UploadCallBack() {
				@Override
				public void onSuccess(Bundle bundle) {
					if (getActivity() == null || isDetached()) {
						return;
					}
					mUploadPostion++;
					// Names are joined with "||", so uploads returning f1 and then f2 give
					// "f1||f2".
					if(TextUtils.isEmpty(stringbuffer.toString())){
						stringbuffer.append(bundle.getString("file"));
					}else{
						stringbuffer.append("||"+bundle.getString("file"));
					}
					uploadFeedImg();
				}
				@Override
				public void onFail(String errorMessage) {
					// A failed upload ends the chain without submitting the feedback; the next tap
					// restarts from index 0.
					mProgressDialog.dismiss();
					showSmartToast(errorMessage, Toast.LENGTH_LONG);
				}
			});
		}else{
			//如果全部上传成功，再提交到后台
			Api.action_site(getActivity(),
					new UserFeedBackParam().getRequestParam(mPhoneEt.getText().toString(),
							mDescEt.getText().toString(),
							SharePreferenceUtils.getInstance(getActivity()).getUser().getmId(),
							SharePreferenceUtils.getInstance(getActivity()).getUser().getmRealName(),
							stringbuffer.toString()), CommonParser.class.getName(),
					new DataLoadResultCallBack() {
						@Override
						public void onResult(ResultInfo resultInfo) {
							// 防空处理,防崩溃
							if (getActivity() == null || isDetached()) {
								return;
							}
							// The progress dialog is dismissed for every result code.
							mProgressDialog.dismiss();
							// Code 1 closes the screen after the success toast; any other code
							// leaves the form filled and shows the server's message.
							if (resultInfo.getmCode() == 1) {
								showSmartToast(R.string.user_pcenter_feedback_success_hint, Toast.LENGTH_LONG);
								getActivity().finish();
							} else {
								showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
							}
						}
					});
		}
			
	}

	// 判断是否允许提交
	private boolean isAllowCommit() {
		// 判断反馈内容不能为空
		if (TextUtils.isEmpty(mDescEt.getText().toString())) {
			// Only the description is required; the contact field and photos may be empty.
			showSmartToast(R.string.user_pcenter_feedback_content_empty_hint, Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	@Override
	public void requestData() {
	}
	
	/**
	 * On any message, hides the keyboard for the description box and then shows the photo popup.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyInputMethodManager.getInstance().onHideKeyboard(mDescEt);
			mTakePhotoPopWin.showAtLocation(mView, Gravity.CENTER, 0, 0);
		}
	};
	
	// 反馈内容监听事件
	class DescEditChangedListener implements TextWatcher {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the current length out of 200, so 37 characters display as "37/200";
			// afterTextChanged repeats the same update.
			if (TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText("0/200");
			} else {
				mPromptLengthTv.setText(s.toString().length() + "/200");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText("0/200");
			} else {
				mPromptLengthTv.setText(s.toString().length() + "/200");
			}
		}

	}
}
