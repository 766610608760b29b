/*
 * A base for single-choice pickers. A subclass names the title and supplies a StringKey
 * dictionary, which is copied once into BaseText rows (key as id, values as name) and shown with
 * pulls disabled. A tap on a real row ends the picker with RESULT_OK and the chosen item. The back
 * icon ends it with no result.
 */
package com.melvonia.onejobs.pages.resume.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.common.adapter.BaseTextAdapter;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers of the resume screens: one dictionary of the stored config as a list of BaseText.
 * Tapping an entry hands it back under IntentBundleKey.DATA (Parcelable) and closes the picker.
 */
public abstract class BaseTextSelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Protected so subclasses can reach the rows. It is filled once in onInitContent and not
	 * reloaded.
	 */
	protected ArrayList<BaseText> mList = new ArrayList<BaseText>();
	protected BaseTextAdapter mAdapter;
	protected XListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_common_header_xlistview);

		onInitContent();
	}

	private void onInitContent() {
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getTitleText());
		ImageView headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setOnClickListener(this);

		// getTextList must not return null, or this loop throws. An empty dictionary just shows
		// the empty view.
		for (StringKey key : getTextList()) {
			BaseText text = new BaseText();
			text.setmId(key.getKey());
			text.setmName(key.getValues());
			mList.add(text);
		}
		// Set once here; later changes to mList don't update it.
		findViewById(R.id.empty).setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);

		mListView = (XListView) findViewById(R.id.xlistview);
		// Pull gestures are switched off because the list is fixed and never reloaded.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new BaseTextAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull header and footer rows carry no BaseText.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof BaseText) {
					setResult(RESULT_OK, new Intent().putExtra(IntentBundleKey.DATA, (BaseText) item));
					finish();
				}
			}
		});
	}

	/** The header title. */
	protected abstract String getTitleText();

	/** The dictionary to choose from. */
	protected abstract List<StringKey> getTextList();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_left_icon:
				finish();
				break;
		}
	}

}
