/*
 * Owns the download list. The constructor reloads it from the task table and queues again anything
 * that was waiting or downloading. enqueueDownload adds or restarts entries, and each queued
 * DownloadTask runs on one background thread: it asks the server for the size with a HEAD request
 * when none is stored, calls prepare to build a DownloadThread, and runs that thread inline. The
 * thread reports back through Listener, whose callbacks end in stopped, finished or remove; each
 * saves state and posts changed. The list and the running map are changed under the manager's
 * lock, and the single executor thread makes queued tasks run one after another.
 */
package my.shipin.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import my.shipin.ShipinApp;
import my.shipin.download.DownloadEntity.DownloadStatus;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.CompletedFileHandler;

/**
 * Keeps the download list in the database and runs one download at a time through DownloadThread.
 * A new download runs in mode 0; one that was paused, failed or cut off by a restart continues in
 * mode 1 from its saved ThreadInfo. Every change reaches the observers on the main thread.
 */
public class DownloadManager2 extends Observable {

	private static DownloadManager2 instance;

	private final Context context;

	private final DownloadDbHelper dbHelper;

	private final ThreadDao threadDao;

	/**
	 * Entries in the order loadEntities restored them, followed by any added since.
	 */
	private final List<DownloadEntity> entities = new ArrayList<DownloadEntity>();

	/**
	 * Maps an entity id to the thread transferring it. An id is present only from prepare until
	 * stopped, finished or remove.
	 */
	private final Map<Integer, DownloadThread> running = new HashMap<Integer, DownloadThread>();

	/**
	 * One worker thread, so at most one download transfers at a time and queued tasks start in the
	 * order they were queued.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Observers and notifications are always posted to the main thread through this handler.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * getContext returns null before ShipinApp.onCreate has run, so the first call must come after
	 * it. Synchronized so that only one manager exists.
	 */
	public static synchronized DownloadManager2 getInstance() {
		if (instance == null) {
			instance = new DownloadManager2(ShipinApp.getContext());
		}
		return instance;
	}

	DownloadManager2(Context context) {
		this.context = context;
		this.dbHelper = new DownloadDbHelper(context);
		this.threadDao = new ThreadDao(context);
		loadEntities();
	}

