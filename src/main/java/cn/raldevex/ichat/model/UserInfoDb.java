package cn.raldevex.ichat.model;

import cn.raldevex.dao.annotation.Column;
import cn.raldevex.dao.annotation.Table;

/**
 * 本地用户信息
 */
@Table(name = "_USERINFO_")
public class UserInfoDb {
	// 当前登录用户Id
	@Column(name = "_id", type = "INTEGER", primaryKey = true, unique = true)
	public Integer id;
	// 用户Id
	@Column(name = "user_id", type = "INTEGER")
	public Integer userId;
	// 用户名称
	@Column(name = "username", type = "TEXT")
	public String username;
	// 用户性别
	@Column(name = "sex", type = "TEXT")
	public String sex;
	// 用户电话号码
	@Column(name = "tel", type = "TEXT")
	public String tel;
	// 用户昵称
	@Column(name = "nickname", type = "TEXT")
	public String nickName;
	// 用户等级
	@Column(name = "level", type = "TEXT")
	public String level;

}
