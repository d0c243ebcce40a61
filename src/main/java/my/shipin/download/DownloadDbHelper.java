/*
 * Creates download.db at version 1 with the tables that DownloadManager2 and ThreadDao use.
 * onUpgrade does nothing, so raising VERSION alone leaves the existing tables unchanged.
 */
package my.shipin.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database: "task" holds the download list, "thread" the saved segments that
 * ThreadDao reads and writes.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	private static final String NAME = "download.db";

	private static final int VERSION = 1;

	public DownloadDbHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the video id supplied by the caller, not generated; _status holds a
		// DownloadStatus name as text.
		db.execSQL("CREATE TABLE task (_id INTEGER PRIMARY KEY, _name TEXT, _url TEXT, "
				+ "_status TEXT, _downloadLength INTEGER, _totalLength INTEGER)");
		// Segment ids are generated; _taskId links each segment to its task row.
		db.execSQL("CREATE TABLE thread (_id INTEGER PRIMARY KEY AUTOINCREMENT, _startPosition INTEGER, "
				+ "_endPosition INTEGER, _downloadLength INTEGER, _taskId INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
