/*
 * One slot: title, subtitle, description, image and link URLs, plus a label preset to a non-null
 * default.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 宝秘栏目，单格信息
 */
public class SecretItemInfo implements Serializable{
	public String title;
	public String subtitle;
	public String description;
	public String imgUrl;
	public String linkUrl;
	/** 标签 (默认[宝秘]) */
	public String label = "宝秘";

}
