/*
 * Fills a grid with one cell per HomePageGridItem, showing the item's string resource as the label
 * and its drawable resource as the icon. getView inflates the cell layout only when the grid
 * passes no recycled view. It keeps the label and icon views in a ViewHolder stored as the view's
 * tag, so recycled cells skip the findViewById lookups.
 */
package com.melvonia.onejobs.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomePageGridItem> mItemList;

    public HomeGridViewAdapter( Context context, List<HomePageGridItem> itemList ) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid asks for no positions. getItem and getView
        // index the list directly and rely on the grid only asking for positions below this count.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public Object getItem( int position ) {
        return mItemList.get( position );
    }

    @Override
    public long getItemId( int position ) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        if( convertView == null ) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_* attributes from the XML are not
            // applied to the cell.
            convertView = LayoutInflater.from( mContext ).inflate( R.layout.item_function_home_gridview, null );
            holder.mName = (TextView) convertView.findViewById( R.id.home_page_gridview_textview );
            holder.mImageView = (ImageView) convertView.findViewById( R.id.home_page_gridview_imageview );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item holds a string resource id, which is resolved through the context rather than
        // set as a literal.
        holder.mName.setText( mContext.getString( mItemList.get( position ).getmStringId() ) );
        holder.mImageView.setImageResource( mItemList.get( position ).getmDrawableId() );
        return convertView;
    }



    class ViewHolder {
        private TextView mName;
        private ImageView mImageView;

    }


}
