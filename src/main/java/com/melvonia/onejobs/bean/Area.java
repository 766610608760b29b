/*
 * Adds no state: both accessors delegate to the parent, so setmId and setmAreaID change the same
 * value.
 */
package com.melvonia.onejobs.bean;

/**
 * 旧代码的地区: bean.home.Area, id 以 getmId/setmId 读写(即 mAreaID)
 */
public class Area extends com.melvonia.onejobs.bean.home.Area {
    private static final long serialVersionUID = 1L;

    public String getmId() {
        return getmAreaID();
    }

    public void setmId(String mId) {
        setmAreaID(mId);
    }
}
