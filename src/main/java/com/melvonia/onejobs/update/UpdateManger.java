/*
 * Offers and runs an app update. CheckUpdate compares the version code stored in preferences with
 * the installed one and, if it is newer, shows a prompt whose confirm button opens a progress
 * dialog and starts an APK download that reports to mHandler. The handler updates the dialog from
 * progress messages, cancels the download when free space is too small, and opens the system
 * installer on the finished file. The dialog, download handle, progress percentage and free-space
 * figure are shared between these steps. Dismissing the progress dialog asks whether to cancel,
 * unless progress has already reached 100.
 */
package com.melvonia.onejobs.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.http.HttpHandler;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.ShowUtils;
import com.melvonia.onejobs.util.StroageUtil;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.view.ProgressView;

import java.io.File;

// 声明自动更新
public class UpdateManger {
	/**
	 * Used for dialogs, toasts, preferences and launching the installer, so it must be able to
	 * show dialogs.
	 */
	private Context mContext;

	// 后台下载返回进度
	private final static int DOWNLOAD = 1;
	// 后台下载返回地址
	private final static int DOWNLOAD_FINISH = 2;
	// 后台下载返回失败
	private final static int DOWNLOAD_FAILED = 3;

	// 实例化
	private static UpdateManger mUpdateMgr = null;
	/**
	 * Created by showDownDailog; the handler updates its progress bar, and dismissing it triggers
	 * the cancel prompt.
	 */
	private Dialog downloadDialog;
	/**
	 * Returned by downloadApk; kept so the cancel prompt, the low-space check and the failure path
	 * can stop the transfer.
	 */
	private HttpHandler<File> httpHandler = null;
	// 显示下载进度条进度
	private int mProgress = 0;
	// 保存SD卡可用空间
	private long sdCardSize;

	private UpdateManger(Context context) {
		this.mContext = context;
	}

	/**
	 * Every call returns a newly built manager bound to the given context, so dialog, handler and
	 * progress state belong to that instance.
	 */
	public static UpdateManger getInstance(Context mContext) {
		if (mUpdateMgr == null) {
			mUpdateMgr = new UpdateManger(mContext);
		}
		return new UpdateManger(mContext);
	}

