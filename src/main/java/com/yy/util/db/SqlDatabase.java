package com.yy.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.yy.util.AppLogger;
import com.yy.util.db.orm.annotation.Column;
import com.yy.util.db.orm.annotation.Id;
import com.yy.util.db.orm.annotation.Table;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small store of objects in one SQLite file. Each class is one table (its {@link Table} name,
 * else its simple name); each non-static field is one column (its {@link Column} or {@link Id}
 * name, else the field name). Rows are keyed by the id given to {@link #save}, else by the value
 * of the {@link Id} field. Numbers and strings are stored as such, other values as JSON. Values
 * always go to SQLite as parameters.
 */
public class SqlDatabase {

	/** Column holding each row's key. */
	public static final String KEY_COLUMN = "_key";

	private final Context context;
	private final String dbPath;
	private SQLiteDatabase db;
	private final Set<String> createdTables = new HashSet<String>();
	private final Gson gson = new Gson();

	private SqlDatabase(Context context, String dbPath) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.dbPath = dbPath;
	}

	/**
	 * A store in the given directory (created when missing).
	 *
	 * @param create true creates the directory when it does not exist
	 */
	public static SqlDatabase create(Context context, String dirPath, String dbFileName, boolean create) {
		File dir = new File(dirPath);
		if (create && !dir.exists()) {
			dir.mkdirs();
		}
		if (!dir.isDirectory()) {
			return create(context, dbFileName);
		}
		return new SqlDatabase(context, new File(dir, dbFileName).getAbsolutePath());
	}

	/** A store in the app's internal database directory. */
	public static SqlDatabase create(Context context, String dbFileName) {
		File file = context.getDatabasePath(dbFileName);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return new SqlDatabase(context, file.getAbsolutePath());
	}

	public String getDbPath() {
		return dbPath;
	}

	/** The open database; opened (and created) on first use and again after {@link #delete}. */
	public synchronized SQLiteDatabase getDatabase() {
		if (db == null || !db.isOpen()) {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			createdTables.clear();
		}
		return db;
	}

	// ---------------------------------------------------------------- mapping

	public static String getTableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	private static Map<String, Field> getColumns(Class<?> type) {
		Map<String, Field> columns = new LinkedHashMap<String, Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				String name = getColumnName(field);
				if (!columns.containsKey(name)) {
					field.setAccessible(true);
					columns.put(name, field);
				}
			}
		}
		return columns;
	}

	private static String getColumnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		if (column != null) {
			return column.name();
		}
		Id id = field.getAnnotation(Id.class);
		if (id != null) {
			return id.column();
		}
		return field.getName();
	}

	private static Field getIdField(Class<?> type) {
		for (Field field : getColumns(type).values()) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
		}
		return null;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
				|| t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private synchronized void ensureTable(Class<?> type) {
		String table = getTableName(type);
		if (createdTables.contains(table)) {
			return;
		}
		SQLiteDatabase database = getDatabase();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (")
				.append(KEY_COLUMN).append(" TEXT PRIMARY KEY");
		Map<String, Field> columns = getColumns(type);
		for (Map.Entry<String, Field> e : columns.entrySet()) {
			sql.append(", \"").append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
		}
		sql.append(")");
		database.execSQL(sql.toString());
		// columns added to the class after the table was made
		Set<String> existing = new HashSet<String>();
		Cursor cursor = database.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
		try {
			while (cursor.moveToNext()) {
				existing.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		for (Map.Entry<String, Field> e : columns.entrySet()) {
			if (!existing.contains(e.getKey())) {
				database.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + e.getKey() + "\" " + sqlType(e.getValue().getType()));
			}
		}
		createdTables.add(table);
	}

	private ContentValues toValues(Object entity, Class<?> type) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Field> e : getColumns(type).entrySet()) {
			Object v = e.getValue().get(entity);
			String column = e.getKey();
			if (v == null) {
				values.putNull(column);
			} else if (v instanceof Boolean) {
				values.put(column, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
				values.put(column, ((Number) v).intValue());
			} else if (v instanceof Long) {
				values.put(column, (Long) v);
			} else if (v instanceof Float || v instanceof Double) {
				values.put(column, ((Number) v).doubleValue());
			} else if (v instanceof String) {
				values.put(column, (String) v);
			} else {
				values.put(column, gson.toJson(v));
			}
		}
		return values;
	}

	private <T> T fromCursor(Cursor cursor, Class<T> type) throws Exception {
		java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		T entity = constructor.newInstance();
		for (Map.Entry<String, Field> e : getColumns(type).entrySet()) {
			int index = cursor.getColumnIndex(e.getKey());
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			Field field = e.getValue();
			Class<?> t = field.getType();
			if (t == int.class || t == Integer.class) {
				field.set(entity, cursor.getInt(index));
			} else if (t == long.class || t == Long.class) {
				field.set(entity, cursor.getLong(index));
			} else if (t == short.class || t == Short.class) {
				field.set(entity, cursor.getShort(index));
			} else if (t == byte.class || t == Byte.class) {
				field.set(entity, (byte) cursor.getInt(index));
			} else if (t == boolean.class || t == Boolean.class) {
				field.set(entity, cursor.getInt(index) != 0);
			} else if (t == float.class || t == Float.class) {
				field.set(entity, cursor.getFloat(index));
			} else if (t == double.class || t == Double.class) {
				field.set(entity, cursor.getDouble(index));
			} else if (t == String.class) {
				field.set(entity, cursor.getString(index));
			} else {
				field.set(entity, gson.fromJson(cursor.getString(index), field.getGenericType()));
			}
		}
		return entity;
	}

	// ---------------------------------------------------------------- operations

	/** Inserts the entity or replaces the row with the same id. */
	public synchronized void save(Object entity, String id, Class<?> type) {
		if (entity == null) {
			return;
		}
		try {
			ensureTable(type);
			if (id == null) {
				Field idField = getIdField(type);
				Object value = idField != null ? idField.get(entity) : null;
				id = value != null ? String.valueOf(value) : null;
			}
			ContentValues values = toValues(entity, type);
			if (id != null) {
				values.put(KEY_COLUMN, id);
			}
			getDatabase().insertWithOnConflict("\"" + getTableName(type) + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	/** Saves the entity keyed by its {@link Id} field. */
	public void save(Object entity) {
		if (entity != null) {
			save(entity, null, entity.getClass());
		}
	}

	/** Saves each entity keyed by its {@link Id} field, in one transaction. */
	public synchronized <T> void saveAll(List<T> entities, Class<T> type) {
		if (entities == null) {
			return;
		}
		SQLiteDatabase database = getDatabase();
		ensureTable(type);
		database.beginTransaction();
		try {
			for (T entity : entities) {
				save(entity, null, type);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public <T> List<T> queryAll(Class<T> type, String orderBy) {
		return query(type, null, null, orderBy, null);
	}

	/**
	 * Rows of the class's table.
	 *
	 * @param where     condition with ? placeholders, or null
	 * @param whereArgs the values of the placeholders
	 */
	public synchronized <T> List<T> query(Class<T> type, String where, String[] whereArgs, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			ensureTable(type);
			cursor = getDatabase().query("\"" + getTableName(type) + "\"", null, where, whereArgs, null, null, orderBy, limit);
			while (cursor.moveToNext()) {
				list.add(fromCursor(cursor, type));
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** The row saved under the id, or null. */
	public <T> T queryById(Class<T> type, String id) {
		List<T> list = query(type, KEY_COLUMN + "=?", new String[]{id}, null, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** Number of rows matching the condition (all rows when where is null). */
	public synchronized int count(Class<?> type, String where, String[] whereArgs) {
		Cursor cursor = null;
		try {
			ensureTable(type);
			cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM \"" + getTableName(type) + "\""
					+ (where != null ? " WHERE " + where : ""), whereArgs);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			AppLogger.logException(e);
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Deletes the row saved under the id. */
	public synchronized void remove(Class<?> type, Object id) {
		if (id == null) {
			return;
		}
		remove(type, KEY_COLUMN + "=?", new String[]{String.valueOf(id)});
	}

	/** Deletes the rows matching the condition (all rows when where is null). */
	public synchronized void remove(Class<?> type, String where, String[] whereArgs) {
		try {
			ensureTable(type);
			getDatabase().delete("\"" + getTableName(type) + "\"", where, whereArgs);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	/**
	 * Deletes the database file of that name when it is this store's file (the store opens a new
	 * empty file on its next use); any other name is left alone.
	 */
	public synchronized void delete(String dbName) {
		if (dbName == null || !new File(dbPath).getName().equals(dbName)) {
			return;
		}
		if (db != null) {
			db.close();
			db = null;
		}
		createdTables.clear();
		context.deleteDatabase(dbPath);
		new File(dbPath).delete();
	}
}
