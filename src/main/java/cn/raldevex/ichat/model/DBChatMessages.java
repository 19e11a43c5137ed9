/*
 * Chat message entity that the Column annotations map onto the _MESSAGES_ table, with _id as a
 * unique INTEGER primary key. The mapped numeric fields are boxed Integers, so a column value can
 * stay null. Fields after the mapped block carry no Column annotation and hold object forms and
 * caches. Many mapped fields reuse names that Message also has, as ReceiverMsgVO's use of them
 * shows. These declarations hide the inherited fields, so code holding a plain Message reference
 * reads the inherited values, not these.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.dao.annotation.Column;
import cn.raldevex.dao.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 存数据库和传输前封装的一个类
 */
@Table(name = "_MESSAGES_")
public class DBChatMessages extends Message{
	private static final long serialVersionUID = 1L;
	////////////////////对应数据库字段////////////////
	
	@Column(name = "_id",type = "INTEGER",primaryKey=true,unique=true)
	public Integer id;
	
	/**
	 * A column separate from the _id primary key above.
	 */
	@Column(name = "_mid",type = "INTEGER")
	public Integer mId;
	
	@Column(name = "read_state",type = "INTEGER")
	public Integer readState;//存数据库
	
	@Column(name = "mtype",type = "TEXT")
	public String mType;//存数据库
	
	@Column(name = "ctype",type = "TEXT")
	public String cType;//存数据库
	
	@Column(name = "content",type = "TEXT")
	public String content;//消息内容 存数据库
	
	@Column(name = "sender",type = "TEXT")
	public String sender;//发消息的人 存数据库
	
	@Column(name = "receiver",type = "TEXT")
	public String receiver;//存数据库
	
	@Column(name = "file",type = "TEXT")
	public String file;//存数据库
	
	@Column(name = "imgurl",type = "TEXT")
	public String imgUrl;//存数据库
	
	@Column(name = "time",type = "TEXT")
	public String time;
	
	@Column(name = "_username",type = "TEXT")
	public String userName;
	
	@Column(name = "_state",type = "INTEGER")
	public Integer state;
	
	@Column(name = "_jsonmsg",type = "TEXT")
	public String jsonMsg;
	
	@Column(name = "serimg",type = "TEXT")
	public String serImg;//客服图片
	
	@Column(name = "_productjsoninfo",type = "TEXT")
	public String productJsonInfo;//产品Json 存数据库
	
	@Column(name = "_order_of_b",type = "TEXT")
	public String orderOfB;
	
	/**
	 * The field is comeFrom, while Message has comFrom, so this one does not hide the inherited
	 * field.
	 */
	@Column(name = "_comefrom",type = "INTEGER")
	public Integer comeFrom;//是不是从数据库取出来的
	
	//userId 用户id
	@Column(name = "user_id",type = "INTEGER")
	public Integer userId;
	
	@Column(name = "voice_time",type = "TEXT")
	public String voiceTime;//语音时间
	
	@Column(name = "ser_id",type = "INTEGER")
	public Integer serId;//客服Id
	
	//////////////////////////////////////////////////////////////
	
	
	public SingleGoodsAndOrderVO productJsonInfoVO;//产品Json Obedict
	
	public OrderofBVO orderofBVO;
	
	/**
	 * Starts as an empty list, so callers can add URLs without a null check.
	 */
	public List<String> cacheImgUrl = new ArrayList<String>();//用来缓存接收到的图片地址链接

	/**
	 *  获取封装好的反馈服务
	 */
	public BackStateVO backStateVO;


	/**
	 * Leaves out readState, orderOfB, orderofBVO and backStateVO.
	 */
	@Override
	public String toString() {
		return "DBChatMessages [id=" + id + ", state=" + state + ", mType="
				+ mType + ", cType=" + cType + ", content=" + content
				+ ", sender=" + sender + ", receiver=" + receiver + ", file="
				+ file + ", imgUrl=" + imgUrl + ", time=" + time
				+ ", voiceTime=" + voiceTime + ", userName=" + userName
				+ ", serImg=" + serImg + ", productJsonInfo="
				+ productJsonInfo + ", mId=" + mId + ", jsonMsg=" + jsonMsg
				+ ", comeFrom=" + comeFrom + ", userId=" + userId + ", serId="
				+ serId + ", productJsonInfoVO=" + productJsonInfoVO
				+ ", cacheImgUrl=" + cacheImgUrl + "]";
	}
	
	
	
	
	
	
}
