// A plain stand-in for iFlytek's dictation dialog (com.iflytek.cloud.ui.RecognizerDialog; there is no speech
// service or microphone here). It reports a successful init to its InitListener; when shown it shows
// "请说话…" and then hands its listener, as the recognizer's JSON result (last chunk), the text of the system
// property onejobs.speech.result, e.g. {"sn":1,"ls":true,"ws":[{"cw":[{"w":"你好"}]}]}, and closes. With the
// property unset or empty it reports "no speech" (error 10118) instead and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, final InitListener listener) {
        super(context);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always SUCCESS in this stub; iFlytek's dialog reports the result of its
                    // actual init.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText("请说话…");
        setContentView(text);
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                // In place of microphone dictation, the text comes from this system property;
                // iFlytek's dialog records and recognizes real speech.
                String result = System.getProperty("onejobs.speech.result");
                if (mListener != null) {
                    if (TextUtils.isEmpty(result)) {
                        mListener.onError(new SpeechError(10118, "您好像没有说话哦"));
                    } else {
                        mListener.onResult(new RecognizerResult(result), true);
                    }
                }
                dismiss();
            }
        });
    }
}
