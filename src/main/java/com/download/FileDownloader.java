/*
 * Downloads a URL into the download folder of the app directory, on a new daemon thread for each
 * call. doDownload picks a file name from the URL and streams the body to that file. Progress goes
 * through a ResponseCallback called on that worker thread, so a UI caller must switch threads
 * itself. A non-200 status reports that status without writing the file. Any exception deletes the
 * file and reports code -1.
 */
package com.download;

import com.yy.BaseApplication;
import com.yy.util.file.FileUtil;
import com.yy.util.http.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into the app's "download" folder, on a worker thread. The callback
 * runs on that worker thread: onResponeStart, onLoading while bytes arrive (only when the size
 * is known), then onSuccess with the File or onFailure.
 */
public class FileDownloader {

	private static final int TIMEOUT_MILLIS = 30 * 1000;

	public static void download(final String url, final ResponseCallback cb) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				doDownload(url, cb);
			}
		}, "FileDownloader");
		thread.setDaemon(true);
		thread.start();
	}

	private static void doDownload(String url, ResponseCallback cb) {
		HttpURLConnection conn = null;
		File target = null;
		try {
			if (cb != null) {
				cb.onResponeStart(url);
			}
			File dir = new File(FileUtil.getAppDir(BaseApplication.getInstance()), "download");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Text after '?' is dropped. If nothing is left, a timestamp name is used. An existing
			// file of the same name is overwritten.
			String name = FileUtil.getFileName(url);
			int query = name.indexOf('?');
			if (query >= 0) {
				name = name.substring(0, query);
			}
			if (name.length() == 0) {
				name = "download_" + System.currentTimeMillis();
			}
			target = new File(dir, name);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				if (cb != null) {
					cb.onFailure(url, new Exception("HTTP " + status), status, conn.getResponseMessage());
				}
				return;
			}
			// This is -1 when the server sends no length; onLoading is then skipped and only the
			// end result is reported.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				long current = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					if (cb != null && total > 0) {
						cb.onLoading(url, total, current);
					}
				}
			} finally {
				// Closes both streams even when a read or write throws; the exception then reaches
				// the catch below.
				out.close();
				in.close();
			}
			if (cb != null) {
				cb.onSuccess(url, target);
			}
		} catch (Exception e) {
			if (target != null && target.exists()) {
				target.delete();
			}
			if (cb != null) {
				// Code -1 marks a failure without an HTTP status, unlike the non-200 path above.
				cb.onFailure(url, e, -1, e.getMessage());
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
