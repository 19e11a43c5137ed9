/*
 * Opens the app database through SQLiteOpenHelper and migrates the message table between versions.
 * onCreate acts only when needsRecreate is set: it then asks DaoFactory for the DBChatMessages
 * Dao, whose first creation builds its table, and shows a toast on failure.
 */
package cn.raldevex.dao.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.raldevex.dao.DaoFactory;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.util.MmbUtil;

/**
 * 数据库升级:版本1到2时删除消息表并标记重建,版本2到3时为消息表增加voice_time列,其他情况删除消息表
 * <p>
 * 继承于SQLiteOpenHelper
 * 
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private String databaseName;
	private int version;
	private boolean needsRecreate = false;
	private Context context;

	/**
	 * 
	 * @param context
	 * @param databaseName
	 * @param factory
	 * @param version
	 */
	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, databaseName, factory, version);
		this.databaseName = databaseName;
		this.version = version;
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (needsRecreate) {
			try {
				// 重新创建消息表
				DaoFactory.getDao(context,DBChatMessages.class);
			} catch (Exception e) {
				MmbUtil.showToast(context, "数据库更新出现错误，请在设置中卸载示例商城客服后从新安装");
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only 1 to 2 sets the flag and reaches the drop below; 2 to 3 adds a column and returns;
		// any other pair, e.g. 1 to 3, drops the table.
		if (oldVersion == 1 && newVersion == 2) {
			needsRecreate = true;

		} else if (oldVersion == 2 && newVersion == 3) {
			db.execSQL("alter table _MESSAGES_ add voice_time varchar(20)");
			return;
		} else {
			db.execSQL("drop table _MESSAGES_");
		}

		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("drop table _MESSAGES_");
		}
	}

}
