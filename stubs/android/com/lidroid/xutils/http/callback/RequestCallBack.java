// A small working replacement for xUtils 2's RequestCallBack: what a request reports, always on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /**
     * This stub lacks xUtils 2's onStart and onCancelled, so a cancelled request just stops
     * reporting.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Progress of a download: bytes received so far out of total (-1 when the server sends no length). */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
