/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The one message store: every message (text, voice, greeting) between two users is kept in a
 * message box of each of them. The sender's box is read, the receiver's box counts it as unread.
 * The boxes answer as the app's com.app.model.MsgBox, the messages as com.app.model.Message.
 * Installed as an area of the Server: other areas reach it with server.area(Mailbox.class).
 */
public class Mailbox {

	/** Message types (Message.msgType). */
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_VOICE = 2;

	/** The greeting said when the caller gives no text. */
	public static final String DEFAULT_GREETING = "你好，很高兴认识你！";

	/** One message. */
	public static class Msg {
		public final String id;
		public final Account from;
		public final Account to;
		public final String createDate;
		public final String content;
		public final int msgType;
		public final String audioUrl;
		public final long audioTime;
		public final boolean sayHello;

		Msg(String id, Account from, Account to, String content, int msgType, String audioUrl, long audioTime,
				boolean sayHello) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.createDate = now();
			this.content = content;
			this.msgType = msgType;
			this.audioUrl = audioUrl;
			this.audioTime = audioTime;
			this.sayHello = sayHello;
		}

		/** As the app's Message: uid is the sender. */
		public JsonObject toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("id", id);
			json.addProperty("uid", from.id);
			json.addProperty("createDate", createDate);
			json.addProperty("content", content);
			json.addProperty("msgType", msgType);
			if (audioUrl != null) {
				json.addProperty("audioUrl", audioUrl);
				json.addProperty("audioTime", audioTime);
			}
			json.addProperty("isSayHelloMsg", sayHello ? 1 : 0);
			json.add("userBase", from.toJson(false));
			return json;
		}
	}

	/** The box of one owner with one other user. */
	public static class Box {
		public final String id;
		public final Account owner;
		public final Account other;
		public final List<Msg> messages = new ArrayList<Msg>();
		public int unread;
		/** As the app's MsgBox: 2 a private chat, 1 the unread count, 3 a group chat, 4 the create-group entry. */
		public int itemType = 2;
		long seq;

		Box(String id, Account owner, Account other) {
			this.id = id;
			this.owner = owner;
			this.other = other;
		}

		public Msg last() {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}

		/** As the app's MsgBox: uid is the other user, msg the last message. */
		public JsonObject toJson() {
			Msg last = last();
			JsonObject json = new JsonObject();
			json.addProperty("id", id);
			json.addProperty("uid", other.id);
			json.addProperty("ownedUid", owner.id);
			json.addProperty("itemType", itemType);
			json.addProperty("isRead", unread == 0 ? 1 : 0);
			json.addProperty("newMsgCount", unread);
			if (last != null) {
				json.addProperty("time", last.createDate);
				json.addProperty("msg", last.msgType == TYPE_VOICE ? "[语音]" : last.content);
				json.addProperty("msgType", last.msgType);
				if (last.audioUrl != null) {
					json.addProperty("audioUrl", last.audioUrl);
					json.addProperty("audioTime", last.audioTime);
				}
			}
			json.add("userBase", other.toJson(false));
			return json;
		}
	}

	private final Map<String, Map<String, Box>> boxes = new LinkedHashMap<String, Map<String, Box>>();
	private int nextMsgId = 1;
	private int nextBoxId = 1;
	private long seq;

	/** Stores a message in both users' boxes, unread for the receiver. */
	public synchronized Msg send(Account from, Account to, String content, int msgType, String audioUrl, long audioTime,
			boolean sayHello) {
		Msg msg = new Msg(String.valueOf(nextMsgId++), from, to, content, msgType, audioUrl, audioTime, sayHello);
		Box mine = box(from, to, true);
		mine.messages.add(msg);
		mine.seq = ++seq;
		Box theirs = box(to, from, true);
		theirs.messages.add(msg);
		theirs.unread++;
		theirs.seq = ++seq;
		return msg;
	}

	public Msg sendText(Account from, Account to, String content) {
		return send(from, to, content, TYPE_TEXT, null, 0, false);
	}

	public Msg sendVoice(Account from, Account to, String audioUrl, long audioTime) {
		return send(from, to, "[语音]", TYPE_VOICE, audioUrl, audioTime, false);
	}

	/** A greeting (from the 约会 tab): a text message marked as a greeting. */
	public Msg sayHello(Account from, Account to, String text) {
		return send(from, to, text == null || text.isEmpty() ? DEFAULT_GREETING : text, TYPE_TEXT, null, 0, true);
	}

	/** The owner's box with the other user; null when they never talked (unless create). */
	public synchronized Box box(Account owner, Account other, boolean create) {
		Map<String, Box> own = boxes.get(owner.id);
		if (own == null) {
			if (!create) {
				return null;
			}
			own = new LinkedHashMap<String, Box>();
			boxes.put(owner.id, own);
		}
		Box box = own.get(other.id);
		if (box == null && create) {
			box = new Box(String.valueOf(nextBoxId++), owner, other);
			own.put(other.id, box);
		}
		return box;
	}

	/** The owner's boxes, newest message first. */
	public synchronized List<Box> boxes(Account owner) {
		List<Box> list = new ArrayList<Box>();
		Map<String, Box> own = boxes.get(owner.id);
		if (own != null) {
			list.addAll(own.values());
		}
		Collections.sort(list, new Comparator<Box>() {
			@Override
			public int compare(Box a, Box b) {
				return Long.compare(b.seq, a.seq);
			}
		});
		return list;
	}

	/** The messages of the owner's box with the other user, oldest first. */
	public synchronized List<Msg> messages(Account owner, Account other) {
		Box box = box(owner, other, false);
		return box == null ? new ArrayList<Msg>() : new ArrayList<Msg>(box.messages);
	}

	/** Marks the owner's box with the other user read; answers how many were unread. */
	public synchronized int markRead(Account owner, Account other) {
		Box box = box(owner, other, false);
		if (box == null) {
			return 0;
		}
		int unread = box.unread;
		box.unread = 0;
		return unread;
	}

	/** All unread messages of the owner. */
	public synchronized int unreadCount(Account owner) {
		int count = 0;
		for (Box box : boxes(owner)) {
			count += box.unread;
		}
		return count;
	}

	static JsonArray toJson(List<?> items) {
		JsonArray array = new JsonArray();
		for (Object item : items) {
			array.add(item instanceof Box ? ((Box) item).toJson() : ((Msg) item).toJson());
		}
		return array;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
