/*
 * Listener that stores the SQL string it receives in the given GenericDao's createTableSql field.
 */
package cn.raldevex.dao;

import cn.raldevex.dao.sqlite.PrimaryKeyListener;

/**
 * 保存建表sql语句的回调
 */
class SqlCallback implements PrimaryKeyListener {
	final GenericDao dao;

	SqlCallback(GenericDao dao) {
		this.dao = dao;
	}

	public void onPrimaryKey(String sql) {
		dao.createTableSql = sql;
	}
}
