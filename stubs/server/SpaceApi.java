/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Profiles: /space/userInfo answers any user's profile (with whether the asker follows or blocks
 * them), follow and unfollow (/space/follow, /space/canFollow), blacklist and its cancel, reports
 * (kept in {@link #reports}), /space/uploadMyInfo stores the changed fields of the asker's own
 * profile (later userInfo and myInfo answers carry them; a birthday gives the sign too). Phone
 * binding: /setting/getVerifyCode makes a code for the number and keeps it (the code is written to
 * the log, as an SMS would bring it), /setting/verifyPhone checks it and binds the number,
 * /setting/findBindNum tells which account holds a number. /setting/identityAuth records the real name and a well-formed ID number.
 */
public class SpaceApi {

	public static final int NO_USER = -1;
	public static final int BAD_REQUEST = -3;
	/** verifyPhone: the number is bound to another account (the app offers to unbind it). */
	public static final int PHONE_BOUND = -17;
	/** verifyPhone: the code is wrong. */
	public static final int WRONG_CODE = -15;
	/** verifyPhone: the number is not a number. */
	public static final int NOT_A_NUMBER = -18;

	/** One report: who reported whom, the reason type and the text. */
	public static class Report {
		public final String from;
		public final String userId;
		public final int reportType;
		public final String desc;

		Report(String from, String userId, int reportType, String desc) {
			this.from = from;
			this.userId = userId;
			this.reportType = reportType;
			this.desc = desc;
		}
	}

	/** Follower id -> ids followed. */
	public final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	/** User id -> ids blocked by that user. */
	public final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
	public final List<Report> reports = new ArrayList<Report>();
	/** Phone number -> the last code made for it. */
	private final Map<String, String> codes = new HashMap<String, String>();

	private final Server server;

	public SpaceApi(final Server server) {
		this.server = server;
		server.on("/space/userInfo", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return userInfo(session, body);
			}
		});
		server.on("/space/follow", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				boolean added = idsOf(follows, Session.require(session)).add(target(body).id);
				return Server.result(added, added ? "关注成功" : "已经关注过了");
			}
		});
		server.on("/space/canFollow", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				boolean removed = idsOf(follows, Session.require(session)).remove(target(body).id);
				return Server.result(removed, removed ? "已取消关注" : "还没有关注");
			}
		});
		server.on("/space/dragBlackList", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				boolean added = idsOf(blacklists, Session.require(session)).add(target(body).id);
				return Server.result(added, added ? "拉黑成功" : "已经拉黑了");
			}
		});
		server.on("/space/cancelBlackList", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				boolean removed = idsOf(blacklists, Session.require(session)).remove(target(body).id);
				return Server.result(removed, removed ? "取消拉黑成功" : "没有拉黑");
			}
		});
		server.on("/space/report", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				Account target = target(body);
				reports.add(new Report(me.id, target.id, UserApi.integer(body, "reportType", 0), UserApi.text(body, "desc")));
				return Server.result(true, "举报成功");
			}
		});
		server.on("/space/uploadMyInfo", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return uploadMyInfo(Session.require(session), body);
			}
		});
		server.on("/setting/getVerifyCode", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				String phone = UserApi.text(body, "phone");
				if (phone == null || !phone.matches("1\\d{10}")) {
					throw new ApiError(BAD_REQUEST, "请输入正确的手机号码");
				}
				String code = server.randomDigits(6);
				synchronized (codes) {
					codes.put(phone, code);
				}
				System.out.println("[server] verify code for " + phone + ": " + code);
				return Server.result(true, "验证码已发送到" + phone);
			}
		});
		server.on("/setting/verifyPhone", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return verifyPhone(Session.require(session), body);
			}
		});
		server.on("/setting/identityAuth", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				String name = UserApi.text(body, "realName");
				String cardNo = UserApi.text(body, "cardNo");
				if (name == null || name.trim().isEmpty() || cardNo == null || !cardNo.matches("\\d{17}[\\dXx]")) {
					return Server.result(false, "身份证号不正确");
				}
				me.profile.addProperty("name", name.trim());
				me.profile.addProperty("cardNo", cardNo);
				me.profile.addProperty("isVerifyIdentity", 1);
				return Server.result(true, "身份认证成功");
			}
		});
		server.on("/setting/findBindNum", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				Account holder = holderOf(UserApi.text(body, "phone"));
				return holder == null ? Server.result(false, "该号码没有绑定账号")
						: Server.result(true, "该号码绑定的账号是" + holder.account + "，请用该账号登录或重新验证解绑");
			}
		});
	}

	/** The code last made for the number (what the SMS would bring), or null. */
	public String codeFor(String phone) {
		synchronized (codes) {
			return codes.get(phone);
		}
	}

	public synchronized boolean isFollowing(String who, String whom) {
		Set<String> s = follows.get(who);
		return s != null && s.contains(whom);
	}

	public synchronized boolean isBlocked(String who, String whom) {
		Set<String> s = blacklists.get(who);
		return s != null && s.contains(whom);
	}

	private JsonObject userInfo(Session session, JsonObject body) throws ApiError {
		Account target = target(body);
		Account me = session == null ? null : session.user;
		JsonObject user = target.toJson(me == target);
		if (me != null) {
			user.addProperty("isFollow", isFollowing(me.id, target.id) ? 1 : 0);
			user.addProperty("isBlackList", isBlocked(me.id, target.id) ? 1 : 0);
		}
		JsonObject answer = new JsonObject();
		answer.add("user", user);
		return answer;
	}

	private JsonObject uploadMyInfo(Account me, JsonObject body) {
		String nickName = UserApi.text(body, "nickName");
		if (nickName != null && (nickName.trim().isEmpty() || nickName.length() > 12)) {
			return Server.result(false, "昵称需为1到12个字");
		}
		String birthday = UserApi.text(body, "birthday");
		int birthYear = 0;
		int constellation = 0;
		if (birthday != null) {
			try {
				String[] parts = birthday.split("-");
				birthYear = Integer.parseInt(parts[0]);
				constellation = constellation(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			} catch (RuntimeException e) {
				return Server.result(false, "生日格式不对");
			}
		}
		if (nickName != null) {
			me.nickName = nickName;
		}
		if (birthday != null) {
			me.profile.addProperty("birthday", birthday);
			me.age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
			me.profile.addProperty("constellation", String.valueOf(constellation));
		}
		for (String key : new String[]{"height", "weight", "bloodType", "area", "work", "income"}) {
			JsonElement value = body.get(key);
			if (value != null && !value.isJsonNull()) {
				me.profile.add(key, value);
			}
		}
		me.profile.addProperty("infoLevel", infoLevel(me));
		return Server.result(true, "修改资料成功");
	}

	/** The sign of a birthday: its id in the app's dictionary (1 白羊座 from 3-21 ... 12 双鱼座). */
	static int constellation(int month, int day) {
		int[] secondSignFrom = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		return (month + (day < secondSignFrom[month - 1] ? 8 : 9)) % 12 + 1;
	}

	/** Percent of the eight basic fields that are filled (nick, birthday, age, constellation, area, height, weight, blood). */
	static int infoLevel(Account a) {
		int filled = 0;
		if (a.nickName != null && !a.nickName.isEmpty()) filled++;
		if (a.profile.has("birthday")) filled++;
		if (a.age > 0) filled++;
		if (a.profile.has("constellation")) filled++;
		if (a.profile.has("area")) filled++;
		if (a.profile.has("height")) filled++;
		if (a.profile.has("weight")) filled++;
		if (a.profile.has("bloodType")) filled++;
		return filled * 100 / 8;
	}

	private JsonObject verifyPhone(Account me, JsonObject body) throws ApiError {
		String phone = UserApi.text(body, "phone");
		String code = UserApi.text(body, "code");
		if (phone == null || !phone.matches("\\d+")) {
			throw new ApiError(NOT_A_NUMBER, "号码不是数字");
		}
		if (code == null || !code.equals(codeFor(phone))) {
			throw new ApiError(WRONG_CODE, "验证码有误");
		}
		Account holder = holderOf(phone);
		if (holder != null && holder != me) {
			if (UserApi.integer(body, "cmd", 0) != 1) {
				throw new ApiError(PHONE_BOUND, "该号码已绑定其他账号");
			}
			holder.profile.remove("mobile");
			holder.profile.addProperty("isVerifyMobile", 0);
		}
		synchronized (codes) {
			codes.remove(phone);
		}
		me.profile.addProperty("mobile", phone);
		me.profile.addProperty("isVerifyMobile", 1);
		return Server.result(true, "手机验证成功");
	}

	private Account holderOf(String phone) {
		if (phone == null) {
			return null;
		}
		for (Account a : server.accounts()) {
			if (a.profile.has("mobile") && phone.equals(a.profile.get("mobile").getAsString())) {
				return a;
			}
		}
		return null;
	}

	private Account target(JsonObject body) throws ApiError {
		String id = UserApi.text(body, "userId");
		Account target = id == null ? null : server.account(id);
		if (target == null) {
			throw new ApiError(NO_USER, "用户不存在");
		}
		return target;
	}

	/** The ids that the user follows or blocks (by the map), a new empty set when none. */
	private synchronized Set<String> idsOf(Map<String, Set<String>> map, Account me) {
		Set<String> s = map.get(me.id);
		if (s == null) {
			s = new HashSet<String>();
			map.put(me.id, s);
		}
		return s;
	}
}
