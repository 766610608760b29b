/*
 * A dialog listing the user's resumes. Tapping a row passes that resume's id and name to the
 * callback. The dialog never dismisses itself, so the callback has to close it.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Resume;

import java.util.List;

/**
 * Lists the user's resumes to apply with; a pick hands the resume's id and name to the callback,
 * which dismisses the dialog and sends the application.
 */
public class ApplyPositionDialog extends Dialog {
	private Context mContext;
	/**
	 * Must not be null, because it is called on every row click without a check.
	 */
	private DailogCallBack mDailogCallBack;
	/**
	 * Handed to the adapter as is, so changes made to this list later show up only if the adapter
	 * is refreshed.
	 */
	private List<Resume> mList;

	public ApplyPositionDialog(Context context, DailogCallBack dailogCallBack, List<Resume> list) {
		super(context);
		mContext = context;
		mDailogCallBack = dailogCallBack;
		mList = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window theWindow = getWindow();
		theWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_apply_position);
		// An empty BitmapDrawable gives the window no visible background, so only the layout's own
		// drawing shows.
		theWindow.setBackgroundDrawable(new BitmapDrawable());
		// Runs after setContentView so the width fills the screen and the height wraps the list.
		theWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ResumeAdapter(mContext, mList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is taken from the adapter at the tapped position, so the adapter must
				// return Resume objects.
				Resume resume = (Resume) parent.getItemAtPosition(position);
				// Appending "" turns the id into a String, whatever its type.
				mDailogCallBack.onApply(resume.getmId() + "", resume.getmName());
			}
		});
	}

	public interface DailogCallBack {
		void onApply(String resumeId, String title);
	}
}
