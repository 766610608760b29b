/*
 * Uploads a stored crash log to a server and clears the log only after the server confirms it.
 * Each start command posts a delayed message to the handler. The handler reads the log from
 * SharePreferenceUtils and, if the log is non-empty and no upload is in flight, sends it as one
 * GBK-encoded POST form field. Both callbacks reset the in-flight flag, so a later start can
 * retry. The service stops itself only when the JSON reply has code 1.
 */
package com.melvonia.onejobs.util.crash_catch;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.json.JSONObject;

public class CrashCatchService extends Service {

	/**
	 * Keeps uploads from overlapping: it is set false before sending and set true again in both
	 * onFailure and onSuccess.
	 */
	private boolean mIsCanReq = true;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(
					CrashCatchService.this).getCrashLog()) && mIsCanReq) {
				mIsCanReq = false;
				RequestParams param = new RequestParams("GBK");
				param.addBodyParameter("crashLog_contents", SharePreferenceUtils
						.getInstance(CrashCatchService.this).getCrashLog());
				HttpUtils utils = new HttpUtils();
				utils.send(
						HttpRequest.HttpMethod.POST,
						"http://www.onejobs-upload.example/interface/crash_log_upload.php?androidkey=YOUR_ANDROID_KEY",
						param, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								mIsCanReq = true;
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								mIsCanReq = true;
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									// A reply without an integer code field throws, and the
									// exception is only logged, so the stored log stays for the
									// next attempt.
									int result = obj.getInt("code");
									if (result == 1) {
										AppLog.Logd("Fly",
												"resultInfo==" + responseInfo.result.toString());
										SharePreferenceUtils.getInstance(
												CrashCatchService.this)
												.clearCrashLog();
										stopSelf();
									}
								} catch (Exception e) {
									AppLog.Logd("Fly", "JSONException" + e.getMessage());
								}
							}

						});
			}
		}
	};

	public CrashCatchService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Waits 5000 ms before checking the log. Each start command queues another message, but
		// mIsCanReq lets only one request start at a time. START_REDELIVER_INTENT asks the system
		// to restart the service and redeliver the intent if the service is killed.
		mHandler.sendEmptyMessageDelayed(0, 5000);
		return START_REDELIVER_INTENT;
	}

}
