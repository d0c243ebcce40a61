/*
 * Wraps one MediaPlayer at a time: setVideoPath releases any previous player, builds a new one
 * with this view and three helper listeners attached, and starts an asynchronous prepare.
 * currentState follows the player, while targetState records what the caller last asked for, so a
 * start() made during preparation is carried out in onPrepared. Control calls are ignored or
 * return defaults until currentState reaches STATE_PREPARED. A controller attached with
 * setMediaController is enabled on prepare and is shown or hidden by taps.
 */
package my.shipin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

/**
 * Plays a path or url through Vitamio's MediaPlayer. The player is opened as soon as a path is set,
 * without waiting for the surface, and is handed the surface's holder once there is one.
 */
public class VideoView extends SurfaceView implements PlayerControl, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

	/** setVideoLayout mode that fills the parent in full screen */
	public static final int VIDEO_LAYOUT_SCALE = 1;

	/**
	 * The order matters: currentState >= STATE_PREPARED means prepared, playing or paused, and
	 * isInPlaybackState relies on it.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;

	MediaPlayer mediaPlayer;
	MediaPlayer.OnInfoListener onInfoListener;
	MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
	MediaPlayer.OnTimedTextListener onTimedTextListener;
	View bufferingIndicator;

	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaController mediaController;
	private String path;
	private int currentState = STATE_IDLE;
	private int targetState = STATE_IDLE;
	private int bufferPercentage;
	/**
	 * 0 means never set; openVideo applies only a positive size, so a size set before the path
	 * carries over to every new player.
	 */
	private long bufferSize;
	private boolean fullscreen;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setVideoPath(String path) {
		this.path = path;
		openVideo();
	}

	private void openVideo() {
		release();
		mediaPlayer = new MediaPlayer(getContext());
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnInfoListener(new VideoViewInfoListener(this));
		mediaPlayer.setOnSeekCompleteListener(new VideoViewSeekCompleteListener(this));
		mediaPlayer.setOnTimedTextListener(new VideoViewTimedTextListener(this));
		if (bufferSize > 0) {
			mediaPlayer.setBufferSize(bufferSize);
		}
		// The prepare completes later in onPrepared, and until then currentState stays
		// STATE_PREPARING.
		mediaPlayer.setDataSource(path);
		mediaPlayer.prepareAsync();
		currentState = STATE_PREPARING;
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(View.VISIBLE);
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		currentState = STATE_IDLE;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		currentState = STATE_PREPARED;
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(View.GONE);
		}
		if (mediaController != null) {
			mediaController.setEnabled(true);
		}
		if (onPreparedListener != null) {
			onPreparedListener.onPrepared(mp);
		}
		// Carries out a start() that arrived during preparation; a pause() made in between sets
		// targetState to PAUSED and keeps playback stopped.
		if (targetState == STATE_PLAYING) {
			start();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercentage = percent;
	}

	private boolean isInPlaybackState() {
		return mediaPlayer != null && currentState >= STATE_PREPARED;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setBufferSize(int size) {
		bufferSize = size;
		if (mediaPlayer != null) {
			mediaPlayer.setBufferSize(size);
		}
	}

	/**
	 * The controller must be non-null; it is enabled now only if the player is already prepared,
	 * and otherwise onPrepared enables it.
	 */
	public void setMediaController(MediaController controller) {
		mediaController = controller;
		controller.setMediaPlayer(this);
		controller.setEnabled(isInPlaybackState());
	}

	public void setOrientation(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	/**
	 * VIDEO_LAYOUT_SCALE fills the parent's width in full screen; otherwise the view keeps its
	 * own size.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		// params is null before the view has a parent; then only a layout pass is requested.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && layout == VIDEO_LAYOUT_SCALE && fullscreen) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(params);
		}
		requestLayout();
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// Pausing a prepared player that is not playing updates only targetState.
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = STATE_PAUSED;
		}
		targetState = STATE_PAUSED;
	}

	/**
	 * Clearing targetState means a later setVideoPath does not start playing on its own.
	 */
	public void stopPlayback() {
		release();
		targetState = STATE_IDLE;
	}

	@Override
	public long getDuration() {
		// Returns -1 as the duration before preparation, while the position reads 0.
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	@Override
	public long getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(long pos) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(pos);
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	/** A tap shows the controls, or hides them when shown. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Taps before preparation, or with no controller, are ignored. Returning false means the
		// view never claims the gesture, so only a touch's down event reaches here, and that event
		// alone does the toggling.
		if (isInPlaybackState() && mediaController != null) {
			if (mediaController.showing) {
				mediaController.hide();
			} else {
				mediaController.show();
			}
		}
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is not released here, only the controls hidden.
		if (mediaController != null) {
			mediaController.hide();
		}
	}
}
