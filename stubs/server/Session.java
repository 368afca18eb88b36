/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

/** A logged-in app: the session id the app sends in the "sessionId" header, and its user. */
public class Session {

	public final String id;
	public final Account user;

	public Session(String id, Account user) {
		this.id = id;
		this.user = user;
	}

	/** The session's user; a call that needs one fails with code -100 without it. */
	public static Account require(Session session) throws ApiError {
		if (session == null || session.user == null) {
			throw new ApiError(-100, "请先登录");
		}
		return session.user;
	}
}
