/*
 * A ProgressDialog that swallows the search key and reports the back key to an optional listener,
 * then lets the default handling run.
 */
package com.melvonia.onejobs.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * @desc 任务下载的自定义对话框处理类
 */
public class CustormProgressDialog extends ProgressDialog {

	public CustormProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustormProgressDialog(Context context) {
		super(context);
	}

	/**
	 * The listener may stay null, and the back key then gets only the default handling.
	 */
	private IDownloadDialogListener mListener;

	public void setDownloadDialogListener(IDownloadDialogListener l) {
		this.mListener = l;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the search key, so the dialog ignores it.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// 屏蔽搜索键
			return true;
		} else {
			// The listener is told first, and the super call then still applies the normal back
			// behaviour, such as cancelling when the dialog is cancelable.
			if (keyCode == KeyEvent.KEYCODE_BACK && null != mListener) {
				mListener.onKeyBack();
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	public interface IDownloadDialogListener {
		 void onKeyBack();
	}

}
