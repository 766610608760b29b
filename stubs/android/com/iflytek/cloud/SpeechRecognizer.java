// A plain stand-in for iFlytek's speech cloud SDK (com.iflytek.cloud; the service can't be had here): the
// recognizer keeps the parameters it is given (PARAMS with null clears them) and reports a successful init to
// its InitListener on the main thread. Dictation itself runs through ui.RecognizerDialog.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> mParams = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always SUCCESS in this stub, since nothing is initialised; iFlytek's SDK
                    // passes on the real result of its engine's init.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }
}
