/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Video and voice dating, match info, speed dating and the pretend-lovers game:
 * <ul>
 * <li>/msg/getScore: the roses (type 0) or charm (other types) the asking user got, newest first,
 * with their total; charm comes from the lovers game's messages, roses from {@link #addScore}.</li>
 * <li>/onlineDating/sponsorVideo: records the invitation; the caller is no paying member (the pay
 * side answers unpaid), so the state is 1 with the membership page, and the voice path is the
 * invited user's voice introduction (/setting/uploadVoice).</li>
 * <li>/onlineDating/getVideoGirlUser: the other users with a voice introduction.</li>
 * <li>/ldj/setMatchInfo: stores my type and the type I look for on my profile.</li>
 * <li>/speedDating/getSpeedDatingData: the other users online (with a session).</li>
 * <li>/lovers/*: one game per pair of players: its questions with both players' answers, the
 * messages (text and voice) of each question, the playback of the round and each player's
 * rating at the end; /lovers/quitTheGame ends the pair's game.</li>
 * </ul>
 */
public class VideoApi {

	public static final int BAD_REQUEST = -3;
	public static final int SCORE_ROSE = 0;
	public static final int SCORE_CHARM = 1;
	/** Charm that the other player gets for each lovers message. */
	public static final int CHARM_PER_MESSAGE = 1;

	/** The questions of a game: question, then its answers. */
	private static final String[][] QUESTIONS = {
			{"第一次约会你想去哪里？", "看电影", "去公园散步", "吃一顿大餐"},
			{"周末你更喜欢怎么过？", "宅在家里", "出去旅行", "和朋友聚会"},
			{"你最看重另一半的哪一点？", "性格", "外表", "上进心"},
	};

	/** One rose or charm a user got from another user. */
	public static class Score {
		public final String toId;
		public final String fromId;
		public final int type;
		public final int count;
		public final String time;

		Score(String toId, String fromId, int type, int count) {
			this.toId = toId;
			this.fromId = fromId;
			this.type = type;
			this.count = count;
			this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		}
	}

	/** One message of the lovers game. */
	public static class LoversMsg {
		public final String fromId;
		public final String questionId;
		public final int msgType;
		public final String text;
		public final String url;
		public final int voiceTime;

		public LoversMsg(String fromId, String questionId, int msgType, String text, String url, int voiceTime) {
			this.fromId = fromId;
			this.questionId = questionId;
			this.msgType = msgType;
			this.text = text;
			this.url = url;
			this.voiceTime = voiceTime;
		}
	}

	/** The game of two players. */
	public static class Game {
		public final String batchId;
		public final String firstId;
		public final String secondId;
		/** user id -> question id -> answer id */
		public final Map<String, Map<String, String>> answers = new HashMap<String, Map<String, String>>();
		public final List<LoversMsg> messages = new ArrayList<LoversMsg>();
		/** user id -> 1 suits, 0 does not */
		public final Map<String, Integer> ratings = new HashMap<String, Integer>();

		Game(String batchId, String firstId, String secondId) {
			this.batchId = batchId;
			this.firstId = firstId;
			this.secondId = secondId;
		}

		public String answer(String userId, String questionId) {
			Map<String, String> mine = answers.get(userId);
			return mine == null ? null : mine.get(questionId);
		}
	}

	public final List<Score> scores = new ArrayList<Score>();
	/** The invitations sent (the bodies of /onlineDating/sponsorVideo with "from"). */
	public final List<JsonObject> invitations = new ArrayList<JsonObject>();
	/** Pair key -> the game of that pair. */
	public final Map<String, Game> games = new LinkedHashMap<String, Game>();

	private final Server server;
	private int nextBatch = 1;

