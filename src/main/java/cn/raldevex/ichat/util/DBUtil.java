/*
 * Wraps Dao access for chat messages and user info. Most helpers take a Dao, run one operation on
 * it and close it, so a Dao passed in should not be reused after the call. Helpers that take a
 * Context get their own Dao. insertSerMsg copies a network Message into a DBChatMessages row,
 * fills in a default service id, inserts the row and reads back the latest row for the logged-in
 * user.
 */
package cn.raldevex.ichat.util;

import android.content.Context;

import cn.raldevex.dao.DaoFactory;
import cn.raldevex.dao.Dao;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.UserInfoDb;

import java.util.List;

/**
 * ClassName: DBUtil<br>
 * Description: 操作数据库的工具类<br>
 */
public class DBUtil {
	private static final String TAG = "DBUtil";

	/**
	 * Returns only the deleteAll result, and deleting the files does not change it. If either step
	 * throws, the exception is printed and the flag is returned as it stood at that point.
	 */
	public static boolean cleanDBInfo(Dao<DBChatMessages> dao) {
		boolean flag = false;
		if (dao != null) {
			try {
				flag = dao.deleteAll();
                FileUtil.deletefile(FileUtil.getRootpath());
				dao.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * The condition is passed to delete as is. With a null dao, nothing is touched and false is
	 * returned.
	 */
	public static boolean delDataByCondition(Dao<DBChatMessages> dao,
			String condition) {
		boolean flag = false;
		if (dao != null) {
			flag = dao.delete(condition);
			dao.close();
		}
		return flag;
	}

	/**
	 * A factory exception is printed and turned into null. The helpers that take a Dao treat a
	 * null Dao as a no-op.
	 */
	public static Dao<DBChatMessages> getChatMsgDao(Context context) {
		Dao<DBChatMessages> dao = null;

		try {
			dao = DaoFactory.getDao(context, DBChatMessages.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dao;
	}

	public static Dao<UserInfoDb> getUserInfoDao(Context context) {
		Dao<UserInfoDb> dao = null;
		try {
			dao = DaoFactory.getDao(context, UserInfoDb.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dao;
	}

	/**
	 * After a successful insert, returns what queryByUserId gives for userId. Returns null if dao
	 * is null or the insert fails.
	 */
	private static DBChatMessages insertInfoToDb(Dao<DBChatMessages> dao,
			DBChatMessages itemInfo, int userId) {
		DBChatMessages result = null;
		if (dao != null) {
			if (dao.insert(itemInfo)) {
				result = dao.queryByUserId(userId);
			}
			dao.close();
		}
		return result;
	}

	/**
	 * Synchronized, so concurrent calls cannot interleave one insert with another call's
	 * read-back. If bean is null, an empty row is still inserted.
	 */
	public static synchronized DBChatMessages insertSerMsg(
			Dao<DBChatMessages> dao, Message bean) {
		DBChatMessages msg = new DBChatMessages();
		if (bean != null) {
			msg.mType = bean.mType;
			msg.cType = bean.cType;
			msg.content = bean.content;
			msg.sender = bean.sender;
			msg.receiver = bean.receiver;
			msg.file = bean.file;
			// The time is stored in its string form, so 42 becomes "42".
			msg.time = bean.time + "";
			msg.imgUrl = bean.imgUrl;
			msg.userName = bean.userName;
			msg.mId = bean.mId;
			msg.userId = bean.userId;
			msg.voiceTime = bean.voiceTime;
			msg.jsonMsg = bean.jsonMsg;
			msg.serImg = bean.serImg;
			msg.comeFrom = bean.comFrom;
			msg.readState = bean.readState;
            // A serId of zero or less falls back to GlobalStaticVar.SERVICE_ID, so each stored
            // message carries a service id.
            if( StringUtil.isNotEmpty(bean.serId) && bean.serId > 0 ){
                msg.serId = bean.serId;
            }else{
                msg.serId = GlobalStaticVar.SERVICE_ID; // 确保serId有值
            }
            msg.productJsonInfo = bean.productJsonInfo;
            msg.orderOfB = bean.orderofB;
		}
		Logger.d(TAG, "insertSerMsg==>" + msg.toString());
		// Without a login result, the read-back uses userId 0.
		return insertInfoToDb(dao, msg,
				GlobalStaticVar.loginResult != null ? GlobalStaticVar.loginResult.userId : 0);
	}

	public static List<DBChatMessages> queryDBInfoByLimit(
			Dao<DBChatMessages> dao, int d, int fristId, int accountType) {
		List<DBChatMessages> queryWithLimit = null;
		if (dao != null) {
			// Orders by the "time" column, and accountType is converted to text before it is
			// handed over.
			queryWithLimit = dao.queryWithLimit("time", d, fristId,
					accountType + "");
			dao.close();
		}
		return queryWithLimit;
	}

	public static DBChatMessages queryLastData(Dao<DBChatMessages> dao,
			int userId) {
		DBChatMessages msgBean = null;
		if (dao != null) {
			msgBean = dao.queryByUserId(userId);
			dao.close();
		}
		return msgBean;
	}

	public static DBChatMessages queryLastSerName(Context context) {
		DBChatMessages dbMessage = null;
		Dao<DBChatMessages> dao = getChatMsgDao(context);
		if (dao != null) {
			// Queries by the current user id, passed as text. Returns null if no Dao can be made.
			dbMessage = dao.queryBySerCondition(GlobalStaticVar.getUserId() + "");
			dao.close();
		}
		return dbMessage;
	}

	public static DBChatMessages updataById(Context context,
			DBChatMessages dbChatMessages) {
		// A null argument returns null. Otherwise the input is returned even if the update throws,
		// so the return value does not signal success.
		if(null==dbChatMessages)return null;
		try {
			// Matches the row by _id. Any exception here, including one from a null Dao, is
			// printed and swallowed.
			getChatMsgDao(context).update(dbChatMessages,
					" _id= " + dbChatMessages.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dbChatMessages;
	}
}
