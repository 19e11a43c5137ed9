/*
 * Receives each primary-key column name as buildCreateTableSql emits it.
 */
package cn.raldevex.dao.sqlite;

public interface PrimaryKeyListener {
	void onPrimaryKey(String name);
}
