/*
 * Wraps one SQLiteDatabase, opened writable through DatabaseHelper, with query, insert, update,
 * delete, exec and count helpers that GenericDao calls. Each helper calls ensureOpen first, so
 * work after close reopens the file. Rows are copied into Result objects before the cursor closes,
 * and errors are printed and returned as null lists, false or zero rather than thrown.
 */
package cn.raldevex.dao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import cn.raldevex.dao.Result;
import cn.raldevex.dao.config.DbConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库访问类
 */
public class SqlDatabase {

	/** application **/
	private Context context;

	/** database name **/
	private String databaseName;

	/**
	 * 数据库
	 **/
	private SQLiteDatabase database = null;

	/**
	 * The helper always opens DbConfig.databaseName, and ensureOpen reopens the same database.
	 * dbName is stored but not used to open it.
	 */
	public SqlDatabase(Context context, String dbName) {
		this.context = context;
		this.databaseName = dbName;

		DatabaseHelper dbHelper = new DatabaseHelper(this.context,
				DbConfig.databaseName, null, DbConfig.databaseVersion);
		// getWritableDatabase is where SQLiteOpenHelper runs onCreate or onUpgrade, so building
		// this object can migrate the schema.
		this.database = dbHelper.getWritableDatabase();
	}

	/**
	 * 读取游标中的值
	 * 
	 * @param cursor
	 *            数据库游标
	 * @param objResultList
	 *            封装
	 */
	private void readCursor(Cursor cursor, List<Result> objResultList) {
		// Each remaining row becomes one Result whose columns are put in cursor order, so Result's
		// index map matches column positions from 0.
		while (cursor.moveToNext()) {
			int columnCount = cursor.getColumnCount();
			Result dbr = new Result();
			for (int i = 0; i < columnCount; i++) {
				String key = cursor.getColumnName(i);
				Object value;
				// getType needs API 11; older devices read every column as text, which Result's
				// numeric getters still parse, e.g. "42" gives 42.0.
				if (Build.VERSION.SDK_INT >= 11){//3.0及以上版本才支持此API
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_STRING:
						value = cursor.getString(i);
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						value = cursor.getFloat(i);
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						value = cursor.getLong(i);
						break;
					case Cursor.FIELD_TYPE_BLOB:
						value = cursor.getBlob(i);
						break;
					// For NULL columns getString returns null, which Result.put stores as an empty
					// string.
					case Cursor.FIELD_TYPE_NULL:
					default:
						value = cursor.getString(i);
						break;
					}
				}else {
					value = cursor.getString(i);
				}
				dbr.put(key, value);
			}
			objResultList.add(dbr);
		}
	}

	/**
	 * 执行原始sql查询
	 * 
	 * @param sql
	 *            sql语句
	 * @param selectionArgs
	 *            条件参数,个数与sql中的?一一对应.
	 * @return 查询结果, 出错时为null
	 */
	public List<Result> rawQuery(String sql, String... selectionArgs) {
		Cursor cursor = null;
		List<Result> results = null;

		try {
			results = new ArrayList<Result>();

			ensureOpen();
			cursor = database.rawQuery(sql, selectionArgs);

			readCursor(cursor, results);

		} catch (SQLException e) {
			e.printStackTrace();
			// Only SQLException is caught here, and it gives null rather than an empty list, so
			// callers must tell an error from no rows.
			results = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return results;
	}

	/**
	 * 基础查询
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            查询字段, 如果是null,返回所有值
	 * @param selection
	 *            筛选条件
	 * @param groupBy
	 * @param having
	 * @param sortOrder
	 * @param limit
	 * @param selectionArgs
	 *            条件参数,个数与selection字段一一对应.
	 * @return 查询结果
	 */
	public List<Result> query(String table, String columns[], String selection,
			String groupBy, String having, String sortOrder, String limit,
			String... selectionArgs) {
		Cursor cursor = null;
		List<Result> results = null;

		try {

			ensureOpen();
			// Android's query takes selectionArgs before groupBy, so the trailing varargs move to
			// the fourth argument.
			cursor = database.query(table, columns, selection, selectionArgs,
					groupBy, having, sortOrder, limit);

			results = new ArrayList<Result>();

			readCursor(cursor, results);
		} catch (Exception e) {
			e.printStackTrace();
			results = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return results;
	}

	/**
	 * 基础查询
	 */
	public List<Result> query(String table, String columns[], String selection,
			String groupBy, String having, String sortOrder, String... limit) {
		Cursor cursor = null;
		List<Result> results = null;

		try {

			ensureOpen();
			// The varargs named limit are passed as the selection arguments and no LIMIT is
			// applied; GenericDao's column-based query overloads reach this method.
			cursor = database.query(table, columns, selection, limit, groupBy,
					having, sortOrder);

			results = new ArrayList<Result>();

			readCursor(cursor, results);
		} catch (Exception e) {
			e.printStackTrace();
			results = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return results;
	}

	/**
	 * Runs before each operation. After close(), it reopens DbConfig.databaseName with openOrCreateDatabase,
	 * so no DatabaseHelper callbacks run.
	 */
	public void ensureOpen() {
		if (!database.isOpen()) {
			database = context.openOrCreateDatabase(DbConfig.databaseName,
					Context.MODE_PRIVATE, null);
		}
	}

	/**
	 * 插入数据行
	 * 
	 * @param tableName
	 * @param values
	 * @return
	 */
	public boolean insert(String tableName, ContentValues values) {
		boolean isOK = false;

		try {
			ensureOpen();
			// 如果数据已存在，不进行更新
			long nResult = database.insertOrThrow(tableName, null, values);
			// insertOrThrow returns the new row id or throws on failure, such as a primary key or
			// unique clash, which the catch turns into false.
			if (nResult != -1) {

				isOK = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOK;
	}

	/**
	 * 更新行
	 * 
	 * @param tableName
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return boolean 是否更新成功
	 */
	public boolean update(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		boolean isOK = false;

		try {
			ensureOpen();
			// True only when a row changed: a selection matching nothing returns false, the same
			// as an error.
			if (database.update(tableName, values, whereClause, whereArgs) > 0) {
				isOK = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOK;
	}

	/**
	 * 删除数据行
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 * @return boolean 是否删除成功
	 */
	public boolean delete(String tableName, String whereClause,
			String[] whereArgs) {
		boolean isOK = false;

		try {
			ensureOpen();
			// A null whereClause deletes every row, which GenericDao.deleteAll uses; an already
			// empty table still returns false.
			if (database.delete(tableName, whereClause, whereArgs) > 0) {
				isOK = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOK;
	}

	/**
	 * Runs statements without results, such as GenericDao's CREATE TABLE; false means a
	 * SQLException, and other exceptions propagate.
	 */
	public boolean execSql(String sql, Object... bindArgs) {
		boolean success = false;
		try {
			ensureOpen();
			database.execSQL(sql, bindArgs);
			success = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Counts by loading the matching rows into a cursor and reading getCount, so errors give 0.
	 */
	public int count(String table, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		int count = 0;
		try {
			ensureOpen();
			cursor = database.query(table, null, selection, selectionArgs,
					null, null, null);
			if (cursor != null) {
				count = cursor.getCount();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// The check lets close be called twice; later operations reopen through ensureOpen.
		if (database.isOpen()) {
			database.close();
		}
	}
}
