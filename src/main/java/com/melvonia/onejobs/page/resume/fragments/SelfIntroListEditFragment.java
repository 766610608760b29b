/*
 * Shows the self-introduction entries handed over by the launching activity, each row with its
 * type name, text and an edit button, plus a bottom button that adds a new one. Both buttons open
 * SelfIntroEditActivity. The result comes back to onActivityResult: a delete removes the entry,
 * and an update replaces the matching entry or appends a new one. The list is then redrawn.
 * mDataList is the same object the adapter holds, so changing it in place and calling
 * notifyDataSetChanged updates the ListView. When the list ends up empty, the activity finishes.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.Judgement;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.activities.SelfIntroEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>Description: 自我描述</li>
 * </ul>
 * 
 */
public class SelfIntroListEditFragment extends CommonFragment {

    private ListView mListView;
    /**
     * Taken by reference from the intent bundle in onAttach and shared with mAdapter.
     */
    private List<Judgement> mDataList;

    private CommonAdapter<Judgement> mAdapter;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or one without a Judgement is ignored entirely, including the empty-list
        // check.
        Judgement info = null;
        if (data != null) {
            info = ((Judgement) data.getParcelableExtra(IntentBundleKey.DATA));
        }
        if (info != null) {
            if (resultCode == Constant.DELETE_RESULT_CODE) {
                // Removal matches by Judgement.equals; the object returned from another activity
                // is a new unparceled instance, so it matches only if equals compares contents.
                mDataList.remove(info);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == Constant.UPDATE_RESULT_CODE) {
                // A fresh entry from the add button normally has no equal in the list and is
                // appended, while an edited one replaces the element at its matching position.
                if (mDataList.contains(info)) {
                    mDataList.set(mDataList.indexOf(info), info);
                } else {
                    mDataList.add(info);
                }
                mAdapter.notifyDataSetChanged();
            }
            // When the last entry is deleted, this screen closes instead of showing an empty list.
            if (mDataList == null || mDataList.size() == 0) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null) {
            mDataList = activity.getIntent().getBundleExtra(IntentBundleKey.DATA)
                    .getParcelableArrayList(IntentBundleKey.DATA);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_resume_common_listview, container, false);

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

        // 初始化数据
        initView(view);
    }

    private void initView(final View view) {
        // The data is already here from the intent, so the inherited load handler is told straight
        // away that loading succeeded.
        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

        setTitleText(R.string.resume_manager_introduce_title);

        ((TextView) view.findViewById(R.id.add)).setText(R.string.resume_introduce_type_add_prompt);
        view.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty bundle carries no Judgement under DATA, so the editor starts as a new
                // entry.
                UIHelper.toClassActivity(SelfIntroListEditFragment.this, SelfIntroEditActivity.class
                        .getName(), new Bundle());
            }
        });
        mListView = (ListView) view.findViewById(R.id.listview);
        // The adapter reads mDataList directly, so edits made in onActivityResult show after
        // notifyDataSetChanged.
        mAdapter = new CommonAdapter<Judgement>(getActivity(), mDataList, R.layout.item_resume_self_intro_edit) {
            @Override
            public void convert(final ViewHolder holder, final Judgement item, int position) {

                onDisplayTypeTextView((TextView) holder.getView(R.id.name), item.getType());
                holder.setText(R.id.desc, item.getContent());

                holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The row's own Judgement is passed so the editor can prefill it and later
                        // return it for matching.
                        bundle.putParcelable(IntentBundleKey.DATA, item);
                        UIHelper.toClassActivity(SelfIntroListEditFragment.this,SelfIntroEditActivity.class.getName(),bundle);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);

    }

    /**
     * Unlike the editor's version this leaves the text color unchanged. A type code outside 1–3
     * shows no text.
     */
    void onDisplayTypeTextView(TextView textView, String values) {

        List<StringKey> keys = initTypes();
        StringKey sk = new StringKey();
        sk.setKey(values);
        for (int i = 0; i < keys.size(); i++) {
            int index = keys.indexOf(sk);
            if (index >= 0) {
                sk = keys.get(index);
            }
        }
        textView.setText(sk.getValues());
    }

    /**
     * 数据编码与名称的映射
     * */
    private List<StringKey> initTypes() {
        List<StringKey> list = new ArrayList<StringKey>();
        StringKey key = new StringKey();
        key.setKey("1");
        key.setValues(getString(R.string.resume_introduce_type_1));
        StringKey key1 = new StringKey();
        key1.setKey("2");
        key1.setValues(getString(R.string.resume_introduce_type_2));
        StringKey key2 = new StringKey();
        key2.setKey("3");
        key2.setValues(getString(R.string.resume_introduce_type_3));
        list.add(key);
        list.add(key1);
        list.add(key2);

        return list;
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
    public void requestData() {

    }

}