	/**
	 * 检查更新信息
	 * 
	 * @param isfirst
	 *            是否第一次启动
	 * @param which
	 *            1－首页；2－按钮检查
	 */
	public void CheckUpdate(boolean isfirst, int which) {
		try {

			final com.melvonia.onejobs.bean.pcenter.UpdateInfo updateInfo = SharePreferenceUtils.getInstance(
					mContext).getUpdateInfo();

			// A stored code that is not a number throws here and ends in the catch at the bottom,
			// so no dialog or toast appears.
			final int newVerCode = Integer.parseInt(updateInfo
					.getVersioncode());
			int oldVerCode = Utility.getVersionCode(mContext);
			
			final String downloadUrl = updateInfo.getDownloadurl();
			final String updateContent = updateInfo.getRemark();
			final boolean hasSDCard = StroageUtil.checkSDCardStatus();
			// Stored for the handler, which cancels the download unless this free space is
			// strictly greater than the reported total.
			sdCardSize = StroageUtil.getSdCardAvailableSize();
			// An update is offered only when the stored code is strictly greater, e.g. 12 against
			// 11, and this is not a first launch; otherwise only the button path (which == 2)
			// reports that the app is up to date.
			if (newVerCode > oldVerCode && !isfirst) {
				SharePreferenceUtils.getInstance(mContext);
				// 有可用版本升级查询标志
				SharePreferenceUtils.setPrefsBoolean(mContext,
						Constant.UPDATESHA, true);
				// 首页
				if (which == 1) {
					// Home-page path: confirm checks for an SD card before opening the progress
					// dialog and starting the download; the second listener does nothing.
					Dialog dialog = AlertDialogUtils.updatePromptDialog(
							mContext, updateContent, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!hasSDCard) {
										ShowUtils.showToast(mContext, "未检测到SD卡");
									} else {
										// Opening the dialog first means progress messages update
										// its bar instead of creating the dialog from the handler.
										showDownDailog();
										httpHandler = UploadFile.getInstance()
												.downloadApk(mContext,
														downloadUrl, mHandler);
									}
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
					dialog.show();

				} else if (which == 2) {
					// 弹出对话框更新
					Dialog builder = new Dialog(mContext, R.style.MyDialog);
					// Button path: the same SD card check and download start, shown as a
					// confirm/cancel choice with no cancel action.
					AlertDialogUtils.displayMyAlertChoice(mContext, builder,
							R.string.user_pcenter_exit_title,
							R.string.message_update_software,
							R.string.confirm, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (!hasSDCard) {
										ShowUtils.showToast(mContext, "未检测到SD卡");
									} else {
										showDownDailog();
										httpHandler = UploadFile.getInstance()
												.downloadApk(mContext,
														downloadUrl, mHandler);

									}
								}
							}, R.string.common_cancel, null);
					builder.show();
				}
			} else if (which == 2) {
				ShowUtils.showToast(mContext, "当前已是最新版本");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every dismissal of the progress dialog runs the listener below, including the dismiss calls
	 * on finish and failure.
	 */
	private void showDownDailog() {
		downloadDialog = AlertDialogUtils.updateDownLoadDialog(mContext);
		// 检测取消
		downloadDialog.show();
		downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				Dialog builder = new Dialog(mContext, R.style.MyDialog);
				AlertDialogUtils.displayMyAlertChoice2(mContext, builder,
						R.string.user_pcenter_exit_title,
						R.string.update_if_cancel, R.string.confirm,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Confirm stops the transfer if one was started; cancel reopens
								// the same progress dialog.
								if (httpHandler != null) {
									httpHandler.cancel();
								}
							}
						}, R.string.common_cancel, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								downloadDialog.show();

							}
						});
				// Finish and failure set mProgress to 100 before dismissing, so the cancel
				// question appears only when the user closes an unfinished download.
				if (mProgress < 100) {
					builder.show();
				} else {
					if (builder.isShowing()) {
						builder.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Bound to the main looper so download callbacks run where dialogs and toasts may be touched;
	 * msg.what selects progress, finish or failure.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				// 正在下载
				case DOWNLOAD:

					// obj is a "done,total" string; "2500,10000" gives total 10000 and
					// 2500*100/10000 = 25 percent. A total of 0 throws ArithmeticException, which
					// the catch below absorbs.
					String apkSize = (String) msg.obj;

					long total = Long.parseLong(apkSize.split(",")[1]);

					int percent100 = (int) (Long.parseLong(apkSize.split(",")[0])
							* 100 / Long.parseLong(apkSize.split(",")[1]));

					mProgress = percent100;
					if (sdCardSize > total) {
						// If no dialog exists yet, this message only creates one and does not set
						// the bar.
						if (downloadDialog == null) {
							showDownDailog();
						} else {
							ProgressView mProgressBar = (ProgressView) downloadDialog
									.findViewById(R.id.progressBar);
							mProgressBar.setProgress(percent100);

						}
					} else {
						if (httpHandler != null) {
							httpHandler.cancel();
						}
						ShowUtils.showToast(mContext, "手机空间不足");
					}
					break;
				// 下载完毕并返回地址
				case DOWNLOAD_FINISH:

					// Setting 100 before dismissing stops the dismiss listener from asking about
					// cancellation.
					if (downloadDialog != null) {
						mProgress = 100;
						downloadDialog.dismiss();
					}

					// obj is the downloaded APK; the installer opens it by file URI with the
					// package-archive MIME type, and NEW_TASK allows starting it from a
					// non-activity context.
					File file = (File) msg.obj;

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					break;
				// 下载失败
				case DOWNLOAD_FAILED:

					// Dismisses without the cancel question, stops the transfer, then shows a
					// failure toast.
					if (downloadDialog != null) {
						mProgress = 100;
						downloadDialog.dismiss();
					}

					if (httpHandler != null) {
						httpHandler.cancel();
					}

					ShowUtils.showToast(mContext, "下载失败");
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
