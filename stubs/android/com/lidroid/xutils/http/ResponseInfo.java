// A small working replacement for xUtils 2's ResponseInfo: carries a finished request's result (the reply body
// as a String for send(), the downloaded File for download()).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    /**
     * Carries only the result in this stub; xUtils 2's ResponseInfo also holds the status code and
     * headers.
     */
    public ResponseInfo(T result) {
        this.result = result;
    }
}
