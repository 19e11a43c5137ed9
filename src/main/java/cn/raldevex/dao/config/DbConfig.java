/*
 * Global database name and schema version, read by SqlDatabase and DaoFactory.
 */
package cn.raldevex.dao.config;

/**
 * 数据库初始化配置类
 */
public class DbConfig {
	public static String databaseName = "MMBCHAT.db";
	public static int databaseVersion = 3;
}
