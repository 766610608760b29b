/*
 * Feeds a grid of image paths in which the last slot always serves as the add-image placeholder
 * and every earlier slot shows a local picture with a delete button. A tap on a delete button
 * passes that cell's position to the OnImageDelteListener, and updateListView swaps in a new list
 * and redraws the grid.
 */
package com.melvonia.onejobs.page.user.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.user.listener.OnImageDelteListener;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.LoadLocalImageUtil;
import com.melvonia.onejobs.util.view.CFlyImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private List<String> mImageList;
    private Activity mContext;
    /**
     * Filled with the image view's measured width and height by its measure callback.
     */
    private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高
    private OnImageDelteListener mOnImageDeleteListener;
    private GridView mGridView;

    public static class ViewHolder {
        public CFlyImageView mImageView;
        ImageView mDelImageView;
    }

    public void setOnImageDeleteListener(OnImageDelteListener onImageDeleteListener) {
        this.mOnImageDeleteListener = onImageDeleteListener;
    }

    public ImageAdapter(Activity context, List<String> list,GridView gridView) {
        mImageList = list;
        mContext = context;
        mGridView=gridView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        int count = mImageList != null ? mImageList.size() : 0;
        AppLog.Logd("Fly", "getCount" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    public void updateListView(List<String> imageList) {
        this.mImageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String path = mImageList.get(position);
        AppLog.Logd("Fly", "path===" + position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_feedback_image_wallpaper, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (CFlyImageView) convertView.findViewById(R.id.upload_image);
            viewHolder.mDelImageView = (ImageView) convertView.findViewById(R.id.upload_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled cell may still hold an earlier bitmap, so it is reset to the add icon
            // before being rebound.
            viewHolder.mImageView.setImageResource(R.drawable.user_feedback_add_upload_img);
        }
        // The entry at the last position is never drawn as a picture; it marks the add slot. For
        // three paths, positions 0 and 1 show their images with delete buttons, and position 2
        // shows the add icon with CENTER_INSIDE.
        if ((mImageList.size() - 1 == 0) || position == mImageList.size() - 1) {
            viewHolder.mDelImageView.setVisibility(View.GONE);
            viewHolder.mImageView.setImageResource(R.drawable.user_feedback_add_upload_img);
            viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            viewHolder.mDelImageView.setVisibility(View.VISIBLE);
            viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener is rebuilt on every bind so that a recycled cell reports its current
            // position, not the one it was first created for.
            viewHolder.mDelImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mOnImageDeleteListener.onDelete(position);
                }
            });
            viewHolder.mImageView.setOnMeasureListener(new CFlyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            viewHolder.mImageView.setTag(path);
            if (position != mImageList.size() - 1) {
                // The image is decoded from local storage by its path, without display options.
                LoadLocalImageUtil.getInstance().displayFromSDCardWithoutOptions(path, viewHolder.mImageView);
            }
        }
        return convertView;
    }

}
