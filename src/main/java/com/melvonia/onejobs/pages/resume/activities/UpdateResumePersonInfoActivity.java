/*
 * Subclass of BaseInfoEditAcitivity that only adjusts the launching intent before the editor's own
 * onCreate runs.
 */
package com.melvonia.onejobs.pages.resume.activities;

import android.os.Bundle;

import com.melvonia.onejobs.page.resume.activities.BaseInfoEditAcitivity;
import com.melvonia.onejobs.util.IntentBundleKey;

/**
 * 修改简历个人信息: the resume's base-info editor. The editor reads a DATA bundle, which the old
 * callers don't send (they pass the resume id and a flag), so an empty one is put in first and the
 * editor starts from an empty BaseInfo.
 */
public class UpdateResumePersonInfoActivity extends BaseInfoEditAcitivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A DATA bundle the caller did send is left untouched.
		if (getIntent().getBundleExtra(IntentBundleKey.DATA) == null) {
			getIntent().putExtra(IntentBundleKey.DATA, new Bundle());
		}
		// The bundle has to be in place before this call, because the editor reads it here.
		super.onCreate(savedInstanceState);
	}
}
