/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploaded files (photos, voices), kept in memory and served back by GET /file/&lt;id&gt;.
 */
public class Files {

	/** One stored file. */
	public static class StoredFile {
		public final String id;
		public final String name;
		public final byte[] data;

		public StoredFile(String id, String name, byte[] data) {
			this.id = id;
			this.name = name;
			this.data = data;
		}

		public String contentType() {
			String n = name == null ? "" : name.toLowerCase();
			if (n.endsWith(".html")) return "text/html; charset=utf-8";
			if (n.endsWith(".png")) return "image/png";
			if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
			if (n.endsWith(".gif")) return "image/gif";
			if (n.endsWith(".amr")) return "audio/amr";
			if (n.endsWith(".mp3")) return "audio/mpeg";
			if (n.endsWith(".aac") || n.endsWith(".m4a")) return "audio/aac";
			return "application/octet-stream";
		}
	}

	private final Server server;
	private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
	private int next = 1;

	Files(Server server) {
		this.server = server;
	}

	/** Stores the bytes and answers the URL they are served at. */
	public synchronized String put(byte[] data, String name) {
		String ext = "";
		if (name != null && name.lastIndexOf('.') >= 0) {
			ext = name.substring(name.lastIndexOf('.'));
		}
		String id = (next++) + ext;
		files.put(id, new StoredFile(id, name, data));
		return url(id);
	}

	/** Stores a file that came as a base64 string (the app sends streams that way). */
	public String putBase64(String base64, String name) {
		return put(Base64.getMimeDecoder().decode(base64 == null ? "" : base64), name);
	}

	public synchronized StoredFile get(String id) {
		return files.get(id);
	}

	/** The file behind a URL this store answered, or null. */
	public StoredFile byUrl(String url) {
		String prefix = server.url() + "/file/";
		return url != null && url.startsWith(prefix) ? get(url.substring(prefix.length())) : null;
	}

	public String url(String id) {
		return server.url() + "/file/" + id;
	}

	public synchronized int count() {
		return files.size();
	}
}
