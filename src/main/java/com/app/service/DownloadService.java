/*
 * Downloads the file named by the "url" extra, shows progress in an ongoing notification, then
 * installs it as an APK or opens it as a PDF by the URL ending. onCreate prepares the notification
 * once, and each onStartCommand with a URL calls startDownload. On success or failure the download
 * callbacks cancel the notification and stop the service. Toasts and activity launches from
 * callbacks are posted to the main looper.
 */
package com.app.service;

import com.app.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.app.util.ToastUtil;
import com.download.FileDownloader;
import com.wbtech.ums.UmsAgent;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

import java.io.File;

public class DownloadService extends Service {
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Every download this service runs shares this fixed id, so progress updates replace one
	 * another and one cancel removes the notification.
	 */
	private int notificationId = 123456;
	private String url;
	private Context context;
	private int retryCount = 0;
	/**
	 * The notification is re-posted only when the percent rises above this, which limits notify
	 * calls.
	 */
	private int lastPercent = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 初始化通知栏参数 */
	@Override
	public void onCreate() {
		AppLogger.errorTag("<----- 创建一个新服务 ----->","<----- 创建一个新服务 ----->");
		context = this;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download, "", System.currentTimeMillis());
		// FLAG_ONGOING_EVENT stops the notification from being swiped away; it is removed only by
		// cancel.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews rv = new RemoteViews(getPackageName(), R.layout.download_noti);
		notification.contentView = rv;
		try {
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Progress starts at 0 of 100; nothing is posted until the first rise.
		rv.setProgressBar(R.id.notificationProgress, 100, 0, false);
	}

	private void startDownload() {
		// Reset so a new download in the same instance reports from 0%.
		lastPercent = 0;
		final Handler handler = new Handler(Looper.getMainLooper());
		FileDownloader.download(url, new ResponseCallback() {

			@Override
			public void onSuccess(String url, Object result) {

				// A result that is not a File counts as a failure: cancel, analytics event, toast,
				// then stop.
				if (result == null || !(result instanceof File)) {
					notificationManager.cancel(notificationId);
					UmsAgent.onEvent(context,"downFileError");
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast("下载失败");
						}
					});
					stopSelf();
					return;
				}

				final File file = (File) result;

				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// The type is judged from the service's url field, not the callback's
							// parameter. ".apk" must be lowercase, while PDF accepts ".pdf" or
							// ".PDF". Any other ending opens nothing, but cleanup still runs.
							if (DownloadService.this.url.endsWith(".apk")) {
								installApk(file);
							} else if (DownloadService.this.url.endsWith(".pdf")
									|| DownloadService.this.url.endsWith(".PDF")) {
								openPdf(file);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

						notificationManager.cancel(notificationId);
						stopSelf();
					}
				});

			}

			@Override
			public void onResponeStart(String url) {

			}

			@Override
			public void onLoading(String url, long total, long current) {
				// Integer percent of bytes received: 50 of 200 gives 25. A zero or unknown total
				// gives 0, so there is no division by zero.
				int percent = total > 0 ? (int) (100 * current / total) : 0;

				if (percent > lastPercent) {
					lastPercent = percent;
					// 更新进度
					notification.contentView.setTextViewText(R.id.notificationPercent, percent + "%");
					notification.contentView.setProgressBar(R.id.notificationProgress, 100, percent, false);
					// 更新通知栏
					notificationManager.notify(notificationId, notification);
				}
				if (AppLogger.debugMode) {
					AppLogger.verbose("download =onLoading== 下载进度：" + current + "/" + total + ",===" + percent + "%");
				}
			}

			@Override
			public void onFailure(String url, Throwable e, final int errorNo, final String strMsg) {
				// The downloader's message is toasted on the main thread.
				notificationManager.cancel(notificationId);
				UmsAgent.onEvent(context,"downFileError");
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(strMsg);
					}
				});
				stopSelf();
			}

		});
	}

	private void openPdf(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service, not
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 设置intent的data和Type属性。
        Uri uri = Uri.fromFile(file);
        String type = "application/pdf";
        
        intent.setDataAndType(uri, type);
        //跳转
        startActivity(intent);
	}

	private void installApk(File file) {
		// 启动install intent
		Uri uri = Uri.fromFile(file);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		// 此flag可以使该activiy在新的任务中打开
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		UmsAgent.onEvent(context,"downFileSuccess");
		startActivity(install);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent, as on a sticky restart, throws here, and the catch cancels all of
			// this app's notifications. An empty url starts nothing.
			url = intent.getStringExtra("url");
			if(!StringUtils.isEmpty(url)){
				if(AppLogger.debugMode){
					AppLogger.infoTag("Test","onStartCommand download url "+url);
				}
				ToastUtil.showToast("开始下载。。。");
				UmsAgent.onEvent(context,"downFile");
				startDownload();
			}
		} catch (Exception ex) {
			AppLogger.errorTag("<----- 强制关闭进程，系统尝试重启服务,Intent为空  ---->",ex.toString());
			
			notificationManager.cancelAll();
			ex.printStackTrace();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which is the
		// null-intent case handled above.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		AppLogger.errorTag("<------ 下载服务停止 ----->","<------ 下载服务停止 ----->");
	}

}
