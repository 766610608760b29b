/*
 * Shows a centred, full-width dialog with a text field for naming a resume, filled in beforehand
 * with the given title when that title is not empty. Confirm passes the entered text to the
 * caller's DailogCallBack.onRename only when it is non-empty, and otherwise shows a toast. Cancel
 * dismisses the dialog. Confirm does not dismiss, so closing the dialog after a rename is left to
 * whoever implements the callback.
 */
package com.melvonia.onejobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;

public class EditResumeNameDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Button mConfirm;
	private Button mCancle;
	private TextView mTitle;
	private EditText mNameEt;
	private DailogCallBack mCallBack;
	
	private String mTitleName;
	
	
	/**
	 * Views are looked up only in onCreate through initView, so the view fields stay null until
	 * the dialog is first shown.
	 */
	public EditResumeNameDialog(Context context ,DailogCallBack dailogCallBack,String titleName) {
		super(context);
		mContext=context;
		mCallBack=dailogCallBack;
		mTitleName=titleName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window theWindow = getWindow();
		theWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_resume_name);
		WindowManager.LayoutParams lp = theWindow.getAttributes();
		theWindow.setAttributes(lp);
		// An empty BitmapDrawable replaces the default window background, so only the layout's own
		// background shows.
		theWindow.setBackgroundDrawable(new BitmapDrawable());
		theWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Tapping outside cancels the dialog without calling the callback.
		setCanceledOnTouchOutside(true);
		initView();
	}

	private void initView() {
		mConfirm = (Button) findViewById(R.id.dialog_confirm);
		mConfirm.setOnClickListener(this);
		mCancle = (Button) findViewById(R.id.dialog_cancel);
		mCancle.setOnClickListener(this);
		mTitle = (TextView)findViewById(R.id.dialog_title);
		mTitle.setText(mContext.getString(R.string.resume_my_resume_named));
		mNameEt = (EditText)findViewById(R.id.dialog_content);
		if(!TextUtils.isEmpty(mTitleName)) {
			mNameEt.setText(mTitleName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm:
			// The check is for emptiness only, so a name made of spaces is passed on.
			if(TextUtils.isEmpty(mNameEt.getText().toString())) {
				Toast.makeText(mContext, "请输入简历的名称", Toast.LENGTH_LONG).show();
			} else {
				mCallBack.onRename(mNameEt.getText().toString());
			}
			break;
		case R.id.dialog_cancel:
			dismiss();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Implemented by the caller to receive the non-empty name when confirm is pressed.
	 */
	public interface DailogCallBack {
		public void onRename(String name);
	}

}
