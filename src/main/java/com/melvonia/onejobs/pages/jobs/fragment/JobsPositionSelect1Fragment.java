/*
 * Shows the first level of the position categories and hands the pick made at the second level
 * back to whoever opened this screen. The IS_FROM_ENTERPRISE extra on the host activity's intent
 * is read once in onAttach. It selects the enterprise or the jobs endpoint for the list, and is
 * passed on to the second-level screen. Tapping a row starts JobsPositionSelect2Activity for a
 * result. Any data it returns is set as the host activity's result with
 * POSITION_SELECT_RESULT_CODE before the host finishes.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonBaseTextParser;
import com.melvonia.onejobs.pages.common.adapter.BaseTextAdapter;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsPositionSelect2Activity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;

import java.util.ArrayList;

public class JobsPositionSelect1Fragment extends CommonFragment {
    // 业务
    private final int MSG_LIST = 0x0101;

    // 数据
    private Activity mActivity;
    private ArrayList<BaseText> mList = new ArrayList<BaseText>();

    // 组件
    private ListView mListView;
    private BaseTextAdapter mAdapter;
    private boolean mIsFromEnterprise;

    // Handler
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LIST:
                mAdapter.updateList(mList);
                break;
            }
        };
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is usable here because super.onAttach has already run.
        mActivity = activity;
        mIsFromEnterprise = getActivity().getIntent().getBooleanExtra(
                IntentBundleKey.IS_FROM_ENTERPRISE, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startReqTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        view = inflater
                .inflate(R.layout.my_1job_register_province, container, false);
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
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed key/value pair before the base class saves state, so the bundle always
        // holds at least that entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    private void onInitView(View view) {
        setTitleText("职位");
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

        mListView = (ListView) view.findViewById(R.id.province_list);
        // The adapter is built on mList itself, so requestData only has to append to mList and
        // notify the adapter.
        mAdapter = new BaseTextAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The tapped category travels as DATA, together with the enterprise flag, so the
                // second level can load its children from the matching endpoint.
                BaseText base = ((BaseText) ((Adapter) parent.getAdapter())
                        .getItem(position));
                Intent intent = new Intent(getActivity(),
                        JobsPositionSelect2Activity.class);
                intent.putExtra(IntentBundleKey.DATA, base);
                intent.putExtra(IntentBundleKey.IS_FROM_ENTERPRISE,
                        mIsFromEnterprise);
                startActivityForResult(intent, 0);
            }
        });

        // Outside the enterprise flow, the back icon returns an empty BaseText with
        // POSITION_SELECT_RESULT_CODE, so the caller gets a result even when nothing was picked.
        if (!mIsFromEnterprise) {
            setLeftHeadIcon(R.drawable.head_back, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.putExtra(IntentBundleKey.DATA, new BaseText());
                    getActivity().setResult(Constant.POSITION_SELECT_RESULT_CODE,
                            intent);
                    getActivity().finish();
                }
            });
        }

    }

    @Override
    public void requestData() {
        DataLoadResultCallBack callBack = new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo result) {

                if (getActivity() == null || isDetached()) {
                    return;
                }
                // NET_SUCCESS is posted on every non-detached response, even a failed one, after
                // any pending copy is removed.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                if (result == null) {
                    showSmartToast(R.string.loading_fail,
                            Toast.LENGTH_LONG);
                    return;
                }
                if (result != null && result.getmCode() == 1) {
                    // Code 1 means the payload is the category list; it is appended to mList. Any
                    // other code shows the server's message.
                    mList.addAll((ArrayList<BaseText>) result
                            .getObject());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showSmartToast(result.getmMessage(),
                            Toast.LENGTH_LONG);
                }
            }
        };
        // No request parameters are sent; only the flag decides which API serves the top-level
        // categories.
        if (mIsFromEnterprise) {
            ApiEnterprise.get_position_level1(getActivity(), null,
                    CommonBaseTextParser.class.getName(), callBack);
        } else {
            ApiJobs.get_position_level1(getActivity(), null,
                    CommonBaseTextParser.class.getName(), callBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and result code are both ignored. Any returned data is forwarded
        // unchanged, and a return with no data leaves this screen open.
        if (data != null) {
            getActivity().setResult(Constant.POSITION_SELECT_RESULT_CODE,
                    data);
            getActivity().finish();
        }
    }

}
