// A plain stand-in for iFlytek's speech cloud SDK (com.iflytek.cloud): told the result of an engine's init
// (ErrorCode.SUCCESS when it is ready).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
