/*
 * Adapter that renders news rows with a title, a content line and a read-count line. Row views are
 * recycled through a tag holder. When a read count is present, it is formatted into the
 * worknews_have_read_num string and a leading span of that text is tinted.
 */
package com.melvonia.onejobs.pages.worknews.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.worknews.NewsItem;

import java.util.List;

public class NewsItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsItem> mWorkInfoList;

	public NewsItemAdapter(Context context, List<NewsItem> list) {
		this.mContext = context;
		this.mWorkInfoList = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mWorkInfoList == null ? 0 : mWorkInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWorkInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are always 0, so rows are identified by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItem mInfo = mWorkInfoList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_workplace_info, null);
			holder.workInfoName = (TextView) convertView.findViewById(R.id.workplace_name);
			holder.workInfoContent = (TextView) convertView.findViewById(R.id.workplace_content);
			holder.workInfoIcon = (ImageView) convertView.findViewById(R.id.workplace_img);
			holder.reader = (TextView) convertView.findViewById(R.id.reader);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored in its tag, which skips the view lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.workInfoContent.setText(mInfo.getmContent());
		holder.workInfoName.setText(mInfo.getmTitle());
		// With a non-empty count, the first endPosition characters of the formatted text are
		// tinted, where endPosition is the length of the count. A count of "128" tints characters
		// 0 to 3. An empty or null count shows plain "0".
		if (!TextUtils.isEmpty(mInfo.getmReaderNum())) {
			int endPosition = mInfo.getmReaderNum().length();
			SpannableStringBuilder style = new SpannableStringBuilder(mContext.getString(R.string.worknews_have_read_num, mInfo.getmReaderNum()));
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_small_gray)), 0, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.reader.setText(style);
		} else {
			holder.reader.setText("0");
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView workInfoName;
		TextView workInfoContent;
		ImageView workInfoIcon;
		TextView reader;
	}
}
