/*
 * Packs a voice message upload into an HttpParams. The constructor writes every argument into it,
 * as a string or, for the stream, as a file part, and getParams hands the result to the sender.
 */
package com.app.model.request;

import com.yy.util.http.HttpParams;

import java.io.InputStream;

public class SendLoversVoiceMsgRequest{
	private long time;
	private String suffix;
	private InputStream file;
	private String uid;
	private long size;
	private HttpParams params=null;

	public SendLoversVoiceMsgRequest(
			long residueTime,
			String boyAnswerId,
			String answerId,
			long time,
			String uid,
			long size,
			InputStream file,
			String suffix,
			int sendType,
			String questionId){
		super();
		// Only time is copied into a field; suffix, file, uid and size stay null or 0 unless their
		// setters are called, and changing them later does not alter params.
		this.time = time;
		if(params==null){
			params=new HttpParams();
		}
		params.put("residueTime",String.valueOf(residueTime));
		params.put("boyAnswerId",boyAnswerId);		
		params.put("answerId",answerId);
		params.put("time",String.valueOf(time));
		params.put("uid",uid);
		params.put("size",String.valueOf(size));
		params.put("sendType",String.valueOf(sendType));
		params.put("questionId",questionId);
		// The file part is named from the current millisecond count plus the suffix, so suffix amr
		// gives a name like <millis>.amr.
		params.put("file",file, System.currentTimeMillis()+"."+suffix);
	}
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}	

	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public InputStream getFile() {
		return file;
	}
	public void setFile(InputStream file) {
		this.file = file;
	}
	public HttpParams getParams() {
		return params;
	}
	public void setParams(HttpParams params) {
		this.params = params;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
