/*
 * Holds an id, a name, a second id string and a selection flag, and lets Android pass instances
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel work as a pair:
 * strings go out as mId, mName, mIds, then the flag as an int. Equality depends on mId alone.
 */
package com.melvonia.onejobs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseText implements Parcelable {
    private String mId;
    private String mName;
    private String mIds;
    private boolean mIsSelect;
    private static final long serialVersionUID = 1L;


    public String getmId() {
        return this.mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * Returns mName; the getter is named getmNames while the setter is setmName.
     */
    public String getmNames() {
        return this.mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {

        // A non-BaseText argument returns false.
        if (!(obj instanceof BaseText)) {
            return false;
        }
        BaseText collectEntity = (BaseText) obj;

        // Both ids null counts as a match, otherwise String.equals decides, so two entries with
        // different names or flags but the same mId are equal.
        if ((collectEntity) != null
                && (mId == null ? collectEntity.getmId() == null : mId.equals(collectEntity.getmId()))) {
            return true;
        } else {
            return false;
        }
    }

    // 一定要定义
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Reads values back in the exact order writeToParcel wrote them, so a new field must go at
        // the same position in both methods; an int of 1 restores true and any other value false.
        public BaseText createFromParcel(Parcel p) {
            BaseText collectEntity = new BaseText();
            collectEntity.mId = p.readString();
            collectEntity.mName = p.readString();
            collectEntity.mIds = p.readString();
            collectEntity.mIsSelect = (p.readInt() == 1) ? true : false;
            return collectEntity;

        }

        public BaseText[] newArray(int size) {
            return new BaseText[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mIds);
        dest.writeInt(mIsSelect ? 1 : 0);
    }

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
