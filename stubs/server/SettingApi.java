/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings and account: the version check (answered from the server's setting "newVersion",
 * which {@link #publishVersion} fills with a file this server serves), the Alipay auto-renew
 * unbind entry (unpaid: no sign, so no entry), changing the password, logging off (the account
 * is removed), the push client id, and the women's matchmaker service (unsubscribe, its
 * condition and its self-introduction, kept per account).
 */
public class SettingApi {

	/** Failure codes of this area. */
	public static final int WRONG_PASSWORD = -2;
	public static final int BAD_REQUEST = -3;

	/** The introduction fields of the matchmaker service (MatchmakerCfg). */
	private static final String[] INTRODUCTION = {"character", "quality", "name", "nativePlace", "area", "unit", "work"};

	/** The push client id each account sent last ("" after logging out). */
	public final Map<String, String> pushIds = new HashMap<String, String>();

	private final Map<String, JsonObject> matchmakerCfgs = new HashMap<String, JsonObject>();
	private final Server server;

	public SettingApi(final Server server) {
		this.server = server;
		server.settings.add("newVersion", null);
		// the settings list shows its privacy and log-off rows
		JsonObject otherCfg = server.settings.getAsJsonObject("config").getAsJsonObject("otherCfg");
		otherCfg.addProperty("privacySettingSwitch", 1);
		otherCfg.addProperty("logoffSwitch", 1);

		server.on("/setting/checkVersion", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				return checkVersion();
			}
		});
		server.on("/setting/alipayUnbindSign", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Session.require(session);
				// no auto-renew contract is ever signed here: no title, no page
				return new JsonObject();
			}
		});
		server.on("/setting/modifyPwd", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return modifyPwd(Session.require(session), body);
			}
		});
		server.on("/user/logoff", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account account = Session.require(session);
				server.removeAccount(account);
				synchronized (SettingApi.this) {
					pushIds.remove(account.id);
					matchmakerCfgs.remove(account.id);
				}
				return new JsonObject();
			}
		});
		server.on("/setting/uploadGeTuiId", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account account = Session.require(session);
				String clientId = UserApi.text(body, "clientId");
				synchronized (SettingApi.this) {
					pushIds.put(account.id, clientId == null ? "" : clientId);
				}
				return new JsonObject();
			}
		});
		server.on("/setting/unsubscribeService", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account account = Session.require(session);
				account.profile.addProperty("isMatchmakerUser", 0);
				return Server.result(true, "红娘服务已退订");
			}
		});
		server.on("/setting/modifyServiceCondition", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account account = Session.require(session);
				int condition = UserApi.integer(body, "serviceCondition", 0);
				if (condition < 1 || condition > 6) {
					throw new ApiError(BAD_REQUEST, "请选择服务条件");
				}
				matchmakerCfg(account).addProperty("serviceCondition", condition);
				return Server.result(true, "服务条件已修改");
			}
		});
		server.on("/setting/modifyServiceIntroduction", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				JsonObject cfg = matchmakerCfg(Session.require(session));
				for (String key : INTRODUCTION) {
					String value = UserApi.text(body, key);
					cfg.addProperty(key, value == null ? "" : value);
				}
				return Server.result(true, "交友宣言已修改");
			}
		});
	}

	/**
	 * Publishes a newer version of the app: the package is stored and served by this server, and
	 * later version checks answer it.
	 *
	 * @return the URL the package is served at
	 */
	public synchronized String publishVersion(String versionName, String updateInfo, byte[] apk) {
		String url = server.files().put(apk, "app-" + versionName + ".apk");
		JsonObject version = new JsonObject();
		version.addProperty("versionName", versionName);
		version.addProperty("updateInfo", updateInfo);
		version.addProperty("url", url);
		server.settings.add("newVersion", version);
		return url;
	}

	/** The account's matchmaker service settings (condition and introduction) as stored. */
	public synchronized JsonObject matchmakerCfg(Account account) {
		JsonObject cfg = matchmakerCfgs.get(account.id);
		if (cfg == null) {
			cfg = new JsonObject();
			matchmakerCfgs.put(account.id, cfg);
		}
		return cfg;
	}

	private synchronized JsonObject checkVersion() {
		JsonObject answer = new JsonObject();
		JsonElement version = server.settings.get("newVersion");
		if (version == null || !version.isJsonObject()) {
			answer.addProperty("isUpdate", 0);
			return answer;
		}
		JsonObject v = version.getAsJsonObject();
		answer.addProperty("isUpdate", 1);
		answer.addProperty("updateInfo", "发现新版本 v" + v.get("versionName").getAsString() + "\n" + v.get("updateInfo").getAsString());
		answer.addProperty("url", v.get("url").getAsString());
		return answer;
	}

	private JsonObject modifyPwd(Account account, JsonObject body) throws ApiError {
		String oldPassword = UserApi.text(body, "oldPassword");
		String newPassword = UserApi.text(body, "newPassword");
		if (newPassword == null || newPassword.isEmpty()) {
			throw new ApiError(BAD_REQUEST, "请填写新密码");
		}
		if (!account.password.equals(oldPassword)) {
			throw new ApiError(WRONG_PASSWORD, "原密码错误");
		}
		account.password = newPassword;
		return Server.result(true, "密码修改成功");
	}
}
