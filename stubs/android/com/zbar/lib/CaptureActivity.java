// A plain stand-in for the zbar QR scan screen com.zbar.lib.CaptureActivity (there is no camera here): it
// shows the scan screen (layout activity_qr_scan) and, when a decoded text is given - the intent extra
// "result", else the system property onejobs.qr.text - handles it as a scan would: the text is shown and
// returned as the "result" extra of RESULT_OK, and the screen closes. With no text it stays on the scan screen.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvonia.onejobs.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        // The text comes from the intent or a system property instead of from camera frames that
        // the zbar screen decodes.
        String text = getIntent().getStringExtra("result");
        if (text == null) {
            text = System.getProperty("onejobs.qr.text");
        }
        if (!TextUtils.isEmpty(text)) {
            final String decoded = text;
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    handleDecode(decoded);
                }
            });
        }
    }

    private void handleDecode(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
