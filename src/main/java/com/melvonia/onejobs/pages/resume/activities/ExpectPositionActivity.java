/*
 * Shows the expected-position dictionary from the stored config as a multi-select list built by
 * BaseTextSelectActivity. The rows are ticked from the Cache when the screen opens. The header's
 * right text is turned into a confirm button that returns RESULT_OK to the caller.
 */
package com.melvonia.onejobs.pages.resume.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Cache;

import java.util.List;

/**
 * 选择期望职位: the positions of the stored config, up to five ticked at once. The ticks are kept in
 * the Cache's first position list, which the caller reads once "确定" hands back a (non-null) intent.
 */
public class ExpectPositionActivity extends BaseTextSelectActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Entries already in the Cache show ticked, so a tap takes them out again.
		List<BaseText> selected = Cache.getCache().getmPosList1();
		// The loop works on mList and mAdapter from the base activity, so it has to come after
		// super.onCreate.
		for (BaseText text : mList) {
			// contains relies on BaseText equality, and a null Cache list leaves every row
			// unticked.
			text.setmIsSelect(selected != null && selected.contains(text));
		}
		mAdapter.setCheckBoxVisible(1);
		// Redraws the rows so the tick states set above and the visible check boxes show at once.
		mAdapter.notifyDataSetChanged();

		TextView headerRightText = (TextView) findViewById(R.id.header_rignt_text);
		headerRightText.setVisibility(View.VISIBLE);
		headerRightText.setText("确定");
		// Taps on the header text come to onClick below through this activity.
		headerRightText.setOnClickListener(this);
	}

	@Override
	protected String getTitleText() {
		return "期望职位";
	}

	@Override
	protected List<StringKey> getTextList() {
		return AppInitLoader.getInstance(this).getmExpectPositionList();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_rignt_text:
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			default:
				// Every other view id is left to BaseTextSelectActivity's own handler.
				super.onClick(view);
				break;
		}
	}

}
