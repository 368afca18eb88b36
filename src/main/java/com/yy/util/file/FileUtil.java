package com.yy.util.file;

import android.content.Context;

import com.yy.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers: the app's storage folder, file names of paths, asset names of asset URLs and
 * the debug log file.
 */
public class FileUtil {

	private static final String ASSET_PREFIX = "android_asset/";

	private static final String DEBUG_LOG_FILE = "debug_log.txt";

	/**
	 * The app's folder on external storage, or its internal files folder when there is none.
	 * The folder exists once this returns.
	 */
	public static File getAppDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * The last part of a path or URL ("a/b/c.jpg" gives "c.jpg"); "" for null.
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		int index = path.lastIndexOf('/');
		return index >= 0 ? path.substring(index + 1) : path;
	}

	/**
	 * The asset name inside a "file:///android_asset/..." URL, which AssetManager opens.
	 */
	public static String getAssetPath(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf(ASSET_PREFIX);
		return index >= 0 ? url.substring(index + ASSET_PREFIX.length()) : url;
	}

	/**
	 * Appends a time-stamped line to the debug log file in the app's folder.
	 */
	public static synchronized void writeToFile(String message) {
		BaseApplication app = BaseApplication.getInstance();
		if (app == null) {
			return;
		}
		Writer writer = null;
		try {
			File file = new File(getAppDir(app), DEBUG_LOG_FILE);
			writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(new Date());
			writer.write(time + " " + message + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
