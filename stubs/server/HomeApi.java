/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The home screen's calls: the dating list (/search/getYuanfen: the users of the other gender,
 * with whether the asker greeted them), greetings (/msg/sayHello: kept as a message in the
 * {@link Mailbox}, so the receiver finds it in the mailbox), the user's location
 * (/location/uploadLocation keeps it, /location/checkPosition answers the area it lies in), the
 * nearby users (/nearby/getNearbyUser: the other users with a location, nearest first, in pages),
 * my own space (/space/myInfo) and photo upload (/photo/uploadImg: the picture goes to
 * {@link Files} and its URL comes back, and it becomes the first of the user's photos; a head
 * picture becomes the user's image too).
 */
public class HomeApi {

	public static final int NO_USER = -1;
	public static final int BAD_REQUEST = -3;
	/** Users per page of the nearby list when the request names no page size. */
	public static final int NEARBY_PAGE_SIZE = 20;

	/** One uploaded location. */
	public static class Place {
		public final double latitude;
		public final double longitude;
		public final JsonObject locationInfo;

		public Place(JsonObject locationInfo) {
			this.locationInfo = locationInfo;
			this.latitude = number(locationInfo, "latitude");
			this.longitude = number(locationInfo, "longitude");
		}
	}

	/** User id -> the last location that user uploaded. */
	public final Map<String, Place> places = new HashMap<String, Place>();
	/** User id -> the ids that user greeted. */
	public final Map<String, Set<String>> greeted = new HashMap<String, Set<String>>();

	private final Server server;

	public HomeApi(final Server server) {
		this.server = server;
		server.on("/search/getYuanfen", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getYuanfen(Session.require(session), body);
			}
		});
		server.on("/msg/sayHello", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return sayHello(Session.require(session), body);
			}
		});
		server.on("/location/uploadLocation", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				JsonObject location = location(body);
				synchronized (places) {
					places.put(me.id, new Place(location));
				}
				return new JsonObject();
			}
		});
		server.on("/location/checkPosition", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Session.require(session);
				JsonObject location = location(body);
				JsonObject area = new JsonObject();
				area.addProperty("provinceName", UserApi.text(location, "province"));
				area.addProperty("cityName", UserApi.text(location, "city"));
				area.addProperty("areaName", UserApi.text(location, "district"));
				JsonObject answer = new JsonObject();
				answer.add("area", area);
				return answer;
			}
		});
		server.on("/nearby/getNearbyUser", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getNearbyUser(Session.require(session), body);
			}
		});
		server.on("/space/myInfo", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return myInfo(Session.require(session));
			}
		});
		server.on("/photo/uploadImg", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return uploadImg(Session.require(session), body);
			}
		});
	}

	/** Whether who greeted whom. */
	public boolean hasGreeted(String who, String whom) {
		synchronized (greeted) {
			Set<String> s = greeted.get(who);
			return s != null && s.contains(whom);
		}
	}

	/**
	 * The users of the other gender (as the login's listUser), one page (pageNum from 1, pageSize),
	 * each with the asker's greeting state.
	 */
	private JsonObject getYuanfen(Account me, JsonObject body) {
		List<Account> others = new ArrayList<Account>();
		for (Account a : server.accounts()) {
			if (a.gender != me.gender) {
				others.add(a);
			}
		}
		JsonArray list = new JsonArray();
		for (Account a : page(others, UserApi.integer(body, "pageNum", 1), UserApi.integer(body, "pageSize", others.size()))) {
			JsonObject yuanfen = new JsonObject();
			yuanfen.add("userBase", a.toJson(false));
			yuanfen.add("userDetailInfo", a.toJson(false));
			yuanfen.addProperty("isSayHello", hasGreeted(me.id, a.id) ? 1 : 0);
			list.add(yuanfen);
		}
		JsonObject answer = new JsonObject();
		answer.add("listYuanfen", list);
		return answer;
	}

	private JsonObject sayHello(Account me, JsonObject body) throws ApiError {
		String uid = UserApi.text(body, "uid");
		Account to = uid == null ? null : server.account(uid);
		if (to == null) {
			throw new ApiError(NO_USER, "用户不存在");
		}
		if (to == me) {
			throw new ApiError(BAD_REQUEST, "不能给自己打招呼");
		}
		synchronized (greeted) {
			Set<String> s = greeted.get(me.id);
			if (s == null) {
				s = new HashSet<String>();
				greeted.put(me.id, s);
			}
			if (!s.add(to.id)) {
				return Server.result(false, "已经打过招呼了");
			}
		}
		mailbox().sayHello(me, to, null);
		return Server.result(true, "打招呼成功");
	}

	/**
	 * The other users who uploaded a location, nearest to the location sent (or to the asker's own
	 * uploaded one) first; pageNum from 1 and pageSize when sent.
	 */
	private JsonObject getNearbyUser(Account me, JsonObject body) throws ApiError {
		JsonElement sent = body.get("locationInfo");
		Place from;
		synchronized (places) {
			from = sent != null && sent.isJsonObject() ? new Place(sent.getAsJsonObject()) : places.get(me.id);
		}
		if (from == null) {
			throw new ApiError(BAD_REQUEST, "定位失败，请稍后再试");
		}
		final Map<Account, Double> distances = new HashMap<Account, Double>();
		for (Account a : server.accounts()) {
			Place p;
			synchronized (places) {
				p = places.get(a.id);
			}
			if (a != me && p != null) {
				distances.put(a, distance(from, p));
			}
		}
		List<Account> users = new ArrayList<Account>(distances.keySet());
		Collections.sort(users, new Comparator<Account>() {
			@Override
			public int compare(Account x, Account y) {
				return Double.compare(distances.get(x), distances.get(y));
			}
		});
		JsonArray list = new JsonArray();
		for (Account a : page(users, UserApi.integer(body, "pageNum", 1), UserApi.integer(body, "pageSize", NEARBY_PAGE_SIZE))) {
			JsonObject userBase = a.toJson(false);
			userBase.addProperty("distance", distanceText(distances.get(a)));
			JsonObject nearby = new JsonObject();
			nearby.add("userBase", userBase);
			list.add(nearby);
		}
		JsonObject answer = new JsonObject();
		answer.add("listUser", list);
		return answer;
	}

	/** My own profile; likesCount is how many users greeted me, roseCount and charmValue what I got. */
	private JsonObject myInfo(Account me) {
		int likes = 0;
		synchronized (greeted) {
			for (Set<String> s : greeted.values()) {
				if (s.contains(me.id)) {
					likes++;
				}
			}
		}
		JsonObject user = me.toJson(true);
		user.addProperty("likesCount", likes);
		user.addProperty("roseCount", server.area(VideoApi.class).total(me, VideoApi.SCORE_ROSE));
		user.addProperty("charmValue", server.area(VideoApi.class).total(me, VideoApi.SCORE_CHARM));
		JsonObject answer = new JsonObject();
		answer.add("user", user);
		answer.add("infoAdv", server.area(AdApi.class).list("infoAdv").deepCopy());
		answer.add("spAdList", server.area(AdApi.class).list("spAdList").deepCopy());
		return answer;
	}

	/** Stores the picture as the user's first photo; type 1 (head picture) also makes it the user's image. */
	private JsonObject uploadImg(Account me, JsonObject body) throws ApiError {
		String data = UserApi.text(body, "file");
		if (data == null || data.isEmpty()) {
			throw new ApiError(BAD_REQUEST, "上传的图片是空的");
		}
		String url = server.files().putBase64(data, UserApi.text(body, "fileName"));
		JsonObject image = new JsonObject();
		image.addProperty("imageUrl", url);
		image.addProperty("thumbnailUrl", url);
		image.addProperty("isMain", 0);
		synchronized (server) {
			if (UserApi.integer(body, "type", 1) == 1) {
				me.profile.add("image", image);
			}
			JsonArray photos = new JsonArray();
			photos.add(image);
			JsonElement old = me.profile.get("listImage");
			if (old != null && old.isJsonArray()) {
				photos.addAll(old.getAsJsonArray());
			}
			me.profile.add("listImage", photos);
		}
		JsonObject answer = new JsonObject();
		answer.add("image", image);
		return answer;
	}

	private Mailbox mailbox() {
		return server.area(Mailbox.class);
	}

	private static JsonObject location(JsonObject body) throws ApiError {
		JsonElement location = body.get("locationInfo");
		if (location == null || !location.isJsonObject()) {
			throw new ApiError(BAD_REQUEST, "没有位置");
		}
		return location.getAsJsonObject();
	}

	private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
		if (pageNum < 1 || pageSize < 1) {
			return new ArrayList<T>();
		}
		int from = Math.min((pageNum - 1) * pageSize, all.size());
		return all.subList(from, Math.min(from + pageSize, all.size()));
	}

	/** Great-circle distance in metres. */
	static double distance(Place a, Place b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** "800m" below a kilometre, else "1.2km". */
	static String distanceText(double metres) {
		if (metres < 1000) {
			return Math.round(metres) + "m";
		}
		return String.format(Locale.US, "%.1fkm", metres / 1000);
	}

	private static double number(JsonObject json, String key) {
		JsonElement e = json.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}
}
