package com.app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.db.DBHeadMenu;
import com.app.model.db.DBTask;
import com.google.gson.Gson;
import com.yy.BaseApplication;
import com.yy.util.db.SqlDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's local database (message boxes, head-menu banners, task counters). Work runs on one
 * background thread; callbacks are called on the main thread.
 */
public class DbManager {

	private static final String DB_FILE_NAME = "yy_app.db";
	private static final String DB_TASK_KEY = "task";

	private static DbManager instance;

	private final SqlDatabase database;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Async result callback. */
	public interface Callback<T> {
		void callBack(T t);
	}

	/** Called when a save has finished. */
	public interface SaveCallback {
		void onSaveOk();
	}

	private DbManager(Context context) {
		database = SqlDatabase.create(context, DB_FILE_NAME);
	}

	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	public static DbManager getInstance() {
		return getInstance(BaseApplication.getInstance());
	}

	public SqlDatabase getDatabase() {
		return database;
	}

	private <T> void post(final Callback<T> callback, final T result) {
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.callBack(result);
			}
		});
	}

	private void postSaved(final SaveCallback callback) {
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSaveOk();
			}
		});
	}

	// ---------------------------------------------------------------- message boxes

	/** Saves (or replaces, by the other user's id) the message boxes. */
	public void saveMsgBoxList(final ArrayList<MsgBox> list, final SaveCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				database.saveAll(list, MsgBox.class);
				postSaved(callback);
			}
		});
	}

	/** Whether message boxes have been stored already. */
	public void isMsgBoxPreloaded(final Callback<Boolean> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				post(callback, database.count(MsgBox.class, null, null) > 0);
			}
		});
	}

	public void getMsgBoxTotalCount(final Callback<Integer> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				post(callback, database.count(MsgBox.class, null, null));
			}
		});
	}

	/**
	 * One page of the stored message boxes, newest first.
	 *
	 * @param pageNum 1-based page number
	 */
	public void getMsgBoxList(final int pageNum, final int pageSize, final Callback<List<MsgBox>> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int offset = Math.max(0, pageNum - 1) * pageSize;
				List<MsgBox> list = database.query(MsgBox.class, null, null, "time desc", offset + "," + pageSize);
				post(callback, new ArrayList<MsgBox>(list));
			}
		});
	}

	/** The number of unread messages over all unread message boxes (at least one per box). */
	public void getUnreadCount(final Callback<Integer> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int count = 0;
				for (MsgBox box : database.query(MsgBox.class, "isRead=?", new String[]{"0"}, null, null)) {
					count += Math.max(1, box.getNewMsgCount());
				}
				post(callback, count);
			}
		});
	}

	/** Marks the stored message box with that user read. */
	public void setMsgBoxRead(final String uid, final SaveCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MsgBox box = database.queryById(MsgBox.class, uid);
				if (box != null) {
					box.setIsRead(1);
					box.setNewMsgCount(0);
					database.save(box, uid, MsgBox.class);
				}
				postSaved(callback);
			}
		});
	}

	/** Keeps a message the user wrote to targetUserId in the local store (db_message). */
	public void saveMessage(final String targetUserId, final String content, final SaveCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.setId(String.valueOf(System.currentTimeMillis()));
				message.setUid(targetUserId);
				message.setContent(content);
				message.setCreateDate(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				database.save(message);
				postSaved(callback);
			}
		});
	}

	/** Whether a helper message is an invitation to a game ("邀请"). */
	public boolean isInviteMessage(String msg) {
		return msg != null && msg.contains("邀请");
	}

	// ---------------------------------------------------------------- head menu

	/** Stores the push as the head-menu banner of its type (one per type). */
	public void saveHeadMenu(final PushMsg pushMsg, final SaveCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String extra = pushMsg.getUserBase() != null ? new Gson().toJson(pushMsg.getUserBase()) : null;
				DBHeadMenu headMenu = new DBHeadMenu(pushMsg.getType(), System.currentTimeMillis(), pushMsg.getText(), extra);
				database.save(headMenu, String.valueOf(pushMsg.getType()), DBHeadMenu.class);
				postSaved(callback);
			}
		});
	}

	/** The stored head-menu banners, newest first. */
	public void getHeadMenuList(final Callback<List<DBHeadMenu>> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				post(callback, database.query(DBHeadMenu.class, null, null, "time desc", null));
			}
		});
	}

	public void deleteHeadMenu(final int type, final Callback<Void> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				database.remove(DBHeadMenu.class, "type=?", new String[]{String.valueOf(type)});
				post(callback, null);
			}
		});
	}

	// ---------------------------------------------------------------- task counters

	/** The task counters (exit times, dialog counts); a new one when none is stored. */
	public DBTask getDbTask() {
		DBTask task = database.queryById(DBTask.class, DB_TASK_KEY);
		return task != null ? task : new DBTask();
	}

	public void updateDbTask(final DBTask task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				database.save(task, DB_TASK_KEY, DBTask.class);
			}
		});
	}
}
