/*
 * Loads pages of videos for one type into a grid inside a MyScrollView that reports refresh and
 * load-more. Every request goes to VideoTypeCallback with this fragment, which holds the videos
 * list the grid adapter also uses, and the dataLoaded, page and loadMode fields. loadMode is 0 for
 * the first load, 1 for a refresh and 2 for a load-more.
 */
package my.shipin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.shipin.R;
import my.shipin.activity.VideoPlayerActivity;
import my.shipin.adapter.VideoGridAdapter;
import my.shipin.http.HttpRequest;
import my.shipin.entity.Video;
import my.shipin.widget.MyScrollView;
import my.shipin.widget.RefreshListener;

/**
 * Grid of videos for one videoType. setUserVisibleHint(true) loads them while dataLoaded is
 * false; later pages come from onLoadMore.
 */
public class VideoTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener, 
	RefreshListener {
	
	private GridView gridView;
		
	List videos = new ArrayList();
	
	VideoGridAdapter gridAdapter;
	
	private int videoType;

	MyScrollView scrollView;
	
	/**
	 * This class never sets it true itself; while it stays false, each visible hint sends another
	 * request.
	 */
	boolean dataLoaded = false;
	
	int page = 1;
	
	int loadMode = 0;
	
	public static VideoTypeFragment newInstance(int type) {
		VideoTypeFragment f = new VideoTypeFragment();
		// The type is set on the field directly; no arguments bundle is used.
		f.videoType = type;
		return f;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_video_type, null);
		scrollView = (MyScrollView) rootView;
		gridView = (GridView) rootView.findViewById(R.id.videoTypeGrid);
		gridAdapter = new VideoGridAdapter(context, videos);
		scrollView.setRefreshListener(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		return rootView;
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// loadVideos touches no views, so this can run before createContentView.
		if (visible && !dataLoaded) {
			loadVideos();
		}
	}

	private void loadVideos() {
		Map params = new HashMap();
		// A refresh always asks for page 1 but leaves page unchanged. Example: after two
		// load-mores page is 3, a refresh then requests 1, and the next load-more requests 4.
		if (loadMode == 1) {
			params.put("page", "1");
		} else {
			params.put("page", "" + page);
		}
		params.put("videoType", "" + videoType);
		new HttpRequest("mobileVideoAction_list", 
				params, new VideoTypeCallback(this)).execute();
	}
	
	@Override
	public void onLoadMore() {
		loadMode = 2;
		page++;
		loadVideos();
	}

	@Override
	public void onRefresh() {
		loadMode = 1;
		loadVideos();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Video video = (Video) videos.get(position);
		Intent intent = new Intent(context, VideoPlayerActivity.class);   
		intent.putExtra("video", video); 
		// This starts through context, so BaseFragment's slide transition does not apply.
		context.startActivity(intent);
	}

}
