/*
 * Shows the interview list that the server returns for the "interviewList" request with type "3",
 * and lets the user open an entry's details or its comment screen. Each resume, and each matching
 * onChange call from ManagerListener, triggers a request. The result callback refills mList, which
 * is also the adapter's backing list, and switches between the list and the empty layout. initView
 * has to run in onViewCreated before any callback arrives, because the callback writes to the
 * adapter and views it creates. onActivityResult removes a deleted entry by its iid without a new
 * request.
 */
package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.message.InterviewResponse;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.message.MessageRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.StyleUtils;
import com.melvonia.onejobs.page.message.activities.InterViewCommentActivity;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class InterviewFinishedFragment extends CommonFragment implements ManagerListener.FragmentChangeListener {

    private ListView mListView;
    private LinearLayout mEmptyLayout;

    /**
     * Backing list handed to mAdapter in initView, so every change to it is followed by
     * notifyDataSetChanged to keep the ListView in step.
     */
    private List<InterviewResponse.Interview> mList = new ArrayList<>();
    private CommonAdapter<InterviewResponse.Interview> mAdapter;

    public static boolean mIfForceChange = false;

    /**
     * Only DELETE_RESULT_CODE is handled, and any other result leaves the list alone. The removal
     * builds a probe Interview that holds only the returned iid. List.remove finds a row only if
     * Interview equality matches on that iid. Otherwise remove returns false and nothing changes
     * on screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.DELETE_RESULT_CODE) {
            if (data != null) {
                InterviewResponse.Interview rm = new InterviewResponse.Interview();
                rm.setIid(data.getStringExtra(IntentBundleKey.DATA));
                mList.remove(rm);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestData() {
        // Sends the "interviewList" action with type "3" and asks CommonGsonDataParser to produce
        // an InterviewResponse, which arrives through onResult below.
        Api.action_rencai(getActivity(), new MessageRequestParam(getActivity(), "interviewList", "3")
                .setClasses(InterviewResponse.class), CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // The reply can come after the fragment has left its activity. Returning here
                // keeps getActivity-based calls and view updates from running on a dead screen.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                // The list is cleared before the type check and the adapter is told at once, so a
                // result of any other type leaves an empty list on screen.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                if (resultInfo.getObject() instanceof InterviewResponse) {
                    InterviewResponse resp = (InterviewResponse) resultInfo.getObject();
                    // Only the first entry of getInfo() is read. An empty info list falls through
                    // to the empty-state branch at the end.
                    if (resp != null && resp.getInfo().size() > 0) {
                        // Success needs msgcode 1 and a first entry of msgtype 3. Its
                        // interviewList then becomes the whole content of mList.
                        if (resp != null && resp.getMsgcode() == 1 && resp.getInfo().get(0).getMsgtype() == 3) {
                            mLoadingLayout.setVisibility(View.GONE);
                            mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                            mList.addAll(resp.getInfo().get(0).getInterviewList());
                            mAdapter.notifyDataSetChanged();
                            // For example, a successful reply with an empty interviewList leaves
                            // mList at size 0, so the empty layout replaces the list.
                            if (mList.size() == 0) {
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                            }
                        } else if (resp != null && resp.getMsgcode() != 1 && resp.getInfo().get(0).getMsgtype() == 3) {
                            mLoadingLayout.setVisibility(View.GONE);
                            mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                            showSmartToast(resp.getMsgstr(), Toast.LENGTH_LONG);
                        }
                    } else {
                        // No info entries at all is treated as "nothing to show": loading is
                        // hidden and the empty layout takes the list's place.
                        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                        mLoadingLayout.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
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
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user comes back from the detail
        // or comment screen.
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onChange calls. The matching unregister is in onDestroy, so the listener
        // spans the whole fragment lifetime, not just the view.
        ManagerListener.newManagerListener().onRegisterFragmentListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_interview_status, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagerListener.newManagerListener().onUnRegisterFragmentListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter are created here. onResume comes after this, so requestData's
        // callback always finds mAdapter and the layouts ready.
        initView(view);
    }

    private void initView(View view) {
        mEmptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        mEmptyLayout.setVisibility(View.GONE);
        mListView = (ListView) view.findViewById(R.id.listview);
        // Each row uses item_message_interview_status_other, and every optional text field is
        // hidden when its value is empty. Rows are recycled, so each branch sets visibility both
        // ways rather than only hiding.
        mAdapter = new CommonAdapter<InterviewResponse.Interview>(getActivity(), mList, R.layout.item_message_interview_status_other) {
            @Override
            public void convert(ViewHolder holder, final InterviewResponse.Interview item, int position) {
                holder.setImageResource(item.getLogo(), R.id.company_icon, ImageLoaderUtil.mDefaultIconLoaderOptions2);
                //公司简称
                if (TextUtils.isEmpty(item.getCname())) {
                    holder.getView(R.id.company_name).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.company_name).setVisibility(View.VISIBLE);
                    holder.setText(R.id.company_name, item.getScname());
                }

                //发布的职位名
                if (TextUtils.isEmpty(item.getJobname())) {
                    holder.getView(R.id.position).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.position).setVisibility(View.VISIBLE);
                    holder.setText(R.id.position, item.getJobname());
                }

                //学历
                if (TextUtils.isEmpty(item.getDegree_str())) {
                    holder.getView(R.id.degreen).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.degreen).setVisibility(View.VISIBLE);
                    holder.setText(R.id.degreen, item.getDegree_str());
                }

                //经验
                if (TextUtils.isEmpty(item.getExperience_str())) {
                    holder.getView(R.id.work_years).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.work_years).setVisibility(View.VISIBLE);
                    holder.setText(R.id.work_years, item.getExperience_str());
                }

                //最低和最高工资
                holder.setText(R.id.salary, item.getSsalary() + "-" + item.getEsalary() + "元");

                //面试时间
                TextView timeTv = (TextView) holder.getView(R.id.time);
                TextView address_tv = (TextView) holder.getView(R.id.address_tv);
                // Type 4 uses the txt1/txt2 label strings for time and address. Every other type
                // uses txt/txt3. Both wrap the values through StyleUtils' light-to-dark gray
                // styling.
                if (item.getType() == 4) {
                    StyleUtils.getInstance(getActivity())
                            .setLightGrayToDarkGrayStyle(getString(R.string.message_interview_time_txt1, item.getInterviewtime_str()), timeTv);
                    //面试地点
                    StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.message_interview_address_txt2, item.getAddress()), address_tv);
                } else {
                    StyleUtils.getInstance(getActivity())
                            .setLightGrayToDarkGrayStyle(getString(R.string.message_interview_time_txt, item.getInterviewtime_str()), timeTv);
                    //面试地点
                    StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.message_interview_address_txt3, item.getAddress()), address_tv);
                }
                holder.setText(R.id.address, item.getAddress());
                TextView meComTv = (TextView) holder.getView(R.id.me_com_confrim);
                LinearLayout layout = (LinearLayout) holder.getView(R.id.time_address_layout);
                // With no address the time/address block is hidden and the divider line shown.
                // With an address it is the reverse. The confirm text is hidden in both cases.
                if (TextUtils.isEmpty(item.getAddress())) {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    meComTv.setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    meComTv.setVisibility(View.GONE);
                }
                //去评价
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ly_action);
                // The action area is always styled the same orange way and labelled with the
                // comment text, so every row offers the comment action.
                linearLayout.setBackgroundResource(R.drawable.jobs_details_fair_dialog_text_bg2);
                TextView actionTv = (TextView) holder.getView(R.id.action);
                actionTv.setTextColor(getResources().getColor(R.color.color_orange));
                actionTv.setText(R.string.message_interview_comment_txt);
                // The listener is set again on each bind and captures this row's final item, so a
                // recycled view opens the comment screen for the iid it now shows.
                actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentBundleKey.DATA, item.getIid());
                        UIHelper.toClassActivity(InterviewFinishedFragment.this, InterViewCommentActivity.class.getName(), bundle);
                    }
                });
            }
        };


        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped Interview comes straight from the adapter. Its iid and a fixed status
                // of 3, the same type as the request, go to the details screen.
                InterviewResponse.Interview item = (InterviewResponse.Interview) adapterView.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString(IntentBundleKey.DATA, item.getIid());
                bundle.putInt("status", 3);
                UIHelper.toClassActivity(InterviewFinishedFragment.this, InterViewDetailsActivity.class.getName(), bundle);
            }
        });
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
    public void onChange(String message, boolean mIsForce) {
        // A null message addresses every registered listener, while a class name targets this
        // fragment only.
        if (message == null || InterviewFinishedFragment.class.getName().equals(message)) {
            // A reload starts only when forced or when nothing is loaded yet, and only then is the
            // loading layout shown.
            if (mIsForce || mList.size() == 0) {
                startReqTask(this);
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
            // The adapter is handed the same mList it already holds and told to redraw, whether or
            // not a reload was started.
            mAdapter.updateListView(mList);
            mAdapter.notifyDataSetChanged();

        }

    }
}
