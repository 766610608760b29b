/*
 * Lets the user score an interview on three star bars and write a text comment, then submits it.
 * The interview id comes from the host activity's intent when the fragment attaches. Rating
 * listeners keep three string levels current, and a text watcher keeps a length counter in step
 * with the text box. A commit click checks that the text is not empty before sending the request
 * through Api.action_rencai with CommonParser. On result code 1 the host activity is finished with
 * RESULT_OK; any other code shows the server's message as a toast.
 */
package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.os.Bundle;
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
import com.melvonia.onejobs.bizz.param.message.CommentRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.MyRatingBar;

/**
 * 面试评论
 */
public class InterviewCommentFragment extends CommonFragment implements View.OnClickListener {
	private TextView mCommitTv;
	public MyRatingBar mCompanyRatingBar;
	public MyRatingBar mDescRatingBar;
	public MyRatingBar mPersonRatingBar;
	public TextView mPromptLengthTv;
	private EditText mDescEt;
	/**
	 * Each level starts at "1", so a bar the user never touches is still submitted as 1; each
	 * listener below overwrites its string with the selected count, for example 4 stars gives "4".
	 */
	private String mCompanyLevel = "1";
	private String mDescLevel = "1";
	private String mPersonLevel = "1";
	private String mIid;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Precondition: the starting intent must carry a Bundle under IntentBundleKey.DATA holding
		// the id string under the same key, or getString is called on a null bundle.
		mIid = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getString(IntentBundleKey.DATA);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_message_interview_comment, container, false);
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
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.message_interview_comment_txt);
		mCommitTv = (TextView) view.findViewById(R.id.commit);
		mCommitTv.setOnClickListener(this);
		mDescEt = (EditText) view.findViewById(R.id.user_desc);
		mDescEt.addTextChangedListener(new DescEditChangedListener());
		mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);
		mCompanyRatingBar = (MyRatingBar) view
				.findViewById(R.id.company_ratingBar);
		mDescRatingBar = (MyRatingBar) view.findViewById(R.id.desc_ratingBar);
		mPersonRatingBar = (MyRatingBar) view
				.findViewById(R.id.person_ratingBar);
		// The count is turned into a decimal string because the level fields feed the request
		// builder's setters as strings.
		mCompanyRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onChange(int countSelected) {
				mCompanyLevel = countSelected + "";

			}

		});

		mDescRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onChange(int countSelected) {
				mDescLevel = countSelected + "";

			}

		});
		mPersonRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onChange(int countSelected) {
				mPersonLevel = countSelected + "";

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
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.commit:
			// The request is only sent when validation passes; otherwise the user only sees the
			// prompt toast.
			if (onIfCommit()) {
				onComment();
			}
			break;

		default:
			break;
		}
	}

	private boolean onIfCommit() {
		boolean result = true;
		// Only zero-length text is rejected; text made only of spaces passes, because
		// TextUtils.isEmpty checks length alone.
		if (TextUtils.isEmpty(mDescEt.getText().toString())) {
			showSmartToast(R.string.message_interview_desc_detail_txt,
					Toast.LENGTH_LONG);
			result = false;
		}
		return result;
	}

	private void onComment() {
		showProgressDialog();
		// The mapping from bars to request fields is desc bar to description_level, company bar to
		// environment_level and person bar to interviewer_level.
		Api.action_rencai(
				getActivity(),
				new CommentRequestParam(mIid)
						.setContent(mDescEt.getText().toString())
						.setDescription_level(mDescLevel)
						.setEnvironment_level(mCompanyLevel)
						.setInterviewer_level(mPersonLevel)
						.encapsulationRequestParam(getActivity()),
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The callback can arrive after the user has left the screen; returning
						// early avoids using a null activity, and the progress dialog is left
						// untouched in that case.
						if (getActivity() == null || isDetached()) {
							return;
						}
						mProgressDialog.dismiss();
						if (resultInfo.getmCode() == 1) {
							// RESULT_OK lets a caller that started this activity for a result see
							// that the comment was accepted.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
							showSmartToast(
									R.string.message_interview_comment_success_txt,
									Toast.LENGTH_LONG);
						} else {
							showSmartToast(resultInfo.getmMessage(),
									Toast.LENGTH_LONG);
						}

					}

				});

	}

	@Override
	public void requestData() {

	}

	/**
	 * Both callbacks only update the counter for non-empty text, so deleting the last character
	 * leaves the previous count, such as "1/100", on screen.
	 */
	class DescEditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable edit) {
			if (!TextUtils.isEmpty(edit.toString())) {
				// For example, typing "hello" shows "5/100"; the same value is also written by
				// onTextChanged.
				mPromptLengthTv.setText(edit.toString().length() + "/100");
			}

		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(text.toString())) {
				mPromptLengthTv.setText(text.toString().length() + "/100");
			}

		}

	}

}
