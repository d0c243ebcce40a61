// STAND-IN for Vitamio's MediaPlayer (Vitamio is not served); see README.md.
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * STAND-IN for Vitamio's MediaPlayer (Vitamio is not served, and no decoder or surface is
 * available here). prepareAsync() opens the source for real (a local file, or an HTTP url) and
 * learns its size; the duration follows from the size at a fixed bit rate. Playback advances a
 * clock; nothing is decoded or drawn.
 */
public class MediaPlayer {

	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_ERROR_UNKNOWN = 1;

	/** bytes a second of the assumed stream */
	private static final long BYTES_PER_SECOND = 8 * 1024;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnTimedTextListener {
		void onTimedText(String text);

		void onTimedTextUpdate(byte[] pixels, int width, int height);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String path;
	private long duration;
	private long position;
	private long startedAt;
	private boolean playing;
	private boolean released;
	private float speed = 1.0f;
	private OnPreparedListener onPreparedListener;
	private OnErrorListener onErrorListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;

	public MediaPlayer(Context context) {
	}

	public void setDataSource(String path) {
		this.path = path;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	/** Nothing to report: the stand-in never buffers. */
	public void setOnInfoListener(OnInfoListener listener) {
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	public void setOnTimedTextListener(OnTimedTextListener listener) {
	}

	public void setBufferSize(long size) {
	}

	/** Opens the source on a worker thread and reports on the main thread. */
	public void prepareAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final long size = sourceSize();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (released) {
							return;
						}
						if (size <= 0) {
							if (onErrorListener != null) {
								onErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
							}
							return;
						}
						duration = size * 1000 / BYTES_PER_SECOND;
						if (onBufferingUpdateListener != null) {
							onBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, 100);
						}
						if (onPreparedListener != null) {
							onPreparedListener.onPrepared(MediaPlayer.this);
						}
					}
				});
			}
		}).start();
	}

	private long sourceSize() {
		try {
			if (path.startsWith("http://") || path.startsWith("https://")) {
				HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
				connection.setRequestMethod("HEAD");
				connection.setConnectTimeout(3000);
				try {
					return connection.getResponseCode() == 200 ? connection.getContentLengthLong() : -1;
				} finally {
					connection.disconnect();
				}
			}
			File file = new File(path);
			return file.isFile() ? file.length() : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	public void start() {
		if (!playing) {
			startedAt = SystemClock.uptimeMillis();
			playing = true;
		}
	}

	public void pause() {
		position = getCurrentPosition();
		playing = false;
	}

	public void stop() {
		pause();
	}

	public void release() {
		playing = false;
		released = true;
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getDuration() {
		return duration;
	}

	public long getCurrentPosition() {
		if (!playing) {
			return position;
		}
		long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
		return Math.min(now, duration);
	}

	public void seekTo(long msec) {
		position = Math.max(0, Math.min(msec, duration));
		startedAt = SystemClock.uptimeMillis();
		if (onSeekCompleteListener != null) {
			onSeekCompleteListener.onSeekComplete(this);
		}
	}

	public void setPlaybackSpeed(float speed) {
		this.speed = speed;
	}

	/** Audio track set-up asked for by MEDIA_INFO 704; the stand-in has no audio track. */
	public long audioTrackInit() {
		return 0;
	}

	public void audioInitedOk(long old) {
	}
}
