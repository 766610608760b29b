/*
 * Shows one job posting and lets the user apply, book a job-fair interview, toggle it as a
 * favorite, share it, or open the company page or a map. onAttach reads the job id, the fair id
 * (mZphId) and ztid from the host activity's intent. requestData fetches the details, and its
 * callback fills the views and sets the flags (mIsApply, mIsOrder, mIsFair, mIsBlueCollar) and ids
 * (mCid, mCuid, mIdcard) that onClick later reads to choose login, resume, registration form,
 * confirmation dialog or apply request. Apply and favorite successes show a dialog that mHandler
 * dismisses 700 ms later, and onActivityResult and the registered receiver can mark the job as
 * applied without reloading.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.cn.pedant.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.OneJobsApplication;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.JobDetails;
import com.melvonia.onejobs.bean.jobs.JobDetailsResponse;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobApplyRequestParam;
import com.melvonia.onejobs.bizz.param.job.JobCollectParam;
import com.melvonia.onejobs.bizz.param.job.JobDetailsRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.StyleUtils;
import com.melvonia.onejobs.page.jobs.activities.BaoMingApplyActivity;
import com.melvonia.onejobs.page.jobs.activities.JobsComanyDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.MyMapActivity;
import com.melvonia.onejobs.page.jobs.activities.OrderFairActivity;
import com.melvonia.onejobs.page.resume.activities.ResumeManagerHomeActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ReLoadLayout;

/**
 * 职位详情
 */
public class JobDetailsFragment extends CommonFragment implements OnClickListener {
    private TextView mSalaryTv;
    private TextView mDegreeTv;
    private TextView mPlaceTv;
    private TextView mExperienceTv;
    private TextView mWorkModeTv;
    private TextView mNameTv;
    private TextView mComNameTv;
    private TextView mPublisherNameTv;
    private TextView mPublisherLevelTv;
    private TextView mAnswerRateTv;
    private TextView mDescTv;
    private ImageView mCompanyImg;
    private ImageView mCollectImg;
    private TextView mRegisterMoneyTv;


    private RelativeLayout mCompanyLayout;
    private TextView mScaleTv;
    private TextView mComNatureTv;
    private TextView mComAddressTv;
    private TextView mPublishTimeTv;
    private TextView mApplyTv;


    private ProgressBar progressbar;
    /**
     * Read only when the answer-rate width is logged in onDisplay.
     */
    private int mAnswerRateWidth;
    private ImageView mCompanyisvip;
    private TextView mCompanyiszph;
    private ImageView mPublisherIcon;


    /**
     * Job id taken from the intent bundle in onAttach. It is sent with the detail, favorite and
     * apply requests and passed as "jid" to every activity started through onLaucher.
     */
    private String mJid;
    /**
     * Set from the response (interview >= 1), after a successful apply, by a registration result
     * or by the broadcast receiver. Outside fair mode, a tap on the apply button does nothing
     * while this is true.
     */
    private boolean mIsApply;
    private boolean mIsCollect;
    /**
     * Sent with each favorite toggle. After a load it holds the response's favorite value as text;
     * after a toggle it holds the data string the server returned. For example, a favorite value
     * of 37 gives mIsCollect true and mCollectId "37".
     */
    private String mCollectId = "0";
    /**
     * Company id from the response. It goes into favorite and apply requests and, under
     * IntentBundleKey.DATA, into activities started by onLaucher.
     */
    private String mCid;
    private String mCuid;


    private GridViewForScrollView mGridView;
    private CommonAdapter<JobDetails.Tag> mAdapter;
    /**
     * Null until a load succeeds; onLauncherMyMap checks for that before reading it.
     */
    JobDetails mJobDetails;
    private SweetAlertDialog mDialog;
    /**
     * Built in initView, so it exists from view creation on. onDislayCollect switches its text
     * between the collected and uncollected messages.
     */
    private SweetAlertDialog mCollectDialog;

