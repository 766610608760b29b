/*
 * Runs the job-intention step of user registration, where the user sets an expected position, a
 * salary range, a work place and a work status. requestData loads the saved resume and fills the
 * form from its opinion part. The position is picked by typing into a search box, whose lookups
 * come back through searchSuccess or searcFail and are shown in a list. The other three fields
 * open pop-up choosers that report back through onChange. The m* string fields collect every
 * choice, and the finish button checks them in isAllowCommit, submits them as an OpinionEditParam,
 * then opens the next screen and finishes the activity.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.OneJobsApplication;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bean.resume.Opinion;
import com.melvonia.onejobs.bean.resume.ResumeInfo;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.OpinionEditParam;
import com.melvonia.onejobs.bizz.param.resume.ResumeInfoParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonInfoParser;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.listener.JopSearchResultCallBack;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.resume.activities.SimpleResumeHomeAcitivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.MyInputMethodManager;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.widget.CustomDoubleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.CustomWorkPlacePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the form views, as the callback for every pop-up chooser
 * (onChange), and as the result callback for job-type searches.
 */
public class RegisterInfoNStepFragment extends CommonFragment implements OnClickListener, OnWheelChangeCaLLBack,JopSearchResultCallBack {
    private EditText mExpectPositionEt;  
    private EditText mExpectSalaryEt; 
    private TextView mWorkPlaceEt;  
    private EditText mWorkStatusEt;
    private View mView;
    
    private CustomWorkPlacePopUpWindow mWorkPlacePopUpWindow;
    private CustomSingleRowChoosePopUpWindow mExpectPositionPopUpWindow;
    private CustomDoubleRowChoosePopUpWindow mWorkSalaryPopUpWindow;
    private CustomSingleRowChoosePopUpWindow mWorkStatusPopUpWindow;
    
    private String keywords;
    /**
     * Backs mAdapter and is cleared and refilled in place, so notifyDataSetChanged is enough to
     * redraw the list.
     */
    private List<Job> mFilterDataList = new ArrayList<Job>();
    private CommonAdapter<Job> mAdapter;
    /**
     * Lets only one job-type lookup run at a time: it is cleared when a request starts and set
     * again in searchSuccess or searcFail. Text typed while a lookup is pending sends no new
     * request, so the list can lag behind the latest keywords.
     */
    private boolean mIsIndexReq = true;
    
    private ResumeInfo mResumeInfo = new ResumeInfo();
    
    /**
     * Set to "1" in onAttach and passed into the resume request.
     */
    private String mResumeType;
    
    /**
     * These fields hold the values sent on submit; they are filled by initView defaults, the
     * loaded resume, the pop-ups or the position search.
     */
    private String  mWorkPlace;   
    private String  mWorkPlaceCode; 
    private String  mWorkSSalary;
    private String  mWorkESalary; 
    private String  mWorkStatus;
    private String mExpectPositionDes;    //期望职位 
    private String mExpectPosition;    //期望职位代码
    
    private CallBack mCallBack;
    
    private ListView mSearchListView;
    
    /**
     * Shows the chosen position while not searching; it swaps places with mExpectPositionEt, and
     * tapping it starts a search.
     */
    private TextView mHiddenPostionTv;
    private LinearLayout mOtherLayout;
    
    public void registerCallBack(CallBack callBack) {
    	this.mCallBack = callBack;
    }
    
    @Override
    public void requestData() {
    	// The resume is looked up by mResumeType and the rid of the user kept in preferences.
    	ResumeInfoParam userParam = new ResumeInfoParam(getActivity(),mResumeType, SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid());
    	userParam.setClasses(ResumeInfo.class);
    	Api.action_resume(getActivity(), userParam, CommonGsonInfoParser.class.getName(), new DataLoadResultCallBack() {
    		@Override
    		public void onResult(ResultInfo resultInfo) {
    			// The response can arrive after the fragment has left its activity; returning here
    			// keeps it from touching views then.
    			if (RegisterInfoNStepFragment.this.getActivity() == null || isDetached()) { return; }
    			
    			if (mProgressDialog != null)    mProgressDialog.dismiss();
    			mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
    			
    			// A code of 1 marks success, and setClasses above makes the parser return a
    			// ResumeInfo as the object.
    			if (resultInfo.getmCode() == 1) {
    				mResumeInfo = (ResumeInfo)resultInfo.getObject();
    				if (mResumeInfo != null) {
    					onDisplayData();
    				}
    			} else {
    				showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
    			}
    		}
    	});
    }
    
