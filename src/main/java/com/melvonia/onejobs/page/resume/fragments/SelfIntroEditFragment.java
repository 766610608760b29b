/*
 * Lets the user create or edit one self-introduction entry: pick a type from a three-entry popup,
 * type the text with a live length counter, then save or delete it through Api.action_resume. The
 * entry, if any, comes from the launching activity's intent in onAttach. With an entry, the fields
 * are prefilled and the delete button is shown; without one, the screen starts empty and the
 * delete button is hidden. A successful save returns a rebuilt Judgement with UPDATE_RESULT_CODE,
 * a successful delete returns the original with DELETE_RESULT_CODE, and both finish the activity.
 * mId and mTypeId are filled by initData or the popup callback and read when saving.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.Judgement;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.DeleteParam;
import com.melvonia.onejobs.bizz.param.resume.SelfIntroEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>Description: 自我描述编辑</li>
 * </ul>
 *
 */
public class SelfIntroEditFragment extends CommonFragment implements View.OnClickListener, OnWheelChangeCaLLBack {

    /**
     * 描述数据
     */
    private Judgement mInfo;

    /**
     * 类型
     */
    private String mType;
    /**
     * 类型对应的标识
     */
    private String mTypeId;
    /**
     * id
     */

    private String mId;
    /**
     * 描述
     */
    private EditText mDescEt;
    /**
     * 类型显示
     */
    private TextView mTypeTv;

    /**
     * 字数提示
     */
    private TextView mPromptLengthTv;

    /**
     * Built once in initView with the same three type codes; the user's pick comes back through
     * onChange.
     */
    private CustomSingleRowChoosePopUpWindow mTypeChoosePopUpWindow;

