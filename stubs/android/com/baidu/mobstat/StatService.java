// A plain stand-in for Baidu Mobstat's StatService (an analytics service that can't be had here): the page
// and event reports the app makes are accepted and dropped.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    /**
     * Reports nothing in this stub; Baidu Mobstat records page visits and events.
     */
    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
