package cn.raldevex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import cn.raldevex.dao.config.DbConfig;
import cn.raldevex.dao.sqlite.EntityMapper;
import cn.raldevex.dao.sqlite.SqlDatabase;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 持久化实现类
 * 
 * @param <T>
 *            
 */
public class GenericDao<T> implements Dao<T> {
	/**
	 * Shared by every GenericDao. The first instance opens it with its own Context, and later
	 * instances reuse it.
	 */
	private static SqlDatabase database;
	private Class<?> entityClass;
	private String tableName;
	String createTableSql; // 创建表的sql语句

	public GenericDao() {
	}

	public GenericDao(Context context, Class<?> clazz) {
		this.entityClass = clazz;
		this.tableName = EntityMapper.getTableName(clazz);
		if (database == null) {
			database = new SqlDatabase(context, DbConfig.databaseName);
		}
	}

	/**
	 * Returns the newest row (highest _id) for the user, or null when the user has none.
	 */
	public T queryByUserId(int userid) {
		List<T> object = new ArrayList<T>();
		List<Result> results = database.rawQuery("SELECT * FROM " + tableName + " where user_id = '"
								+ userid + "' ORDER BY _id  DESC LIMIT 0,1" );
		EntityMapper.populateList(results, object, entityClass);

		return object.size()>0?object.get(0):null;
	}

	@Override
	public T queryBySerCondition(String username) {
		List<T> object = new ArrayList<T>();
		// The argument is bound to the user_id column. Only rows with ser_id above zero count, and
		// the newest one is returned.
		List<Result> results = database.rawQuery("SELECT * FROM " + tableName + 
				" where ( ser_id >0 and user_id = ?) ORDER BY _id  DESC LIMIT 0,1",
				String.valueOf(username));
		EntityMapper.populateList(results, object, entityClass);
		for(T t : object){
			Logger.d("GenericDao", "==queryBySerCondition====>"+t.toString());
		}
		return object.size()>0?object.get(0):null;
	}
	/**
	 * limit查询
	 * 
	 * @param order
	 *            排行
	 * @param start
	 *            起始
	 * @param limit
	 *            数量
	 * @param username
	 *            当前用户名
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<T> queryWithLimit(String order, int start, int limit,
			String username) {
		List<T> object = new ArrayList<T>();
		List<Result> results = null;
		// Nothing is queried when order or username is empty, start is negative or limit is not
		// positive, and results stays null. For example, start 20 and limit 10 give "LIMIT 20,10":
		// rows 21 to 30 in descending order.
		if (StringUtil.isNotEmpty(order) && StringUtil.isNotEmpty(username)
				&& start >= 0 && (limit > 0)) {
			results = database.rawQuery(
					"SELECT * FROM " + tableName + " where user_id = ? ORDER BY "
							+ order + " DESC LIMIT "
							+ start + "," + limit, new String[] { username });
		}

		EntityMapper.populateList(results, object, entityClass);

		return object;
	}

	/**
	 * 基础查询对外扩展方法
	 * 
	 * @param selection
	 *            constraints.
	 * @param orderBy
	 *            word to be added after the fields ORDER BY.
	 * @param limit
	 *            the number of rows LIMIT.
	 * @param selectionArgs
	 *            constraints.
	 * 
	 * @return an object if there are at least one result, otherwise null.
	 */
	public List<T> query(String selection, String orderBy, String limit,
			String... selectionArgs) {
		List<T> object = new ArrayList<T>();
		// Null columns selects every column. No GROUP BY or HAVING is applied.
		List<Result> results = database.query(this.tableName, null, selection, null,
				null, orderBy, limit, selectionArgs);

		EntityMapper.populateList(results, object, entityClass);

		return object;
	}

	public List<T> query(String columns[], String selection,
			String groupBy, String having, String orderBy,
			String... selectionArgs) {

		List<T> object = new ArrayList<T>();
		// This overload has no LIMIT. It calls the SqlDatabase overload whose trailing varargs
		// bind to the ? marks in selection.
		List<Result> results = database.query(this.tableName, columns, selection,
				groupBy, having, orderBy, selectionArgs);

		EntityMapper.populateList(results, object, entityClass);

		return object;
	}

	/**
	 * 基础查询
	 * 
	 * @param columns
	 *            columns
	 * @param selection
	 *            constraints(if the selection is null, all values at the
	 *            columns will be returned)
	 * @param orderBy
	 * @param selectionArgs
	 * 
	 * @return if the query has no result, the value of size is 0.
	 */
	public List<T> query(String columns[], String selection, String orderBy, String... selectionArgs) {
		// No GROUP BY or HAVING.
		return query(columns, selection, null, null, orderBy, selectionArgs);
	}

	/**
	 * 创建表格
	 */
	public void createTable() {
		// SqlCallback lets EntityMapper hand a statement back into createTableSql on this Dao.
		String createTableSQL = EntityMapper.buildCreateTableSql(entityClass,
				new SqlCallback(this));
		Log.i("GENERICDAO", "createTableSQL==>" + createTableSQL);
		// The result of execSql is not checked. A failing statement is only logged, and DaoFactory
		// still caches this Dao.
		database.execSql(createTableSQL);
	}

	/**
	 * 持久化
	 * 
	 * @param object
	 * @return true, 如果插入成功; false, 如果没有记录被插入
	 */
	public boolean insert(T object) {
		ContentValues values = new ContentValues();
		// Every mapped field of the object goes into the row. insert gives false on any error,
		// including constraint violations.
		EntityMapper.toContentValues(object, values);
		return database.insert(this.tableName, values);
	}

	/**
	 * 更新数据
	 * 
	 * @param object
	 * @param selection
	 * @param selectionArgs
	 * @return 是否有记录被更新
	 */
	public boolean update(T object, String selection, String... selectionArgs) {
		ContentValues values = new ContentValues();
		EntityMapper.toContentValues(object, values);
		// Writes every mapped field to all rows matching selection. Returns true only if at least
		// one row changed.
		return database.update(this.tableName, values, selection,
				selectionArgs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.raldevex.dao.Dao#delete(java.lang.String, java.lang.String[])
	 */
	public boolean delete(String whereClause, String... whereArgs) {
		return database.delete(this.tableName, whereClause, whereArgs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.raldevex.dao.Dao#queryWhere(java.lang.String, java.lang.String[])
	 */
	public List<T> queryWhere(String selection, String... selectionArgs) {
		// The casts select query(columns, selection, orderBy, args). Without them the call would
		// be ambiguous with query(selection, orderBy, limit, args).
		return this.query((String[]) null, selection, (String) null,
				selectionArgs);
	}

	public boolean deleteAll() {
		// A null where clause deletes every row. Returns false if the table was already empty.
		return this.delete(null);
	}

	/**
	 * Closes the database shared by all GenericDao instances. Later calls reopen it through
	 * ensureOpen.
	 */
	public void close() {
		try {
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int count() {
		int num = 0;
		// Counts only rows whose _username is the current global user. Returns 0 when no user is
		// set.
		if (tableName != null && StringUtil.isNotEmpty(GlobalStaticVar.getUserName())) {
			String selection = "_username = ?";
			String args[] = new String[] { GlobalStaticVar.getUserName() };
			num = database.count(this.tableName, selection, args);
		}

		return num;
	}

}
