package com.yy.util.file;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A Volley request that downloads a file into a folder and answers with the file's path. It
 * adds itself to the queue when created; a file already in the folder is answered at once,
 * without a download.
 */
public class FileDownloadRequest extends Request<String> {

	private final Response.Listener<String> listener;
	private final File file;

	public FileDownloadRequest(RequestQueue queue, String url, String dir, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
		String name = FileUtil.getFileName(url);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		if (name.length() == 0) {
			name = String.valueOf(url == null ? 0 : url.hashCode());
		}
		this.file = new File(dir, name);
		setShouldCache(false);
		if (file.exists() && file.length() > 0) {
			listener.onResponse(file.getAbsolutePath());
		} else {
			queue.add(this);
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		FileOutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(response.data);
			return Response.success(file.getAbsolutePath(), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			file.delete();
			return Response.error(new VolleyError(e));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
