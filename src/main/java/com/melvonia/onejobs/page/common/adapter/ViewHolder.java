/*
 * Ties one inflated row view to a cache of its children. The holder is stored as the view's tag,
 * so get can recover it from a recycled row, and getView looks up each id once and then reuses the
 * result. The setters return this so calls can chain, and images load asynchronously through the
 * shared ImageLoader.
 */
package com.melvonia.onejobs.page.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds one row view of a CommonAdapter and caches the child views found in it by id.
 */
public class ViewHolder {

    /**
     * Keyed by view id. An id with no matching child caches null, so it is searched again on every
     * call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder( Context context, ViewGroup parent, int layoutId ) {
        mConvertView = LayoutInflater.from( context ).inflate( layoutId, parent, false );
        // The tag is how get finds this holder again for a recycled row; replacing the tag
        // elsewhere breaks that lookup.
        mConvertView.setTag( this );
    }

    /**
     * Returns the holder of a recycled row, or inflates the layout into a new row.
     */
    static ViewHolder get( Context context, View convertView, ViewGroup parent, int layoutId ) {
        if( convertView == null ) {
            return new ViewHolder( context, parent, layoutId );
        }
        // Assumes convertView was built by this class; a view carrying another tag fails this
        // cast.
        return (ViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings( "unchecked" )
    public <T extends View> T getView( int viewId ) {
        View view = mViews.get( viewId );
        if( view == null ) {
            view = mConvertView.findViewById( viewId );
            mViews.put( viewId, view );
        }
        return (T) view;
    }

    public ViewHolder setText( int viewId, String text ) {
        TextView view = getView( viewId );
        view.setText( text );
        return this;
    }

    /**
     * Loads the image at url into the ImageView with the given id through Universal Image Loader.
     */
    public ViewHolder setImageResource( String url, int viewId, DisplayImageOptions options ) {
        ImageView view = getView( viewId );
        ImageLoader.getInstance().displayImage( url, view, options );
        return this;
    }

    public ViewHolder setImageResource( String url, int viewId ) {
        ImageView view = getView( viewId );
        // Without options, the loader's default display options apply.
        ImageLoader.getInstance().displayImage( url, view );
        return this;
    }
}
