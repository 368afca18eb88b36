/*
 * Stores logged-in accounts in a local SQL database through one shared SqlDatabase, with member id
 * as the key. The single instance comes from getInstance, and the Context of the first call
 * decides where the database lives. Saves and deletes run on new threads and give no completion
 * signal. Reads run in a BackgroundTask that passes the list to a ResultCallback. Calls are not
 * ordered against each other, so a load started right after a save may run before that save
 * writes.
 */
package com.app.account;

import android.content.Context;
import android.os.Environment;

import com.app.config.AppConfig;
import com.app.model.AccountInfo;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.yy.task.BackgroundTask;
import com.yy.util.AppLogger;
import com.yy.util.db.SqlDatabase;
import com.yy.util.storage.StorageConfig;

import java.util.List;

/**
 * 多账号管理
 */
public class AccountDao {
	
	/** 数据库文件名称 **/
	private String dbFileName = "account.db";
	
	/** DB Manager */
	private final SqlDatabase database;

	/** 单例 */
	private static AccountDao instance;
	
	public AccountDao(Context context) {
		// 初始化DB
			if (AppConfig.debugEnabled || ToastUtil.isStorageLow(context, true)) {
				// In debug mode, or when ToastUtil.isStorageLow returns true for this context, the
				// file goes under the external storage path plus StorageConfig.dirName instead of
				// the default database location.
				database = SqlDatabase.create(context, Environment
						.getExternalStorageDirectory().getPath()
						+ StorageConfig.dirName, dbFileName, true);
			} else {
				database = SqlDatabase.create(context, dbFileName);
			}
		if (AppLogger.debugMode) {
			AppLogger.debug("isInternalMemoryFull YYAccountDb db path "+database.getDbPath());
		}
	}
	
	/**
	 * @return singleton instance
	 */
	public synchronized static AccountDao getInstance(Context context) {
		// The method is synchronized, so two threads making the first call at once still create
		// only one instance; any Context passed after that is ignored.
		if (instance == null) {
			instance = new AccountDao(context);
		}
		return instance;
	}
	
	/**
	 * 保存账号至本地
	 * 
	 * @param accountInfo 账号
	 */
	public void saveAccount(final AccountInfo accountInfo) {
		// The member id is the record key, so saving an account whose member id already exists
		// targets that same record.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 保存账号
				database.save(accountInfo, accountInfo.getMemberId(), AccountInfo.class);
			}
		}).start();
	}
	
	/**
	 * 从本地读取所有账号
	 */
	public void loadAccounts(final ResultCallback<List<AccountInfo>> callback) {
		// Rows are sorted by the time column in descending order, so the most recent entry comes
		// first in the list given to the callback.
		new BackgroundTask<Void, Void, List<AccountInfo>>() {
			
			@Override
			protected List<AccountInfo> doInBackground(Void... params) {
				// 从DB读取数据
				return database.queryAll(AccountInfo.class, "time desc");
			}
			
			@Override
			protected void onPostExecute(List<AccountInfo> accounts) {
				callback.callBack(accounts);
			}
		}.execute();
	}
	
	/**
	 * 从本地删除帐号
	 */
	public void deleteAccount(final String memberId) {
		// Removal takes two calls in order: a delete keyed by the member id, then a remove limited
		// to the AccountInfo table.
		new Thread(new Runnable() {
			@Override
			public void run() {

				database.delete(memberId);
				database.remove(AccountInfo.class, memberId);
			}
		}).start();
		
	}
	
	/**
	 * Both the database delete and the reset of the saved user in AppSettings run on the same
	 * background thread, in that order.
	 */
	public void clearAccounts() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				database.delete(dbFileName);
				// reset saved user config
				AppSettings.getInstance().clearSavedUser();
			}
		}).start();
	}
	
	/**
	 * 异步读取结果回调
	 * 
	 * @param <T> 结果类型
	 */
	public static interface ResultCallback<T>{
		public void callBack(T result);
	}
}
