/*
 * Holds a QQ user's display name, avatar image URL and sex, each stored as text.
 */
package cn.raldevex.mmbclient.model;

public class QQMessage {
	private String qqName;
	private String imageUrl;
	/**
	 * Stored as free text, not as a fixed set of values.
	 */
	private String sex;
	
	public String getQqName() {
		return qqName;

	}
	public void setQqName(String qqName) {
		this.qqName = qqName;
	}
	
	public String getSex() {
		return sex;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	@Override
	public String toString() {
		return "QQMessage [QQName=" + qqName + ", ImageUrl=" + imageUrl + ", sex="
				+ sex + "]";
	}

}
