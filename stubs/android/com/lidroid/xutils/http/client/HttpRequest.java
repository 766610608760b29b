// A small working replacement for xUtils 2's HttpRequest: only its HttpMethod enum, which the app passes to
// HttpUtils.send().
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only GET and POST in this stub; xUtils 2 lists more methods.
         */
        GET, POST
    }
}
