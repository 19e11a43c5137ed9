package cn.raldevex.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * POJO字段注释
 */
@Retention(RetentionPolicy.RUNTIME) // 注解会在class字节码文件中存在，在运行时可以通过反射获取到
@Target(value = { ElementType.FIELD }) // 定义注解的作用目标
public @interface Column {

	/**
	 * 对应表字段名
	 * 
	 * @return
	 */
	String name();

	/**
	 * 字段类型
	 * 
	 * @return
	 */
	String type();

	/**
	 * 是否可空
	 * 
	 * @return
	 */
	boolean nullable() default true;

	/**
	 * 是否是主键
	 * 
	 * @return
	 */
	boolean primaryKey() default false;

	/**
	 * 默认值
	 * 
	 * @return
	 */
	String defaultValue() default "null";

	/**
	 * 是否唯一 如果同时设置主键，则unique无效
	 * 
	 * @return
	 */
	boolean unique() default false;

}
