// A plain stand-in for Baidu location's LocationClientOption: the options the app sets; only the address
// option changes what a LocationClient delivers (no address, no city).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean mIsNeedAddress;

    /**
     * Ignored in this stub, which stores only the address flag; Baidu's option keeps the mode for
     * its LocationClient.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
