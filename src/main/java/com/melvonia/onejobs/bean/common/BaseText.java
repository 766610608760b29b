/*
 * Holds an id, a name, a second id string (mIds) and a selection flag, and passes them between
 * Android components as a Parcelable. writeToParcel writes the three strings and then the flag,
 * and CREATOR reads them back in that same order, so the two must always change together.
 */
package com.melvonia.onejobs.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseText implements Parcelable {

    private static final long serialVersionUID = 1L;
    private String            mId;
    private String            mName;
    private String            mIds;
    private boolean           mIsSelect;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * Returns the same mName field that setmName writes, even though the getter's name ends in an
     * s.
     */
    public String getmNames() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Equality rests on mId alone; a non-BaseText argument is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseText)) {
            return false;
        }
        BaseText collectEntity = (BaseText) o;
        // Two items whose ids are both null count as equal. Otherwise String.equals decides, so
        // ids "7" and "7" match even when the names or flags differ.
        return mId == null ? collectEntity.getmId() == null : mId.equals(collectEntity.getmId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mIds);
        // The flag is written as 1 or 0, and createFromParcel turns only 1 back into true.
        dest.writeInt(mIsSelect ? 1 : 0);
    }

    /**
     * Android finds this factory by the field name CREATOR when it rebuilds a BaseText from a
     * parcel.
     */
    public static final Creator CREATOR = new Creator() {
                                            @Override
                                            public BaseText createFromParcel(Parcel source) {
                                                BaseText item = new BaseText();
                                                // The reads follow writeToParcel's order exactly:
                                                // mId, mName, mIds, then the flag int.
                                                item.mId = source.readString();
                                                item.mName = source.readString();
                                                item.mIds = source.readString();
                                                item.mIsSelect = source.readInt() == 1;
                                                return item;
                                            }

                                            @Override
                                            public BaseText[] newArray(int size) {
                                                return new BaseText[size];
                                            }
                                        };

    public boolean ismIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public String getmIds() {
        return mIds;
    }

    public void setmIds(String mIds) {
        this.mIds = mIds;
    }

}
