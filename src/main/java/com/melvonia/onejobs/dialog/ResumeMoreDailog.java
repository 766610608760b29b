/*
 * Presents a centred action menu for one resume with cancel, apply or cancel-apply, open or close,
 * delete and a phone action. The two flags given at construction choose the labels in initView
 * and, at click time, which callback method runs. Each action dismisses the dialog first and then
 * calls one DailogCallBack method, while cancel only dismisses. Touches outside the dialog do not
 * close it, so the user must pick an entry.
 */
package com.melvonia.onejobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvonia.onejobs.R;

public class ResumeMoreDailog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView mCancelTv;
	private TextView mOtherApply;
	private TextView mOpenTv;
	private TextView mDeleteTv;
	private TextView mNoMoneyPhoneTv;
	private DailogCallBack mDailogCallBack;
	
	/**
	 * Chooses between the cancel-apply and apply label and callback.
	 */
	private boolean mIsEntrust;
	/**
	 * Chooses between the close and open label and callback.
	 */
	private boolean mIsOpen;
	
	public ResumeMoreDailog(Context context , DailogCallBack dailogCallBack,boolean isEntrust,boolean isOpen) {
		super(context);
		mContext = context;
		mDailogCallBack = dailogCallBack;
		mIsEntrust=isEntrust;
		mIsOpen=isOpen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window theWindow = getWindow();
		theWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_resume_more);
		WindowManager.LayoutParams lp = theWindow.getAttributes();
		theWindow.setAttributes(lp);
		theWindow.setBackgroundDrawable(new BitmapDrawable());
		theWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Unlike the rename dialog, the menu stays open on outside touches.
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		mCancelTv = (TextView) findViewById(R.id.cancel);
		mCancelTv.setOnClickListener(this);
		mOtherApply = (TextView) findViewById(R.id.other_apply);
		mOtherApply.setOnClickListener(this);
		mOpenTv = (TextView) findViewById(R.id.open_or_close);
		mOpenTv.setOnClickListener(this);
		// When the resume is already entrusted, the same row offers to cancel that instead.
		if(mIsEntrust) {
			mOtherApply.setText(mContext.getString(R.string.resume_my_resume_cancel_other_apply));
		} else {
			mOtherApply.setText(mContext.getString(R.string.resume_my_resume_other_apply));
		}
		if(mIsOpen) {
			mOpenTv.setText(mContext.getString(R.string.resume_my_resume_close));
		} else {
			mOpenTv.setText(mContext.getString(R.string.resume_my_resume_open));
		}
		mDeleteTv = (TextView) findViewById(R.id.delete);
		mDeleteTv.setOnClickListener(this);
		mNoMoneyPhoneTv = (TextView) findViewById(R.id.no_money_phone);
		mNoMoneyPhoneTv.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.other_apply:
			// The dialog is dismissed before the callback runs, so a callback that opens another
			// dialog finds this one already closed.
			dismiss();
			if(mIsEntrust) {
				mDailogCallBack.onCancelApply();
			} else {
				mDailogCallBack.onApply();
			}
			break;
		case R.id.open_or_close:
			dismiss();
			// The callback is chosen from the current mIsOpen, so the flag and the label match as
			// long as the flag is unchanged after onCreate.
			if(mIsOpen) {
				mDailogCallBack.onClose();
			} else {
				mDailogCallBack.onOpen();
			}
			break;
		case R.id.delete:
			dismiss();
			mDailogCallBack.onDelete();
			break;
		case R.id.no_money_phone:
			dismiss();
			mDailogCallBack.onPhone();
			break;

		default:
			break;
		}
	}
	
	public boolean ismIsOpen() {
		return mIsOpen;
	}

	/**
	 * The label is set only in initView, so changing this after the dialog is created alters which
	 * callback fires but not the text shown.
	 */
	public void setmIsOpen(boolean mIsOpen) {
		this.mIsOpen = mIsOpen;
	}

	public interface DailogCallBack {
		void onOpen();

		void onClose();
		
		void onApply();
		
		void onCancelApply();

		void onDelete();
		
		void onPhone();
	}

}
