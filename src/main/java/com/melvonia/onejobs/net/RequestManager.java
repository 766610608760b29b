/*
 * Sends every request through one shared Volley queue, wrapping each RequestParam in an
 * ObjectRequest.
 */
package com.melvonia.onejobs.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONException;

/**
 * @description 网络请求管理: 所有请求进同一个Volley队列
 */
public class RequestManager {
    /**
     * Created on first use and kept for the life of the process.
     */
    private static RequestQueue mRequestQueue;

    /**
     * Synchronized so that two threads calling at once still create only one queue. The
     * application context keeps the queue from holding on to an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    public static void getRequestData(Context context, Response.Listener<Object> listener,
            Response.ErrorListener errorListener, RequestParam param) {
        try {
            // If the ObjectRequest constructor throws JSONException, nothing is queued and neither
            // listener is called; the failure is only logged.
            getRequestQueue(context).add(new ObjectRequest(param, listener, errorListener));
        } catch (JSONException e) {
            AppLog.Loge("request not sent " + e.getMessage());
        }
    }
}
