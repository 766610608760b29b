/*
 * Sets the message right after construction, so the dialog can be shown with its text and needs no
 * separate setMessage call.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;

import com.melvonia.onejobs.dialog.CustormProgressDialog;

/**
 * The app's progress dialog (dialog/CustormProgressDialog) showing the given message.
 */
public class CustomerProgressDialog extends CustormProgressDialog {

	public CustomerProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
	}
}
