/*
 * Hands out one shared Dao per entity class: the first request builds a GenericDao, runs
 * createTable and caches it, and later requests return the cached instance cast to the caller's
 * type.
 */
package cn.raldevex.dao;

import android.content.Context;

import cn.raldevex.dao.config.DbConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 持久化层工厂
 */
public class DaoFactory {
	/** 缓存 **/
	private static Map<Class<?>, Object> cache = new ConcurrentHashMap<Class<?>, Object>();

	/**
	 * 根据所传入的实体类对象类型创建相应的操作类
	 * 
	 * @param context
	 * @param clazz
	 * @return
	 * @throws Exception
	 *             Dao
	 */
	@SuppressWarnings("unchecked")
	public static <T> Dao<T> getDao(Context context, Class<?> clazz)
			throws Exception {
		// A null or empty name fails before any Dao or database is built.
		if (DbConfig.databaseName == null || "".equals(DbConfig.databaseName)) {
			throw new Exception("You hasn't set database name and database version!");
		}

		if (!cache.containsKey(clazz)) {
			Dao<T> dao = new GenericDao<T>(context, clazz);
			dao.createTable();
			cache.put(clazz, dao);
		}

		return (Dao<T>) cache.get(clazz);
	}

}
