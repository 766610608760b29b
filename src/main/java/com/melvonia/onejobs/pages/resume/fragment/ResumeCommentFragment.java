/*
 * Edits the free-text self-comment of one resume, identified by the resume id passed in the host
 * activity's intent. On creation the fragment configures the speech recognizer and asks the server
 * for any saved comment, which it places in the editor with a character counter. Tapping the
 * microphone saves the current text in preInput, clears the per-round segments and opens the
 * recognizer dialog. Each recognized segment is stored by its sn and joined in arrival order, and
 * the joined text is appended to preInput in the editor. Commit checks the length, URL-encodes the
 * text and sends it, then closes the activity when the server replies with success.
 */
package com.melvonia.onejobs.pages.resume.fragment;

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

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiResume;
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

public class ResumeCommentFragment extends CommonFragment implements View.OnClickListener {

	private EditText mResultText;

	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	/**
	 * Dictation segments keyed by their "sn" value; the linked map keeps insertion order, so
	 * joining the values rebuilds the sentence in arrival order, while a repeated sn replaces its
	 * earlier text in place.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private Toast mToast;
	private ImageView mSpeechImg;
	private TextView mInputSizeTv;

	private String mEngineType = "cloud";
	private String mResumeId;
	/**
	 * Taken from the intent's FLAG extra; it only switches the commit button label between next
	 * and commit, since a successful commit finishes the activity either way.
	 */
	private boolean mIsNeedNextResume;

	private TextView mVoiceInputTv;
	/**
	 * Editor text captured when the microphone is tapped; every dictation result in that round is
	 * appended to this snapshot rather than to the live editor text.
	 */
	private String preInput;
	private TextView mCommitTv;

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("Fly", "SpeechRecognizer init() code = " + code);
			if (code != 0) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				+ "");
		params.setmParam2(mResumeId);
		ApiResume.get_comment(getActivity(), params, CommonParser.class
				.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// The callback can arrive after the user has left, so it stops before touching
				// views that may no longer exist.
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (resultInfo != null
						&& resultInfo.getmCode() == 1) {
					String data = resultInfo.getmData();
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject obj = new JSONObject(data);
							String str = obj.optString("specialty");
							mResultText.setText(str);
							mInputSizeTv.setText(str.length() + "/200");
						} catch (JSONException e) {
						}
					}
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read in onAttach so the resume id and flag are already set when onCreate starts the data
		// request.
		mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
		mIsNeedNextResume = activity.getIntent().getBooleanExtra(
				IntentBundleKey.FLAG, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
		mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		// Whenever the dialog closes, for any reason, the microphone icon and the hint text are
		// reset.
		mIatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mSpeechImg.setImageResource(R.drawable.ic_speech_unclick);
				mVoiceInputTv.setText(getString(R.string.resume_my_resume_suggest_input_error));
			}
		});
		// Must run after mIat is created, because it writes its parameters onto that recognizer.
		setParam();
		startReqTask(this);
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
		setTitleText(R.string.resume_my_resume_comment);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		mResultText = (EditText) view.findViewById(R.id.comment_edittext);
		mSpeechImg = (ImageView) view.findViewById(R.id.speech_img);
		mSpeechImg.setOnClickListener(this);
		mInputSizeTv = (TextView) view.findViewById(R.id.input_size);
		mVoiceInputTv = (TextView) view
				.findViewById(R.id.comment_voice_input_tv);
		mCommitTv = (TextView) view.findViewById(R.id.commit);
		if (mIsNeedNextResume) {
			mCommitTv.setText(getString(R.string.common_next));
		} else {
			mCommitTv.setText(getString(R.string.common_commit));
		}
		mCommitTv.setOnClickListener(this);
		// Keeps the counter in step with the editor, including programmatic setText calls. When
		// the text becomes empty the counter is not updated and keeps its last value.
		mResultText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					mInputSizeTv.setText(s.length() + "/200");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_comment_edit, container,
				false);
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
	 * Called for every partial and final result. Suppose preInput is "ab" and two segments arrive
	 * with sn 1 "你好" and sn 2 "。"; the joined text is "你好。". The counter is first set to 3/200,
	 * and the editor is then set to "ab你好。", which makes the TextWatcher change the counter to
	 * 5/200. If the joined dictation exceeds 200 characters, the editor and counter are left as
	 * they were, but the icon and hint are still reset.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		try {
			// If the result is not valid JSON, sn stays null; the linked map accepts a null key,
			// so that segment is still kept.
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		mSpeechImg.setImageResource(R.drawable.ic_speech_unclick);
		mVoiceInputTv.setText(getString(R.string.resume_my_resume_comment_voice_input_hint));
		if (resultBuffer.toString().length() <= 200) {
			mInputSizeTv.setText(resultBuffer.toString().length() + "/200");
			mResultText
					.setText(preInput + resultBuffer.toString());
		}
	}

	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	/**
	 * Reuses the single Toast created in onCreate, so a new tip replaces the text on screen
	 * instead of queuing another toast.
	 */
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		mIat.setParameter("language", "zh_cn");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "3000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", "2000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "1");

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter("asr_audio_path", Environment
				.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
		mIat.setParameter("asr_dwa", "0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			if (onJudgeInvalid()) {
				onReqCommit();
			}
			break;
		case R.id.speech_img:
			// The snapshot must be taken before the old segments are cleared, so the new round
			// appends to what the user has already typed or dictated.
			preInput = mResultText.getText().toString();
			// 新一轮听写，清除上一轮的结果
			mIatResults.clear();
			mSpeechImg.setImageResource(R.drawable.ic_speech_clicked);
			mVoiceInputTv.setText(getString(R.string.resume_my_resume_comment_voice_input_hint2));
			mIatDialog.setListener(recognizerDialogListener);
			mIatDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog, then sends the resume id and the UTF-8 URL-encoded comment. On code
	 * 1 the host activity is finished. Otherwise the dialog is dismissed and the server's message
	 * is shown if a response object exists.
	 */
	private void onReqCommit() {
		showProgressDialog();
		URLParams params = new URLParams();
		params.setmParam1(mResumeId);
		String result = null;
		try {
			result = URLEncoder.encode(mResultText.getText().toString(),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		params.setmParam2(result);
		ApiResume.action_resume_comment(getActivity(), params, CommonParser.class
				.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (resultInfo != null && resultInfo != null
						&& resultInfo.getmCode() == 1) {
					mProgressDialog.dismiss();
					if (mIsNeedNextResume) {
						getActivity().finish();
					} else {
						getActivity().finish();
					}
				} else {
					mProgressDialog.dismiss();
					if (resultInfo != null) {
						showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
					}
				}
			}
		});
	}

	/**
	 * Rejects text of 10 characters or fewer, including empty text, with a toast. For example
	 * "abcdefghij" (10 characters) is refused and 11 characters pass.
	 */
	private boolean onJudgeInvalid() {
		boolean flag = true;
		if (TextUtils.isEmpty(mResultText.getText().toString())
				|| mResultText.getText().toString().length() <= 10) {
			showSmartToast(R.string.resume_my_resume_comment_input_error, Toast.LENGTH_LONG);
			flag = false;
		}
		return flag;
	}
}
