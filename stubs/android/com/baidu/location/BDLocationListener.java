// A plain stand-in for Baidu location's BDLocationListener: receives the positions a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
