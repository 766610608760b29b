package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.message.MessageResponse;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.message.MessageRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.message.activities.FairListActivity;
import com.melvonia.onejobs.page.message.activities.InterviewInfoActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.LoadLocalImageUtil;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息首页
 */
public class MessageHomeFragment extends CommonFragment {
	private ListView mListView;

	/**
	 * Seeded in onCreate with the four fixed types so the page shows rows before the first reply;
	 * the server data replaces them.
	 */
	private List<MessageResponse.Message> mList=new ArrayList<MessageResponse.Message>();
	
	private CommonAdapter<MessageResponse.Message> mAdapter;
	
	private LinearLayout mUnLoginLayout;
	
	private RelativeLayout header;
	private int statusHeight;
	private boolean isNet=false;

	@Override
	public void requestData() {
		Api.action_site(getActivity(), new MessageRequestParam(
				getActivity(), "messageInfo").setClasses(MessageResponse.class),
				CommonGsonDataParser.class.getName(),
				new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity()==null || isDetached()) {
							return;
						}

						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						if (resultInfo.getObject() instanceof MessageResponse) {
							MessageResponse resp = (MessageResponse) resultInfo.getObject();
							if(resp != null && resp.getMsgcode() == 1){
								mList.clear();
								mList.addAll(resp.getInfo());
								// Removal again uses equals, so this takes out the entry whose
								// type is 4, provided Message.equals compares type. The list click
								// still treats type 4 and above as fairs.
								MessageResponse.Message mess=new MessageResponse.Message();
								mess.setType(4);
								mList.remove(mess);
								mAdapter.notifyDataSetChanged();
								// This marks that real server data has been loaded. initPage then
								// keeps the list visible even when no user id is stored.
								isNet=true;
								initPage();
							}
						}else{
							// When the response is not a MessageResponse but the result code is 1,
							// the rows are emptied instead of keeping the stale or seeded ones.
							if(resultInfo.getmCode()==1){
								mList.clear();
								mAdapter.notifyDataSetChanged();
								initPage();
							}
						}
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_message,
				container, false);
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
		setTitleText(R.string.message_home_title);
		headerTitle.setTextColor(getActivity().getResources().getColor(R.color.color_orange));
		mUnLoginLayout=(LinearLayout)view.findViewById(R.id.unlogin_layout);
		
		// The header is pushed down by the status bar height, so the layout is meant to draw under
		// a translucent status bar.
		statusHeight = StatuUitul.getStatusHeight(getActivity().getResources());
		header = (RelativeLayout) view.findViewById(R.id.header);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
		lp.topMargin = statusHeight;
		header.setLayoutParams(lp);
		
		mListView = (ListView) view.findViewById(R.id.listview);
		view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());;
			}
		});
		
		mAdapter = new CommonAdapter<MessageResponse.Message>(getActivity(), mList,
				R.layout.item_message_home) {
			@Override
			public void convert(ViewHolder holder, MessageResponse.Message item,
					int position) {
				
				ImageView img=(ImageView)holder.getView(R.id.icon);
				TextView titletv=(TextView)holder.getView(R.id.title);
				TextView messagetv=(TextView)holder.getView(R.id.message);
				TextView messagenum=(TextView)holder.getView(R.id.messagenum);
				
				if(item.getType()==1){
					LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.message_confirm_flag, img);
					titletv.setText(R.string.message_confirm_txt);
				}else if(item.getType()==2){
					LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.message_interview_flag, img);
					titletv.setText(R.string.message_interview_txt);
				}else if(item.getType()==3){
					LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.message_interview_finish_flag, img);
					titletv.setText(R.string.message_interview_have_txt);
				}else if(item.getType()==4){
					LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.message_fair_flag, img);
					titletv.setText(R.string.message_fair_txt);
				}else{
					LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.message_fair_flag, img);
					titletv.setText(R.string.message_fair_txt);
				}
				holder.setText(R.id.time, item.getUpdatetime_str());
				if(TextUtils.isEmpty(item.getMsg())){
					messagetv.setText(R.string.message_empty_txt2);
				}else{
					messagetv.setText(item.getMsg());
				}
				int num=item.getNum();
				if(num>0){
					messagenum.setVisibility(View.VISIBLE);
					// Counts of 100 or more are capped in the badge as "99+"; zero or less hides
					// the badge.
					if(num<100){
						messagenum.setText(num+"");
					}else{
						messagenum.setText("99+");
					}
				}else{
					messagenum.setVisibility(View.GONE);
				}

			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				MessageResponse.Message message=(MessageResponse.Message)arg0.getItemAtPosition(arg2);
				// Types 1 to 3 open the interview screen on tab type minus one, giving 0 to 2.
				// Type 4 and any unknown type open the fair list.
				if(message.getType()>=4){
					UIHelper.toClassActivity(MessageHomeFragment.this, FairListActivity.class.getName());
				}else{
					Bundle bundle=new Bundle();
					bundle.putInt(IntentBundleKey.DATA, message.getType()-1);
					UIHelper.toClassActivity(MessageHomeFragment.this, InterviewInfoActivity.class.getName(), bundle);
				}
			}
		});
	}

	/**
	 * These placeholder rows (types 1 to 4, zero count, empty message) are added only once, in
	 * onCreate, so recreating the view does not duplicate them.
	 */
	private void initList(){
		for(int i=1;i<=4;i++){
			MessageResponse.Message mes=new MessageResponse.Message();
			mes.setType(i);
			mes.setNum(0);
			mes.setMsg("");
			mList.add(mes);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * initPage runs first so the login state shows at once. requestData then refreshes on every
	 * return to the page, for example after the login screen.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    initPage();
	    requestData();
	}

	private void initPage(){
		// A stored user id shows the list; without one, the list is shown only if a server load
		// succeeded, otherwise the login prompt.
		if(!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())){
			mUnLoginLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}else{
			if(mList.size()>0 && isNet){
				mUnLoginLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}else{
				mUnLoginLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		}
	}
	
}