	private void loadEntities() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// _id is INTEGER PRIMARY KEY and therefore the rowid, so this orders rows by video id.
		Cursor cursor = database.query("task", null, null, null, null, null, "rowid");
		while (cursor.moveToNext()) {
			DownloadEntity entity = new DownloadEntity();
			entity.id = cursor.getInt(cursor.getColumnIndex("_id"));
			entity.name = cursor.getString(cursor.getColumnIndex("_name"));
			entity.url = cursor.getString(cursor.getColumnIndex("_url"));
			// valueOf throws for text that is not a DownloadStatus name, and for null. Every row
			// therefore needs a status, which enqueueDownload writes through saveEntity right
			// after the insert.
			entity.status = DownloadStatus.valueOf(cursor.getString(cursor.getColumnIndex("_status")));
			entity.downloadLength = cursor.getInt(cursor.getColumnIndex("_downloadLength"));
			entity.totalLength = cursor.getInt(cursor.getColumnIndex("_totalLength"));
			entities.add(entity);
		}
		cursor.close();
		// Downloads cut off by the last exit go on
		for (DownloadEntity entity : entities) {
			// Reset to WAITING because prepare starts only WAITING entries; a DOWNLOADING entry
			// would otherwise be skipped by its task.
			if (entity.status == DownloadStatus.DOWNLOADING || entity.status == DownloadStatus.WAITING) {
				entity.status = DownloadStatus.WAITING;
				executor.execute(new DownloadTask(entity));
			}
		}
	}

	/** A copy of the list, in the order the videos were added. */
	public synchronized List getDownloadEntities() {
		return new ArrayList<DownloadEntity>(entities);
	}

	public void removeObserver(DownloadEntityObserver observer) {
		deleteObserver(observer);
	}

	/**
	 * Adds a new video and starts it, or starts an entry of the list again. An entry that is
	 * waiting, running or complete is left as it is.
	 */
	public synchronized void enqueueDownload(DownloadEntity entity) {
		// Matched by id only. The caller's object joins the list only when its id is new;
		// otherwise the listed entry is used and the argument is ignored.
		DownloadEntity existing = find(entity.id);
		if (existing == null) {
			existing = entity;
			existing.status = DownloadStatus.WAITING;
			// A new entry starts from zero bytes. totalLength keeps whatever the caller set, and 0
			// or less makes DownloadTask ask the server.
			existing.downloadLength = 0;
			entities.add(existing);
			ContentValues values = new ContentValues();
			values.put("_id", existing.id);
			values.put("_name", existing.name);
			values.put("_url", existing.url);
			// The insert writes only the identity columns; saveEntity then fills in status and
			// lengths.
			dbHelper.getWritableDatabase().insert("task", null, values);
			saveEntity(existing);
			showNotification(existing);
		} else if (existing.status == DownloadStatus.WAITING || existing.status == DownloadStatus.DOWNLOADING
				|| existing.status == DownloadStatus.DOWNLOAD_COMPLETE) {
			// A complete entry is not downloaded again; it has to be cancelled first, which
			// removes it so the next enqueue adds it anew.
			return;
		} else {
			// A paused or failed entry goes back to WAITING so that prepare accepts it. Its saved
			// segment lets it continue in mode 1.
			existing.status = DownloadStatus.WAITING;
			saveEntity(existing);
		}
		changed(existing);
		// Queued behind any current transfer. The WAITING status is what later lets prepare start
		// it.
		executor.execute(new DownloadTask(existing));
	}

	/** Pauses a running download, or keeps a waiting one from starting. */
	public synchronized void pauseDownload(DownloadEntity entity) {
		DownloadEntity existing = find(entity.id);
		if (existing == null) {
			return;
		}
		// A running thread is only asked to pause; its onPaused or onStopped then saves
		// DOWNLOAD_PAUSE through stopped. A WAITING entry is marked here, and its queued task
		// later gets null from prepare. Any other state is left as it is.
		DownloadThread thread = running.get(existing.id);
		if (thread != null) {
			thread.setPauseRequested(true);
		} else if (existing.status == DownloadStatus.WAITING) {
			existing.status = DownloadStatus.DOWNLOAD_PAUSE;
			saveEntity(existing);
			changed(existing);
		}
	}

	/** Pauses every waiting and running download, as leaving wifi does. */
	public synchronized void pauseAll() {
		for (DownloadEntity entity : new ArrayList<DownloadEntity>(entities)) {
			if (entity.status == DownloadStatus.WAITING || entity.status == DownloadStatus.DOWNLOADING) {
				pauseDownload(entity);
			}
		}
		// Set even when nothing was paused; ContinueDownloadCallback clears it before queueing an
		// entry again.
		ShipinApp.downloadPaused = true;
	}

	/** Removes a download with its file and saved segments; a running one stops first. */
	public synchronized void cancelDownload(DownloadEntity entity) {
		DownloadEntity existing = find(entity.id);
		if (existing == null) {
			return;
		}
		// A running entry stays listed until its thread reports back; Listener.onError with a null
		// throwable is the path that removes it. An idle entry is removed at once. If it was
		// WAITING, its queued task later finds DOWNLOAD_CANCEL, so prepare returns null.
		DownloadThread thread = running.get(existing.id);
		if (thread != null) {
			thread.setCancelRequested(true);
		} else {
			remove(existing);
		}
	}

	/**
	 * Linear search by id. Every caller holds the manager's lock.
	 */
	private DownloadEntity find(int id) {
		for (DownloadEntity entity : entities) {
			if (entity.id == id) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Removes the entry from the list, then deletes its file, its segments and its task row. It
	 * then posts DOWNLOAD_CANCEL with the same object, so observers still see its id and name.
	 */
	private synchronized void remove(DownloadEntity entity) {
		running.remove(entity.id);
		entities.remove(entity);
		fileOf(entity).delete();
		deleteThreads(entity.id);
		dbHelper.getWritableDatabase().delete("task", "_id = ?", new String[] { entity.id + "" });
		entity.status = DownloadStatus.DOWNLOAD_CANCEL;
		changed(entity);
	}

	/**
	 * Segments are read by task id and then deleted one by one by their own id.
	 */
	private void deleteThreads(int taskId) {
		for (ThreadInfo info : threadDao.queryThreads(taskId)) {
			threadDao.deleteThread(info.id);
		}
	}

	/** Where VideoPlayerActivity looks for a downloaded video. */
	private File fileOf(DownloadEntity entity) {
		// Uses external app storage when AppInfoUtil.hasSdCard is true, internal storage
		// otherwise; the file name is the entity's name.
		File dir = AppInfoUtil.hasSdCard() ? context.getExternalFilesDir(null) : context.getFilesDir();
		return new File(dir, entity.name);
	}

	/**
	 * Writes only status and lengths. The row must already exist, because an update of a missing
	 * _id changes nothing.
	 */
	private void saveEntity(DownloadEntity entity) {
		ContentValues values = new ContentValues();
		values.put("_status", entity.status.name());
		values.put("_downloadLength", entity.downloadLength);
		values.put("_totalLength", entity.totalLength);
		dbHelper.getWritableDatabase().update("task", values, "_id = ?", new String[] { entity.id + "" });
	}

	/**
	 * setChanged and notifyObservers run together on the main thread. The entity object itself is
	 * posted, so observers see its fields as they are when the message runs, not as they were when
	 * changed was called.
	 */
	private void changed(final DownloadEntity entity) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				setChanged();
				notifyObservers(entity);
			}
		});
	}

	private void showNotification(final DownloadEntity entity) {
		// Unlike changed, the status is captured now, so the notification shows the state at this
		// call even if the entity moves on.
		final DownloadStatus status = entity.status;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				DownloadEntity shown = new DownloadEntity();
				shown.name = entity.name;
				shown.status = status;
				CompletedFileHandler.showDownloadNotification(shown, context);
			}
		});
	}

	/** Builds the thread for the entity's next run: mode 0 when nothing is saved, else mode 1. */
	private synchronized DownloadThread prepare(DownloadEntity entity, int totalLength) {
		// Null when the entry was paused or cancelled while its task waited; DownloadTask then
		// does nothing.
		if (entity.status != DownloadStatus.WAITING) {
			return null;
		}
		List<ThreadInfo> infos = threadDao.queryThreads(entity.id);
		DownloadThread thread;
		// No saved segment means a first run: one segment from byte 0 to totalLength - 1, run in
		// mode 0. For example, 1000 bytes give positions 0 to 999.
		if (infos.isEmpty()) {
			ThreadInfo info = new ThreadInfo();
			info.startPosition = 0;
			info.endPosition = totalLength - 1;
			info.taskId = entity.id;
			threadDao.insertThread(info);
			entity.totalLength = totalLength;
			entity.downloadLength = 0;
			thread = new DownloadThread(entity, 0, 0, totalLength - 1, fileOf(entity));
		} else {
			// Resumes in mode 1 from the saved start, end and byte count. Only the first segment
			// is used.
			ThreadInfo info = infos.get(0);
			thread = new DownloadThread(info.id, entity, 1, info.startPosition, info.endPosition,
					info.downloadLength, fileOf(entity));
		}
		// The listener and the running entry are in place before the status becomes DOWNLOADING.
		// From then on, pause and cancel requests reach the thread.
		thread.setListener(new Listener(entity, thread));
		running.put(entity.id, thread);
		entity.status = DownloadStatus.DOWNLOADING;
		saveEntity(entity);
		changed(entity);
		return thread;
	}

	/** Saves the thread's bytes and the entity's new status, and tells the observers. */
	private synchronized void stopped(DownloadEntity entity, DownloadThread thread, DownloadStatus status) {
		// Taking the id out of running first lets later pause or cancel calls act on the entity
		// directly.
		running.remove(entity.id);
		List<ThreadInfo> infos = threadDao.queryThreads(entity.id);
		if (!infos.isEmpty()) {
			ThreadInfo info = infos.get(0);
			// The thread's byte count goes into the first segment, which mode 1 reads as the
			// resume point on the next prepare.
			info.downloadLength = thread.getDownloadedLength();
			threadDao.updateThread(info);
		}
		entity.status = status;
		saveEntity(entity);
		changed(entity);
	}

	private synchronized void finished(DownloadEntity entity) {
		running.remove(entity.id);
		// Segments are dropped, and downloadLength is set to totalLength, so the row reads as
		// complete whatever the last progress report was.
		deleteThreads(entity.id);
		entity.downloadLength = entity.totalLength;
		entity.status = DownloadStatus.DOWNLOAD_COMPLETE;
		saveEntity(entity);
		changed(entity);
		showNotification(entity);
	}

	/**
	 * Sends a HEAD request for the size. Any status other than 200 throws, getContentLength gives
	 * -1 when no length header is sent, and finally disconnects in every case.
	 */
	private static int contentLength(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("HEAD");
		connection.setConnectTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + connection.getResponseCode());
			}
			return connection.getContentLength();
		} finally {
			connection.disconnect();
		}
	}

	private class DownloadTask implements Runnable {

		private final DownloadEntity entity;

		DownloadTask(DownloadEntity entity) {
			this.entity = entity;
		}

		@Override
		public void run() {
			// A stored total above 0 skips the HEAD request; this is the case once a first prepare
			// has stored a positive size.
			int total = entity.totalLength;
			try {
				if (total <= 0) {
					total = contentLength(entity.url);
				}
			} catch (Exception e) {
				// Only a still-WAITING entry becomes DOWNLOAD_ERROR, so a pause or cancel made
				// during the lookup is not overwritten. The lock keeps the check and the update
				// together.
				synchronized (DownloadManager2.this) {
					if (entity.status == DownloadStatus.WAITING) {
						entity.status = DownloadStatus.DOWNLOAD_ERROR;
						saveEntity(entity);
						changed(entity);
					}
				}
				return;
			}
			DownloadThread thread = prepare(entity, total);
			if (thread != null) {
				// Runs on this executor thread, so the next queued task starts only after this
				// transfer returns.
				thread.run();
			}
		}
	}

	/**
	 * Routes one DownloadThread's callbacks back into the manager. Each end callback goes through
	 * a synchronized manager method.
	 */
	private class Listener implements DownloadListener {

		private final DownloadEntity entity;

		private final DownloadThread thread;

		Listener(DownloadEntity entity, DownloadThread thread) {
			this.entity = entity;
			this.thread = thread;
		}

		@Override
		public void onProgress(int length, DownloadThread downloadThread) {
			// Progress is the segment start plus the bytes received. For example, start 400 and
			// length 100 give 500.
			entity.downloadLength = downloadThread.getStartPosition() + length;
			changed(entity);
		}

		@Override
		public void onError(Throwable e) {
			// A null throwable is handled as a cancellation: entry, file and segments are removed.
			// A real error keeps the segment so the entry can resume.
			if (e == null) {
				remove(entity);
			} else {
				stopped(entity, thread, DownloadStatus.DOWNLOAD_ERROR);
			}
		}

		@Override
		public void onFinished() {
			finished(entity);
		}

		/**
		 * Both stop callbacks save the bytes so far and mark the entry DOWNLOAD_PAUSE.
		 */
		@Override
		public void onStopped() {
			stopped(entity, thread, DownloadStatus.DOWNLOAD_PAUSE);
		}

		@Override
		public void onPaused() {
			stopped(entity, thread, DownloadStatus.DOWNLOAD_PAUSE);
		}
	}
}
