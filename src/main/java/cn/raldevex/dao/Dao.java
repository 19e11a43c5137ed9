package cn.raldevex.dao;

import java.util.List;

/**
 * 持久化数据借口
 * 
 * @param <T>
 */
public interface Dao<T> {

	/**
	 * 根据用户Id查询单个T并返回
	 * 
	 * @param userid
	 * @return
	 */
	public T queryByUserId(int userid);
	/**
	 * 根据用户查询ser_id大于0的最新单个T并返回
	 * 
	 * @param username
	 * @return
	 */
	public T queryBySerCondition(String username);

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
	public List<T> queryWithLimit(String order, int start, int limit,
			String username);

	/**
	 * * 基础查询对外扩展方法
	 * 
	 * @param selection
	 *            constraints.
	 * @param orderBy
	 *            word to be added after the fields ORDER BY
	 * @param limit
	 *            the number of rows LIMIT.
	 * @param selectionArgs
	 *            constraints.
	 * @return
	 */
	public List<T> query(String selection, String orderBy, String limit,
			String... selectionArgs);

	/**
	 * 创建表格
	 */
	public void createTable();

	/**
	 * 插入数据
	 * 
	 * @param object
	 * @return
	 */
	public boolean insert(T object);

	/**
	 * 更新数据
	 * 
	 * @param object
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public boolean update(T object, String selection, String... selectionArgs);

	/**
	 * 根据筛选条件删除数据
	 * 
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean delete(String whereClause, String... whereArgs);

	/**
	 * Returns all rows matching selection, with no ordering or limit. A null selection matches
	 * every row.
	 */
	public List<T> queryWhere(String selection, String... selectionArgs);

	/**
	 * 删除数据
	 * 
	 * 
	 * @return
	 */
	public boolean deleteAll();

	/**
	 * In GenericDao this closes the database shared by every Dao, not only this table.
	 */
	public void close();

	/**
	 * In GenericDao, counts rows of the user held in GlobalStaticVar. Returns 0 when no user is
	 * set.
	 */
	public int count();

}
