/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Accounts: /user/register makes an account (id, account name, password) for the gender and age
 * sent, /user/login checks account and password, /user/getPwd answers the number and the text of
 * the SMS that gets a forgotten password back. Both register and login open a session.
 */
public class UserApi {

	/** Failure codes of this area. */
	public static final int NO_ACCOUNT = -1;
	public static final int WRONG_PASSWORD = -2;
	public static final int BAD_REQUEST = -3;
	/** The app opens phone verification on this code. */
	public static final int NEEDS_PHONE = -77;

	/** Devices whose phone was verified (register needs one while "registerNeedsPhone" is set). */
	public final Set<String> verifiedDevices = new HashSet<String>();

	private final Server server;

	public UserApi(final Server server) {
		this.server = server;
		server.settings.addProperty("registerNeedsPhone", false);
		server.settings.addProperty("isShowMatchInfoFlag", 0);
		server.settings.addProperty("listUserSize", 9);
		server.settings.addProperty("smsNumber", "10690000");
		server.settings.addProperty("getPwdCommand", "ZHMM");

		server.on("/user/register", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return register(body);
			}
		});
		server.on("/user/login", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return login(body);
			}
		});
		server.on("/user/getPwd", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				return getPwd(session, body);
			}
		});
	}

	private JsonObject register(JsonObject body) throws ApiError {
		int gender = integer(body, "gender", -1);
		int age = integer(body, "age", 0);
		if (gender != 0 && gender != 1) {
			throw new ApiError(BAD_REQUEST, "请选择性别");
		}
		if (age < 18 || age > 99) {
			throw new ApiError(BAD_REQUEST, "年龄不正确");
		}
		String did = text(body, "did");
		if (server.settings.get("registerNeedsPhone").getAsBoolean() && !verifiedDevices.contains(did)) {
			throw new ApiError(NEEDS_PHONE, "请先验证手机号码");
		}
		Account account = server.createAccount(server.randomDigits(6));
		account.gender = gender;
		account.age = age;
		account.did = did;
		account.nickName = (gender == 0 ? "先生" : "女士") + account.id;
		account.profile.addProperty("regTime", now());

		JsonObject answer = loggedIn(account);
		answer.addProperty("isShowMatchInfoFlag", server.settings.get("isShowMatchInfoFlag").getAsInt());
		answer.addProperty("regTime", account.profile.get("regTime").getAsString());
		return answer;
	}

	private JsonObject login(JsonObject body) throws ApiError {
		String name = text(body, "account");
		String password = text(body, "password");
		Account account = name == null ? null : server.accountByName(name.trim());
		if (account == null) {
			throw new ApiError(NO_ACCOUNT, "账号不存在");
		}
		if (!account.password.equals(password)) {
			throw new ApiError(WRONG_PASSWORD, "密码错误");
		}
		account.profile.addProperty("loginTime", now());
		return loggedIn(account);
	}

	private JsonObject getPwd(Session session, JsonObject body) {
		String name = text(body, "account");
		if (name == null && session != null && session.user != null) {
			name = session.user.account;
		}
		String number = server.settings.get("smsNumber").getAsString();
		String content = server.settings.get("getPwdCommand").getAsString() + (name == null ? "" : " " + name);
		JsonObject answer = new JsonObject();
		answer.addProperty("number", number);
		answer.addProperty("content", content);
		answer.addProperty("description", "编辑短信“" + content + "”发送到" + number + "，密码将以短信发回。");
		return answer;
	}

	/** The answer of register and login: a new session, the user, and users of the other gender. */
	private JsonObject loggedIn(Account account) {
		Session session = server.newSession(account);
		JsonObject answer = new JsonObject();
		answer.addProperty("sessionId", session.id);
		answer.addProperty("token", session.id);
		answer.add("user", account.toJson(true));
		JsonArray listUser = new JsonArray();
		int size = server.settings.get("listUserSize").getAsInt();
		for (Account other : server.accounts()) {
			if (listUser.size() < size && other != account && other.gender != account.gender) {
				listUser.add(other.toJson(false));
			}
		}
		answer.add("listUser", listUser);
		return answer;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String text(JsonObject body, String key) {
		JsonElement e = body.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int integer(JsonObject body, String key, int otherwise) {
		JsonElement e = body.get(key);
		try {
			return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
		} catch (RuntimeException ex) {
			return otherwise;
		}
	}
}
