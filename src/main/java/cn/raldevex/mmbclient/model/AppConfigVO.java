/*
 * Carries one app configuration or update notice: title and text, version name, update level and
 * download mode, package size and md5, plus the URLs used for the package, image and update. Every
 * field is public and is set directly by whatever code fills it.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

/**
 * 应用配置数据封装类
 * 
 */
public class AppConfigVO {
	/** 配置更新提示 */
	public String content;
	/** 配置更新标题 */
	public String title;
	/** 版本名称 */
	public String version;
	/** 文字提示内容列表 */
	public ArrayList<StringWrapper> menuItems;
	/** 更新类型 */
	public int level = 0;
	/** 下载方式 */
	public int mode = 0;
	/** 安装包文件大小 */
	public long size;
	/** 安装包文件md5码 */
	public String md5;

	/** 动作标识 */
	public int flags = 0;
	/**
	 * Starts with a fixed default base address; being public and non-final, each instance can have
	 * it replaced.
	 */
	public String baseUrl = "http://client.example/wap//";
	public String packageName;
	public String imgUrl;
	public String updateUrl;
	
	
}
