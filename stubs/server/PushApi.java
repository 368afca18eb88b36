/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Push: the message look-up of the app's polling alarm (the asking user's messages that came
 * since the last time it asked, read from the {@link Mailbox}), the push receipts the app sends
 * back (Getui pass-through and recall), and the pass-through payload this server would push for
 * a stored message ({@link #letterPush}) to the client id the account uploaded (kept by
 * SettingApi, /setting/uploadGeTuiId).
 */
public class PushApi {

	/** Push types (the app's PushMsg / PushMsgEvent type). */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_CHAT = 1;
	public static final int TYPE_LETTER = 7;

	/** The Getui receipts sent by the app (appid, taskid, messageid, pkg, cid, and the user "uid" when logged in). */
	public final List<JsonObject> receipts = new ArrayList<JsonObject>();
	/** The recall push ids the app acknowledged. */
	public final List<String> recallReceipts = new ArrayList<String>();

	/** Per account: the newest message id the look-up has answered. */
	private final Map<String, Integer> lastAsked = new HashMap<String, Integer>();
	private final Server server;

	public PushApi(final Server server) {
		this.server = server;

		server.on("/msg/getLoopMsg", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				return getLoopMsg(Session.require(session));
			}
		});
		server.on("/push/geTuiCallBack", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) {
				JsonObject receipt = body.deepCopy();
				if (session != null && session.user != null) {
					receipt.addProperty("uid", session.user.id);
				}
				synchronized (PushApi.this) {
					receipts.add(receipt);
				}
				return new JsonObject();
			}
		});
		server.on("/push/pushCallBack", new Server.Handler() {
			@Override
			public Object handle(Session session, JsonObject body) throws ApiError {
				String pushId = UserApi.text(body, "pushId");
				if (pushId == null || pushId.isEmpty()) {
					throw new ApiError(MsgApi.BAD_REQUEST, "pushId为空");
				}
				synchronized (PushApi.this) {
					recallReceipts.add(pushId);
				}
				return new JsonObject();
			}
		});
	}

	/**
	 * The user's unread messages newer than the last look-up: the boxes they are in, and the newest
	 * of them as the push's title (sender), text and user. Type 0 when there is nothing new.
	 */
	private synchronized JsonObject getLoopMsg(Account user) {
		Mailbox mailbox = server.area(Mailbox.class);
		int last = lastAsked.containsKey(user.id) ? lastAsked.get(user.id) : 0;
		int newest = last;
		Mailbox.Msg newestMsg = null;
		Map<String, Mailbox.Box> boxes = new LinkedHashMap<String, Mailbox.Box>();
		synchronized (mailbox) {
			for (Mailbox.Box box : mailbox.boxes(user)) {
				if (box.unread == 0) {
					continue;
				}
				for (Mailbox.Msg msg : box.messages) {
					int id = Integer.parseInt(msg.id);
					if (msg.to == user && id > last) {
						boxes.put(box.id, box);
						if (id > newest) {
							newest = id;
							newestMsg = msg;
						}
					}
				}
			}
		}
		lastAsked.put(user.id, newest);

		JsonObject answer = new JsonObject();
		answer.addProperty("code", 1);
		answer.addProperty("msgType", 1);
		answer.addProperty("lastTime", Mailbox.now());
		if (newestMsg == null) {
			answer.addProperty("type", TYPE_NONE);
			return answer;
		}
		JsonArray list = new JsonArray();
		for (Mailbox.Box box : boxes.values()) {
			list.add(box.toJson());
		}
		answer.addProperty("type", TYPE_CHAT);
		answer.addProperty("title", newestMsg.from.nickName);
		answer.addProperty("text", text(newestMsg));
		answer.add("userBase", newestMsg.from.toJson(false));
		answer.addProperty("lastMsgBoxId", boxes.values().iterator().next().id);
		answer.add("listMsgBox", list);
		return answer;
	}

	/**
	 * The pass-through payload (JSON) this server pushes to the receiver of a stored message: a
	 * letter push (type 7) naming the sender, which makes the app fetch the box with the sender.
	 */
	public String letterPush(Mailbox.Msg msg) {
		JsonObject pushUser = new JsonObject();
		pushUser.addProperty("id", msg.from.id);
		pushUser.addProperty("nickName", msg.from.nickName);
		JsonObject push = new JsonObject();
		push.addProperty("type", TYPE_LETTER);
		push.addProperty("ownedId", msg.to.id);
		push.add("pushUser", pushUser);
		push.addProperty("title", msg.from.nickName);
		push.addProperty("text", text(msg));
		return push.toString();
	}

	/** The push client id the account uploaded last ("" after logging out, null when never). */
	public String clientId(Account account) {
		SettingApi settings = server.area(SettingApi.class);
		synchronized (settings) {
			return settings.pushIds.get(account.id);
		}
	}

	private static String text(Mailbox.Msg msg) {
		return msg.msgType == Mailbox.TYPE_VOICE ? "[语音]" : msg.content;
	}
}
