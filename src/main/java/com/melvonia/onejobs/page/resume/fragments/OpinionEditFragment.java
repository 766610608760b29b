/*
 * Edits a resume's job-seeking preferences (position, salary range, work place, job status and
 * work nature) and saves them through Api.action_resume. initData fills the labels and the
 * m-prefixed fields from an Opinion taken from the host activity's intent. After that, each picker
 * popup reports back through onChange, which updates both the label and the field later posted.
 * Tapping the position label swaps the form for an inline search: typing calls UploadFile.Jobtype,
 * and its results come back to searchSuccess or searcFail, which fill the list under the editor.
 * The save button checks isAllowCommit, posts the fields and finishes the activity when the result
 * code is 1.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bean.resume.Opinion;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.OpinionEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.listener.JopSearchResultCallBack;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.MyInputMethodManager;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.widget.CustomDoubleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.CustomWorkPlacePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class OpinionEditFragment extends CommonFragment implements View.OnClickListener,OnWheelChangeCaLLBack ,JopSearchResultCallBack{

    public interface CallBack {
        void actionFinish();

        void back();

    }

    private CustomSingleRowChoosePopUpWindow mExpectPositionPopUpWindow;

    private View mView;

    /**
     * Labels showing the chosen values; onClick parses their text back to preselect the salary and
     * place popups, so their format matters.
     */
    private TextView mWorkStatusEt,mWorkPlaceEt, mExpectSalaryEt,mWorkNatureTv;
    private TextView mHiddenPostionTv;
    private EditText mExpectPositionEt;
    /**
     * Values sent on save. mWorkPlace joins province, city and area with "|", mWorkPlaceCode holds
     * only the area key, and the two salaries are bare numbers without "元".
     */
    private String mWorkPlace,mWorkPlaceCode,mWorkNature,mWorkESalary ,mWorkSSalary, mWorkStatus;
    private CustomSingleRowChoosePopUpWindow mWorkNaturePopUpWindow;
    private CustomSingleRowChoosePopUpWindow mWorkStatusPopUpWindow;
    private CustomWorkPlacePopUpWindow mWorkPlacePopUpWindow;
    private CustomDoubleRowChoosePopUpWindow mWorkSalaryPopUpWindow;
    private LinearLayout mOtherLayout ;
    public ListView mSearchListView ;
    public CommonAdapter<Job> mAdapter ;
    /**
     * Replaced in onAttach by the Opinion passed in the activity's bundle; when that lookup gives
     * null, initData is skipped and every field starts empty.
     */
    private Opinion mInfo = new Opinion();
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows.
     */
    public List<Job> mFilterDataList = new ArrayList<Job>();
    /**
     * Allows one position lookup at a time: cleared when a request starts and set again in
     * searchSuccess or searcFail.
     */
    private boolean mIsIndexReq = true ;
    /**
     * mExpectPosition is the job type code from a picked search row; mExpectPositionDes is the
     * position text saved as the job name and is required by isAllowCommit.
     */
    private String mExpectPosition ,mExpectPositionDes ;
    private String keywords ;

    @Override
    public void onAttach(Activity activity)
    {
        // Reads the Opinion before super.onAttach, so it is set by the time onViewCreated runs
        // initData.
        mInfo = (Opinion) activity.getIntent().getBundleExtra(IntentBundleKey.DATA)
                .getSerializable(IntentBundleKey.DATA);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_resume_opinion_edit ,container, false);
        this.mView=view;
        return view;
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {

        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which writes into them.
        initView(view);
        if (mInfo != null ){
            initData();
        }

    }

    @Override
    public void requestData()
    {

    }

    private void initData()
    {
            mWorkSSalary = mInfo.getHopessalary();
            mWorkESalary = mInfo.getHopeesalary();
            // The end salary is also compared with the text "null", so such a record shows no
            // salary label, even though both salary fields were already copied above.
            if (mInfo.getHopessalary() != null && mInfo.getHopeesalary() != null && !mInfo.getHopeesalary().equals("null"))
                onDisplayTextView(mExpectSalaryEt,mInfo.getHopessalary() +"-" + mInfo.getHopeesalary() + "元");
            // Stored areas are joined by "|" and the label shows them space-joined. For example,
            // "A|B|C" becomes "A B C", the form onClick splits when preselecting the place popup.
            if (!TextUtils.isEmpty(mInfo.getHopearea())) {
                onDisplayTextView(mWorkPlaceEt, mInfo.getHopearea().replaceAll("[|]", " "));
            } else {
                onDisplayTextView(mWorkPlaceEt, mInfo.getHopearea());
            }
            mWorkPlace = mInfo.getHopearea();
            mWorkPlaceCode = mInfo.getHopeareacode();
            onDisplayTextView(mWorkStatusEt,mInfo.getJobstatus_str());
            mWorkStatus = mInfo.getJobstatus();
            // The editor stays hidden until the position label is tapped; meanwhile the label
            // shows the stored job name.
            mExpectPositionEt.setVisibility(View.GONE);
            onDisplayTextView(mHiddenPostionTv, mInfo.getJob());
            mExpectPositionDes = mInfo.getJob();
            mExpectPosition = mInfo.getJobtype();
            onDisplayTextView(mWorkNatureTv,mInfo.getWorkmode_str());
            mWorkNature = mInfo.getWorkmode();
    }

    /**
     * Shows and greys a label only for a non-empty value. "-元" is what the salary format gives
     * when both parts are empty, so it is skipped too. When a value is rejected, the earlier text
     * stays in place.
     */
    void onDisplayTextView(TextView mTextView, String values)
    {
        if (!TextUtils.isEmpty(values) && !values.equals("-元"))
        {
        	mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(values);
            mTextView.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    private void initView(View view)
    {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Back either closes an open search or leaves the activity; see onEndSeach.
                onEndSeach() ;
            }
        });

        setTitleText(R.string.user_register_info_title);

        setRightText(R.string.common_save, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isAllowCommit())
                {
                    // An open search is closed and the form restored before posting, so the
                    // progress dialog shows over the normal form.
                    if (mOtherLayout.getVisibility() != View.VISIBLE) {
                        mSearchListView.setVisibility(View.GONE);
                        mOtherLayout.setVisibility(View.VISIBLE);
                        mHiddenPostionTv.setVisibility(View.VISIBLE);
                        mExpectPositionEt.setVisibility(View.GONE);
                    }
                    MyInputMethodManager.getInstance().onHideKeyboard(mExpectPositionEt);
                    showProgressDialog();

                    // The job type may be null here when the position was typed rather than
                    // picked; isAllowCommit does not check it.
                    Api.action_resume(getActivity(),
                            new OpinionEditParam().setHopearea(mWorkPlace)
                                    .setHopeareacode(mWorkPlaceCode)
                                    .setHopeesalary(mWorkESalary)
                                    .setHopessalary(mWorkSSalary)
                                    .setJobstatus(mWorkStatus)
                                    .setJob(mExpectPositionDes)
                                    .setJobtype(mExpectPosition)
                                    .setJobnature(mWorkNature)
                                    .encapsulationRequestParam(getActivity()), CommonParser.class.getName(), new DataLoadResultCallBack()
                            {

                                @Override
                                public void onResult(ResultInfo resultInfo)
                                {
                                    // The reply may arrive after the user has left; returning
                                    // early keeps it from touching a detached fragment, its dialog
                                    // or the activity.
                                    if (getActivity() == null || OpinionEditFragment.this.isDetached())
                                    {
                                        return;
                                    }
                                    mProgressDialog.dismiss();
                                    // Only code 1 counts as success and closes the screen; any
                                    // other code keeps the edits on screen and shows an error
                                    // toast.
                                    if (resultInfo.getmCode() == 1)
                                    {
                                        getActivity().finish();
                                    } else
                                    {
                                        showSmartToast(R.string.user_commit_error_hint, Toast.LENGTH_LONG);
                                    }

                                }
                            });

                } else
                {
                    showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
                }
            }
        });
        mExpectPositionEt = (EditText)view.findViewById(R.id.position) ;
        mExpectPositionEt.setEnabled(true);
        // Every change to the editor, including the setText in onStartSearch, is treated as a
        // typed position and can start a lookup.
        mExpectPositionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keywords =  s.toString() ;
                mHiddenPostionTv.setText(keywords);
                // Typing drops any job type code picked earlier, so a typed name is saved without
                // a code until a list row is chosen.
                mExpectPosition = null ;
                mExpectPositionDes = keywords ;
                // An empty query shows the no-match row at once, yet a lookup is still sent when
                // the gate is open.
                if(TextUtils.isEmpty(keywords)){
                    onRefreshSearchIndex(null);
                }
                // Keystrokes made while a lookup is pending send no new request, so the list
                // reflects the text as it was when the last request began.
                if (mIsIndexReq) {
                    mIsIndexReq = false ;
                    UploadFile.getInstance().Jobtype(OpinionEditFragment.this, keywords, OpinionEditFragment.this);
                }

            }
        });
        mExpectSalaryEt = (TextView)view.findViewById(R.id.salary) ;
        mExpectSalaryEt.setOnClickListener(this);
        mWorkPlaceEt =(TextView) view.findViewById(R.id.place);
        mWorkPlaceEt.setOnClickListener(this);
        mWorkStatusEt = (TextView)view.findViewById(R.id.status) ;
        mWorkStatusEt.setOnClickListener(this);
        mWorkStatusEt = (TextView)view.findViewById(R.id.status) ;
        mWorkStatusEt.setOnClickListener(this);
        mWorkNatureTv = (TextView)view.findViewById(R.id.nature);
        mWorkNatureTv.setOnClickListener(this);
        // Each popup gets this fragment as its callback and its own flag, which onChange uses to
        // tell the replies apart.
        mWorkNaturePopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmWorkNaturnList(), this, Constant.USER_REGISTER_WORK_NATURE_CHOOSE);
        mWorkStatusPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmWorkStatusList(), this, Constant.USER_REGISTER_WORK_STATUS_CHOOSE);
        mWorkPlacePopUpWindow = new CustomWorkPlacePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmProvinceCityMap(),
                AppInitLoader.getInstance(getActivity()).getmCityAreaMap(), this, Constant.USER_REGISTER_WORK_PLACE_CHOOSE);
        mWorkSalaryPopUpWindow = new CustomDoubleRowChoosePopUpWindow(getActivity(), initSalaryKeyValues(), this, Constant.USER_REGISTER_EXPECT_SALARY_CHOOSE);
        mHiddenPostionTv = (TextView)view.findViewById(R.id.position_hidden);
        mHiddenPostionTv.setOnClickListener(this) ;
        mOtherLayout = (LinearLayout)view.findViewById(R.id.other_area) ;
        mSearchListView = (ListView) view.findViewById(R.id.listview);
        mSearchListView.setVisibility(View.GONE);
        // Rows with an industry read "industry - jobname"; rows without one fall back to the job
        // field.
        mAdapter = new CommonAdapter<Job>(getActivity(), mFilterDataList,R.layout.item_common_simple_textview) {

            @Override
            public void convert(ViewHolder holder,Job item,int position)
            {
            	if(TextUtils.isEmpty((item.getIndustry()))){
                    holder.setText(R.id.text, item.getJob());
            	}else{                                      
                    holder.setText(R.id.text, item.getIndustry()+" - "+item.getJobname());
            	
            	}
               

            }

        };
        mSearchListView.setAdapter(mAdapter);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOtherLayout.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
                mHiddenPostionTv.setVisibility(View.VISIBLE);
                mExpectPositionEt.setVisibility(View.GONE);
                MyInputMethodManager.getInstance().onHideKeyboard(mExpectPositionEt);
                Job item = (Job) parent.getItemAtPosition(position) ;
                // Job type "0" marks the no-match row built by onRefreshSearchIndex and searcFail.
                // Picking it closes the search but keeps the typed text as the position.
                if(!"0".equals(item.getJobtype())) {
                    mExpectPosition = item.getJobtype() ;
                    mExpectPositionDes = item.getJobname() ;
                    mHiddenPostionTv.setText(item.getJobname());
                }
            }
        });
    }

    /**
     * Work nature and the job type code may be empty; every other saved value must be non-empty.
     */
    protected boolean isAllowCommit()
    {
        return !TextUtils.isEmpty(mWorkStatus) && !TextUtils.isEmpty(mWorkESalary) && !TextUtils.isEmpty(mWorkSSalary)
        		&& !TextUtils.isEmpty(mWorkPlace) && !TextUtils.isEmpty(mExpectPositionDes);
    }

    /**
     * Builds start-to-end salary choices. Each start from 2000 to 25000, in steps of 1000, maps to
     * ends from one step above it up to double the start. For i = 3, the key "3000元" maps to
     * "4000元", "5000元" and "6000元". There are 24 keys, kept in insertion order.
     */
    private Map<String, List<String>> initSalaryKeyValues()
    {
        Map<String, List<String>> mKeyValues = new LinkedHashMap<String, List<String>>();

        for (int i = 2; i <= 25; i++)
        {
            List<String> values = new ArrayList<String>();
            for (int j = i + 1; j <= i * 2; j++)
            {
                values.add(j * 1000 + "元");
            }
            mKeyValues.put(i * 1000 + "元", values);
        }

        return mKeyValues;

    }


    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.position:
            MyInputMethodManager.getInstance().onHideKeyboard(v);
            mExpectPositionPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            break;
        case R.id.salary:
            MyInputMethodManager.getInstance().onHideKeyboard(v);
            // The label text is expected in the "start-end元" form written by initData or onChange.
            // For example, "3000-6000元" loses its last character, splits into "3000" and "6000",
            // and preselects "3000元" and "6000元".
            if (!TextUtils.isEmpty(mExpectSalaryEt.getText().toString()))
            {
                String select = mExpectSalaryEt.getText().toString();
                select = select.substring(0, select.length() - 1);
                StringTokenizer token = new StringTokenizer(select, "-");
                String[] salaryStrings = new String[token.countTokens()];
                int i = 0;
                while(token.hasMoreTokens()) {
                    salaryStrings[i] = new String() ;
                    salaryStrings[i] = token.nextToken();
                    i++;
                }
                mWorkSalaryPopUpWindow.setDefaultSelect( salaryStrings[0]+"元", salaryStrings[1]+"元");
            }
            mWorkSalaryPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            break;
        case R.id.place:
            MyInputMethodManager.getInstance().onHideKeyboard(v);
            if (!TextUtils.isEmpty(mWorkPlaceEt.getText().toString()))
            {
            	String place = mWorkPlaceEt.getText().toString();
                StringTokenizer token = new StringTokenizer(place, " ");
                String[] placeStrings = new String[token.countTokens()];
                int i = 0;
                while(token.hasMoreTokens()) {
                	placeStrings[i] = new String() ;
                	placeStrings[i] = token.nextToken();
                    i++;
                }
                // Only a three-part label preselects province, city and area; any other split
                // opens the popup with no preselection.
                if (placeStrings.length == 3) {
                    mWorkPlacePopUpWindow.setPlace( placeStrings[0], placeStrings[1], placeStrings[2]);
                }
            }
            mWorkPlacePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

            break;
        case R.id.status:
            MyInputMethodManager.getInstance().onHideKeyboard(v);
            if (!TextUtils.isEmpty(mWorkStatusEt.getText().toString()))
            {
            	mWorkStatusPopUpWindow.setDefaultSelect(mWorkStatusEt.getText().toString());

            }
            mWorkStatusPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            break;
        case R.id.nature:
            MyInputMethodManager.getInstance().onHideKeyboard(v);
            if (!TextUtils.isEmpty(mWorkNatureTv.getText().toString()))
            {
                mWorkNaturePopUpWindow.setDefaultSelect(mWorkNatureTv.getText().toString());
            } else {
                // An empty nature label preselects a fixed default entry.
                mWorkNaturePopUpWindow.setDefaultSelect("全职");
            }
            mWorkNaturePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            break;
        case R.id.position_hidden :
            onStartSearch() ;
            break;
        default: break;
        }

    }

    /**
     * Switches to search mode. Copying the label into the editor fires the TextWatcher, so a
     * lookup for the current position starts right away; the cursor is then moved to the end of
     * the text.
     */
    private void onStartSearch(){
        mOtherLayout.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);
        mExpectPositionEt.setVisibility(View.VISIBLE);
        mHiddenPostionTv.setVisibility(View.GONE);
        mExpectPositionEt.setText(mHiddenPostionTv.getText().toString());
        mExpectPositionEt.requestFocus();
        Editable etext = mExpectPositionEt.getText();
        Selection.setSelection(etext, etext.length());
        MyInputMethodManager.getInstance().onShowKeyboard(mExpectPositionEt);
    }

    /**
     * Returns true when it closed an open search and cleared the result list, and false when it
     * finished the activity instead.
     */
    public boolean onEndSeach() {
        boolean isSearchStatus = false ;
        MyInputMethodManager.getInstance().onHideKeyboard(mExpectPositionEt);
        if (mSearchListView.getVisibility() == View.VISIBLE) {
            mFilterDataList.clear();
            mAdapter.notifyDataSetChanged();
            mSearchListView.setVisibility(View.GONE);
            mOtherLayout.setVisibility(View.VISIBLE);
            mHiddenPostionTv.setVisibility(View.VISIBLE);
            mExpectPositionEt.setVisibility(View.GONE);
            isSearchStatus = true ;
        }else {
            getActivity().finish() ;
        }
        return isSearchStatus ;
    }


    @Override
    public void onChange(int flag, StringKey... key)
    {
        // Place replies carry three keys. Their values form the label with spaces and mWorkPlace
        // with "|", and the third key's code becomes mWorkPlaceCode.
        if (flag == Constant.USER_REGISTER_WORK_PLACE_CHOOSE)
        {
                                                             
            onDisplayTextView(mWorkPlaceEt,key[0].getValues()+" "+key[1].getValues()+" "+key[2].getValues());
            mWorkPlace = key[0].getValues()+"|"+key[1].getValues()+"|"+key[2].getValues() ;
            mWorkPlaceCode = key[2].getKey() ;
        } else if (flag == Constant.USER_REGISTER_EXPECT_SALARY_CHOOSE)
        {
            // Salary keys arrive as, for example, "3000元" and "6000元"; the label becomes
            // "3000-6000元" and the fields become "3000" and "6000".
            onDisplayTextView(mExpectSalaryEt,key[0].getKey().replace("元", "")+"-"+key[1].getKey().replace("元", "")+"元");
            mWorkSSalary = key[0].getKey().replace("元", "");
            mWorkESalary = key[1].getKey().replace("元", "");
        }else if (flag == Constant.USER_REGISTER_WORK_STATUS_CHOOSE)
        {
            // Status and nature show the entry's value but save its key.
            onDisplayTextView(mWorkStatusEt,key[0].getValues());
            mWorkStatus=key[0].getKey() ;
        } else if (flag == Constant.USER_REGISTER_WORK_NATURE_CHOOSE) {
            onDisplayTextView(mWorkNatureTv, key[0].getValues());
            mWorkNature = key[0].getKey() ;
        }
    }

    @Override
    public void searchSuccess(List<Job> joblist) {
        // Reopens the lookup gate before showing the new results.
        mIsIndexReq = true ;
        onRefreshSearchIndex(joblist);
    }

    @Override
    public void searcFail() {
        // A failed lookup reopens the gate and shows the single no-match row, leaving the list's
        // visibility as it was.
        mIsIndexReq = true ;
        mFilterDataList.clear();
        Job job = new Job() ;
        job.setJobname("未匹配到相关职位");
        job.setJobtype("0");
        mFilterDataList.add(job);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty list makes the results visible and replaces the rows. Null or empty gives one
     * no-match row with job type "0", which the item click ignores.
     */
    private void onRefreshSearchIndex(List<Job> joblist) {
        mFilterDataList.clear();
        if (joblist != null && joblist.size() > 0) {
            mSearchListView.setVisibility(View.VISIBLE);
            mFilterDataList.addAll(joblist) ;
        } else {
            Job job = new Job() ;
            job.setJobname("未匹配到相关职位");
            job.setJobtype("0");
            mFilterDataList.add(job);
        }
        mAdapter.notifyDataSetChanged();
    }

}
