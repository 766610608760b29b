// A small working replacement for xUtils 2's HttpUtils (not served by any registry): the two calls the app
// makes, send() and download(), each run on a background thread over java.net.HttpURLConnection (so the JVM
// proxy settings http.proxyHost/http.proxyPort apply); callbacks arrive on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

    /** Sends the request; the reply body, as a String, is the ResponseInfo's result. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        // Each call starts its own thread over HttpURLConnection, where xUtils 2 queues requests
        // on a thread pool over Apache HttpClient.
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, null, callBack);
        handler.start();
        return handler;
    }

    /** Downloads url into the file at target; the File is the ResponseInfo's result. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, target, callBack);
        handler.start();
        return handler;
    }
}
