/*
 * Player screen for one Video taken from the intent extra "video", with "from" choosing the
 * source. "download" plays a local file from app storage. Anything else streams the URL, asking
 * for confirmation first when off wifi, and loads a paged list of related videos. onFullScreen and
 * back toggle a fullscreen flag and request landscape or portrait, and onConfigurationChanged
 * resizes the player and toggles immersive mode to match. When ShipinApp.adSwitch is "1" a
 * PlayerLoadTask runs on a new thread; otherwise noAd is set and the info layout hides once the
 * video is prepared. A connectivity receiver lives from onCreate to onDestroy.
 */
package my.shipin.activity;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.normal.splash.SplashManager;
import app.normal.video.VideoAd;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.ShipinApp.ToastMgr;
import my.shipin.adapter.SearchResultAdapter;
import my.shipin.adapter.VideoDownloadListener;
import my.shipin.entity.Video;
import my.shipin.http.HttpRequest;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.DialogUtil;
import my.shipin.util.DimenUtil;
import my.shipin.util.NetworkUtil;
import my.shipin.widget.AutoListView;
import my.shipin.widget.BackListener;
import my.shipin.widget.FullScreenListener;
import my.shipin.widget.LoadMoreListener;
import my.shipin.widget.MediaController;
import my.shipin.widget.VideoView;

