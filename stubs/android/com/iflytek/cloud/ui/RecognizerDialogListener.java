// A plain stand-in for iFlytek's speech cloud SDK (com.iflytek.cloud.ui): told what the dictation dialog
// recognized, or why it failed.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
