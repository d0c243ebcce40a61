/*
 * A FrameLayout that inflates the controller layout and wires its buttons and seek bar to listener
 * objects that hold this controller. It reads playback state through PlayerControl. show makes it
 * visible and sends MediaControllerHandler message 2 at once, which hide cancels, and message 1
 * after the timeout, which every show cancels first. setMediaPlayer should come before use:
 * setProgress and updatePausePlay do nothing without a player, and doPauseResume requires one.
 */
package my.shipin.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.vov.vitamio.utils.StringUtils;
import my.shipin.R;

/**
 * Playback controls laid over the bottom of the video: back, play / pause, the seek bar with both
 * times, the file name and the full-screen toggle.
 */
public class MediaController extends FrameLayout {

	/**
	 * Milliseconds that show() waits before message 1 is sent.
	 */
	static final int DEFAULT_TIMEOUT = 3000;

	PlayerControl player;
	/**
	 * The last length read from the player by setProgress.
	 */
	long duration;
	/**
	 * Tracks visibility, so show and hide change it only on a transition.
	 */
	boolean showing;
	/**
	 * While set, setProgress leaves the bar and times alone.
	 */
	boolean dragging;
	boolean instantSeeking = false;
	TextView infoView;
	TextView currentTimeView;
	AudioManager audioManager;
	FullScreenListener fullScreenListener;
	BackListener backListener;
	Handler handler = new MediaControllerHandler(this);

	private final View root;
	private final SeekBar progressBar;
	private final TextView endTimeView;
	private final TextView fileNameView;
	private final Button pauseButton;
	private final Button fullScreenButton;

	public MediaController(Context context) {
		super(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Inflated with this as parent for layout parameters, then attached by addView.
		root = LayoutInflater.from(context).inflate(R.layout.media_controller, this, false);
		addView(root);
		pauseButton = (Button) root.findViewById(R.id.mediacontroller_play_pause);
		pauseButton.setOnClickListener(new MediaControllerPauseClickListener(this));
		fullScreenButton = (Button) root.findViewById(R.id.mediacontroller_full_screen);
		fullScreenButton.setOnClickListener(new MediaControllerFullScreenClickListener(this));
		root.findViewById(R.id.mediacontroller_back).setOnClickListener(
				new MediaControllerBackClickListener(this));
		progressBar = (SeekBar) root.findViewById(R.id.mediacontroller_seekbar);
		progressBar.setOnSeekBarChangeListener(new MediaControllerSeekListener(this));
		// The bar runs from 0 to 1000, so progress is in tenths of a percent of the length.
		progressBar.setMax(1000);
		currentTimeView = (TextView) root.findViewById(R.id.mediacontroller_time_current);
		endTimeView = (TextView) root.findViewById(R.id.mediacontroller_time_total);
		fileNameView = (TextView) root.findViewById(R.id.mediacontroller_file_name);
		infoView = (TextView) root.findViewById(R.id.mediacontroller_info);
		// Starts hidden until show is called.
		setVisibility(View.GONE);
	}

	public void setMediaPlayer(PlayerControl player) {
		this.player = player;
		// Sets the button label to match the new player at once.
		updatePausePlay();
	}

	/** Lays the controls over the bottom of the anchor's parent. */
	public void setAnchorView(View view) {
		// ALIGN_PARENT_BOTTOM takes effect only when the anchor's parent is a RelativeLayout.
		ViewGroup parent = (ViewGroup) view.getParent();
		// Detaching first lets the controller move to a new anchor; adding a view that still has a
		// parent throws IllegalStateException.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parent.addView(this, params);
	}

	public void setFileName(String name) {
		fileNameView.setText(name);
	}

	public void setFullScreenListener(FullScreenListener listener) {
		fullScreenListener = listener;
	}

	public void setBackListener(BackListener listener) {
		backListener = listener;
	}

	public void setOrientation(boolean fullscreen) {
		// The label means exit full screen when fullscreen is true, and full screen otherwise.
		fullScreenButton.setText(fullscreen ? "退出全屏" : "全屏");
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/** Shows the controls; a timeout of 0 keeps them until hide(). */
	public void show(int timeout) {
		if (!showing) {
			setVisibility(View.VISIBLE);
			showing = true;
		}
		updatePausePlay();
		// Sent on every show, even when the controller is already showing.
		handler.sendEmptyMessage(2);
		// Dropping any pending message 1 restarts the countdown. show(3000) at 0 ms and again at
		// 2000 ms sends it at 5000 ms.
		handler.removeMessages(1);
		// A timeout of 0 sends no message 1, so only hide() hides the controller.
		if (timeout != 0) {
			handler.sendEmptyMessageDelayed(1, timeout);
		}
	}

	public void hide() {
		if (showing) {
			// Cancels pending message 2 but leaves any pending message 1 queued.
			handler.removeMessages(2);
			setVisibility(View.GONE);
			showing = false;
		}
	}

	/** Shows the player's position and duration; returns the position. */
	long setProgress() {
		// With no player, or while dragging, the bar and times are left untouched and 0 is
		// returned.
		if (player == null || dragging) {
			return 0;
		}
		long position = player.getCurrentPosition();
		long length = player.getDuration();
		// A length of 0 or less leaves the bar unchanged and avoids dividing by zero. For example,
		// position 30000 of 120000 gives 250.
		if (length > 0) {
			progressBar.setProgress((int) (1000L * position / length));
		}
		// Buffer percent times 10 fits the 0 to 1000 scale: 45 percent gives 450.
		progressBar.setSecondaryProgress(player.getBufferPercentage() * 10);
		duration = length;
		endTimeView.setText(StringUtils.generateTime(duration));
		currentTimeView.setText(StringUtils.generateTime(position));
		return position;
	}

	public void refresh() {
		setProgress();
		updatePausePlay();
	}

	void updatePausePlay() {
		if (player != null) {
			// The label reads pause while playing and play otherwise.
			pauseButton.setText(player.isPlaying() ? "暂停" : "播放");
		}
	}

	void doPauseResume() {
		// Requires a player; with none this throws NullPointerException. The label is refreshed
		// after the toggle.
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		updatePausePlay();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling a ViewGroup does not disable its children, so the button and bar are disabled
		// directly.
		pauseButton.setEnabled(enabled);
		progressBar.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