public class VideoPlayerActivity extends BaseActivity implements AdapterView.OnItemClickListener, 
	MediaPlayer.OnPreparedListener, LoadMoreListener, BackListener, FullScreenListener{

	private RelativeLayout playerContainer;
	VideoView videoView;
	private ImageView coverView;
	private ProgressBar loadingBar;
	MediaController mediaController;
	TextView titleView;
	View placeholderView;
	AutoListView relatedList;
	ProgressBar listLoadingBar;
	LinearLayout infoLayout;
	/**
	 * The intent's "from" extra; "download" selects local playback and skips the related list.
	 */
	String from;
	Video video;
	SearchResultAdapter listAdapter;
	/**
	 * Shared with listAdapter; onItemClick indexes into it by the adapter's item id.
	 */
	List videos = new ArrayList();
	/**
	 * One-based page number sent with every list request; onLoadMore increments it before
	 * requesting.
	 */
	int page = 1;
	private boolean fullscreen = false;
	/**
	 * Starts at 0 and is set to 1 by onLoadMore before the next page is requested.
	 */
	int loadMode = 0;
	private NetworkChangeReceiver networkReceiver;
	/**
	 * When false, onItemClick plays a new video off wifi without asking.
	 */
	boolean wifiPromptEnabled = true;
	/**
	 * True once a stream has been started; onItemClick uses it to refuse replaying the video
	 * already playing.
	 */
	boolean playing = false;
	boolean noAd = false;
	boolean prepared = false;
	
	
	private void startBackgroundTask(){
		// The splash duration is set before the background task starts.
		SplashManager.getInstance(context).setDuration(1);
    	new Thread(new PlayerLoadTask(this)).start();
	}
	
	private void initViews(){
		playerContainer = (RelativeLayout)findViewById(R.id.rl_playercontainer);
		videoView = (VideoView)findViewById(R.id.vv_player);
		loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
		titleView = (TextView)findViewById(R.id.tv_title);
		relatedList = (AutoListView)findViewById(R.id.lv_related);
		listLoadingBar = (ProgressBar)findViewById(R.id.pb_relateloading);
		coverView = (ImageView)findViewById(R.id.iv_cover);
		infoLayout = (LinearLayout)findViewById(R.id.ll_info);
		// Local files are played with the cover image hidden and no related list.
		if("download".equals(from)){
			// Downloaded files live in external storage when present, else in internal storage.
			String prefix;
			if(AppInfoUtil.hasSdCard()){
				prefix = context.getExternalFilesDir(null) + "/";
			}else{
				prefix = context.getFilesDir() + "/";
			}
			videoView.setVideoPath(prefix + video.getName());
			coverView.setVisibility(View.GONE);
		}else{
			// Off wifi no path is set here; playback waits on the answer handled by
			// PlayerCallback.
			if(!NetworkUtil.isWifi(context)){
				DialogUtil.showConfirmDialog(context, "当前网络状态不是wifi，是否继续播放", new PlayerCallback(this));
			}else{
				playing = true;
				videoView.setVideoPath(video.getUrl());
			}
		}
		mediaController = new MediaController(this);
		mediaController.setFileName(video.getName());
		listLoadingBar.setVisibility(View.GONE);
		// The controller is anchored and attached before focus is requested, so it can appear over
		// the video view.
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		titleView.setText(video.getName());
		// The related list is only built for streamed videos, and pull-to-refresh is disabled so
		// it only pages through load-more.
		if(!"download".equals(from)){
			listAdapter = new SearchResultAdapter(context, videos);
			relatedList.setAdapter(listAdapter);
			relatedList.setRefreshEnable(false);
			loadVideoList();
		}
	}
	
	/**
	 * A video without a programa is listed by its type, otherwise by the programa's id. Example:
	 * type 2 on page 3 sends method mobileVideoAction_list with videoType "2" and page "3".
	 * Results go to VideoListCallback.
	 */
	private void loadVideoList(){
		String method;
		Map postData = new HashMap();
		if(video.getPrograma() == null){
			method = "mobileVideoAction_list";
			postData.put("videoType", video.getType() + "");
		}else{
			method = "mobileVideoAction_listForPrograma";
			postData.put("pid", video.getPrograma().getId() + "");
		}
		postData.put("page", page + "");
		System.out.println("start");
		HttpRequest request = new HttpRequest(method, postData, new VideoListCallback(this));
		request.execute();
	}
	
	/**
	 * Must run after initViews, which creates mediaController and looks up the views used here.
	 */
	private void bindListeners(){
		videoView.setOnPreparedListener(this);
		relatedList.setLoadMoreListener(this);
		relatedList.setOnItemClickListener(this);
		mediaController.setFullScreenListener(this);
		mediaController.setBackListener(this);
		coverView.setOnClickListener(new VideoDownloadListener(video, context));
	}
	
	private void enterImmersiveMode(){
		// Below Jelly Bean the window fullscreen flag is used; from Jelly Bean on, the decor
		// view's SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}
	
	private void exitImmersiveMode(){
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}
	
	@Override
	public void onLoadMore() {
		page ++;
		loadMode = 1;
		loadVideoList();
	}
	
	@Override
	public void onFullScreen() {
		// The flag flips before the orientation request, so onConfigurationChanged, which reads
		// fullscreen, sees the new state.
		if(fullscreen){
			fullscreen = false;
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			fullscreen = true;
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	@Override
	public void onBack() {
		// Mirrors the back key: leaving fullscreen only returns to portrait, and only a back press
		// outside fullscreen closes the screen.
		if(fullscreen){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullscreen = false;
		}else{
			finishWithAnimation();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		RelativeLayout.LayoutParams param;
		LinearLayout.LayoutParams lparam;
		// In fullscreen the container fills the parent and the video wraps its content, centred.
		// In portrait both are fixed at 202.5 dp tall.
		if(fullscreen){
			lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			playerContainer.setLayoutParams(lparam);
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoView.setOrientation(fullscreen);
			videoView.setLayoutParams(param);
			mediaController.setOrientation(fullscreen);
			videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
			enterImmersiveMode();
		}else{
			lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 202.5f));
			playerContainer.setLayoutParams(lparam);
			param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dip2px(context, 202.5f));
			videoView.setOrientation(fullscreen);
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoView.setLayoutParams(param);
			mediaController.setOrientation(fullscreen);
			videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
			exitImmersiveMode();
		}
		// Both branches end by showing and refreshing the controller so it redraws for the new
		// orientation.
		mediaController.show();
		mediaController.refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentLayout(R.layout.activity_player);
		// from and video must be read before initViews, which uses both; an intent without a Video
		// in "video" makes initViews throw.
		from = getIntent().getStringExtra("from");
		video = (Video)getIntent().getSerializableExtra("video");
		initViews();
		if("1".equals(ShipinApp.adSwitch)){
			startBackgroundTask();
		}else{
			noAd = true;
		}
		bindListeners();
		// Registered once here and unregistered in onDestroy; registering again without
		// unregistering would leave a receiver behind.
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad player and stops playback before dropping the connectivity receiver.
		super.onDestroy();
		VideoAd.getInstance(context).release();
		videoView.stopPlayback();
		unregisterReceiver(networkReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Uses the adapter's item id rather than the raw position, so the index relies on
		// SearchResultAdapter returning the list index as the id.
		Video playVideo = (Video)videos.get((int)parent.getAdapter().getItemId(position));
		// A tap on the video already streaming only shows a toast.
		if(playVideo.getId() == video.getId() && playing){
			ToastMgr.INSTANCE.display("该视频正在播放", Toast.LENGTH_SHORT);
			return;
		}
		// Off wifi with the prompt enabled, the switch is left to PlayVideoCallback.
		if(!NetworkUtil.isWifi(context) && wifiPromptEnabled){
			DialogUtil.showConfirmDialog(context, "当前网络状态不是wifi，是否继续播放", new PlayVideoCallback(this, playVideo));
		}else{
			playing = true;
			video = playVideo;
			// The current playback is paused and stopped before the new path is set, then the
			// title, controller name and info layout are updated before starting.
			videoView.pause();
			videoView.stopPlayback();
			videoView.setVideoPath(playVideo.getUrl());
			infoLayout.setVisibility(View.VISIBLE);
			titleView.setText(playVideo.getName());
			mediaController.setFileName(video.getName());
			videoView.start();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(fullscreen){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				fullscreen = false;
			}else{
				finishWithAnimation();
			}
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The ad and the video pause together here and resume together in onResume.
		VideoAd.getInstance(context).pause();
		videoView.pause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Sets normal speed and marks the video prepared. With ads off the info layout is hidden;
		// otherwise the controller is shown.
		mp.setPlaybackSpeed(1.0f);
		prepared = true;
		if(noAd){
			infoLayout.setVisibility(View.GONE);
		}else{
			mediaController.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		VideoAd.getInstance(context).play();
		// Guarded because the view may not have been looked up yet if onCreate failed before
		// initViews.
		if(videoView != null)
			videoView.start();
	}

}
