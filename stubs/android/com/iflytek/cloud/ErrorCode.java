// A plain stand-in for iFlytek's speech cloud SDK (com.iflytek.cloud; the service can't be had here): the
// error code a successful engine init reports to InitListener.onInit.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
