package com.yy.util.http;

/**
 * Result of one server call. Every method runs on the main thread; the first argument is the
 * API path of the call (for example "/user/login"), which the callers compare.
 */
public interface ResponseCallback {

	/** The call is about to go out. */
	void onResponeStart(String apiName);

	/** Progress of the call: count bytes in all, current bytes done. */
	void onLoading(String apiName, long count, long current);

	/** The server answered; response is the reply parsed into the class the caller passed. */
	void onSuccess(String apiName, Object response);

	/** The call failed: the server's code and message, or a network error. */
	void onFailure(String apiName, Throwable error, int errorNo, String strMsg);

	/**
	 * A callback that does nothing by itself: override the methods you need.
	 */
	abstract class SimpleCallback implements ResponseCallback {

		@Override
		public void onResponeStart(String apiName) {
		}

		@Override
		public void onLoading(String apiName, long count, long current) {
		}

		@Override
		public void onSuccess(String apiName, Object response) {
		}

		@Override
		public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		}
	}
}
