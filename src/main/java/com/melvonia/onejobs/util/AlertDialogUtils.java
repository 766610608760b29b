/*
 * Each builder sets a layout on a Dialog, fills in its texts and attaches button handlers. Most
 * buttons go through dismissThen, which closes the dialog before calling the caller's listener.
 * The fair dialog has its own handler because it also saves the remember preference.
 */
package com.melvonia.onejobs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvonia.onejobs.R;

/**
 * The app's dialogs: a confirm/cancel choice (layout dialog_style), the job fair choice
 * (dialog_apply_fair), and the update prompt and download progress (dialog_update_prompt,
 * dialog_update_download). Every button closes its dialog, then runs its listener when one is given.
 * The caller shows the dialog.
 */
public class AlertDialogUtils {

	/**
	 * Fills dialog with the title, message and the two buttons' texts and actions.
	 */
	public static void displayMyAlertChoice(Context context, final Dialog dialog, int titleId, int messageId,
			int okTextId, final OnClickListener okListener, int cancelTextId, final OnClickListener cancelListener) {
		// The layout has to be set before the findViewById calls below, or they would find no
		// views.
		dialog.setContentView(R.layout.dialog_style);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(titleId);
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(messageId);
		TextView ok = (TextView) dialog.findViewById(R.id.dialog_confirm);
		ok.setText(okTextId);
		// A null listener still gives a button that just closes the dialog.
		ok.setOnClickListener(dismissThen(dialog, okListener));
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		cancel.setText(cancelTextId);
		cancel.setOnClickListener(dismissThen(dialog, cancelListener));
	}

	/**
	 * Same choice dialog, made here in the MyDialog style and returned.
	 */
	public static Dialog displayMyAlertChoice(Context context, int titleId, int messageId, int okTextId,
			OnClickListener okListener, int cancelTextId, OnClickListener cancelListener) {
		// The dialog is built but not shown; the caller decides when to show it.
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		displayMyAlertChoice(context, dialog, titleId, messageId, okTextId, okListener, cancelTextId, cancelListener);
		return dialog;
	}

	/**
	 * Same as displayMyAlertChoice(Context, Dialog, ...).
	 */
	public static void displayMyAlertChoice2(Context context, Dialog dialog, int titleId, int messageId,
			int okTextId, OnClickListener okListener, int cancelTextId, OnClickListener cancelListener) {
		displayMyAlertChoice(context, dialog, titleId, messageId, okTextId, okListener, cancelTextId, cancelListener);
	}

	/**
	 * The job fair choice: one button per way to apply, with the given texts, and a check box that,
	 * when ticked as a button is pressed, stores APPLY_DIALOG_REMEBER so the choice is not asked again.
	 */
	public static Dialog displayFairDialog(final Context context, String baomingText, String orderText,
			final OnClickListener baomingListener, final OnClickListener orderListener) {
		// Final because the button handler below dismisses this dialog.
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_apply_fair);
		final CheckBox remember = (CheckBox) dialog.findViewById(R.id.checkbox);
		TextView baoming = (TextView) dialog.findViewById(R.id.baoming);
		baoming.setText(baomingText);
		TextView order = (TextView) dialog.findViewById(R.id.order);
		order.setText(orderText);
		OnClickListener onButton = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed first; the check box's state is still read afterwards.
				dialog.dismiss();
				if (remember.isChecked()) {
					// Saved before either listener runs, so a listener that reads the preference
					// already sees it.
					SharePreferenceUtils.getInstance(context).saveApplyDialogRemeber(Constant.APPLY_DIALOG_REMEBER);
				}
				// Only these two views use this handler, so any id other than baoming counts as
				// the order button.
				if (v.getId() == R.id.baoming) {
					if (baomingListener != null) {
						baomingListener.onClick(v);
					}
				} else if (orderListener != null) {
					orderListener.onClick(v);
				}
			}
		};
		baoming.setOnClickListener(onButton);
		order.setOnClickListener(onButton);
		return dialog;
	}

	/**
	 * The new version's notes with an update button and a close icon.
	 */
	public static Dialog updatePromptDialog(Context context, String content, OnClickListener updateListener,
			OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_update_prompt);
		((TextView) dialog.findViewById(R.id.update_content)).setText(content);
		// The update button and the close icon both dismiss the dialog before calling their
		// listeners.
		dialog.findViewById(R.id.dialog_confirm).setOnClickListener(dismissThen(dialog, updateListener));
		dialog.findViewById(R.id.cancleIv).setOnClickListener(dismissThen(dialog, cancelListener));
		return dialog;
	}

	/**
	 * The download's progress dialog; its ProgressView is R.id.progressBar.
	 */
	public static Dialog updateDownLoadDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		// No handlers are attached; the caller finds R.id.progressBar to update it and closes the
		// dialog itself.
		dialog.setContentView(R.layout.dialog_update_download);
		return dialog;
	}

	/**
	 * Wraps a listener so the dialog closes first; a null listener gives a handler that only
	 * dismisses.
	 */
	private static OnClickListener dismissThen(final Dialog dialog, final OnClickListener listener) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the listener runs, so the listener always finds the dialog
				// already closed.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
	}
}
