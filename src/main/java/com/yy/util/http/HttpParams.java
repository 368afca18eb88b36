package com.yy.util.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields and files of a request. Sent inside a request object, it goes as JSON like the rest
 * of the request: the fields by name, each file as its name and its bytes in base64.
 */
public class HttpParams {

	/** A file field: its content and the file name it is sent under. */
	public static class FileParam {
		public final InputStream stream;
		public final String fileName;

		public FileParam(InputStream stream, String fileName) {
			this.stream = stream;
			this.fileName = fileName;
		}
	}

	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, FileParam> files = new LinkedHashMap<String, FileParam>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, InputStream file, String fileName) {
		files.put(key, new FileParam(file, fileName));
	}
}