    //数据回显
    private void onDisplayData() {
    	// Only the intention part is shown, and the work place is left as set in initView.
    	Opinion opinion = mResumeInfo.getmOpinion();     //意向
    	
    	//显示输入框文本信息
    	onDisplayTextView(mHiddenPostionTv, opinion.getJob());
    	onDisplayTextView(mWorkStatusEt, opinion.getJobstatus_str());
    	//display-部分类型特殊，需要单独对待
    	if (opinion.getHopessalary() != null && opinion.getHopeesalary() != null && !opinion.getHopeesalary().equals("null")) {
    		onDisplayTextView(mExpectSalaryEt, opinion.getHopessalary()+"-"+opinion.getHopeesalary()+"元");   
    	} else {
    		mExpectSalaryEt.setText("");
    	}
    	
    	//复制给参数
    	mWorkSSalary = opinion.getHopessalary();
    	mWorkESalary = opinion.getHopeesalary();
    	mWorkStatus = opinion.getJobstatus();
    	mExpectPositionDes = opinion.getJob();
    	mExpectPosition = opinion.getJobtype();
    }
    
    /**
     * Null or empty values clear the view instead of leaving old text behind.
     */
    private void onDisplayTextView(TextView tv, String values) {
    	if(!TextUtils.isEmpty(values)) {
    		tv.setText(values);
    	} else {
    		tv.setText("");
    	}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so the type is set before any request is built.
        mResumeType = "1";
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept as the anchor for the pop-ups opened in onClick.
        View view = inflater.inflate(R.layout.fragment_user_register_nstep_info, container, false);
        this.mView = view;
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
    
    private void initView(final View view) {
    	// These are the default place values, so a submit still carries a place code if the place
    	// chooser is never opened.
    	mWorkPlaceCode = AppInitLoader.getInstance(getActivity()).mAreaCode;
    	mWorkPlace = SharePreferenceUtils.getInstance(getActivity()).getCity();
    	
    	// The back icon closes the search list if it is open, and otherwise finishes the activity.
    	setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			onEndSeach();
    		}
    	});
        
        setTitleText(R.string.user_register_info_title);
        setRightText(R.string.common_finish, new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Finish first leaves search mode, so the form is visible again whether or not
            	// validation passes.
            	if (mOtherLayout.getVisibility() != View.VISIBLE) {
            		mSearchListView.setVisibility(View.GONE);
            		mOtherLayout.setVisibility(View.VISIBLE);
            		mHiddenPostionTv.setVisibility(View.VISIBLE);
            		mExpectPositionEt.setVisibility(View.GONE);
            	}
            	
                if (isAllowCommit()) {
                	Api.action_resume(getActivity(), new OpinionEditParam()
                							.setHopearea(mWorkPlace)
                							.setHopeareacode(mWorkPlaceCode)
                							.setHopeesalary(mWorkESalary)
                							.setHopessalary(mWorkSSalary)
                							.setJobstatus(mWorkStatus)
                							.setJob(mExpectPositionDes)
                							.setJobtype(mExpectPosition)
                							.encapsulationRequestParam(getActivity()), 
                	CommonParser.class.getName(),new DataLoadResultCallBack() {
						@Override
						public void onResult(ResultInfo resultInfo) {
							if (resultInfo.getmCode() == 1) {
								
								if (RegisterInfoNStepFragment.this.getActivity() == null || isDetached()) { return; }
				            	
								// This global flag sends the user back to job details when
								// registration began there, and resetting it makes later
								// registrations go to the resume home.
								if (OneJobsApplication.isJobDetails) {
									UIHelper.toClassActivity(getActivity(), JobDetailsActivity.class.getName());
									OneJobsApplication.isJobDetails = false;
								} else {
									 //去主页
						            UIHelper.toClassActivity(getActivity(), SimpleResumeHomeAcitivity.class.getName());
								}
								
				            	// Finishing removes this step from the back stack once the next
				            	// screen is opened.
				            	getActivity().finish();
							} else {
								showSmartToast(R.string.user_commit_error_hint, Toast.LENGTH_LONG);
							}
						}
					});
                }
            }
        });
        
       mExpectPositionEt = (EditText)view.findViewById(R.id.user_expect_position);
       mExpectPositionEt.setEnabled(true);
        
       mExpectPositionEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				
				// Every edit, including setText in onStartSearch, runs this block.
				keywords = editable.toString();
		    	mHiddenPostionTv.setText(keywords);
		    	//这里预先赋值为null，开始手动填之后就算是没有找到对应的标题但是能确保去与服务器匹配的
		    	mExpectPosition = null;
		    	mHiddenPostionTv.setVisibility(View.GONE);
		    	
			    //赋值，将用户输入的keywords写入search框里面,这样用户没有选择默认也会得到用户输入的职位名称
			    mExpectPositionDes = keywords;
			    
				// Empty input at once shows the no-match placeholder; a lookup may still be sent
				// below if the gate is open.
				if (TextUtils.isEmpty(keywords)) {
					onRefreshSearchIndex(null);
				}
				
				if (mIsIndexReq) {
					mIsIndexReq = false;
					// The fragment is passed both as the host and as the callback, so results
					// return to searchSuccess or searcFail.
					UploadFile.getInstance().Jobtype(RegisterInfoNStepFragment.this, keywords, RegisterInfoNStepFragment.this); 
				}
			}
       });
       
       mExpectSalaryEt= (EditText)view.findViewById(R.id.user_salary);
       mExpectSalaryEt.setOnClickListener(this);
        
       mWorkPlaceEt = (TextView)view.findViewById(R.id.user_work_place);
       mWorkPlaceEt.setOnClickListener(this);
        
       mWorkStatusEt = (EditText)view.findViewById(R.id.user_work_status);
       mWorkStatusEt.setOnClickListener(this);
       
       // Each pop-up is tagged with its own Constant flag, which onChange uses to tell which
       // chooser answered.
       mWorkStatusPopUpWindow= new CustomSingleRowChoosePopUpWindow(getActivity(),AppInitLoader.getInstance(getActivity()).getmWorkStatusList(),RegisterInfoNStepFragment.this, Constant.USER_REGISTER_WORK_STATUS_CHOOSE);
       mWorkPlacePopUpWindow = new CustomWorkPlacePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmProvinceCityMap(), AppInitLoader.getInstance(getActivity()).getmCityAreaMap(), RegisterInfoNStepFragment.this, Constant.USER_REGISTER_WORK_PLACE_CHOOSE);
       mWorkSalaryPopUpWindow = new CustomDoubleRowChoosePopUpWindow(getActivity(), initSalaryKeyValues(), this, Constant.USER_REGISTER_EXPECT_SALARY_CHOOSE);
        
       mHiddenPostionTv = (TextView)view.findViewById(R.id.position_hidden);
	   mHiddenPostionTv.setOnClickListener(this);
        
	   mOtherLayout = (LinearLayout)view.findViewById(R.id.other_area);
	   mSearchListView = (ListView)view.findViewById(R.id.listview);
	   mSearchListView.setVisibility(View.GONE);
	   
	   // A row reads "industry - jobname" when an industry is set, for example "IT - Engineer";
	   // otherwise it shows the job field alone.
	   mAdapter = new CommonAdapter<Job>(getActivity(), mFilterDataList, R.layout.item_common_simple_textview) {
			@Override
			public void convert(ViewHolder holder, Job item, int position) {
				if (TextUtils.isEmpty(item.getIndustry())) {
					holder.setText(R.id.text, item.getJob());
				} else {
					holder.setText(R.id.text, item.getIndustry() + " - " + item.getJobname());
				}
			}
		};
       
		mSearchListView.setAdapter(mAdapter);
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a row leaves search mode and hides the keyboard.
				mOtherLayout.setVisibility(View.VISIBLE);
				mSearchListView.setVisibility(View.GONE);
				mHiddenPostionTv.setVisibility(View.VISIBLE);
				mExpectPositionEt.setVisibility(View.GONE);
				
				MyInputMethodManager.getInstance().onHideKeyboard(mExpectPositionEt);
				
				Job job = (Job) parent.getItemAtPosition(position);
				// Jobtype "0" marks the no-match placeholder row; picking it keeps the typed text
				// as the description and leaves the code null.
				if (!"0".equals(job.getJobtype())) {
		        	mExpectPosition = job.getJobtype();
		        	mExpectPositionDes = job.getJobname();
		        	mHiddenPostionTv.setText(job.getJobname());
				}
			}
		});
    }
    
    /**
     * The description, end salary, place code and status must be non-empty. The start salary and
     * the position code are not checked, so a free-text position can be submitted. A rejection
     * shows a toast.
     */
    protected boolean isAllowCommit() {
       boolean isAllow = true;
       if (TextUtils.isEmpty(mExpectPositionDes) || TextUtils.isEmpty(mWorkESalary) || TextUtils.isEmpty(mWorkPlaceCode) || TextUtils.isEmpty(mWorkStatus) ) {
    	   isAllow = false;
    	   showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
       }
       
       return isAllow;
    }
        
    /**
     * Builds the salary choices. The keys run from 2000元 to 25000元 in steps of 1000, and
     * LinkedHashMap keeps that order for the chooser. Key i*1000 maps to the i upper bounds from
     * (i+1)*1000 to 2i*1000; for example, 3000元 maps to 4000元, 5000元 and 6000元.
     */
    private Map<String,List<String>> initSalaryKeyValues() {
    	Map<String,List<String>> salaryMap = new LinkedHashMap<String,List<String>>();
    	for (int i = 2; i <= 25; i ++) {
    		List<String> values = new ArrayList<String>();
    		for (int j = i + 1; j <= i*2; j++) {
    			values.add((j*1000)+"元");
    		}
    		salaryMap.put((i*1000)+"元", values);
    	}
    	return salaryMap;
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
    public void onClick(View v) {
        int id = v.getId();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (id) {
        case R.id.user_expect_position:
           // The keyboard is hidden before a pop-up is shown, so it does not cover the chooser.
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
           mExpectPositionPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
           break;
        case R.id.user_work_status:
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
           mWorkStatusPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    	   break;
        case R.id.user_salary:
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
           mWorkSalaryPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    	   break;
        case R.id.user_work_place:
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
           mWorkPlacePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    	   break;
        case R.id.position_hidden:
        	onStartSearch();
        	break;
        }
    }
    
    /**
     * Swaps the label for the edit box and copies the label text into it. That setText fires
     * afterTextChanged, which clears mExpectPosition and may start a lookup, so re-entering search
     * drops a chosen code even if nothing is retyped.
     */
    private void onStartSearch() {
    	mOtherLayout.setVisibility(View.GONE);
    	mSearchListView.setVisibility(View.VISIBLE);
    	mExpectPositionEt.setVisibility(View.VISIBLE);
    	mHiddenPostionTv.setVisibility(View.GONE);
    	
    	mExpectPositionEt.setText(mHiddenPostionTv.getText().toString());
    	
    	mExpectPositionEt.requestFocus();
    	Editable etext = mExpectPositionEt.getText();
    	// Puts the cursor at the end of the copied text.
    	Selection.setSelection(etext, etext.length());
    	
    	MyInputMethodManager.getInstance().onShowKeyboard(mExpectPositionEt);
    }
    
    @Override
    public void onChange(int flag, StringKey... key) {
       if (flag == Constant.USER_REGISTER_WORK_PLACE_CHOOSE) {
          mWorkPlaceEt.setText(key[0].getValues() + "|" + key[1].getValues() + "|" + key[2].getValues());
          mWorkPlace = key[0].getValues() + "|" + key[1].getValues() + "|" + key[2].getValues();
          mWorkPlaceCode = key[2].getKey();
       } else if (flag == Constant.USER_REGISTER_EXPECT_SALARY_CHOOSE) {
          mExpectSalaryEt.setText(key[0].getKey().replace("元", "") + "-" + key[1].getKey());
          
          mWorkSSalary = key[0].getKey();
          mWorkESalary = key[1].getKey();
       } else if (flag == Constant.USER_REGISTER_WORK_STATUS_CHOOSE) {
          mWorkStatusEt.setText(key[0].getValues());
          mWorkStatus = key[0].getKey();
       }
    }

	@Override
	public void searchSuccess(List<Job> jobs) {
		// Opens the gate again so the next edit can send a new lookup.
		mIsIndexReq = true;
		onRefreshSearchIndex(jobs);
	}

	@Override
	public void searcFail() {
		mOtherLayout.setVisibility(View.GONE);
		mIsIndexReq = true;
		
		mFilterDataList.clear();
		
		Job job = new Job();
		job.setJobname("未匹配到相关职位");
		job.setJobtype("0");
		mFilterDataList.add(job);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Null or empty results give a single placeholder row with jobtype "0". The form area is
	 * hidden in both cases, but the list is made visible only when there are real matches.
	 */
	private void onRefreshSearchIndex(List<Job> joblist) {
		mFilterDataList.clear();
		if (joblist != null && joblist.size() > 0) {
			mOtherLayout.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.VISIBLE);
			mFilterDataList.addAll(joblist);
		} else {
			mOtherLayout.setVisibility(View.GONE);
			Job job = new Job();
			job.setJobname("未匹配到相关职位");
			job.setJobtype("0");
			mFilterDataList.add(job);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns true when it closed search mode, and false when it finished the activity instead.
	 */
	public boolean onEndSeach() {
		boolean isHandler = false;
		MyInputMethodManager.getInstance().onHideKeyboard(mExpectPositionEt);
		if (mSearchListView.getVisibility() == View.VISIBLE) {
			mFilterDataList.clear();
			mAdapter.notifyDataSetChanged();
			mSearchListView.setVisibility(View.GONE);
			mOtherLayout.setVisibility(View.VISIBLE);
			mHiddenPostionTv.setVisibility(View.VISIBLE);
			mExpectPositionEt.setVisibility(View.GONE);
			
			isHandler = true;
		} else {
			getActivity().finish();
		}
		return isHandler;
	}
	
	/**
	 * Stored through registerCallBack.
	 */
	public interface CallBack {
        void back();
        void actionFinish();
    }
    
}
