/*
 * Shows the training-experience entries of one resume and lets the user open an entry to edit, add
 * a new one, or delete those checked. Each onResume empties mList and requestData appends what the
 * server returns. The adapter shares mList and calls onChecked when a checkbox changes. onChecked
 * shows a delete icon while any entry is selected. Confirming the dialog sends the selected ids to
 * the delete API, and on success onRemoveSuccess drops those entries locally.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.TrainingExperience;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.resume.TrainingExperienceParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.resume.activities.AddTrainingExperienceActivity;
import com.melvonia.onejobs.pages.resume.adapter.TrainingExperienceAdapter;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历之培训经历
 */
public class TrainingExperienceFragment extends CommonFragment implements View.OnClickListener,TrainingExperienceAdapter.OnCheckedCallBack {
    private LinearLayout mLinearLayout;
    private ListView mListView;
    private TrainingExperienceAdapter mAdapter;
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
     * the screen.
     */
    private List<TrainingExperience> mList = new ArrayList<TrainingExperience>();
    /**
     * Read from the activity's ID extra. It is passed to the add and edit screens and sent with
     * fetch and delete.
     */
    private String mResumeId;

    @Override
    public void requestData() {
        URLParams urlParams = new URLParams();
        // param1 is the user id and param2 the resume id.
        urlParams.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        urlParams.setmParam2(mResumeId);

        ApiResume.get_resume_training_experience(getActivity(), urlParams, TrainingExperienceParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // Removing any pending NET_SUCCESS first keeps at most one queued.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    List<TrainingExperience> list = (List<TrainingExperience>)resultInfo.getObject();

                    // Results are appended, so this relies on onResume having cleared mList first;
                    // without that, entries would appear twice.
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else if (resultInfo != null) {
                    //加载失败
                    showSmartToast(resultInfo.getmMessage(),Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Clearing before the fetch stops returned entries from piling onto the old ones. It also
        // drops any selection, so the delete icon is hidden too.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        setRightIconGone();
        requestData();
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only the resume id is read from the intent here.
        mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any queued NET_LOAD is removed first, so only one is pending.
        mLoadHandler.removeMessages(Constant.NET_LOAD);
        mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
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
        initTitleView();
        initView(view);
    }

    private void initTitleView() {
        setTitleText(R.string.resume_my_resume_training);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    private void initView(View view) {
        mLinearLayout = (LinearLayout) view.findViewById(R.id.add_layout);
        mLinearLayout.setOnClickListener(this);

        mListView = (ListView) view.findViewById(R.id.listview);
        // Passing this as the callback sends checkbox changes to onChecked.
        mAdapter = new TrainingExperienceAdapter(getActivity(),mList,this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry goes as DATA with the resume id. The activity is not started for a
                // result; the list reloads in onResume on return.
                Intent intent = new Intent(getActivity(), AddTrainingExperienceActivity.class);
                intent.putExtra(IntentBundleKey.DATA,(TrainingExperience)parent.getItemAtPosition(position));
                intent.putExtra(IntentBundleKey.ID,mResumeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resume_training_experience, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_layout:
                //to add
                UIHelper.toCreateResumeActivity(this, AddTrainingExperienceActivity.class.getName(), false , mResumeId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChecked() {
        // Stops at the first selected entry; one is enough to show the icon.
        boolean isSelect = false;
        for (TrainingExperience t : mList){
            if(t.ismIsSelect()){
                isSelect = true;
                break;
            }
        }

        if(isSelect){
            // The delete icon asks for confirmation in a dialog before anything is sent.
            setRightMoreIcon(R.drawable.ic_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
                    AlertDialogUtils.displayMyAlertChoice(
                            getActivity(),
                            builder,
                            R.string.my_1job_del_collect_title,
                            R.string.resume_del_training_message,
                            R.string.confirm,
                            new View.OnClickListener() {
                                // Confirm runs onRemoveSelect; cancel passes a null listener.
                                @Override
                                public void onClick(
                                        View v) {
                                    //确定
                                    onRemoveSelect();
                                }
                            },
                            R.string.common_cancel, null);
                    builder.show();
                }
            });
        }else{
            setRightIconGone();
        }

    }

    //删除选中的培训经历
    private void onRemoveSelect() {
        showProgressDialog();
        URLParams urlParams = new URLParams();
        // param1 is the user id, param2 the comma-joined selected ids and param3 the resume id.
        urlParams.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");

        StringBuffer idsBuffer = new StringBuffer();
        for (TrainingExperience t :mList){
            if(t.ismIsSelect()){
                idsBuffer.append(t.getmId() + ",");
            }
        }

        // Cuts the trailing comma: ids 12 and 15 give "12,15,", sent as "12,15". The icon that
        // leads here appears only when onChecked found a selected entry.
        String idsStr = idsBuffer.toString().substring(0,idsBuffer.toString().length() - 1);

        urlParams.setmParam2(idsStr);
        urlParams.setmParam3(mResumeId);

        ApiResume.action_delete_training(getActivity(), urlParams, CommonParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // On success the local list is trimmed, not fetched again. On failure a fixed
                // message is shown, not the server's.
                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    mProgressDialog.dismiss();
                    //更新成功
                    onRemoveSuccess();
                } else {
                    mProgressDialog.dismiss();
                    //更新失败
                    showSmartToast("删除培训经历失败",Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void onRemoveSuccess() {
        // Selected entries are gathered into a separate list first, because removing from mList
        // inside its own for-each loop would throw ConcurrentModificationException.
        List<TrainingExperience> list = new ArrayList<TrainingExperience>();

        for (TrainingExperience t : mList){
            if(t.ismIsSelect()){
                list.add(t);
            }
        }

        if(list.size() > 0){
            mList.removeAll(list);
        }

        mAdapter.notifyDataSetChanged();

        // No selected entries remain, so the delete icon is hidden.
        setRightIconGone();
    }
}
