/*
 * Robolectric tests for the annotation-driven store behind DaoFactory and SqlDatabase. The first
 * test round-trips a DBChatMessages row through insert, queries and update. The second builds an
 * old-schema file by hand and checks that opening it through SqlDatabase keeps its row and lets
 * voice_time be queried. The third checks a boolean field stored in a TEXT column.
 */
package cn.raldevex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.raldevex.dao.annotation.Column;
import cn.raldevex.dao.annotation.Table;
import cn.raldevex.dao.config.DbConfig;
import cn.raldevex.dao.sqlite.SqlDatabase;
import cn.raldevex.ichat.model.DBChatMessages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat's message store: the small ORM maps DBChatMessages onto _MESSAGES_ in MMBCHAT.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoFactoryTest {

	@Test
	public void storesUpdatesAndReadsAMessage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Dao<DBChatMessages> dao = DaoFactory.getDao(context, DBChatMessages.class);
		DBChatMessages message = new DBChatMessages();
		message.userId = 501;
		message.cType = "0";
		message.content = "在吗";
		// A negative state and a text voiceTime must both come back unchanged.
		message.state = -5;
		message.voiceTime = "3";
		message.serId = 2;
		assertTrue(dao.insert(message));

		DBChatMessages stored = dao.queryByUserId(501);
		// The caller leaves id null, so the insert must fill it in.
		assertNotNull(stored.id);
		assertEquals("在吗", stored.content);
		assertEquals(Integer.valueOf(-5), stored.state);
		assertEquals("3", stored.voiceTime);

		stored.state = 1;
		// Updates by a where clause with arguments; the list query then shows exactly one row for
		// user 501, now with state 1.
		assertTrue(dao.update(stored, "_id = ?", String.valueOf(stored.id)));
		List<DBChatMessages> rows = dao.queryWhere("user_id = ?", "501");
		assertEquals(1, rows.size());
		assertEquals(Integer.valueOf(1), rows.get(0).state);
		assertEquals(Integer.valueOf(2), dao.queryBySerCondition("501").serId);
	}

	/** A version-2 database keeps its messages when it is opened as version 3 and gains voice_time. */
	@Test
	public void upgradeFromTwoKeepsMessages() {
		Context context = RuntimeEnvironment.getApplication();
		// The file is created, set to version 2 and closed before SqlDatabase opens the same path,
		// so that open runs the upgrade on an existing database.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DbConfig.databaseName), null);
		// The old table has no voice_time column.
		old.execSQL("CREATE TABLE _MESSAGES_ (_id INTEGER PRIMARY KEY, content TEXT, user_id INTEGER)");
		old.execSQL("INSERT INTO _MESSAGES_ (content, user_id) VALUES ('旧消息', 9)");
		old.setVersion(2);
		old.close();

		SqlDatabase database = new SqlDatabase(context, DbConfig.databaseName);
		// Naming voice_time in the query would fail if the upgrade had not added the column.
		List<Result> rows = database.rawQuery("SELECT content, voice_time FROM _MESSAGES_ WHERE user_id = ?", "9");
		assertEquals(1, rows.size());
		assertEquals("旧消息", rows.get(0).getString("content"));
		database.close();
	}

	/** A true flag is stored as "1" in its TEXT column and read back as true. */
	@Test
	public void readsBackATrueFlag() throws Exception {
		Dao<Flag> dao = DaoFactory.getDao(RuntimeEnvironment.getApplication(), Flag.class);
		Flag flag = new Flag();
		flag.userId = 502;
		flag.read = true;
		assertTrue(dao.insert(flag));
		assertTrue(dao.queryByUserId(502).read);
	}

	@Table(name = "_FLAGS_")
	public static class Flag {
		@Column(name = "_id", type = "INTEGER", primaryKey = true, unique = true)
		public Integer id;
		@Column(name = "user_id", type = "INTEGER")
		public int userId;
		@Column(name = "is_read", type = "TEXT")
		public boolean read;
	}
}
