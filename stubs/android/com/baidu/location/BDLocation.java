// A plain stand-in for Baidu location's BDLocation: the device's position as the app reads it (its city).
package com.baidu.location;

/**
 * Only the city is kept in this stub; Baidu's BDLocation also carries latitude, longitude and
 * more.
 */
public class BDLocation {

    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    /** The city name, or null when the address was not asked for (LocationClientOption.setIsNeedAddress). */
    public String getCity() {
        return mCity;
    }
}
