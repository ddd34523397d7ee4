/*
 * Reads and writes two tables in the AssistantHelp database: assistant messages with an unread
 * flag, and recent search terms kept per student. The singleton is made on the first getInstance
 * from the app context that Utils gives, and its constructor creates the assistant table if it is
 * absent. Every public method is synchronized on the instance, so calls from different threads run
 * one at a time. Message reads come newest first by row id; search reads come newest first by the
 * stored time.
 */
package com.renvivo.parents.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.renvivo.parents.data.RecentlySearchModel;
import com.renvivo.parents.im.bean.AssistantBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库 (AssistantHelp): 小秘书消息 (表 assistant) 与发现页的最近搜索.
 */
public class DemoDBManager {
	/**
	 * Made once by getInstance, which is synchronized on the class, so two threads cannot build
	 * two managers.
	 */
	private static DemoDBManager instance;
	private final AssistantHelp dbHelper;

	private DemoDBManager() {
		dbHelper = AssistantHelp.getInstance(Utils.getApp());
		// IF NOT EXISTS makes this do nothing when the table is there; the unread column defaults
		// to 1, and the AUTOINCREMENT id is what message reads sort by.
		dbHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + AssistantDao.ASSISTANT_TABLE_NAME + " ("
				+ AssistantDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ AssistantDao.COLUMN_NAME_TITLE + " TEXT, " + AssistantDao.COLUMN_NAME_URL + " TEXT, "
				+ AssistantDao.COLUMN_NAME_TYPE + " TEXT, " + AssistantDao.COLUMN_NAME_CONTENT + " TEXT, "
				+ AssistantDao.COLUMN_NAME_IMGURL + " TEXT, " + AssistantDao.COLUMN_NAME_TIME + " TEXT, "
				+ AssistantDao.COLUMN_NAME_AVATAR + " TEXT, " + AssistantDao.COLUMN_NAME_NICK + " TEXT, "
				+ AssistantDao.COLUMN_NAME_IS_UNREAD + " INTEGER DEFAULT 1);");
	}

	public static synchronized DemoDBManager getInstance() {
		if (instance == null) {
			instance = new DemoDBManager();
		}
		return instance;
	}

	public synchronized void saveAssistantContentList(AssistantBean bean) {
		ContentValues values = new ContentValues();
		values.put(AssistantDao.COLUMN_NAME_TITLE, bean.getTitle());
		values.put(AssistantDao.COLUMN_NAME_URL, bean.getUrl());
		values.put(AssistantDao.COLUMN_NAME_TYPE, bean.getType());
		values.put(AssistantDao.COLUMN_NAME_CONTENT, bean.getContent());
		values.put(AssistantDao.COLUMN_NAME_IMGURL, bean.getImgurl());
		values.put(AssistantDao.COLUMN_NAME_TIME, bean.getTime());
		values.put(AssistantDao.COLUMN_NAME_AVATAR, bean.getHeaderurl());
		values.put(AssistantDao.COLUMN_NAME_NICK, bean.getNickname());
		// Every saved message starts unread; clearUnreadMsgReddot is the only method here that
		// sets the flag to 0.
		values.put(AssistantDao.COLUMN_NAME_IS_UNREAD, 1);
		// A new row gets the next id, so it comes first in queryAssistant.
		dbHelper.getWritableDatabase().insert(AssistantDao.ASSISTANT_TABLE_NAME, null, values);
	}

	/** 全部消息, 新的在前. */
	public synchronized List<AssistantBean> getAllAssistantContentList() {
		return queryAssistant(null);
	}

	public synchronized AssistantBean getLastAssistantContent() {
		// A limit of "1" with the id-descending order gives only the newest row, or null when the
		// table is empty.
		List<AssistantBean> list = queryAssistant("1");
		return list.isEmpty() ? null : list.get(0);
	}

	private List<AssistantBean> queryAssistant(String limit) {
		List<AssistantBean> list = new ArrayList<>();
		// A null limit means no LIMIT clause; try-with-resources closes the cursor even when a
		// column lookup throws.
		try (Cursor c = dbHelper.getReadableDatabase().query(AssistantDao.ASSISTANT_TABLE_NAME, null, null, null,
				null, null, AssistantDao.COLUMN_NAME_ID + " DESC", limit)) {
			while (c.moveToNext()) {
				AssistantBean b = new AssistantBean();
				// getColumnIndexOrThrow throws IllegalArgumentException for a missing column
				// rather than returning -1; the id and unread flag are not copied into the bean.
				b.setTitle(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_TITLE)));
				b.setUrl(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_URL)));
				b.setType(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_TYPE)));
				b.setContent(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_CONTENT)));
				b.setImgurl(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_IMGURL)));
				b.setTime(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_TIME)));
				b.setHeaderurl(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_AVATAR)));
				b.setNickname(c.getString(c.getColumnIndexOrThrow(AssistantDao.COLUMN_NAME_NICK)));
				list.add(b);
			}
		}
		return list;
	}

	public synchronized int getAssistantUnreadMsgCount() {
		try (Cursor c = dbHelper.getReadableDatabase().query(AssistantDao.ASSISTANT_TABLE_NAME, null,
				AssistantDao.COLUMN_NAME_IS_UNREAD + " = ?", new String[]{"1"}, null, null, null)) {
			// Counts the rows whose unread flag is still 1.
			return c.getCount();
		}
	}

	/** 全部标为已读, 返回标记的条数. */
	public synchronized int clearUnreadMsgReddot() {
		ContentValues values = new ContentValues();
		values.put(AssistantDao.COLUMN_NAME_IS_UNREAD, 0);
		// update returns the number of rows changed, so a second call with nothing unread returns
		// 0.
		return dbHelper.getWritableDatabase().update(AssistantDao.ASSISTANT_TABLE_NAME, values,
				AssistantDao.COLUMN_NAME_IS_UNREAD + " = ?", new String[]{"1"});
	}

	public synchronized void deleteAssitantAllMsg() {
		// Empties the table; AUTOINCREMENT keeps counting, so new ids still sort after the deleted
		// ones.
		dbHelper.getWritableDatabase().delete(AssistantDao.ASSISTANT_TABLE_NAME, null, null);
	}

	/** 同一学生的同一搜索只留一条 (最新的时间). */
	public synchronized void saveRecentlySearchData(RecentlySearchModel model, long time, String studentid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting the same name for the same student before inserting keeps one row per pair, now
		// carrying the new time, which moves it to the front of getAllRecentlySearchList.
		db.delete(RecentlySearchDao.RECENTLYSEARCH_TABLE_NAME, RecentlySearchDao.COLUMN_NAME_SEARCHNAME + " = ? AND "
				+ RecentlySearchDao.COLUMN_NAME_STUDENTID + " = ?", new String[]{model.recentlySearchName, studentid});
		ContentValues values = new ContentValues();
		values.put(RecentlySearchDao.COLUMN_NAME_SEARCHNAME, model.recentlySearchName);
		values.put(RecentlySearchDao.COLUMN_NAME_STUDENTID, studentid);
		// The list orders by this value, so rows saved with equal times come back in no set order.
		values.put(RecentlySearchDao.COLUMN_NAME_TIME, time);
		db.insert(RecentlySearchDao.RECENTLYSEARCH_TABLE_NAME, null, values);
	}

	/** 该学生的最近搜索, 新的在前. */
	public synchronized List<RecentlySearchModel> getAllRecentlySearchList(String studentid) {
		List<RecentlySearchModel> list = new ArrayList<>();
		// Only rows of the given student id are read, and only the search name goes into each
		// model; the time serves just for ordering.
		try (Cursor c = dbHelper.getReadableDatabase().query(RecentlySearchDao.RECENTLYSEARCH_TABLE_NAME, null,
				RecentlySearchDao.COLUMN_NAME_STUDENTID + " = ?", new String[]{studentid}, null, null,
				RecentlySearchDao.COLUMN_NAME_TIME + " DESC")) {
			while (c.moveToNext()) {
				RecentlySearchModel m = new RecentlySearchModel();
				m.recentlySearchName = c.getString(c.getColumnIndexOrThrow(RecentlySearchDao.COLUMN_NAME_SEARCHNAME));
				list.add(m);
			}
		}
		return list;
	}

	public synchronized void deleteRecentlySearch(RecentlySearchModel model) {
		// Matches on the name alone, so the term is removed for every student id that saved it.
		dbHelper.getWritableDatabase().delete(RecentlySearchDao.RECENTLYSEARCH_TABLE_NAME,
				RecentlySearchDao.COLUMN_NAME_SEARCHNAME + " = ?", new String[]{model.recentlySearchName});
	}

	public synchronized void deleteAllRecentlySearch() {
		// Removes the searches of every student.
		dbHelper.getWritableDatabase().delete(RecentlySearchDao.RECENTLYSEARCH_TABLE_NAME, null, null);
	}
}
