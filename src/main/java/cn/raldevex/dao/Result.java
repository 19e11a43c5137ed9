package cn.raldevex.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据model类，用于保存每一行数据及相应的列和值
 */
public class Result implements Serializable {
	/** 保存每行数据 **/
	private Map<String, Object> valuesByName = new LinkedHashMap<String, Object>();
	
	/** 保存每行数据 **/
	private Map<Integer, Object> valuesByIndex = new LinkedHashMap<Integer, Object>();
	
	/** 保存列名,索引+1为列的数据库顺序 **/
	private List<String> names=new ArrayList<String>();
	
	/** 列索引 **/
	private int position = 0;
	
	/**
	 * 判断value对象是否是数字类型
	 * 
	 * @param value
	 *            value
	 * @return 是否为数字
	 */
	private static boolean isNumeric(String value) {
		// Accepts "12", "-3.5" and ".5". Rejects "12." and "1e5". The empty string is excluded
		// first.
		if(!value.equals("")&&value.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$")){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 根据键获取值
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public Object get(String name) {
		// Keys are stored lowercased, so lookups ignore case. A null name throws
		// NullPointerException.
		return valuesByName.get(name.toLowerCase());
	}
	
	/**
	 * 设置对象
	 * @param name
	 * @param value
	 */
	public synchronized void put(String name, Object value) {
		// Column names are lowercased. A repeated name overwrites its valuesByName entry but still
		// takes a new index and another entry in names.
		String serId = name.toLowerCase();
		names.add(serId);
		//判断如果存在的键值为null则将""设置给Value.
		if(serId != null && value == null){
			// Stored nulls become "", so getString gives "", getDouble gives -1 and getBoolean
			// gives false.
			valuesByName.put(serId, "");
			valuesByIndex.put(position, "");
		}else{
			valuesByName.put(serId, value);
			valuesByIndex.put(position, value);
		}

		// Counts put calls, so index keys run 0, 1, 2 and so on in column order.
		position++;
	}

	/**
	 * 获取布尔值
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public boolean getBoolean(String name) {
		// Only "true", "1", Boolean true or the number 1 give true. Missing columns and any other
		// value give false.
		boolean value = false;
		Object object = get(name);
		if (object instanceof Boolean) {
			value = ((Boolean) object).booleanValue();
		} else if (object instanceof String) {
			if (object.equals("true") || object.equals("1")) {
				value = true;
			} else if (object.equals("false")) {
				value = false;
			}
		} else if (object instanceof Long) {
			value = ((Long) object).longValue() == 1;
		} else if (object instanceof Integer) {
			value = ((Integer) object).intValue() == 1;
		} else if (object instanceof Short) {
			value = ((Short) object).shortValue() == 1;
		}

		return value;
	}

	/**
	 * 获取长整型
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public long getLong(String name) {
		// Truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3. Values pass through double,
		// so a Long above 2^53 can come back rounded.
		return (long) getDouble(name);
	}

	
	/**
	 * 获取整型
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public int getInt(String name) {
		// Values outside int range wrap: 4294967297 gives 1.
		return (int) getLong(name);
	}

	
	/**
	 * 获取短整型
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public short getShort(String name) {
		return (short) getInt(name);
	}

	
	/**
	 * 获取双精度类型数据
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public double getDouble(String name) {
		Object object = get(name);
		if (object instanceof Double) {
			return (Double) object;
		} else if (object instanceof Float) {
			return (Float) object;
		} else if (object instanceof Long) {
			return (Long) object;
		} else if (object instanceof Integer) {
			return (Integer) object;
		} else if (object instanceof Short) {
			return (Short) object;
		} else if (object instanceof String) {
			if(isNumeric((String) object)){
				return Double.parseDouble((String) object);
			}
		}

		// Missing columns, non-numeric strings and other types all give -1, the same as a stored
		// -1.
		return -1;
	}

	
	/**
	 * 获取单精度数据
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public float getFloat(String name) {
		return (float) getDouble(name);
	}

	

	/**
	 * Convert null to empty string.
	 * 
	 * @param name
	 *            name
	 * @return value
	 */
	public String getString(String name) {
		// Missing columns and stored nulls both come back as "".
		Object o = get(name);
		if (o instanceof String)
			return (String) o;
		else if(o instanceof Double)
			return String.valueOf((Double)o);
		else if(o instanceof Float)
			return String.valueOf((Float)o);
		else if(o instanceof Long)
			return String.valueOf((Long)o);
		else if(o instanceof Integer)
			return String.valueOf((Integer)o);
		else if(o instanceof Short)
			return String.valueOf((Short)o);
		else if (o == null)
			return "";
		else
			return o.toString();
	}

	@Override
	public String toString() {
		// Only the by-name map is printed.
		return "Result [nameValueMap=" + valuesByName + "]";
	}
	
}
