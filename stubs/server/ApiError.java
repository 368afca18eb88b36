/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

/**
 * A failure answer: the app gets HTTP 400 with {"code":code,"msg":msg} and hands both to
 * ResponseCallback.onFailure.
 */
public class ApiError extends Exception {

	public final int code;

	public ApiError(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
