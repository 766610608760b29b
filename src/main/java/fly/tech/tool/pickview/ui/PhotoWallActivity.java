/*
 * Loads every image path from MediaStore into a list once in onCreate, shows them in a grid whose
 * cells are rebuilt from that list and from the selection, and toggles a path in the selection on
 * each cell tap. The selection is capped by mMaxCount, worked out from the caller's bundle before
 * anything else. The header's right text shows the running count and, when tapped, returns the
 * selection in the order the images were picked; the left header closes without a result.
 */
package fly.tech.tool.pickview.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images (MediaStore, newest first) in a grid to pick from. The bundle under
 * the extra {@link IntentBundleKey#DATA} gives {@link IntentBundleKey#SELECTCOUNT}, how many images
 * the caller takes in all (10 when absent), and {@link IntentBundleKey#COUNT}, how many it holds
 * already; at most their difference can be picked. "完成" returns the picked paths as the string
 * list extra "paths" with result code {@link Constant#PHOTO_RESULT}.
 */
public class PhotoWallActivity extends Activity {

	private static final int DEFAULT_SELECT_COUNT = 10;

	/**
	 * Filled once by loadImagePaths; grid position n is always mImagePaths.get(n), which item
	 * clicks and getView both rely on.
	 */
	private final List<String> mImagePaths = new ArrayList<String>();
	/**
	 * Kept in tap order, and that order is what the caller receives.
	 */
	private final ArrayList<String> mSelectedPaths = new ArrayList<String>();
	private int mMaxCount;
	private TextView mConfirmTv;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		Bundle bundle = getIntent().getBundleExtra(IntentBundleKey.DATA);
		// For example SELECTCOUNT 9 and COUNT 3 give 6 more picks; if COUNT is larger the result
		// is negative, so no pick is ever allowed and the labels show 0.
		mMaxCount = bundle.getInt(IntentBundleKey.SELECTCOUNT, DEFAULT_SELECT_COUNT) - bundle.getInt(IntentBundleKey.COUNT, 0);

		// The paths must be loaded before the adapter is set so the grid has data on its first
		// layout.
		loadImagePaths();

		findViewById(R.id.header_left_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mConfirmTv = (TextView) findViewById(R.id.header_rignt_text);
		mConfirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("paths", mSelectedPaths);
				setResult(Constant.PHOTO_RESULT, data);
				finish();
			}
		});
		// Needs mConfirmTv assigned just above; the first label reads, for a cap of 6, "完成(0/6)".
		updateConfirm();

		GridView gridView = (GridView) findViewById(R.id.photo_wall_grid);
		mAdapter = new PhotoWallAdapter();
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mImagePaths.get(position);
				// A second tap on a picked image always unpicks it, even when the cap is reached.
				if (mSelectedPaths.contains(path)) {
					mSelectedPaths.remove(path);
				} else if (mSelectedPaths.size() < mMaxCount) {
					mSelectedPaths.add(path);
				} else {
					Toast.makeText(PhotoWallActivity.this, "最多只能选择" + Math.max(0, mMaxCount) + "张图片", Toast.LENGTH_SHORT).show();
				}
				updateConfirm();
				// Redraws the cells so each checkbox is set again from the new selection.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void loadImagePaths() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// With no cursor the list stays empty and the grid shows nothing.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Column 0 is the only projected column, the file path.
			mImagePaths.add(cursor.getString(0));
		}
		cursor.close();
	}

	private void updateConfirm() {
		// Math.max keeps a negative cap from showing as a negative total.
		mConfirmTv.setText("完成(" + mSelectedPaths.size() + "/" + Math.max(0, mMaxCount) + ")");
	}

	private class PhotoWallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mImagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated cells are reused by the grid, so everything that depends on position is
				// set below on every call, outside this branch.
				convertView = getLayoutInflater().inflate(R.layout.photo_wall_item, parent, false);
				// The grid's item click does the checking, so the box itself takes no touch.
				CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
				checkBox.setClickable(false);
				checkBox.setFocusable(false);
			}
			String path = mImagePaths.get(position);
			ImageView photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			// The file scheme is prefixed because the image loader takes URIs rather than bare
			// paths.
			ImageLoader.getInstance().displayImage("file://" + path, photo, ImageLoaderUtil.mDefaultImgWallOptions);
			((CheckBox) convertView.findViewById(R.id.photo_wall_item_cb)).setChecked(mSelectedPaths.contains(path));
			return convertView;
		}
	}
}
