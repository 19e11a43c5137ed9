/*
 * Marks a class as a table entity; it is kept at runtime so reflection can read its name element.
 */
package cn.raldevex.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用户表声明注解 
 * 声明此注解的POJO类会生成到指数据库表并进行CRUD操作 
 * name:表名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface Table {
	String name();
}
