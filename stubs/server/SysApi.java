/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The calls the app makes at start: the app's config (GetConfigInfoResponse) and the start
 * switches (InitAppResponse), both answered from the server's settings ("config", "initApp");
 * the config's matchmakerCfg is the logged-in user's own.
 */
public class SysApi {

	private final Server server;

	public SysApi(final Server server) {
		this.server = server;
		JsonObject config = new JsonObject();
		for (String cfg : new String[]{"payUrlCfg", "popupCfg", "disturbCfg", "aboutCfg", "sayHelloCfg",
				"replyCfg", "pushCfg", "qaCfg", "sayHelloButlerCfg", "matchmakerCfg", "otherCfg"}) {
			config.add(cfg, new JsonObject());
		}
		server.settings.add("config", config);

		JsonObject initApp = new JsonObject();
		initApp.addProperty("isSucceed", 1);
		initApp.addProperty("isMobileReg", 0);
		initApp.addProperty("isBoyMobileReg", 0);
		initApp.addProperty("realnameScope", 0);
		initApp.addProperty("isAutoClickMan", 0);
		initApp.addProperty("isCheckAgreement", 1);
		initApp.addProperty("registerAgreementUrl", "/page/registerAgreement");
		initApp.addProperty("privacyAgreementUrl", "/page/privacyAgreement");
		initApp.addProperty("businessAptitudeUrl", "/page/businessAptitude");
		server.settings.add("initApp", initApp);

		JsonObject pages = new JsonObject();
		pages.addProperty("registerAgreement", "用户注册协议");
		pages.addProperty("privacyAgreement", "隐私政策");
		pages.addProperty("businessAptitude", "经营资质");
		server.settings.add("pages", pages);
		server.onGet("/page/", new Server.GetHandler() {
			@Override
			public Files.StoredFile get(String name) {
				JsonObject pages = server.settings.getAsJsonObject("pages");
				if (!pages.has(name)) {
					return null;
				}
				String html = "<html><body><h3>" + pages.get(name).getAsString() + "</h3></body></html>";
				return new Files.StoredFile(name, name + ".html", html.getBytes(StandardCharsets.UTF_8));
			}
		});

		server.on("/sys/getConfigInfo", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				JsonObject answer = server.settings.getAsJsonObject("config").deepCopy();
				// the matchmaker service (condition, introduction) is the asking woman's own
				if (session != null && session.user != null) {
					answer.add("matchmakerCfg", server.area(SettingApi.class).matchmakerCfg(session.user).deepCopy());
				}
				// pay page addresses are on this server (the app opens them as they come)
				JsonObject payUrlCfg = answer.getAsJsonObject("payUrlCfg");
				for (String key : new ArrayList<String>(payUrlCfg.keySet())) {
					if (payUrlCfg.get(key).isJsonPrimitive() && payUrlCfg.get(key).getAsString().startsWith("/")) {
						payUrlCfg.addProperty(key, server.url() + payUrlCfg.get(key).getAsString());
					}
				}
				return answer;
			}
		});
		server.on("/sys/initApp", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				JsonObject answer = server.settings.getAsJsonObject("initApp").deepCopy();
				// page addresses are on this server
				for (String key : new String[]{"registerAgreementUrl", "privacyAgreementUrl", "businessAptitudeUrl"}) {
					if (answer.has(key) && answer.get(key).getAsString().startsWith("/")) {
						answer.addProperty(key, server.url() + answer.get(key).getAsString());
					}
				}
				return answer;
			}
		});
	}
}