    /**
     * Chooses the registration wording and flow in onDislayApply, onClick and onApply, instead of
     * the regular apply flow.
     */
    private boolean mIsBlueCollar;


    private ReLoadLayout reload;

    /**
     * True when the response's interview_type is "4" or after any successful apply. Only fair mode
     * reads it, to disable the button once both it and mIsApply are true.
     */
    private boolean mIsOrder;
    /**
     * Fair id from the intent bundle key "mZphId". When non-empty, the screen works in
     * fair-booking mode: the button offers an appointment, and a tap applies with type 4 and this
     * id.
     */
    private String mZphId;
    /**
     * Set from is_jobfair == 1. Outside fair mode it decides whether onClick shows the fair dialog
     * before applying.
     */
    private boolean mIsFair;
    /**
     * Second prompt of the fair dialog. initView picks it once, from whether a fair id came with
     * the intent.
     */
    private String mPromptText2;
    /**
     * Must be non-empty, along with a resume id, for a blue-collar registration to be sent
     * directly instead of opening the registration form.
     */
    private String mIdcard;

    private ImageView mShareImg;
    private String detailurl;
    private String jobname;
    private String mZtid;

    @Override
    public void requestData() {
        // Requests the details for mJid, parsed into JobDetailsResponse by CommonGsonDataParser.
        // The reload button and a login result call this again, and each later call redraws the
        // whole screen from the new response.
        Api.action_site(getActivity(), new JobDetailsRequestParam(getActivity(), mJid).setClasses(JobDetailsResponse.class),
                CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The reply can arrive after the fragment has left its activity. Returning
                        // here keeps the callback from touching views or resources that are gone.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }

                        // The loading state is ended before the result is checked, so success and
                        // failure both hide the loading layout. Failure shows the reload layout in
                        // its place.
                        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                        mLoadingLayout.setVisibility(View.GONE);

                        if (resultInfo.getObject() instanceof JobDetailsResponse) {
                            JobDetailsResponse resp = (JobDetailsResponse) resultInfo.getObject();

                            // A msgcode of 1 means success. Any other code shows the server's
                            // message as a toast and offers a reload.
                            if (resp != null && resp.getMsgcode() == 1) {
                                onDisplay(resp);
                            } else {
                            	showSmartToast(resp.getMsgstr(), Toast.LENGTH_LONG);

                            	reload.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // If the result holds anything other than a JobDetailsResponse, only
                            // the reload layout is shown, with no toast.
                            reload.setVisibility(View.VISIBLE);
                        }
                    }

                    // Copies the response into the fields and views. The flags must be set before
                    // onDislayApply and onDislayCollect run further down, because those methods
                    // draw from them.
                    private void onDisplay(JobDetailsResponse resp) {
                        mJobDetails = resp.getInfo();

                        //判断分享url
                        detailurl = mJobDetails.getDetailurl();
                        //判断名字
                        jobname = mJobDetails.getJobname();
                        //判断是否是vip
                        if (mJobDetails.getIsvip() == 1) {
                            mCompanyisvip.setVisibility(View.VISIBLE);
                        } else {
                            mCompanyisvip.setVisibility(View.GONE);
                        }
                        //判断是否是招聘会的人
                        if (mJobDetails.getIs_jobfair() == 1) {
                            mCompanyiszph.setVisibility(View.VISIBLE);
                        } else {
                            mCompanyiszph.setVisibility(View.GONE);
                        }
                        // 获取idcard
                        mIdcard = mJobDetails.getIdcard();
                        // A favorite value above zero means the job is already collected, and the
                        // same value is kept as the id for the next toggle.
                        mIsCollect = mJobDetails.getFavorite() > 0;
                        mCollectId = mJobDetails.getFavorite() + "";

                        mCid = resp.getInfo().getCid();
                        mCuid = resp.getInfo().getCuid();

                        mIsBlueCollar = mJobDetails.getIs_bluecollar() == 1;


                        // The success dialog is made here, not in initView, because its text
                        // depends on the blue-collar flag from the response. Until a load
                        // succeeds, mDialog stays null.
                        if (mIsBlueCollar) {
                            mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText(getString(R.string.jobs_details_baoming_success));
                        } else {
                            mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText(getString(R.string.jobs_details_apply_success));
                        }

                        // An interview count of 0 means not yet applied; 1 or more means applied.
                        mIsApply = mJobDetails.getInterview() >= 1;
                        mIsOrder = "4".equals(mJobDetails.getInterview_type());
                        mIsFair = mJobDetails.getIs_jobfair() == 1;

                        mNameTv.setText(resp.getInfo().getJobname());
                        // Joins start and end salary with a hyphen and adds a currency unit, so
                        // 3000 and 5000 are shown as 3000-5000 followed by that unit.
                        mSalaryTv.setText(mJobDetails.getSsalary() + "-" + mJobDetails.getEsalary() + "元");

                        // Degree, experience, work mode and city each hide their view when the
                        // value is null or empty.
                        if (TextUtils.isEmpty(mJobDetails.getDegree_str())) {
                            mDegreeTv.setVisibility(View.GONE);
                        } else {
                            mDegreeTv.setText(mJobDetails.getDegree_str());
                        }

                        if (TextUtils.isEmpty(mJobDetails.getExperience_str())) {
                            mExperienceTv.setVisibility(View.GONE);
                        } else {
                            mExperienceTv.setText(mJobDetails.getExperience_str());
                        }

                        if (TextUtils.isEmpty(mJobDetails.getWorkmode_str())) {
                            mWorkModeTv.setVisibility(View.GONE);
                        } else {
                            mWorkModeTv.setText(mJobDetails.getWorkmode_str());
                        }

                        if (TextUtils.isEmpty(mJobDetails.getCity())) {
                            mPlaceTv.setVisibility(View.GONE);
                        } else {
                            mPlaceTv.setText(mJobDetails.getCity());
                        }

                        mComNameTv.setText(mJobDetails.getCname());

                        mRegisterMoneyTv.setText(getString(R.string.jobs_details_register_money, mJobDetails.getRegcapital()));


                        // Loads the logo asynchronously through the shared ImageLoader, using the
                        // display options kept in ImageLoaderUtil.
                        ImageLoader.getInstance().displayImage(mJobDetails.getLogo(), mCompanyImg, ImageLoaderUtil.mDefaultIconLoaderOptions2);

                        mScaleTv.setText(mJobDetails.getScale_str());
                        mComNatureTv.setText(mJobDetails.getNature_str());


                        mComAddressTv.setText(mJobDetails.getJob_address());

                        ImageLoader.getInstance().displayImage(mJobDetails.getPublisher_photo(), mPublisherIcon, ImageLoaderUtil.mPublisherDefaultIconLoaderOptions);
                        
                        // The description is HTML. Html.fromHtml turns its markup into styled
                        // text, and a null or empty description shows the common empty text.
                        if(!TextUtils.isEmpty(mJobDetails.getDescription())){
                        	mDescTv.setText(Html.fromHtml(mJobDetails.getDescription()));
                        }else{
                        	mDescTv.setText(getString(R.string.common_empty));
                        }
                        
                        // Redraws the apply button and favorite icon from the flags set above.
                        onDislayApply();
                        onDislayCollect();

                        mPublishTimeTv.setText(getString(R.string.jobs_details_publish_time, mJobDetails.getUpdatetime_str()));

                        // The publisher's name, job title and response rate are put into format
                        // strings, and StyleUtils renders each result into its view.
                        StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.jobs_details_publish_name,
                                mJobDetails.getPublisher()), mPublisherNameTv);
                        StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.jobs_details_publish_level,
                                mJobDetails.getPublisher_jobname()), mPublisherLevelTv);
                        StyleUtils.getInstance(getActivity()).setLightGrayToOrangeStyle(getString(R.string.jobs_details_answer_rate,
                                mJobDetails.getPublisher_response_rate() + "%"), mAnswerRateTv);

                        // A response rate of 85 gives a rate of 0.85 and a width of 0.85 times
                        // mAnswerRateWidth. Both values are only logged, and the bar receives the
                        // raw 85.
                        float rate = (float) mJobDetails.getPublisher_response_rate() / 100;
                        int width = (int) (rate * mAnswerRateWidth);
                        AppLog.Logd("Fly", "rate ===" + rate + " width====" + width + "mAnswerRateWidth===" + mAnswerRateWidth);

                        progressbar.setProgress(mJobDetails.getPublisher_response_rate());



                        // The tag grid is filled only when the list is non-empty. Each cell shows
                        // one Tag's tagname in R.id.name of item_jobs_details_tag.
                        if (mJobDetails.getList() != null && mJobDetails.getList().size() > 0) {
                            mGridView.setVisibility(View.VISIBLE);

                            mAdapter = new CommonAdapter<JobDetails.Tag>(getActivity(), mJobDetails.getList(), R.layout.item_jobs_details_tag) {

                                @Override
                                public void convert(ViewHolder holder, JobDetails.Tag item, int position) {
                                    holder.setText(R.id.name, item.getTagname());
                                }
                            };

                            mGridView.setAdapter(mAdapter);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The outer bundle sits under IntentBundleKey.DATA, and the job id is stored inside it
        // under the same key. With no bundle, mJid, mZphId and mZtid stay null.
        Bundle bundle = activity.getIntent().getBundleExtra(IntentBundleKey.DATA);

        if (bundle != null) {
            mJid = bundle.getString(IntentBundleKey.DATA);
            mZphId = bundle.getString("mZphId");
            mZtid = bundle.getString("ztid");
        }

        AppLog.Logd("Fly", " mJid =====" + mJid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hands the fragment to startReqTask from CommonFragment.
        startReqTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobs_details, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes pending dismiss messages so mHandler does not fire after destroy. It also
        // unregisters the receiver registered in onViewCreated and clears the
        // OneJobsApplication.isJobDetails flag that the apply button sets.
        mHandler.removeMessages(0);
        if(mJobDetailsBroadReceiver != null){
        	getActivity().unregisterReceiver(mJobDetailsBroadReceiver);
        }
        OneJobsApplication.isJobDetails = false;
        
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the receiver is registered, because onReceive calls
        // onDislayApply, which uses mApplyTv.
        initView(view);
    	
    	//注册职位详情广播
        IntentFilter filter =  new IntentFilter();
        // Only broadcasts with Constant.JOBDETAILS_BROADCAST as their action reach this receiver.
        // It stays registered until onDestroy.
        filter.addAction(Constant.JOBDETAILS_BROADCAST);//只有持有相同的action的接受者才能接收此广播
        mJobDetailsBroadReceiver =  new JobDetailsBroadReceiver();
        getActivity().registerReceiver(mJobDetailsBroadReceiver, filter);
    }

    /**
     * Sets up the header, binds every view and click listener, and builds the favorite dialog. It
     * needs mZphId, which onAttach sets before the view exists.
     */
    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.jobs_details_title);
        mCollectDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);

        reload = (ReLoadLayout) view.findViewById(R.id.reload);
        reload.findViewById(R.id.btn_reload).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hides the reload layout, shows the loading state again and repeats the detail
                // request.
                reload.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
                requestData();
            }
        });

        mNameTv = (TextView) view.findViewById(R.id.name);
        mSalaryTv = (TextView) view.findViewById(R.id.salary);

        mDegreeTv = (TextView) view.findViewById(R.id.degree);
        mExperienceTv = (TextView) view.findViewById(R.id.experience);
        mWorkModeTv = (TextView) view.findViewById(R.id.work_mode);
        mPlaceTv = (TextView) view.findViewById(R.id.place);

        mComNameTv = (TextView) view.findViewById(R.id.company_name);
        mRegisterMoneyTv = (TextView) view.findViewById(R.id.register_money);
        mCompanyImg = (ImageView) view.findViewById(R.id.company_icon);
        mScaleTv = (TextView) view.findViewById(R.id.company_scale);
        mComNatureTv = (TextView) view.findViewById(R.id.comany_nature);

        mComAddressTv = (TextView) view.findViewById(R.id.company_place);
        // A tap on the address opens the map through onLauncherMyMap.
        mComAddressTv.setOnClickListener(this);

        mDescTv = (TextView) view.findViewById(R.id.jobs_desc);
        mPublishTimeTv = (TextView) view.findViewById(R.id.jobs_publish_time);

        mPublisherNameTv = (TextView) view.findViewById(R.id.publisher_name);
        mPublisherLevelTv = (TextView) view.findViewById(R.id.publisher_level);
        mAnswerRateTv = (TextView) view.findViewById(R.id.answer_rate);

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        mApplyTv = (TextView) view.findViewById(R.id.jobs_apply);
        mApplyTv.setOnClickListener(this);

        mCollectImg = (ImageView) view.findViewById(R.id.jobs_collect);
        mCollectImg.setOnClickListener(this);
        mShareImg = (ImageView) view.findViewById(R.id.jobs_share);
        mShareImg.setOnClickListener(this);

        mCompanyLayout = (RelativeLayout) view.findViewById(R.id.company_area);
        mCompanyLayout.setOnClickListener(this);

        mCompanyisvip = (ImageView) view.findViewById(R.id.company_isvip);
        mCompanyiszph = (TextView) view.findViewById(R.id.company_iszph);
        mPublisherIcon = (ImageView) view.findViewById(R.id.publisher_icon);

        mGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);



        // With a fair id the second prompt uses the fair-booking text; without one it uses the
        // dialog-booking text.
        if (!TextUtils.isEmpty(mZphId)) {
            mPromptText2 = getString(R.string.jobs_details_fair_order);
        } else {
            mPromptText2 = getString(R.string.jobs_details_fair_dialog_order);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with StatService.onResume in onResume so page statistics cover only the time the
        // page is visible.
        StatService.onPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the favorite icon and the favorite dialog text from mIsCollect: collected shows the
     * collected icon and collect-success text, and uncollected shows the other pair.
     */
    public void onDislayCollect() {
        if (mIsCollect) {
            mCollectDialog.setContentText(getString(R.string.jobs_details_collect_success));
            mCollectImg.setImageResource(R.drawable.jobs_collected_flag);
        } else {
            mCollectDialog.setContentText(getString(R.string.jobs_details_cancel_collect_success));
            mCollectImg.setImageResource(R.drawable.jobs_not_collect_flag);
        }
    }

    /**
     * In fair mode the button is disabled and grayed only when both mIsApply and mIsOrder are
     * true; otherwise it offers an appointment. Outside fair mode the text depends on blue-collar
     * and applied state, and an applied job gets a gray background while the button stays enabled.
     */
    public void onDislayApply() {
        if (!TextUtils.isEmpty(mZphId)) {
            if (mIsApply && mIsOrder) {
                mApplyTv.setEnabled(false);
                mApplyTv.setText(getString(R.string.interview_already));
                mApplyTv.setBackgroundColor(getResources().getColor(R.color.color_ddd_small_gray));
            } else {
                mApplyTv.setEnabled(true);
                mApplyTv.setText(getString(R.string.interview_appointment));
            }
        } else {
            if (mIsBlueCollar) {
                if (mIsApply) {
                    mApplyTv.setText(getString(R.string.jobs_details_baominged));
                    mApplyTv.setBackgroundColor(getResources().getColor(R.color.color_ddd_small_gray));
                } else {
                    mApplyTv.setText(getString(R.string.jobs_details_baoming));
                }
            } else {
                if (mIsApply) {
                    mApplyTv.setText(getString(R.string.jobs_details_applyed));
                    mApplyTv.setBackgroundColor(getResources().getColor(R.color.color_ddd_small_gray));
                } else {
                    mApplyTv.setText(getString(R.string.jobs_details_apply));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int res_id = view.getId();

        switch (res_id) {
            case R.id.jobs_collect:
                // A null user id stored in preferences means no one is logged in, so the login
                // screen opens instead of the favorite request.
                if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmId() == null) {
                    UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());
                } else {
                    onCollectAction();
                }

                break;
            case R.id.jobs_share:
                onShare();
                break;
            case R.id.jobs_apply:
                // Set on every apply-button tap, before any branch runs. onDestroy resets it.
                OneJobsApplication.isJobDetails = true;
                // Fair mode: a logged-in user (non-empty id) books with type 4 and the fair id,
                // and anyone else goes to login with ztid attached.
                if (!TextUtils.isEmpty(mZphId)) {
                    if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {
                        onApply(Constant.JOB_APPLY_TYPE4, mZphId);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("ztid", mZtid);
                        startActivity(intent);
                    }
                } else {
                    // Blue-collar path: nothing happens once applied. A user with no stored id
                    // goes to the registration form, not to login.
                    if (mIsBlueCollar) {
                        if (!mIsApply) {
                            if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmId() != null) {
                                if (mIsFair) {
                                    // Unless the stored preference equals
                                    // Constant.APPLY_DIALOG_REMEBER, the fair dialog asks whether
                                    // to register now or book the fair. Otherwise the direct
                                    // registration check runs at once.
                                    if (SharePreferenceUtils.getInstance(getActivity()).getApplyDialogRemeber() != Constant.APPLY_DIALOG_REMEBER) {
                                        AlertDialogUtils.displayFairDialog(getActivity(), getString(R.string.jobs_details_fair_dialog_baoming),
                                                mPromptText2, new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        // Registers directly only when the user has a resume
                                                        // id and the response gave a non-empty id card.
                                                        // Otherwise the registration form opens, carrying
                                                        // the ids from onLaucher.
                                                        if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid() != null && !TextUtils.isEmpty(mIdcard)) {
                                                            if (mDialog != null) {
                                                                mDialog.setContentText(getString(R.string.jobs_details_baoming_success));
                                                            }
                                                            onApply(Constant.JOB_APPLY_TYPE1, null);
                                                        } else {
                                                            onLaucher(BaoMingApplyActivity.class.getName());
                                                        }
                                                    }
                                                }, new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        // Without a fair id, the fair-ordering screen opens;
                                                        // with one, the job is booked as type 4 using the
                                                        // booking success text.
                                                        if (TextUtils.isEmpty(mZphId)) {
                                                            onLaucher(OrderFairActivity.class.getName());
                                                        } else {
                                                            if (mDialog != null) {
                                                                mDialog.setContentText(getString(R.string.jobs_details_yuyue_success));
                                                            }
                                                            onApply(Constant.JOB_APPLY_TYPE4, mZphId);
                                                        }
                                                    }
                                                }).show();
                                    } else {
                                        // Same resume-id and id-card check as the dialog's first
                                        // button, used when the fair dialog is skipped.
                                        if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid() != null && !TextUtils.isEmpty(mIdcard)) {
                                            onApply(Constant.JOB_APPLY_TYPE1, null);
                                        } else {
                                            onLaucher(BaoMingApplyActivity.class.getName());
                                        }
                                    }
                                } else {
                                    if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid() != null && !TextUtils.isEmpty(mIdcard)) {
                                        onApply(Constant.JOB_APPLY_TYPE1, null);
                                    } else {
                                        onLaucher(BaoMingApplyActivity.class.getName());
                                    }
                                }
                            } else {
                                onLaucher(BaoMingApplyActivity.class.getName());
                            }
                        }
                    } else {
                        // Regular apply path: requires a logged-in user (otherwise login with
                        // ztid) and a resume id (otherwise the resume manager), then shows the
                        // fair dialog or applies with type 1.
                        if (!mIsApply) {
                            if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmId() != null) {
                                if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid() != null) {
                                    if (mIsFair) {
                                        if (SharePreferenceUtils.getInstance(getActivity()).getApplyDialogRemeber() != Constant.APPLY_DIALOG_REMEBER) {
                                            AlertDialogUtils.displayFairDialog(getActivity(), getString(R.string.jobs_details_to_apply), mPromptText2,
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View arg0) {
                                                            if (mDialog != null) {
                                                                mDialog.setContentText(getString(R.string.jobs_details_apply_success));
                                                            }
                                                            onApply(Constant.JOB_APPLY_TYPE1, null);
                                                        }
                                                    }, new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View arg0) {
                                                            if (TextUtils.isEmpty(mZphId)) {
                                                                onLaucher(OrderFairActivity.class.getName());
                                                            } else {
                                                                if (mDialog != null) {
                                                                    mDialog.setContentText(getString(R.string.jobs_details_yuyue_success));
                                                                }
                                                                onApply(Constant.JOB_APPLY_TYPE4, mZphId);
                                                            }
                                                        }
                                                    }).show();
                                        } else {
                                            onApply(Constant.JOB_APPLY_TYPE1, null);
                                        }
                                    } else {
                                        onApply(Constant.JOB_APPLY_TYPE1, null);
                                    }
                                } else {
                                    UIHelper.toClassActivity(getActivity(), ResumeManagerHomeActivity.class.getName());
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("ztid", mZtid);
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
            // The company area opens the company page, which receives mCid under
            // IntentBundleKey.DATA.
            case R.id.company_area:
                onLaucher(JobsComanyDetailsActivity.class.getName());
                break;
            case R.id.company_place:
                onLauncherMyMap();
                break;
            default:
                break;
        }
    }

    /**
     * This does nothing until a load has set mJobDetails.
     */
    private void onLauncherMyMap() {
        if (mJobDetails == null) {
            return;
        }
        // Name, address and coordinates go to MyMapActivity in a bundle under
        // IntentBundleKey.DATA. Its result returns to onActivityResult, where only the login and
        // registration result codes cause any change.
        Intent intent = new Intent(getActivity(), MyMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", mJobDetails.getCname());
        bundle.putString("address", mJobDetails.getJob_address());
        bundle.putFloat("lng", mJobDetails.getLng());
        bundle.putFloat("lat", mJobDetails.getLat());
        intent.putExtra(IntentBundleKey.DATA, bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Sends the current mCollectId to toggle the favorite while a progress dialog is shown. On
     * code 1 it flips mIsCollect and stores the returned data as the next id; on any other code it
     * shows the server message.
     */
    private void onCollectAction() {
        showProgressDialog();

        Api.action_rencai(getActivity(), new JobCollectParam(getActivity(), mJid, mCid, mCollectId), CommonParser.class.getName(),
                new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        if (getActivity() == null || isDetached()) {
                            return;
                        }

                        mProgressDialog.dismiss();

                        if (resultInfo.getmCode() == 1) {
                            mIsCollect = !mIsCollect;
                            mCollectId = resultInfo.getmData();
                            mCollectDialog.show();
                            // Message 0 makes mHandler dismiss the dialogs 700 ms later, and
                            // onDestroy removes any pending one.
                            mHandler.sendEmptyMessageDelayed(0, 700);
                            // Runs after show, so the icon and dialog text follow the flipped
                            // flag.
                            onDislayCollect();
                        } else {
                        	showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before onOrder sends anything. Type 1 for a regular job uses the
     * order-job message, type 1 for a blue-collar job uses the registration message, and any other
     * type uses the fair message. The cancel listener has an empty body.
     */
    private void onApply(final String type, final String zphid) {
        int messge = 0;
        if (Constant.JOB_APPLY_TYPE1.equals(type) && !mIsBlueCollar) {
            messge = R.string.confirm_order_job;
        } else if (Constant.JOB_APPLY_TYPE1.equals(type) && mIsBlueCollar) {
            messge = R.string.confirm_baoming_job;
        } else {
            messge = R.string.confirm_order_zph;
        }
        final Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
        AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title, messge, R.string.confirm, new OnClickListener() {

            @Override
            public void onClick(View v) {
                onOrder(type, zphid);
            }

        }, R.string.common_cancel, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        builder.show();
    }

    private void onOrder(String type, String zphid) {
        showProgressDialog();

        // The fair id is null for type 1 and the fair id for type 4. encapsulationRequestParam is
        // called last, after all the setters.
        Api.action_rencai(
                getActivity(),
                new JobApplyRequestParam(getActivity())
                        .setType(type)
                        .setJid(mJid)
                        .setZtid(mZtid)
                        .setCid(mCid)
                        .setCuid(mCuid)
                        .setZphid(zphid)
                        .encapsulationRequestParam(getActivity()), CommonParser.class.getName(),
                new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        if (getActivity() == null || isDetached()) {
                            return;
                        }

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                        // A success marks the job as both applied and ordered, so in fair mode the
                        // button becomes disabled. The success dialog is shown only if a load has
                        // created it, and message 0 schedules its dismissal.
                        if (resultInfo.getmCode() == 1) {
                            mIsApply = true;
                            mIsOrder = true;
                            onDislayApply();
                            if (mDialog != null) {
                                mDialog.show();
                            }
                            mHandler.sendEmptyMessageDelayed(0, 700);
                        } else {
                        	showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Any message dismisses both dialogs. Both apply and favorite successes post message 0 here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // mDialog is still null when no load has succeeded yet.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mCollectDialog.dismiss();
        }

    };

    /**
     * Starts the named activity with the company id under IntentBundleKey.DATA and the job id,
     * cuid and ztid under their own keys.
     */
    private void onLaucher(String className) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentBundleKey.DATA, mCid);
        bundle.putString("jid", mJid);
        bundle.putString("cuid", mCuid);
        bundle.putString("ztid", mZtid);

        UIHelper.toClassActivity(this, className, bundle);
    }
    
    private void onShare(){
    	// Shares plain text through the system chooser: the app label with the job name in
    	// brackets, a newline, then the detail URL.
    	Intent share_intent = new Intent(); 
		share_intent.setAction(Intent.ACTION_SEND); 
		share_intent.setType("text/plain"); 
		share_intent.putExtra(Intent.EXTRA_TEXT, "壹打工网【"+jobname+"】\n"+detailurl);
		share_intent = Intent.createChooser(share_intent, "分享"); 
		getActivity().startActivity(share_intent); 
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login result reloads the details so the flags match the new user. A registration
        // result marks the job as applied and redraws the button without a request.
        if (resultCode == Constant.LOGIN_SUCCESS_FLAG) {
            requestData();
        }else if(resultCode == Constant.BAOMING_SUCCESS_FLAG){
        	mIsApply = true;
            onDislayApply();
        }
    }
    
	/**
	 * Null until onViewCreated registers it, which is why onDestroy checks it first.
	 */
	private JobDetailsBroadReceiver mJobDetailsBroadReceiver;
    
    /**
     * 收到报名成功广播后刷新报名按钮
     */
    public class JobDetailsBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
           // Only a "type" extra equal to "BAOMINGAPPLY" marks the job as applied and redraws the
           // button; any other type is ignored.
           if(intent != null && intent.getStringExtra("type").equals("BAOMINGAPPLY")){
        	   
        	   mIsApply = true;
        	   onDislayApply();
           }
        }
    }
}
