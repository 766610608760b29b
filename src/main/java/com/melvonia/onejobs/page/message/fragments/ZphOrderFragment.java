/*
 * Shows one company's page at a job fair, with its logo, name, booth numbers and a list of its
 * jobs, and lets the user book an interview for each job. Both ids are read in onAttach from the
 * host activity's intent. onCreate hands the fragment to startReqTask, and onResume calls
 * requestData again, so the page reloads each time it resumes. requestData refills boothNumList
 * and jobList in place, and mAdapter reads jobList, so onDisplay only has to notify the adapter
 * and fill the header views. A booking goes through a login check, a confirm dialog and then
 * orderZph. On success the row's button turns disabled and a success dialog appears, which
 * mHandler closes 700 ms later.
 */
package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pedant.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.JobDetails;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobApplyRequestParam;
import com.melvonia.onejobs.bizz.param.job.JobsFariParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.JobsComanyDetailsActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.ListViewForScrollView;
import com.melvonia.onejobs.util.view.ReLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人才招聘会公司预约Fragment（预约人才招聘会公司）
 */

public class ZphOrderFragment extends CommonFragment {
    /**
     * Cleared after the first logo load, so the logo is fetched once per fragment instance even
     * though requestData runs on every resume.
     */
    private boolean isFirst = true;
    private String logoUrl, cname, cid, zphid;
    private List<String> boothNumList = new ArrayList<String>();
    /**
     * The adapter is built on this same list instance, so it must be cleared and refilled in place
     * and never replaced, or the adapter would keep showing the old list.
     */
    private List<JobDetails> jobList = new ArrayList<JobDetails>();
    private ImageView iv_icon, iv_arrow;
    private TextView tv_booth, tv_cname;
    private RelativeLayout ry_company;
    private ReLoadLayout reload;
    private CommonAdapter<JobDetails> mAdapter;
    private ListViewForScrollView listview;
    private SweetAlertDialog mDialog;
    /**
     * Its only job is to close the booking-success dialog. orderZph posts message 0 to it with a
     * 700 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDialog.dismiss();
        }
    };

    @Override
    public void requestData() {
        // Sends the company id and fair id taken in onAttach. The callback parses the company
        // header, the booth numbers and the jobs.
        Api.action_site(getActivity(), new JobsFariParam(getActivity(), cid, zphid),
                CommonParser.class.getName(), new DataLoadResultCallBack() {
                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        try {
                            // Code 1 is success. Any other code leaves the old data in place and
                            // shows the reload layout.
                            if (resultInfo.getmCode() == 1) {
                                JSONObject jsonObject = new JSONObject(resultInfo
                                        .getmData());
                                // getString and getJSONArray throw when a key is missing, so a
                                // reply without these fields lands in the catch block and shows
                                // the reload layout.
                                cname = jsonObject.getString("scname");
                                logoUrl = jsonObject.getString("logo");
                                JSONArray jsonArray = jsonObject.getJSONArray("boothno");
                                // Clearing first keeps repeated loads (each resume and each reload
                                // tap) from piling up duplicate booth numbers or jobs.
                                boothNumList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    boothNumList.add(jsonArray.getString(i));
                                }
                                JSONArray jsonArray2 = jsonObject.getJSONArray("job");
                                jobList.clear();
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JobDetails entity = new JobDetails();
                                    // The new instance only supplies the target class. The object
                                    // kept is the one fromJsonToJava returns.
                                    entity = (JobDetails) Utility.fromJsonToJava(
                                            jsonArray2.getJSONObject(i),
                                            entity.getClass());
                                    jobList.add(entity);
                                }
                                onDisplay();
                            } else {
                                //请求失败显示错误界面
                                reload.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures show the same error view as a failed response code.
                            reload.setVisibility(View.VISIBLE);
                        } finally {
                            // Runs on success, failure and exception alike, so the loading layout
                            // never stays up after a reply.
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void onDisplay() {
        mAdapter.notifyDataSetChanged();
        // The logo loads only when the URL is non-empty and no logo has been loaded yet.
        if (!TextUtils.isEmpty(logoUrl) && isFirst) {
            ImageLoader.getInstance().displayImage(logoUrl, iv_icon,
                    ImageLoaderUtil.mDefaultIconLoaderOptions2);
            isFirst = false;
        }
        if (!TextUtils.isEmpty(cname)) {
            tv_cname.setText(cname);
        } else {
            // With an empty name the view is hidden.
            tv_cname.setVisibility(View.GONE);
        }
        // With no booth numbers, tv_booth keeps its current text.
        if (boothNumList.size() > 0) {
            //展位号
            StringBuffer stringBuffer = new StringBuffer();
            for (String num : boothNumList) {
                stringBuffer.append(num + "、");
            }
            String num = stringBuffer.toString();
            // Each number is followed by "、", and the substring drops the last one. For example,
            // ["A12","B3"] builds "A12、B3、" and displays "展位号： A12、B3".
            tv_booth.setText("展位号： " + num.substring(0, num.length() - 1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startReqTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_zph_order, container, false); // 设置fragment的布局
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both ids come from the hosting activity's intent bundle (the company id under DATA, as the
        // job details page sends it) and are read here, before onCreate starts the first request.
        Bundle bundle = activity.getIntent().getBundleExtra(IntentBundleKey.DATA);
        zphid = bundle.getString("mZphId");
        cid = bundle.getString(IntentBundleKey.DATA);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener uses ry_company, which initView looks up.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.jobs_details_fair_dialog_order);

        // Built once and reused for every successful booking on this page.
        mDialog = new SweetAlertDialog(getActivity(), 2)
                .setContentText(getString(R.string.jobs_details_yuyue_success));

        reload = (ReLoadLayout) view.findViewById(R.id.reload);
        reload.findViewById(R.id.btn_reload).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reload button hides the error view, shows the loading layout, sends
                        // NET_LOAD to the base class handler and requests again.
                        reload.setVisibility(View.GONE);
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
                        requestData();
                    }
                });

        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tv_cname = (TextView) view.findViewById(R.id.tv_cname);
        tv_booth = (TextView) view.findViewById(R.id.tv_booth);
        ry_company = (RelativeLayout) view.findViewById(R.id.ry_company);
        listview = (ListViewForScrollView) view.findViewById(R.id.listview);
        // Rows are bound to the shared jobList. Each row shows a job with its own booking button.
        mAdapter = new CommonAdapter<JobDetails>(getActivity(), jobList,
                R.layout.item_zph_order) {
            @Override
            public void convert(ViewHolder holder, final JobDetails item,
                                int position) {
                holder.setText(R.id.tv_job_name, item.getJobname());
                // Salary is shown as a range, e.g. ssalary 3000 and esalary 5000 give
                // "3000-5000元".
                holder.setText(R.id.tv_salary, item.getSsalary() + "-" + item.getEsalary() + "元");
                final TextView tv_order = (TextView) holder.getView(R.id.tv_order);
                // A job counts as booked when interview is above 0 and interview_type is "4". Rows
                // are recycled, so both branches set the button state on every bind.
                if (item.getInterview() > 0 && "4".equals(item.getInterview_type())) {
                    changeBtnStatue(1, tv_order);
                } else {
                    changeBtnStatue(0, tv_order);
                }
                // A new listener is attached on each bind so that it captures this row's item and
                // button.
                tv_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty stored user id counts as logged in. Without one, tapping the
                        // button opens the login screen instead of the dialog.
                        if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(
                                getActivity()).getUser().getmId())) {
                            //弹出对话框
                            Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
                            AlertDialogUtils.displayMyAlertChoice(getActivity(),
                                    builder,
                                    R.string.user_pcenter_exit_title,
                                    R.string.confirm_order_zph,
                                    R.string.confirm,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming passes this row's job id and cuid, plus
                                            // the button to restyle on success.
                                            orderZph(item.getJid(), item.getCuid(), tv_order);
                                        }
                                    },
                                    R.string.common_cancel,
                                    new View.OnClickListener() {
                                        // Cancel adds no action of its own.
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }
                            );
                            builder.show();
                        } else {
                            UIHelper.toClassActivity(getActivity(),
                                    LoginActivity.class.getName());
                        }
                    }
                });
            }
        };
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens job details with the job id under DATA and the fair id under "mZphId".
                JobDetails job = (JobDetails) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString(IntentBundleKey.DATA, job.getJid());
                bundle.putString("mZphId", zphid);
                UIHelper.toClassActivity(ZphOrderFragment.this,
                        JobDetailsActivity.class.getName(), bundle);
            }
        });
    }

    private void initListener() {
        // Opens the company's fair details with the company id under DATA and the fair id under
        // "mZphId", the same keys the job details page receives.
        ry_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入招聘会参会公司详情
                Bundle bundle = new Bundle();
                bundle.putString(IntentBundleKey.DATA, cid);
                bundle.putString("mZphId", zphid);
                UIHelper.toClassActivity(ZphOrderFragment.this,
                        JobsComanyDetailsActivity.class.getName(), bundle);
            }
        });
    }

    /**
     * 预约招聘会
     */
    private void orderZph(String jid, String cuid, final TextView tv_order) {
        // The progress dialog is closed in the callback, but only if the fragment is still
        // attached.
        showProgressDialog();
        // A type-4 apply request built from the row's jid and cuid plus the page's cid and zphid.
        Api.action_rencai(getActivity(),
                new JobApplyRequestParam(getActivity()).setType(Constant.JOB_APPLY_TYPE4)//预约招聘会
                        .setJid(jid).setCid(cid).setCuid(cuid).setZphid(zphid)
                        .encapsulationRequestParam(getActivity()),
                CommonParser.class.getName(), new DataLoadResultCallBack() {
                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The reply can arrive after the fragment has left its activity. Returning
                        // here avoids touching views or resources without a host.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        if (null != mProgressDialog) {
                            mProgressDialog.dismiss();
                        }
                        if (resultInfo.getmCode() == 1) {
                            // Only the button changes here. The job in jobList is not updated, so
                            // the stored booked state comes back on the next requestData.
                            changeBtnStatue(1, tv_order);
                            mDialog.show();
                            // Shows the success dialog, and mHandler closes it 700 ms later.
                            mHandler.sendEmptyMessageDelayed(0, 700);
                        } else {
                            // Any other code shows the server's message as a long toast.
                            showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * A type of 1 gives the grey "already booked" look and disables the button. Any other value
     * gives the red, enabled "book" look. A null view is ignored.
     */
    private void changeBtnStatue(int type, TextView tv_order) {
        if (tv_order != null) {
            if (type == 1) {
                tv_order.setBackgroundResource(R.drawable.user_feedback_bottom_frame);
                tv_order.setTextColor(getResources().getColor(R.color.color_light_gray));
                tv_order.setText(R.string.interview_already);
                tv_order.setEnabled(false);
            } else {
                tv_order.setBackgroundResource(R.drawable.frame_red_btn);
                tv_order.setTextColor(getResources().getColor(R.color.skill_red));
                tv_order.setText(R.string.interview_appointment);
                tv_order.setEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes booking states after the user returns from login,
        // job details or company details.
        requestData();
    }
}
