/*
 * Generic base for ListView adapters. getView gets a ViewHolder for the row, either recycled or
 * new, and hands it with the row's item to the subclass's convert. The list reference is kept, not
 * copied, so later changes to it appear after notifyDataSetChanged.
 */
package com.melvonia.onejobs.page.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that inflates one item layout per row and lets the subclass fill it in convert.
 * A null list shows no rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter( Context context, List<T> datas, int itemLayoutId ) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void updateListView( List<T> datas ) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem( int position ) {
        // Unlike getCount, this has no null guard. The list view only asks for positions below
        // getCount, which is 0 for a null list.
        return mDatas.get( position );
    }

    @Override
    public long getItemId( int position ) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        // Every row must use mItemLayoutId, because a recycled row's holder is reused without
        // checking which layout it holds.
        ViewHolder holder = ViewHolder.get( mContext, convertView, parent, mItemLayoutId );
        convert( holder, getItem( position ), position );
        return holder.getConvertView();
    }

    public abstract void convert( ViewHolder holder, T item, int position );
}
