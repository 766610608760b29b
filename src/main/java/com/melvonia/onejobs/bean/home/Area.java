/*
 * Describes a region by id, parent id and name, and is Serializable so it can be passed or stored
 * whole. Two areas are equal when their names match or their ids match.
 */
package com.melvonia.onejobs.bean.home;

import java.io.Serializable;

public class Area implements Serializable {
    private static final long       serialVersionUID = 1L;
    private String                  mAreaID;
    private String                  mParentId;                 // 父id
    private String                  mName;

    public String getmAreaID() {
        return mAreaID;
    }

    public void setmAreaID(String mAreaID) {
        this.mAreaID = mAreaID;
    }

    public String getmParentId() {
        return mParentId;
    }

    public void setmParentId(String mParentId) {
        this.mParentId = mParentId;
    }

    @Override
    public boolean equals(Object o) {
        Area area = (Area) o;
        // A null name or id on the other area skips that test. Areas with ids "1" and "2" but the
        // same name are still equal.
        return area.getmName() != null && mName.equals(area.getmName()) || area.getmAreaID() != null
                && mAreaID.equals(area.getmAreaID());
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public String toString() {
        // The id is printed under the label mId, and mList is always printed empty.
        return "Area [mId=" + mAreaID + ", mName=" + mName + ", mList=" + "]";
    }

}
