/*
 * Maps classes whose fields carry Column annotations to and from SQLite through reflection.
 * buildCreateTableSql turns the Table name and each Column's attributes into a CREATE TABLE
 * statement. toContentValues copies non-null field values into ContentValues for writing.
 * populateObject and populateList copy Result rows back into fields, and populateList creates one
 * new instance per row. Every method reads only getDeclaredFields, so inherited fields are never
 * mapped.
 */
package cn.raldevex.dao.sqlite;

import android.content.ContentValues;

import cn.raldevex.dao.Result;
import cn.raldevex.dao.annotation.Column;
import cn.raldevex.dao.annotation.Table;

import java.lang.reflect.Field;
import java.util.List;

public class EntityMapper {

	
	public static String getTableName(Class<?> clazz) {
		// A class without a Table annotation makes getAnnotation return null, so this throws
		// NullPointerException.
		return clazz.getAnnotation(Table.class).name();
	}
	
	/**
	 * 根据实体对象 构造创建表的sql语句
	 */
	public static String buildCreateTableSql(Class<?> entityClazz , PrimaryKeyListener listener) {
		StringBuilder sql = new StringBuilder();
		Table table = entityClazz.getAnnotation(Table.class);
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append(table.name())
			.append("(");
		
		// Column order in the statement follows reflection order, which Java does not guarantee to
		// match source order.
		Field[] fields = entityClazz.getDeclaredFields();
		for(Field field : fields) {
			if(!field.isAccessible()) field.setAccessible(true);
			Column column = field.getAnnotation(Column.class);
					
			if(column != null) {
				sql.append(column.name() + " ");
				sql.append(column.type() + " ") ;
				if(!column.nullable()) {
					sql.append(" NOT NULL");
				}
				if(column.primaryKey()) {
					sql.append(" PRIMARY KEY ");
					if(listener != null) {
						listener.onPrimaryKey(column.name());
					}
				}
					
				if(column.unique()) {
					// A unique primary key gets AUTOINCREMENT instead of UNIQUE, so an INTEGER key
					// marked both yields "PRIMARY KEY  AUTOINCREMENT".
					sql.append(column.primaryKey() ? " AUTOINCREMENT " : " UNIQUE ");
				}
				
				// The literal string "null" marks "no default". Any other value is appended
				// unquoted, so a text default must carry its own quotes.
				if(!column.defaultValue().equals("null")) {
					sql.append(" DEFAULT " + column.defaultValue());
				}
				
				sql.append(",");
				
			}
		}
		// Removes the trailing comma. With no annotated fields, lastIndexOf returns -1 and
		// deleteCharAt throws StringIndexOutOfBoundsException.
		sql.deleteCharAt(sql.lastIndexOf(","));
		sql.append(")");
		
		
		return sql.toString();
	}
	
	
	/**
	 * 将查询结果（游标）封装到对象中
	 */
	public static void populateObject(Result rs , Object obj) {
		Class<?> clazz = obj.getClass();
		
		Field[] fields = clazz.getDeclaredFields();
		// The try wraps the whole loop, so one IllegalAccessException leaves the remaining fields
		// unset.
		try {
			for(Field field : fields) {
				if(!field.isAccessible()) field.setAccessible(true);
				Column column = field.getAnnotation(Column.class);
				if(column != null) {
					
					Object o = rs.get(column.name());
					Class<?> fieldClazz = field.getType();
					// A null column value leaves the field at its current value rather than
					// clearing it.
					if(o != null) {
						
						// When the stored object already has the field's exact class, it is
						// assigned directly. Otherwise Result's typed getter for the column
						// supplies the converted value.
						if(fieldClazz.equals(o.getClass())) {
							field.set(obj, o);
						}else if(fieldClazz.equals(Short.TYPE)) {
							field.setShort(obj, rs.getShort(column.name()));
						}else if(fieldClazz.equals(Short.class)) {
							field.set(obj, rs.getShort(column.name()));
						}else if(fieldClazz.equals(Integer.TYPE)) {
							field.setInt(obj, rs.getInt(column.name()));
						}else if(fieldClazz.equals(Integer.class)) {
							field.set(obj, rs.getInt(column.name()));
						}else if(fieldClazz.equals(Long.TYPE)) {
							field.setLong(obj, rs.getLong(column.name()));
						}else if(fieldClazz.equals(Long.class)) {
							field.set(obj, rs.getLong(column.name()));
						}else if(fieldClazz.equals(Float.TYPE)) {
							field.setFloat(obj, rs.getFloat(column.name()));
						}else if(fieldClazz.equals(Float.class)) {
							field.set(obj, rs.getFloat(column.name()));
						}else if(fieldClazz.equals(Double.TYPE)) {
							field.setDouble(obj, rs.getDouble(column.name()));
						}else if(fieldClazz.equals(Double.class)) {
							field.set(obj, rs.getDouble(column.name()));
						}else if(fieldClazz.equals(Boolean.TYPE)) {
							field.setBoolean(obj, rs.getBoolean(column.name()));
						}else if(fieldClazz.equals(Boolean.class)) {
							field.set(obj, rs.getBoolean(column.name()));
						}else if(fieldClazz.equals(String.class)) {
							field.set(obj, rs.getString(column.name()));
						}else {
							// Unlisted types get the raw value. If it does not fit the field,
							// field.set throws IllegalArgumentException, which is not caught here.
							field.set(obj, o);//对象
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public static void toContentValues(Object entity , ContentValues cv) {
		// Clearing first lets a caller reuse one ContentValues, so it ends up holding only this
		// entity's columns.
		if(cv.size() > 0) {
			cv.clear();
		}
		Field[] fields = entity.getClass().getDeclaredFields();
		for(Field field : fields) {
			// The try is per field, so a failure on one field skips only that column.
			try {
				if(!field.isAccessible()) field.setAccessible(true);
				Column column = field.getAnnotation(Column.class);
				Class<?> clazz = field.getType();
				Object value = field.get(entity);
				// Null wrapper or String fields are left out of cv entirely rather than written as
				// null, so an update keeps the stored value.
				if(column != null && value != null) {
					if(clazz.equals(int.class)) {
						cv.put(column.name(), field.getInt(entity));//基本类型
					}else if(clazz.equals(Integer.class)) {
						cv.put(column.name(), (Integer)field.get(entity));
					}else if(clazz.equals(short.class)) {
						cv.put(column.name(), field.getShort(entity));//基本类型
					}else if(clazz.equals(Short.class)) {
						cv.put(column.name(), (Short)field.get(entity));
					}else if(clazz.equals(long.class)) {
						cv.put(column.name(), field.getLong(entity));//基本类型
					}else if(clazz.equals(Long.class)) {
						cv.put(column.name(), (Long)field.get(entity));
					}else if(clazz.equals(float.class)) {
						cv.put(column.name(), field.getFloat(entity));//基本类型
					}else if(clazz.equals(Float.class)) {
						cv.put(column.name(), (Float)field.get(entity));
					}else if(clazz.equals(double.class)) {
						cv.put(column.name(), field.getDouble(entity));//基本类型
					}else if(clazz.equals(Double.class)) {
						cv.put(column.name(), (Double)field.get(entity));
					}else if(clazz.equals(boolean.class)) {
						// Booleans are written as the strings "1" and "0".
						if(field.getBoolean(entity))
							cv.put(column.name(), "1");
						else
							cv.put(column.name(), "0");
					}else if(clazz.equals(Boolean.class)) {
						if((Boolean)field.get(entity))
							cv.put(column.name(), "1");
						else
							cv.put(column.name(), "0");
					}else if(clazz.equals(String.class)) {
						cv.put(column.name(), (String)field.get(entity));
					}else if(clazz.equals(byte[].class)) {
						// Field types not listed here are silently skipped.
						cv.put(column.name(), (byte[])field.get(entity));
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The warning is suppressed because resultList is a raw List.
	 */
	@SuppressWarnings("unchecked")
	public static void populateList(List<Result> list , List resultList , Class<?> clazz) {
		// A null list leaves resultList unchanged.
		if(list != null) {
			try {
				for(Result rs : list) {
					// Needs an accessible no-argument constructor. An exception stops the loop,
					// but objects already added stay in resultList.
					Object newobj = clazz.newInstance();
					populateObject(rs , newobj);
					resultList.add(newobj);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
}
