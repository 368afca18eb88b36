/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Messages, all kept in the {@link Mailbox}: the asking user's message boxes (newest first, with
 * unread counts), one box, one box's messages, sending a text or a voice message (stored for both
 * users, unread for the receiver), marking a box read, the mailbox's common data (users one may
 * like), and the upload of the user's voice introduction (stored in Files, served back by URL).
 */
public class MsgApi {

	public static final int BAD_REQUEST = -3;

	private final Server server;

	public MsgApi(final Server server) {
		this.server = server;

		server.on("/msg/getMsgBoxList", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getMsgBoxList(Session.require(session), body);
			}
		});
		server.on("/msg/getMsgBoxById", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account user = Session.require(session);
				Mailbox.Box box = mailbox().box(user, other(body, "userId"), false);
				JsonObject answer = new JsonObject();
				if (box != null) {
					answer.add("msgBox", box.toJson());
				}
				return answer;
			}
		});
		server.on("/msg/getMsgList", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account user = Session.require(session);
				List<Mailbox.Msg> list = mailbox().messages(user, other(body, "userId"));
				JsonObject answer = new JsonObject();
				answer.add("listMsg", Mailbox.toJson(list));
				return answer;
			}
		});
		server.on("/msg/setRead", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account user = Session.require(session);
				mailbox().markRead(user, other(body, "userId"));
				return Server.result(true, null);
			}
		});
		server.on("/msg/sendMsg", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account user = Session.require(session);
				Account to = other(body, "recevUserId");
				String content = UserApi.text(body, "content");
				if (content == null || content.trim().isEmpty()) {
					throw new ApiError(BAD_REQUEST, "消息不能为空");
				}
				mailbox().sendText(user, to, content);
				return Server.result(true, "发送成功");
			}
		});
		server.on("/msg/sendVoiceMsg", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account user = Session.require(session);
				Account to = other(body, "recevUserId");
				String url = storeVoice(body);
				mailbox().sendVoice(user, to, url, UserApi.integer(body, "timeLength", 0));
				JsonObject answer = Server.result(true, "发送成功");
				answer.addProperty("url", url);
				return answer;
			}
		});
		server.on("/msg/getMsgCommon", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getMsgCommon(Session.require(session));
			}
		});
		server.on("/setting/uploadVoice", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				Account user = Session.require(session);
				String file = UserApi.text(body, "file");
				if (file == null || file.isEmpty()) {
					return Server.result(false, "语音文件为空");
				}
				String url = storeVoice(body);
				int timeLength = UserApi.integer(body, "timeLength", 0);
				user.profile.addProperty("voiceUrl", url);
				user.profile.addProperty("voiceTime", timeLength);
				JsonObject answer = Server.result(true, "上传成功");
				answer.addProperty("voiceUrl", url);
				return answer;
			}
		});
	}

	public Mailbox mailbox() {
		return server.area(Mailbox.class);
	}

	private JsonObject getMsgBoxList(Account user, JsonObject body) {
		List<Mailbox.Box> boxes = mailbox().boxes(user);
		int pageNum = Math.max(1, UserApi.integer(body, "pageNum", 1));
		int pageSize = Math.max(1, UserApi.integer(body, "pageSize", 20));
		int from = Math.min(boxes.size(), (pageNum - 1) * pageSize);
		int to = Math.min(boxes.size(), from + pageSize);
		JsonObject answer = new JsonObject();
		if (!boxes.isEmpty()) {
			Mailbox.Box newest = boxes.get(0);
			answer.addProperty("lastTime", newest.last().createDate);
			answer.addProperty("lastMsgBoxId", newest.id);
		}
		answer.add("listMsgBox", Mailbox.toJson(boxes.subList(from, to)));
		return answer;
	}

	/** Users of the other gender the user has no box with yet ("你可能喜欢"), and the adverts placed for the list. */
	private JsonObject getMsgCommon(Account user) {
		JsonArray listUser = new JsonArray();
		for (Account other : server.accounts()) {
			if (listUser.size() < 3 && other != user && other.gender != user.gender
					&& mailbox().box(user, other, false) == null) {
				JsonObject search = new JsonObject();
				search.add("userBase", other.toJson(false));
				listUser.add(search);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("listUser", listUser);
		answer.add("listAdvert", server.area(AdApi.class).list("listAdvert").deepCopy());
		return answer;
	}

	/** Stores the voice file the app sent (base64 in "file") and answers its URL. */
	private String storeVoice(JsonObject body) throws ApiError {
		String file = UserApi.text(body, "file");
		if (file == null || file.isEmpty()) {
			throw new ApiError(BAD_REQUEST, "语音文件为空");
		}
		String type = UserApi.text(body, "fileType");
		return server.files().putBase64(file, "voice." + (type == null ? "amr" : type));
	}

	private Account other(JsonObject body, String key) throws ApiError {
		String id = UserApi.text(body, key);
		Account other = id == null ? null : server.account(id);
		if (other == null) {
			throw new ApiError(BAD_REQUEST, "用户不存在");
		}
		return other;
	}
}