	public VideoApi(final Server server) {
		this.server = server;
		server.on("/msg/getScore", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getScore(Session.require(session), UserApi.integer(body, "type", 0));
			}
		});
		server.on("/onlineDating/sponsorVideo", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return sponsorVideo(Session.require(session), body);
			}
		});
		server.on("/onlineDating/getVideoGirlUser", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getVideoGirlUser(Session.require(session));
			}
		});
		server.on("/ldj/setMatchInfo", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				String individuality = UserApi.text(body, "individuality");
				String oppositeType = UserApi.text(body, "oppositeType");
				if (individuality == null || individuality.isEmpty() || oppositeType == null || oppositeType.isEmpty()) {
					return Server.result(false, "选一个再去寻找吧");
				}
				me.profile.addProperty("individuality", individuality);
				me.profile.addProperty("oppositeType", oppositeType);
				return Server.result(true, "设置成功");
			}
		});
		server.on("/speedDating/getSpeedDatingData", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getSpeedDatingData(Session.require(session));
			}
		});
		server.on("/lovers/getLoversQa", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getLoversQa(Session.require(session), other(body, "userId"));
			}
		});
		server.on("/lovers/sendLoversMsg", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				Account other = other(body, "uid");
				String questionId = UserApi.text(body, "questionId");
				String text = UserApi.text(body, "msg");
				if (text == null || text.isEmpty()) {
					return Server.result(false, "消息为空");
				}
				return sent(me, other, questionId, UserApi.text(body, "answerId"), new LoversMsg(me.id, questionId, 1, text, null, 0));
			}
		});
		server.on("/lovers/sendLoversVoiceMsg", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
				JsonObject fields = params.has("params") ? params.getAsJsonObject("params") : new JsonObject();
				JsonObject file = params.has("files") && params.getAsJsonObject("files").has("file")
						? params.getAsJsonObject("files").getAsJsonObject("file") : null;
				String data = file == null ? null : UserApi.text(file, "stream");
				if (data == null || data.isEmpty()) {
					return Server.result(false, "语音文件为空");
				}
				Account other = other(fields, "uid");
				String questionId = UserApi.text(fields, "questionId");
				String name = UserApi.text(file, "fileName");
				String url = server.files().putBase64(data, name == null ? "voice.amr" : name);
				int time = UserApi.integer(fields, "time", 0);
				return sent(me, other, questionId, UserApi.text(fields, "answerId"), new LoversMsg(me.id, questionId, 2, null, url, time));
			}
		});
		server.on("/lovers/getLoversPlayback", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getLoversPlayback(Session.require(session), other(body, "userId"));
			}
		});
		server.on("/lovers/pretendLoversEnd", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				Game game = game(me, other(body, "userId"));
				game.ratings.put(me.id, UserApi.integer(body, "suitable", 0));
				boolean both = game.ratings.size() == 2 && !game.ratings.containsValue(0);
				JsonObject answer = Server.result(true, null);
				answer.addProperty("suitable", both ? 1 : 0);
				return answer;
			}
		});
		server.on("/lovers/quitTheGame", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account me = Session.require(session);
				Account other = other(body, "userId");
				synchronized (VideoApi.this) {
					games.remove(pair(me, other));
				}
				return Server.result(true, null);
			}
		});
	}

	/** A rose or charm that a user got (roses come with gifts, which the pay side never sells here). */
	public synchronized void addScore(String toId, String fromId, int type, int count) {
		scores.add(new Score(toId, fromId, type, count));
	}

	private Account other(JsonObject body, String key) throws ApiError {
		String id = UserApi.text(body, key);
		Account other = id == null ? null : server.account(id);
		if (other == null) {
			throw new ApiError(BAD_REQUEST, "用户不存在");
		}
		return other;
	}

	/** The roses (SCORE_ROSE) or the charm (SCORE_CHARM) that the user got in all. */
	public synchronized int total(Account me, int kind) {
		int total = 0;
		for (Score score : scores) {
			if (score.toId.equals(me.id) && score.type == kind) {
				total += score.count;
			}
		}
		return total;
	}

	private synchronized JsonObject getScore(Account me, int type) {
		int kind = type == SCORE_ROSE ? SCORE_ROSE : SCORE_CHARM;
		JsonArray list = new JsonArray();
		for (int i = scores.size() - 1; i >= 0; i--) {
			Score score = scores.get(i);
			if (!score.toId.equals(me.id) || score.type != kind) {
				continue;
			}
			Account from = server.account(score.fromId);
			JsonObject row = new JsonObject();
			if (from != null) {
				row.add("userBase", from.toJson(false));
			}
			row.addProperty("time", score.time);
			row.addProperty("count", score.count);
			list.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("totalScore", String.valueOf(total(me, kind)));
		answer.add("listScore", list);
		answer.addProperty("type", kind);
		return answer;
	}

	private synchronized JsonObject sponsorVideo(Account me, JsonObject body) throws ApiError {
		Account to = other(body, "ownedId");
		JsonObject invitation = body.deepCopy();
		invitation.addProperty("from", me.id);
		invitations.add(invitation);
		JsonObject answer = new JsonObject();
		answer.addProperty("state", 1);
		answer.addProperty("url", server.url() + "/pay/member.gy");
		answer.addProperty("noPwdState", 0);
		answer.addProperty("usableTime", 0);
		JsonElement voice = to.profile.get("voiceUrl");
		if (voice != null && !voice.isJsonNull()) {
			answer.add("voicePath", voice);
		}
		answer.addProperty("weChatPayUrl", "");
		return answer;
	}

	private JsonObject getVideoGirlUser(Account me) {
		JsonArray list = new JsonArray();
		for (Account a : server.accounts()) {
			JsonElement voice = a.profile.get("voiceUrl");
			if (a == me || voice == null || voice.isJsonNull()) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.add("userBase", a.toJson(false));
			row.add("listLabel", new JsonArray());
			JsonElement monologue = a.profile.get("monologue");
			row.addProperty("voiceDescribe", monologue == null || monologue.isJsonNull() ? "" : monologue.getAsString());
			list.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.add("listUser", list);
		return answer;
	}

	private JsonObject getSpeedDatingData(Account me) {
		JsonArray users = new JsonArray();
		for (Account a : server.accounts()) {
			if (a != me && server.hasSession(a)) {
				users.add(a.toJson(false));
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("speedUsers", users);
		answer.addProperty("speedRunFlag", 0);
		answer.addProperty("speedRunTime", 0);
		answer.addProperty("closeFlag", 1);
		return answer;
	}

	// ---------------------------------------------------------------- lovers game

	public synchronized Game game(Account me, Account other) {
		String key = pair(me, other);
		Game game = games.get(key);
		if (game == null) {
			game = new Game(String.valueOf(nextBatch++), me.id, other.id);
			games.put(key, game);
		}
		return game;
	}

	private static String pair(Account a, Account b) {
		return a.id.compareTo(b.id) < 0 ? a.id + "-" + b.id : b.id + "-" + a.id;
	}

	private static String questionId(int i) {
		return "q" + (i + 1);
	}

	private static String answerId(int i, int j) {
		return questionId(i) + "a" + (j + 1);
	}

	private static JsonArray answerList(int i) {
		JsonArray list = new JsonArray();
		for (int j = 1; j < QUESTIONS[i].length; j++) {
			JsonObject answer = new JsonObject();
			answer.addProperty("answerId", answerId(i, j - 1));
			answer.addProperty("answer", QUESTIONS[i][j]);
			list.add(answer);
		}
		return list;
	}

	/** The boy of the pair (gender 0); the first player when both are of one gender. */
	private Account boy(Game game) {
		Account first = server.account(game.firstId);
		Account second = server.account(game.secondId);
		return first.gender == 0 || second.gender != 0 ? first : second;
	}

	private Account girl(Game game) {
		Account boy = boy(game);
		return server.account(boy.id.equals(game.firstId) ? game.secondId : game.firstId);
	}

	private synchronized JsonObject getLoversQa(Account me, Account other) {
		Game game = game(me, other);
		String boyId = boy(game).id;
		String girlId = girl(game).id;
		JsonArray list = new JsonArray();
		for (int i = 0; i < QUESTIONS.length; i++) {
			JsonObject qa = new JsonObject();
			qa.addProperty("questionId", questionId(i));
			qa.addProperty("question", QUESTIONS[i][0]);
			qa.add("answerList", answerList(i));
			qa.addProperty("boyAnswerId", game.answer(boyId, questionId(i)));
			qa.addProperty("girlAnswerId", game.answer(girlId, questionId(i)));
			list.add(qa);
		}
		JsonObject answer = new JsonObject();
		answer.add("listLoversQa", list);
		answer.addProperty("batchId", game.batchId);
		return answer;
	}

	private synchronized JsonObject sent(Account me, Account other, String questionId, String answerId, LoversMsg msg) {
		Game game = game(me, other);
		if (answerId != null && !answerId.isEmpty() && questionId != null) {
			Map<String, String> mine = game.answers.get(me.id);
			if (mine == null) {
				mine = new HashMap<String, String>();
				game.answers.put(me.id, mine);
			}
			mine.put(questionId, answerId);
		}
		game.messages.add(msg);
		addScore(other.id, me.id, SCORE_CHARM, CHARM_PER_MESSAGE);
		JsonObject answer = Server.result(true, null);
		answer.addProperty("charmValue", CHARM_PER_MESSAGE);
		return answer;
	}

	private synchronized JsonObject getLoversPlayback(Account me, Account other) {
		Game game = game(me, other);
		Account boy = boy(game);
		Account girl = girl(game);
		JsonArray list = new JsonArray();
		for (int i = 0; i < QUESTIONS.length; i++) {
			String questionId = questionId(i);
			JsonObject row = new JsonObject();
			row.addProperty("question", QUESTIONS[i][0]);
			row.add("answerList", answerList(i));
			row.add("boyUser", boy.toJson(false));
			row.add("girlUser", girl.toJson(false));
			row.addProperty("boyAnswerId", game.answer(boy.id, questionId));
			row.addProperty("girlAnswerId", game.answer(girl.id, questionId));
			JsonArray msgs = new JsonArray();
			for (LoversMsg msg : game.messages) {
				if (!questionId.equals(msg.questionId)) {
					continue;
				}
				JsonObject m = new JsonObject();
				m.addProperty("msgType", msg.msgType);
				m.addProperty("msgText", msg.text);
				m.addProperty("msgUrl", msg.url);
				m.addProperty("voiceTime", msg.voiceTime);
				Account from = server.account(msg.fromId);
				if (from != null) {
					m.add("user", from.toJson(false));
				}
				msgs.add(m);
			}
			row.add("additionMsgList", msgs);
			list.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.add("listRetrospectMsg", list);
		return answer;
	}
}
