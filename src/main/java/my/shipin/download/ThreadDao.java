/*
 * Stores per-thread download progress in the thread table of the DownloadDbHelper database, one
 * row per range, keyed by _id and grouped by _taskId, so a task can resume from the saved ranges.
 * Each method opens its own database handle and closes it before returning, and does nothing if
 * the handle is not open.
 */
package my.shipin.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ThreadDao {

	private DownloadDbHelper dbHelper;

	public ThreadDao(Context context) {
		dbHelper = new DownloadDbHelper(context);
	}
	/**
	 * Removes one row by its primary key; the int id is passed as a string selection argument.
	 */
	public void deleteThread(int id) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database.isOpen()) {
			database.delete("thread", "_id = ? ",
					new String[] { id +"" });
			database.close();
		}
	}

	/**
	 * Leaves _id out, so the database assigns it; the new id is not returned, so a later update
	 * needs it read back through queryThreads.
	 */
	public void insertThread(ThreadInfo threadInfo) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("_startPosition", threadInfo.startPosition);
			values.put("_endPosition", threadInfo.endPosition);
			values.put("_downloadLength",	threadInfo.downloadLength);
			values.put("_taskId",	threadInfo.taskId);
			database.insert("thread", null, values);
			database.close();
		}

	}
	/**
	 * Returns null if the database is not open or the query yields no cursor, and an empty list
	 * when the task has no rows, so callers must handle both.
	 */
	public List<ThreadInfo> queryThreads(int taskId) {
		List<ThreadInfo> infoList = null;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		if (database.isOpen()) {
			Cursor cursor = database.query("thread", null, "_taskId = ? " ,
					new String[] { taskId + "" }, null, null, null);
			if (cursor != null) {
				infoList = new ArrayList<ThreadInfo>();
				while (cursor.moveToNext()) {
					ThreadInfo downloadThreadInfo = new ThreadInfo();
					downloadThreadInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
					downloadThreadInfo.downloadLength = cursor.getInt(cursor.getColumnIndex("_downloadLength"));
					downloadThreadInfo.startPosition = cursor.getInt(cursor.getColumnIndex("_startPosition"));
					downloadThreadInfo.endPosition = cursor.getInt(cursor.getColumnIndex("_endPosition"));
					downloadThreadInfo.taskId = cursor.getInt(cursor.getColumnIndex("_taskId"));
					infoList.add(downloadThreadInfo);
				}
				cursor.close();
			}
			
		}
		return infoList;
	}

	/**
	 * Overwrites all four columns of the row whose _id equals threadInfo.id; nothing changes if no
	 * row has that id.
	 */
	public void updateThread(ThreadInfo threadInfo) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("_startPosition", threadInfo.startPosition);
			values.put("_endPosition", threadInfo.endPosition);
			values.put("_downloadLength",	threadInfo.downloadLength);
			values.put("_taskId",	threadInfo.taskId);
			database.update("thread", values, "_id = ? ", 
					new String[] { threadInfo.id +"" });
			database.close();
		}

	}

}
