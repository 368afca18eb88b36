package com.download;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a file (VideoActivity's video) into a folder on the given Volley queue; the listener
 * gets the local path. It queues itself when made.
 */
public class VideoDownloadRequest extends Request<String> {

	private final Response.Listener<String> listener;
	private final String downloadDir;

	public VideoDownloadRequest(RequestQueue queue, String url, String downloadDir, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url == null ? "" : url, errorListener);
		this.listener = listener;
		this.downloadDir = downloadDir;
		setShouldCache(false);
		queue.add(this);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			File dir = new File(downloadDir);
			if (!dir.exists() && !dir.mkdirs()) {
				return Response.error(new VolleyError("cannot make " + downloadDir));
			}
			String name = getUrl().substring(getUrl().lastIndexOf('/') + 1);
			int query = name.indexOf('?');
			if (query >= 0) {
				name = name.substring(0, query);
			}
			if (name.length() == 0) {
				name = String.valueOf(getUrl().hashCode());
			}
			File file = new File(dir, name);
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(response.data);
			} finally {
				out.close();
			}
			return Response.success(file.getAbsolutePath(), HttpHeaderParser.parseCacheHeaders(response));
		} catch (IOException e) {
			return Response.error(new VolleyError(e));
		}
	}

	@Override
	protected void deliverResponse(String path) {
		if (listener != null) {
			listener.onResponse(path);
		}
	}
}
