/*
 * Edits the resume self-description. The initial text is read from the host activity's intent,
 * shown in the field with a "length/100" counter, and the keyboard is opened after 200 ms.
 * DescEditChangedListener keeps mDesc in step with the field and sets it to null when the field is
 * empty. Save sends mDesc in a ResumeDescParam request and closes the activity on success; an
 * empty description shows a toast instead.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.ResumeDescParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.MyInputMethodManager;

public class SelfDescFragment extends CommonFragment {

    private EditText mDescEt;

    /**
     * Starts as the intent text, then follows every edit; null whenever the field is empty, which
     * blocks saving.
     */
    private String mDesc;

    /**
     * Counter such as "12/100", written by the text watcher.
     */
    public TextView mPromptLengthTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before any view exists, so the host intent must carry a bundle under
        // IntentBundleKey.DATA that holds a string under the same key.
        mDesc = activity.getIntent().getBundleExtra(IntentBundleKey.DATA)
                .getString(IntentBundleKey.DATA);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resume_self_desc_edit,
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
        // initView must come first, because initData uses mDescEt and setting the text fires the
        // watcher that writes the counter.
        initData();
    }

    private void initData() {
        // setText fires the watcher, so a 12-character description shows "12/100" and mDesc is set
        // again from the field.
        mDescEt.setText(mDesc);
        if (!TextUtils.isEmpty(mDesc)) {
            mDescEt.setSelection(mDesc.length());
            // Only prefilled text is turned gray; an empty field keeps the layout's color.
            mDescEt.setTextColor(getResources().getColor(R.color.color_gray));
        }
        mDescEt.setFocusable(true);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                MyInputMethodManager.getInstance().onShowKeyboard(mDescEt);
            }
        };
        // The 200 ms delay gives the new view time to attach and take focus before the keyboard is
        // requested.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.resume_manager_introduce_prefix);
        setRightText(R.string.common_save, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mDesc is null or empty only when the field is empty, because the watcher keeps
                // them in step.
                if (!TextUtils.isEmpty(mDesc)) {
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            MyInputMethodManager.getInstance().onHideKeyboard(
                                    mDescEt);
                            showProgressDialog();
                        }
                    };
                    // The keyboard is hidden and the progress dialog shown only 200 ms after the
                    // tap; a reply that arrives sooner cancels this step, so neither happens.
                    handler.sendEmptyMessageDelayed(0, 200);
                    Api.action_resume(getActivity(), new ResumeDescParam(
                            getActivity(), mDesc),
                            CommonParser.class.getName(),
                            new DataLoadResultCallBack() {

                                @Override
                                public void onResult(ResultInfo resultInfo) {
                                    // Cancels the pending hide-and-progress step before anything
                                    // else, including when the fragment is already gone.
                                    handler.removeMessages(0);
                                    if (getActivity() == null || isDetached()) {
                                        return;
                                    }
                                    // The progress dialog exists only if the 200 ms step ran
                                    // before the reply arrived.
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    if (resultInfo.getmCode() == 1) {
                                        // A successful save closes the editing screen.
                                        getActivity().finish();
                                    } else {
                                        showSmartToast(resultInfo.getmMessage(),
                                                Toast.LENGTH_LONG);
                                    }
                                }
                            });
                } else {
                    showSmartToast(R.string.user_register_input_error_hint,
                            Toast.LENGTH_LONG);
                }
            }
        });
        mDescEt = (EditText) view.findViewById(R.id.desc);
        mDescEt.addTextChangedListener(new DescEditChangedListener());
        mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);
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

    /**
     * Both callbacks write the counter with 100 as its fixed denominator. Only onTextChanged
     * stores non-empty text, while both callbacks null mDesc when the field is emptied.
     */
    class DescEditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (TextUtils.isEmpty(s.toString())) {
                mPromptLengthTv.setText("0/100");
                mDesc = null;
            } else {
                // The counter shows the character count, so "hello" displays "5/100".
                mPromptLengthTv.setText(s.toString().length() + "/100");
                mDesc = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable edit) {
            if (TextUtils.isEmpty(edit.toString())) {
                mPromptLengthTv.setText("0/100");
                mDesc = null;
            } else {
                mPromptLengthTv.setText(edit.toString().length() + "/100");
            }
        }
    }
}
