/*
 * A placeholder registration step that shows nothing. onCreateView returns a bare View built on
 * the activity's context, with no layout, state or listeners.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类 名 称：RegisterStep2Fragment
 * <p/>
 * 类 描 述：注册第二步. Declared in activity_my1jobs_register beside the first step and hidden until
 * RegisterActivity.onShowPaymentFinish shows it; it holds no content.
 */

public class RegisterStep2Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment declared in a layout must create a view.
		return new View(getActivity());
	}

}
