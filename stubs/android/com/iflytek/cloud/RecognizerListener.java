// A plain stand-in for iFlytek's speech cloud SDK (com.iflytek.cloud): the listener of a dictation run without
// the SDK's dialog. Nothing in this stand-in starts such a run, so nothing calls it.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onVolumeChanged(int volume);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
