/*
 * Runs a feedback screen where the user types or dictates a suggestion and submits it. Typing
 * updates a character counter through a text watcher. Tapping the microphone saves the current
 * text in preInput, clears the per-session result map and opens the speech dialog. The dialog
 * listener sends each result through printResult, which rebuilds the dictated text and appends it
 * to preInput. Commit runs onJudgeInvalid first and sends the request only when it returns true;
 * on success the server callback closes the host activity.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiUser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.speech.util.JsonParser;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SuggestFeedBackFragment extends CommonFragment implements View.OnClickListener {
    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog mIatDialog;// 语音听写UI

    /**
     * Keyed by each result's "sn" value. A LinkedHashMap keeps arrival order, so joining the
     * values gives the phrases in the order the dialog sent them.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果
    private String mEngineType = "cloud";// 引擎类型

    /**
     * mResultText输入框 mCommitTv提交 mSpeechImg语音输入 mInputSizeTv输入文本个数
     * mToast提示 mResumeId简历id mIsNeedNextResume是否需要回到创建的页面
     * preInput语音输入文本，要加上输入框中已经输入的文本 mVoiceInputTv语音输入提示框
     */
    private EditText mResultText;
    private TextView mCommitTv;
    private ImageView mSpeechImg;
    private TextView mInputSizeTv;
    private Toast mToast;
    private String mResumeId;
    private boolean mIsNeedNextResume;
    private String preInput;
    private TextView mVoiceInputTv;

    @Override
    public void requestData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
        mIsNeedNextResume = activity.getIntent().getBooleanExtra(IntentBundleKey.FLAG, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the recognizer and the dialog report start-up to the same mInitListener. That field
        // is set by its initializer when the fragment is constructed, so it is not null here.
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);

        // One Toast is made once and reused by showTip, so a new message replaces the text of the
        // one on screen.
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        // Closing the speech dialog, whether results came or not, puts the microphone icon and
        // hint text back to their idle state.
        mIatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                mSpeechImg.setImageResource(R.drawable.ic_speech_unclick);
                mVoiceInputTv.setText(getString(R.string.resume_my_resume_suggest_input_error));

            }
        });

        // Must run after mIat is created above, because setParam calls setParameter on it right
        // away.
        setParam();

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
        setTitleText(R.string.my_1job_setting_suggest_feedback);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    private void initView(View view) {

        mResultText = (EditText) view.findViewById(R.id.suggest_edittext);
        mSpeechImg = (ImageView) view.findViewById(R.id.speech_img);

        mSpeechImg.setOnClickListener(this);

        mInputSizeTv = (TextView) view.findViewById(R.id.input_size);
        mVoiceInputTv = (TextView) view.findViewById(R.id.suggest_voice_input_tv);
        mCommitTv = (TextView) view.findViewById(R.id.commit);
        mCommitTv.setText(getString(R.string.common_commit));
        mCommitTv.setOnClickListener(this);
        mResultText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The counter changes only while the text is not empty; clearing the box leaves
                // the last count on screen.
                if (!TextUtils.isEmpty(arg0)) {

                    mInputSizeTv.setText(new StringBuilder().append(arg0.length()).append("/200").toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_1job_suggest_feedback, container, false);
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

    private void printResult(RecognizerResult results) {
        // The readable text comes from the shared JsonParser helper. The raw JSON is parsed a
        // second time below only to read the sequence number.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null and the text is stored under the null
            // key, which a LinkedHashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // The full text is rebuilt on every partial result. The map is cleared when a new dictation
        // session starts, so it holds only the current session's text.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        mSpeechImg.setImageResource(R.drawable.ic_speech_unclick);
        mVoiceInputTv.setText(getString(R.string.resume_my_resume_comment_voice_input_hint));
        // The 200 limit is checked against the dictated text only, not preInput. Example: preInput
        // "Hi " with results "good" (sn 1) and "app" (sn 2) gives "Hi goodapp" in the box and
        // "7/200" in the counter.
        if (resultBuffer.toString().length() <= 200) {
            mInputSizeTv.setText(new StringBuilder().append(resultBuffer.toString().length()).append("/200")
                    .toString());
            // Text typed before dictation began is kept in front, because setText replaces the
            // whole content of the box.
            mResultText.setText(new StringBuilder().append(preInput).append(resultBuffer.toString()).toString());
        }

    }

    private void showTip(String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 初始化监听器。 语音监听
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // The code is checked against ErrorCode.SUCCESS; any other value is shown to the user
            // together with the code.
            Log.d("Fly", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言 可根据需求支持多国语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "3000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "2000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");

        mIat.setParameter(SpeechConstant.ASR_DWA, "0");
    }

    /**
     * 听写监听器。 语音返回参数
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume) {
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 听写UI监听器回掉
     */
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        // Called for each partial result; isLast is ignored because printResult rebuilds the full
        // text from the map on every call.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {

            showTip(error.getPlainDescription(true));
        }

    };

    /**
     * Both the commit button and the microphone image route their clicks here by view id.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {

            case R.id.commit:

                if (onJudgeInvalid()) {
                    onReqCommit();
                }

                break;

            case R.id.speech_img:

                // The current box text is saved so dictated text is appended to it rather than
                // replacing it.
                preInput = mResultText.getText().toString();
                mIatResults.clear();
                mSpeechImg.setImageResource(R.drawable.ic_speech_clicked);
                mVoiceInputTv.setText(getString(R.string.resume_my_resume_suggest_voice_input_hint2));
                // 显示听写对话框
                mIatDialog.setListener(recognizerDialogListener);
                // The listener is set again just before each show, so results from this session go
                // to recognizerDialogListener.
                mIatDialog.show();

                break;

        }

    }

    private void onReqCommit() {
        showProgressDialog();
        URLParams params = new URLParams();
        // param1 carries the id of the user stored in SharePreferenceUtils, turned into a string.
        params.setmParam1(new StringBuilder().append(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()).toString());
        String result = null;
        try {
           // The feedback text is URL-encoded as UTF-8 before it goes into param2. If encoding
           // throws, result stays null and null is sent.
           result = URLEncoder.encode(mResultText.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        params.setmParam2(result);

        ApiUser.action_suggest_feedback(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {

            @Override
            public void onResult(ResultInfo resultInfo) {
                // The request ends asynchronously; if the host activity is gone or the fragment is
                // detached by then, the result is dropped without touching views.
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // Only a response code of 1 counts as success. On any other code the server's
                // message is shown, or no message when the result is null.
                if (resultInfo == null || resultInfo == null || resultInfo.getmCode() != 1) {
                    mProgressDialog.dismiss();
                    if (resultInfo != null) {
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                    }

                } else {
                    showSmartToast(R.string.resume_my_resume_suggest_thanks, Toast.LENGTH_LONG);
                    mProgressDialog.dismiss();
                    // Closing the host activity after success takes the user back from the
                    // feedback screen.
                    getActivity().finish();
                }

            }
        });

    }

    /**
     * 判定输入的信息是不是有效的
     */
    private boolean onJudgeInvalid() {

        boolean flag = true;
        // Returns true when the text is valid: it must have more than 10 characters. Example:
        // "0123456789" (10) is rejected with a toast, and "0123456789a" (11) passes.
        if (TextUtils.isEmpty(mResultText.getText().toString()) || mResultText.getText().toString().length() <= 10) {
            showSmartToast(R.string.resume_my_resume_suggest_input_error, Toast.LENGTH_LONG);
            flag = false;
        }
        return flag;
    }
}
