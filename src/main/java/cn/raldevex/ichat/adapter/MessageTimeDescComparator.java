/*
 * Orders chat messages by the natural order of their time fields, delegating entirely to
 * compareTo.
 */
package cn.raldevex.ichat.adapter;

import cn.raldevex.ichat.model.DBChatMessages;

import java.util.Comparator;

public class MessageTimeDescComparator implements Comparator<DBChatMessages>
	{
		@Override
		public int compare(DBChatMessages lhs, DBChatMessages rhs)
		{
			return lhs.time.compareTo(rhs.time);
		}
	}