    /**
     * Root view kept so onClick can center the type popup over the whole fragment layout.
     */
    private View mView;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // mInfo stays null when the intent has no bundle or the bundle holds no Judgement, and the
        // rest of the screen then treats the entry as new.
        if (activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null) {
            mInfo = (Judgement) activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getParcelable(IntentBundleKey.DATA);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_resume_self_introduce_edit, container, false);
        mView = view ;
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
        // Must run after initView, because it writes into mTypeTv, mDescEt and mPromptLengthTv,
        // which initView looks up.
        initData(view);
    }

    private void initView(final View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

        setTitleText(R.string.resume_manager_introduce_title);

        setRightText(R.string.common_save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving is refused unless both a type code and some text are present; see
                // isAllowCommit.
                if (!isAllowCommit()) {
                    showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
                    return;
                }

                showProgressDialog();

                // The request sends the stored user's rid, mId (null for a new entry), the current
                // text and the selected type code, and CommonParser parses the reply.
                Api.action_resume(getActivity(), new SelfIntroEditParam()
                        .setRid(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid())
                        .setId(mId).setContent(mDescEt.getText().toString()).setType(mTypeId).
                        encapsulationRequestParam(getActivity()),
                        CommonParser
                        .class.getName(),
                        new DataLoadResultCallBack() {
                            @Override
                            public void onResult(ResultInfo resultInfo) {
                                // The reply can arrive after the fragment has left its activity,
                                // so nothing is touched in that case.
                                if (getActivity() == null || isDetached()) {
                                    return;
                                }

                                mProgressDialog.dismiss();
                                // A code of 1 is treated as success; any other code only shows a
                                // failure toast and keeps the screen open.
                                if (resultInfo.getmCode() == 1) {

                                    // "1" survives only when mData is not valid JSON; if it parses
                                    // but has no "id", optString yields an empty string instead.
                                    String id = "1";
                                    try {
                                        id = new JSONObject(resultInfo.getmData()).optString("id");
                                        AppLog.Logd("Fly","id=========" + id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The result is rebuilt from the on-screen values plus the
                                    // server id, so the list screen gets exactly what was saved.
                                    Judgement info = new Judgement();
                                    info.setId(id);
                                    info.setContent(mDescEt.getText().toString());
                                    info.setType(mTypeId);

                                    Intent intent = new Intent();
                                    intent.putExtra(IntentBundleKey.DATA,info);
                                    getActivity().setResult(Constant.UPDATE_RESULT_CODE, intent);
                                    getActivity().finish();
                                } else {
                                    showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
                                }
                            }
                        });
            }
        });

        /******************** 描述信息 **********************/
        mDescEt = (EditText) view.findViewById(R.id.desc);
        // Keeps the "n/100" counter in step with every edit, including the prefill done by
        // initData.
        mDescEt.addTextChangedListener(new DescChangedListener());

        mTypeTv = (TextView) view.findViewById(R.id.name);
        mTypeTv.setOnClickListener(this);

        mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);

        mTypeChoosePopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), initTypes(), this,
                Constant.USER_WHEEL_CHOOSE);
    }

    /**
     * Maps a type code to its display name via a fresh initTypes list and greys the text, e.g.
     * code "2" shows resume_introduce_type_2.
     */
    void onDisplayTypeTextView(TextView textView, String values) {
        List<StringKey> keys = initTypes();
        StringKey sk = new StringKey();
        sk.setKey(values);
        // The loop repeats the same lookup, so the result matches a single indexOf. indexOf relies
        // on StringKey equality by key. An unknown code leaves sk without a display name.
        for (int i = 0; i < keys.size(); i++) {
            int index = keys.indexOf(sk);
            if (index >= 0) {
                sk = keys.get(index);
            }
        }
        textView.setText(sk.getValues());
        textView.setTextColor(getResources().getColor(R.color.color_gray));
    }

    /**
     * 数据编码与名称的映射
     */
    private List<StringKey> initTypes() {
        // Built anew on every call, so lookups match entries by key rather than by object
        // identity; codes "1" to "3" are the only known types.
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

    private void initData(final View view){
        if (mInfo == null) {
            // With no entry to delete, the delete button is removed from the layout rather than
            // disabled.
            view.findViewById(R.id.bottom).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A confirmation dialog guards the delete; the cancel button gets no listener.
                    Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
                    AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title,
                            R.string.common_confirm_delete, R.string.confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showProgressDialog();

                                    // The delete request names the "descriptionDelete" action and
                                    // sends the user's rid with mId, the id copied from mInfo.
                                    Api.action_resume(getActivity(), new DeleteParam(getActivity(),"descriptionDelete",
                                                            SharePreferenceUtils.getInstance(getActivity()).
                                                                    getUser().getmRid(), mId),
                                                    CommonParser.class.getName(),
                                                    new DataLoadResultCallBack() {
                                                        @Override
                                                        public void onResult(ResultInfo resultInfo) {

                                                            if (getActivity() == null || isDetached()) {
                                                                return;
                                                            }

                                                            mProgressDialog.dismiss();
                                                            if (resultInfo.getmCode() == 1) {

                                                                Intent intent = new Intent();
                                                                // The original mInfo goes back, not a copy, so the
                                                                // list screen can find and remove the matching
                                                                // entry.
                                                                intent.putExtra(IntentBundleKey.DATA,mInfo);
                                                                getActivity().setResult(Constant.DELETE_RESULT_CODE,intent);
                                                                getActivity().finish();
                                                            } else {
                                                                showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
                                                            }
                                                        }
                                                    });
                                }
                            },
                            R.string.common_cancel, null);
                    builder.show();

                }
            });

            // Copying id and type means a save without opening the popup updates the same record
            // and keeps its old type.
            mId = mInfo.getId();
            mTypeId = mInfo.getType();
            onDisplayTypeTextView(mTypeTv,mInfo.getType());
            onDisplayTextView(mDescEt, mInfo.getContent());
            if (!TextUtils.isEmpty(mInfo.getContent())) {
                // For example, content of 42 characters shows "42/100".
                mPromptLengthTv.setText(mInfo.getContent().length() + "/100");
            }
        }
    }

    void onDisplayTextView(TextView textView, String values) {
        // An empty value or the exact string "-K" leaves the field as it is, so it keeps its
        // layout default.
        if (TextUtils.isEmpty(values) || values.equals("-K")) {
        } else {
            textView.setText(values);

            textView.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    /** 描述信息 */
    class DescChangedListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // The count is String length in UTF-16 units, e.g. "hello" gives "5/100"; nothing here
            // limits the input to 100.
            if (TextUtils.isEmpty(editable.toString())) {
                mPromptLengthTv.setText("0/100");
            } else {
                mPromptLengthTv.setText(editable.toString().length() + "/100");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(charSequence.toString())) {
                mPromptLengthTv.setText("0/100");
            } else {
                mPromptLengthTv.setText(charSequence.toString().length() + "/100");
            }
        }
    }

    /**
     * @return true: 校验通过, false: 校验失败
     */
    protected boolean isAllowCommit() {
        // TextUtils.isEmpty checks only for null or zero length, so text made only of spaces
        // passes.
        return (!TextUtils.isEmpty(mTypeId)) && (!TextUtils.isEmpty(mDescEt.getText().toString()));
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

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (viewId) {
            case R.id.name:
                // The keyboard is hidden first so it does not cover the centered popup.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                mTypeChoosePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }


    @Override
    public void onChange(int wheelId, StringKey... values) {
        // Only the first chosen value is used; mTypeId is what the save request sends.
        mType = values[0].getValues();
        mTypeId = values[0].getKey();
        // The label is refreshed through the code lookup, so it shows the configured name for the
        // picked key.
        onDisplayTypeTextView(mTypeTv, mTypeId);
    }


}
