/*
 * Tabbed home screen hosting four activities (jobs, message, interview schedule, person center),
 * each shown through the TabHost. On create it registers itself with TabSwitchListener so other
 * code can change tabs through switchTab(). It also runs the init loader and the update check, and
 * opens a detail screen when the launch intent carries a bundle. A broadcast receiver shows a tip
 * on the message tab, and the tip is hidden again when that tab is opened. The callback and the
 * receiver are both unregistered in onDestroy.
 */
package com.melvonia.onejobs;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.page.HomeActivity;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.page.message.activities.InterviewScheduleHomeActivity;
import com.melvonia.onejobs.page.message.activities.MessageHomeActivity;
import com.melvonia.onejobs.page.pcenter.activities.PCenterHomeActivity;
import com.melvonia.onejobs.update.UpdateManger;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class MainActivity extends TabActivity  implements TabSwitchCallBack{
	public static String CURRENT_TAB = "tab_jobs";
	
	private static final String TAB_JOBS = "tab_jobs";
	private static final String TAB_MESSAGE = "tab_message";
	private static final String TAB_INTERVIEW_SCHEDULE = "tab_interview_schedule";
	private static final String TAB_PERSON_CENTER = "tab_person_center";
	
	private TabHost mTabHost;
	
	private LinearLayout mLinearLayout;
	
	private ImageView mHeaderImg;
	
	private Context mContext;
	
	private MianBroadcastReceiver mMianBroadcastReceiver;
	
	private boolean mIsHomeTab = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate; with resource 0 no tint is applied, only the translucent
		// status flag.
		StatuUitul.updateTranslucentStateResource(this, 0);
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_main);
		// Paired with onUnRegisterTabSwitchListener in onDestroy.
		TabSwitchListener.getTabSwitchLisManager().onRegisterTabSwitchListener(this);// note: 注册切换Tab的回调
		initTabHost();
		initViews();

		AppInitLoader.getInstance(this).onExeIntDataParser();

		boolean isfirst= SharePreferenceUtils.getPrefsBoolean(mContext, Constant.UPDATESHA);
		UpdateManger.getInstance(MainActivity.this).CheckUpdate(isfirst,1);
		// Runs after the tabs exist, so any detail screen it opens starts on top of the tab host.
		JumpToActivity();
		IntentFilter filter=new IntentFilter();
		filter.addAction(Constant.MIAN_BROADCAST);
		mMianBroadcastReceiver=new MianBroadcastReceiver();
		// Registered here and unregistered in onDestroy.
		registerReceiver(mMianBroadcastReceiver, filter);
	}
	private void JumpToActivity(){
		// With no bundle under Constant.JPUSH_BUNDLE nothing happens. Type "1" opens
		// InterViewDetailsActivity and "2" opens FairDetailsActivity, each receiving the whole
		// bundle under IntentBundleKey.DATA. Any other or missing type opens nothing.
		Bundle bundle =getIntent().getBundleExtra(Constant.JPUSH_BUNDLE);
		if(bundle!=null){
			String type=bundle.getString("type", null);
			Intent intent=new Intent();
			// Calling equals on the literal keeps a null type from throwing.
			if("1".equals(type)){
				intent.setClass(MainActivity.this, InterViewDetailsActivity.class);
				intent.putExtra(IntentBundleKey.DATA, bundle);
				startActivity(intent);
			}else if("2".equals(type)){
				intent.setClass(MainActivity.this, FairDetailsActivity.class);
				intent.putExtra(IntentBundleKey.DATA, bundle);
				startActivity(intent);
			}
		}
	}

	private void initData(){
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void onFillView(User user){
		
	}

	private void initViews(){
		
	}

	private TabHost.OnTabChangeListener	onTabChangeListener	= new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			if (tabId.equals(TAB_JOBS)) {
				AppLog.Logd("switch to TAB_JOBS initJobsTabs");
				// Only the jobs tab sets this flag true; every other tab clears it.
				mIsHomeTab=true;
				initData();
			} else if (tabId.equals(TAB_MESSAGE)) {
				// Child index 1 is the message tab because of the order in which initTabHost adds
				// the tabs; opening it hides the tip that MianBroadcastReceiver shows.
				TextView textView=((TextView) mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.messagtip));
				textView.setVisibility(View.INVISIBLE);
				mIsHomeTab=false;
				AppLog.Logd("switch to TAB_MESSAGE ");
			} else if (tabId.equals(TAB_INTERVIEW_SCHEDULE)) {
				mIsHomeTab=false;
				AppLog.Logd("switch to INTERVIEW_SCHEDULE initNewsTab");
			} else if (tabId.equals(TAB_PERSON_CENTER)) {
				mIsHomeTab=false;
				AppLog.Logd("switch to TAB_PERSON_CENTER initMyJobsTabs");
			}
		}
	};
	
	/**
	 * note 初始化TapHost组件
	 */
	private void initTabHost(){
		
		mTabHost = getTabHost();
		mTabHost.setup();
		// The overload taking the LocalActivityManager is what lets tabs use Intents as content,
		// since each tab runs its own activity.
		mTabHost.setup(getLocalActivityManager());
		// Set before addTab, so when the first tab becomes current the listener already runs its
		// jobs branch.
		mTabHost.setOnTabChangedListener(onTabChangeListener);
		// Order of addTab calls fixes tab indexes: jobs 0, message 1, interview schedule 2, person
		// center 3.
		mTabHost.addTab(mTabHost.newTabSpec(TAB_JOBS)
				.setIndicator(getMenuItem(R.drawable.home_tab_jobs,getString(R.string.home_jobs_tab)))
				.setContent(new Intent(this, HomeActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_MESSAGE)
				.setIndicator(getMenuItem(R.drawable.home_tab_message,getString(R.string.home_message_tab)))
				.setContent(new Intent(this, MessageHomeActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_INTERVIEW_SCHEDULE)
				.setIndicator(getMenuItem(R.drawable.home_tab_interview_schedule, getString(R.string.home_interview_schedule_tab)))
				.setContent(new Intent(this, InterviewScheduleHomeActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_PERSON_CENTER)
				.setIndicator(getMenuItem(R.drawable.home_tab_pcenter,getString(R.string.home_pcenter_tab)))
				.setContent(new Intent(this, PCenterHomeActivity.class)));

	}

	/**
	 * Inflates tab_item with no parent and fills its icon and name; the second argument is the
	 * label text itself, not a resource id.
	 */
	public View getMenuItem(int imgID, String textID) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
		ImageView imgView = (ImageView) ll.findViewById(R.id.icon);
		imgView.setImageDrawable(getResources().getDrawable(imgID));
		TextView textView = (TextView) ll.findViewById(R.id.name);
		textView.setText(textID);
		return ll;
	}

	@Override
	protected void onDestroy() {
		TabSwitchListener.getTabSwitchLisManager().onUnRegisterTabSwitchListener(this);// note: 反注册切换Tab的回调
		super.onDestroy();
		if(mMianBroadcastReceiver!=null){
			unregisterReceiver(mMianBroadcastReceiver);
		}
	}


	@Override
	public void switchTab(String tabTag) {
		// A null tag is ignored and the current tab stays.
		if (tabTag != null) {
			mTabHost.setCurrentTabByTag(tabTag);
		}
	}

	/**
	 * 接收广播，显示消息Tab的提示
	 */
	public  class MianBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Index 1 is the message tab; any broadcast with Constant.MIAN_BROADCAST makes its tip
			// visible until the tab is opened.
			TextView textView=((TextView) mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.messagtip));
			textView.setVisibility(View.VISIBLE);
		}	
	}
}
