/*
 * Row mapping for a locally stored customer-service profile. The Table and Column annotations bind
 * each public field to a column of _SERINFO_, with _id as the unique primary key. Most columns are
 * TEXT; only id, serId and showLevel are INTEGER, and they are held as boxed Integer, so an unset
 * value stays null.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.dao.annotation.Column;
import cn.raldevex.dao.annotation.Table;

@Table(name = "_SERINFO_")
public class SerInfoDb {

	// 客服ID
	@Column(name = "_id", type = "INTEGER", primaryKey = true, unique = true)
	public Integer id;
	@Column(name = "ser_id", type = "INTEGER")
	public Integer serId;
	// 客服名字
	@Column(name = "ser_name", type = "TEXT")
	public String name;
	@Column(name = "nick_name", type = "TEXT")
	public String nickName;
	// 客服性别
	@Column(name = "sex", type = "TEXT")
	public String sex;
	@Column(name = "level", type = "TEXT")
	public String level;
	/**
	 * The column name u_mg does not mirror the field name uImg, so any query written against the
	 * table must use u_mg.
	 */
	@Column(name = "u_mg", type = "TEXT")
	public String uImg;
	// 工作时间
	@Column(name = "work_time", type = "TEXT")
	public String time;
	// 自我介绍web地址
	@Column(name = "intro_url", type = "TEXT")
	public String introduce;
	// 语音时间
	@Column(name = "voice_time", type = "TEXT")
	public String voiceTime;
	// 微信账号
	@Column(name = "wechat_account", type = "TEXT")
	public String wechatAccount;
	// 群名片
	@Column(name = "group_card", type = "TEXT")
	public String groupCard;
	// 显示等级
	@Column(name = "show_level", type = "INTEGER")
	public Integer showLevel;
	
	// 保存时间提示
	@Column(name = "save_tip", type = "TEXT")
	public String saveTip;
	
	// 认证标识
	@Column(name = "v", type = "TEXT")
	public String v;
	

	/**
	 * Lists every mapped field in declaration order, printing null for unset values.
	 */
	@Override
	public String toString() {
		return "SerInfoDb [id=" + id + ", serId=" + serId + ", name=" + name
				+ ", nickName=" + nickName + ", sex=" + sex + ", level="
				+ level + ", uImg=" + uImg + ", time=" + time + ", introduce="
				+ introduce + ", voiceTime=" + voiceTime + ", wechatAccount="
				+ wechatAccount + ", groupCard=" + groupCard + ", showLevel="
				+ showLevel + ", saveTip=" + saveTip
				+ ", v=" + v + "]";
	}

}
