/*
 * Mutable bean with no logic. The two ints are Android resource ids and stay 0 until set. The text
 * name can be set but has no getter.
 */
package com.melvonia.onejobs.page;

/**
 * One cell of the home function grid: its label, the label's string id and its icon.
 */
public class HomePageGridItem {

    private String mName;
    private int mStringId;
    private int mDrawableId;

    public void setmName( String mName ) {
        this.mName = mName;
    }

    public int getmStringId() {
        return mStringId;
    }

    public void setmStringId( int mStringId ) {
        this.mStringId = mStringId;
    }

    public int getmDrawableId() {
        return mDrawableId;
    }

    public void setmDrawableId( int mDrawableId ) {
        this.mDrawableId = mDrawableId;
    }
}
