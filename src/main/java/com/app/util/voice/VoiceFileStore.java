package com.app.util.voice;

import com.yy.BaseApplication;
import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The recorded voice of each user, kept as one file per user id in the app's "voice" folder.
 * VoicePathCache reads from this store.
 */
public class VoiceFileStore {

	private static final String VOICE_DIR = "voice";

	/** The folder of the stored voices (made when missing). */
	static File getVoiceDir() {
		File dir = new File(FileUtil.getAppDir(BaseApplication.getInstance()), VOICE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** The file that holds the voice of the user (it may not exist). */
	static File getVoiceFile(String userId) {
		return new File(getVoiceDir(), userId + ".amr");
	}

	/** Copies the recorded file into the store as the voice of the user. */
	public static void cacheVoiceFile(String filePath, String userId) {
		if (filePath == null || userId == null) {
			return;
		}
		File source = new File(filePath);
		File target = getVoiceFile(userId);
		if (!source.exists() || source.getAbsolutePath().equals(target.getAbsolutePath())) {
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			AppLogger.logException(e);
			target.delete();
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
