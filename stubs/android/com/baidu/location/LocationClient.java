// A plain stand-in for Baidu location's LocationClient (the location service and device can't be had here):
// the device's city comes from the system property onejobs.location.city (default 广州市; set it empty for a
// failed fix). start() and then each requestLocation() deliver one position to the registered listeners on
// the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /**
     * The context is ignored in this stub; Baidu's client binds its location service with it.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * One position is delivered per start here, whereas Baidu's client keeps locating at the
     * option's scan span.
     */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            deliver();
        }
    }

    public void requestLocation() {
        if (mStarted) {
            deliver();
        }
    }

    private void deliver() {
        String city = System.getProperty("onejobs.location.city", "广州市");
        final BDLocation location = new BDLocation(mOption.mIsNeedAddress && !city.isEmpty() ? city : null);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
