package com.yy.util.storage;

/**
 * The app's directory on external storage, appended to the external-storage path.
 */
public class StorageConfig {
	public static String dirName = "/yy/";
}
