/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pay, sign and billing: nothing can be paid or signed here, so every answer says unpaid
 * (no agency contract, no monthly service, no password-free pay).
 * <p>
 * Buying gifts (/pay/buyingGifts) makes an order for the asker and answers what the chosen way of
 * paying needs (WeChat's pay parameters, an Alipay order, or the address of the order's page);
 * the order stays unpaid whatever the app reports about it later (/pay/payAnalisis is kept with
 * the order). The pay pages that the app opens are plain pages under /pay/ saying that nothing
 * is paid; the config's payUrlCfg points at them, its memberCenterCfg says the monthly
 * service is not open, and its otherCfg shows the member center in 我的.
 */
public class PayApi {

	public static final String UNPAID = "unpaid";

	/** One gift order: who ordered it, how it is to be paid, its state, and the results the app reported. */
	public static class Order {
		public final String id;
		public final String userId;
		/** 1 WeChat, 2 Alipay, 3 Alipay without password. */
		public final int payType;
		public final String state = UNPAID;
		public final List<JsonObject> reports = new ArrayList<JsonObject>();

		Order(String id, String userId, int payType) {
			this.id = id;
			this.userId = userId;
			this.payType = payType;
		}
	}

	public final List<Order> orders = new ArrayList<Order>();

	private final Server server;

	public PayApi(final Server server) {
		this.server = server;

		JsonObject config = server.settings.getAsJsonObject("config");
		JsonObject payUrlCfg = config.getAsJsonObject("payUrlCfg");
		payUrlCfg.addProperty("buyBeanUrl", "/pay/buyBean.gy");
		payUrlCfg.addProperty("buyMonthlyUrl", "/pay/buyMonthly.gy");
		payUrlCfg.addProperty("getPaySigningPopUrl", "/pay/getPaySigningPop.gy");
		JsonObject memberCenterCfg = new JsonObject();
		memberCenterCfg.addProperty("monthlyValidTime", "未开通");
		memberCenterCfg.addProperty("beanMsg", "豆币可用于写信和送礼物");
		config.add("memberCenterCfg", memberCenterCfg);
		config.getAsJsonObject("otherCfg").addProperty("isShowMemberCenter", 1);

		JsonObject pages = new JsonObject();
		pages.addProperty("buyBean.gy", "购买豆币");
		pages.addProperty("buyMonthly.gy", "写信包月");
		pages.addProperty("getPaySigningPop.gy", "语音豆签约");
		pages.addProperty("getNofeeMessage.gy", "语音豆复购");
		pages.addProperty("getPayGuide.gy", "语音豆复购");
		server.settings.add("payPages", pages);
		server.onGet("/pay/", new Server.GetHandler() {
			@Override
			public Files.StoredFile get(String name) {
				return page(name);
			}
		});

		server.on("/pay/isHaveAgency", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				return status(0);
			}
		});
		server.on("/pay/isHaveService", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				return status(0);
			}
		});
		server.on("/pay/isNoPassword", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				JsonObject answer = new JsonObject();
				answer.addProperty("status", false);
				return answer;
			}
		});
		server.on("/pay/buyingGifts", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return buyingGifts(Session.require(session), body);
			}
		});
		server.on("/pay/payAnalisis", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Session.require(session);
				Order order = order(body.has("extData") ? body.get("extData").getAsString() : null);
				if (order != null) {
					order.reports.add(body);
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("isSucceed", 1);
				return answer;
			}
		});
	}

	private JsonObject buyingGifts(Account me, JsonObject body) throws ApiError {
		int payType = body.has("payType") ? body.get("payType").getAsInt() : 0;
		if (payType < 1 || payType > 3) {
			throw new ApiError(UserApi.BAD_REQUEST, "支付方式有误");
		}
		Order order = new Order("G" + (100001 + orders.size()), me.id, payType);
		orders.add(order);
		String info;
		if (payType == 1) {
			JsonObject wx = new JsonObject();
			wx.addProperty("prepayid", "wx" + order.id);
			wx.addProperty("noncestr", server.randomDigits(16));
			wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			wx.addProperty("package", "Sign=WXPay");
			wx.addProperty("extData", order.id);
			info = wx.toString();
		} else if (payType == 2) {
			info = "out_trade_no=\"" + order.id + "\"&subject=\"购买礼物\"";
		} else {
			info = server.url() + "/pay/order/" + order.id;
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("isSucceed", 1);
		answer.addProperty("type", payType);
		answer.addProperty("info", info);
		answer.addProperty("msg", "下单成功");
		return answer;
	}

	/** The order of that id, or null (read under the server's lock, as the endpoints run). */
	public Order order(String id) {
		for (Order order : orders) {
			if (order.id.equals(id)) {
				return order;
			}
		}
		return null;
	}

	/** The page of an order ("order/<id>") or a pay page by name; each says that nothing is paid. */
	private Files.StoredFile page(String name) {
		String title;
		String text;
		if (name.startsWith("order/")) {
			Order order;
			synchronized (server) {
				order = order(name.substring("order/".length()));
			}
			if (order == null) {
				return null;
			}
			title = "订单" + order.id;
			text = "该订单未支付";
		} else {
			JsonObject pages = server.settings.getAsJsonObject("payPages");
			if (!pages.has(name)) {
				return null;
			}
			title = pages.get(name).getAsString();
			text = "未签约，订单未支付";
		}
		String html = "<html><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
		return new Files.StoredFile(name, name.replace('/', '_') + ".html", html.getBytes(StandardCharsets.UTF_8));
	}

	private static JsonObject status(int status) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		return answer;
	}
}
