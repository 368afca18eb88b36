/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The swipe-card home screen's calls (XunYuanActivity): the cards (/zz/getHomePage: the users of
 * the other gender whom the asker has not yet liked or disliked), a like or dislike
 * (/zz/singleOutUser: recorded; a like given back to someone who already liked the asker is a match,
 * answered with that user), and the time until new chances (/zz/getSurplusTime: seconds until
 * midnight).
 */
public class CardApi {

	public static final int NO_USER = -1;
	public static final int BAD_REQUEST = -3;
	/** Cards in one answer at most. */
	public static final int PAGE_SIZE = 20;

	/** User id -> (user id they judged -> 1 like, 0 dislike). */
	public final Map<String, Map<String, Integer>> judged = new HashMap<String, Map<String, Integer>>();

	private final Server server;

	public CardApi(final Server server) {
		this.server = server;
		server.on("/zz/getHomePage", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getHomePage(Session.require(session));
			}
		});
		server.on("/zz/singleOutUser", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return singleOutUser(Session.require(session), body);
			}
		});
		server.on("/zz/getSurplusTime", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Session.require(session);
				Calendar now = Calendar.getInstance();
				Calendar midnight = (Calendar) now.clone();
				midnight.add(Calendar.DAY_OF_MONTH, 1);
				midnight.set(Calendar.HOUR_OF_DAY, 0);
				midnight.set(Calendar.MINUTE, 0);
				midnight.set(Calendar.SECOND, 0);
				midnight.set(Calendar.MILLISECOND, 0);
				JsonObject answer = new JsonObject();
				answer.addProperty("isSucceed", 1);
				answer.addProperty("surplusTime", (midnight.getTimeInMillis() - now.getTimeInMillis()) / 1000);
				return answer;
			}
		});
	}

	/** How who judged whom: 1 like, 0 dislike, null not yet. */
	public synchronized Integer judgement(String who, String whom) {
		Map<String, Integer> m = judged.get(who);
		return m == null ? null : m.get(whom);
	}

	private synchronized JsonObject getHomePage(Account me) {
		JsonArray list = new JsonArray();
		for (Account a : server.accounts()) {
			if (list.size() >= PAGE_SIZE) {
				break;
			}
			if (a != me && a.gender != me.gender && judgement(me.id, a.id) == null) {
				list.add(a.toJson(false));
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("listUser", list);
		return answer;
	}

	private synchronized JsonObject singleOutUser(Account me, JsonObject body) throws ApiError {
		String userId = UserApi.text(body, "userId");
		Account other = userId == null ? null : server.account(userId);
		if (other == null) {
			throw new ApiError(NO_USER, "用户不存在");
		}
		if (other == me) {
			throw new ApiError(BAD_REQUEST, "不能选择自己");
		}
		int isLike = UserApi.integer(body, "isLike", 0) == 1 ? 1 : 0;
		Map<String, Integer> mine = judged.get(me.id);
		if (mine == null) {
			mine = new HashMap<String, Integer>();
			judged.put(me.id, mine);
		}
		mine.put(other.id, isLike);

		JsonObject answer = new JsonObject();
		if (isLike == 1) {
			Integer back = judgement(other.id, me.id);
			if (back != null && back == 1) {
				answer.addProperty("isMatching", 1);
				answer.add("user", other.toJson(false));
				answer.addProperty("msg", "你和" + other.nickName + "互相喜欢，配对成功");
			} else if (!me.profile.has("image")) {
				// without a head picture a like is held back: the app asks for one
				answer.addProperty("isInterception", 1);
			} else if (flag(other, "isVideoUser")) {
				answer.addProperty("isShowVoice", 1);
			}
		}
		return answer;
	}

	private static boolean flag(Account account, String key) {
		JsonElement e = account.profile.get(key);
		return e != null && e.isJsonPrimitive() && e.getAsInt() == 1;
	}
}
