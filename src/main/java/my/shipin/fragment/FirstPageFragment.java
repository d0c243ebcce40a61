/*
 * Home page with a looping banner of videos, a grid of videos with refresh and paged loading, and
 * an optional ad view. createContentView requests the first list, and the response goes to
 * FirstPageCallback with this fragment. onLoadMore requests later pages of the new list through
 * FirstPageLoadMoreCallback. loadMode and page record which kind of request is running.
 * setupBanner builds the pager pages and indicator dots and starts a Timer that runs
 * AutoScrollTask every 3000 ms. onPageSelected keeps the title, the enabled dot and bannerIndex in
 * step with the pager. onPause cancels the timer and onResume replaces it.
 */
package my.shipin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import app.normal.ad.SplashAd;
import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.activity.VideoPlayerActivity;
import my.shipin.adapter.BannerPagerAdapter;
import my.shipin.adapter.VideoGridAdapter;
import my.shipin.http.HttpRequest;
import my.shipin.util.ImageLoader;
import my.shipin.entity.Video;
import my.shipin.widget.MyScrollView;
import my.shipin.widget.RefreshListener;

public class FirstPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, RefreshListener {
	
	private RelativeLayout adContainer;
	
	MyScrollView scrollView;
	
	ViewPager bannerPager;
	
	List bannerVideos;
	
	private LinearLayout indicatorLayout;
	
	private TextView titleText;
	
	private GridView gridView;
	
	List gridVideos = new ArrayList();
	
	VideoGridAdapter gridAdapter;
	
	/**
	 * 0 until the user acts, 1 after onRefresh and 2 after onLoadMore; setupBanner removes old
	 * dots only in mode 1.
	 */
	int loadMode = 0;
	
	/**
	 * onLoadMore increments it before each new-list request.
	 */
	int page = 1;
	
	/**
	 * Index into bannerVideos of the banner shown, which is the pager position minus one; its dot
	 * is the enabled one.
	 */
	int bannerIndex;
	
	protected Timer autoScrollTimer;
	
	/**
	 * When true, the next onPageSelected keeps the running timer instead of restarting it, and
	 * then clears the flag.
	 */
	boolean autoScrollPaused = false;
	
	Handler handler = new AutoScrollHandler(this);
	
	private void loadFirstList() {
		new HttpRequest("mobileVideoAction_firstList", null, 
				new FirstPageCallback(this)).execute();
	}
	
	final void setupBanner() {
		
		// A null or empty list hides the pager, and no dots or timer are created.
		if (bannerVideos == null || bannerVideos.size() <= 0) {
			bannerPager.setVisibility(View.GONE);
			return;
		}
		
		// With n videos the pager gets n+2 pages. Page 0 copies video n-1, pages 1..n are the
		// videos, and page n+1 copies video 0; for n=3 the pages are [v2, v0, v1, v2, v0]. Only
		// the real pages get click listeners.
		if (bannerVideos.size() > 1) {
			// Copies of the last and first image at both ends let the banner loop
			List list = new ArrayList();
			LayoutInflater inflater = 
					(LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			ImageView imageView = (ImageView) inflater.inflate(
					R.layout.banner_image, null);
			ImageLoader.display(
					((Video)bannerVideos.get(bannerVideos.size() - 1)).getImagePath(), 
					imageView);
			list.add(imageView);
			
			for (int i = 0; i < bannerVideos.size(); i++) {
				imageView = (ImageView) inflater.inflate(
						R.layout.banner_image, null);
				ImageLoader.display(
						((Video)bannerVideos.get(i)).getImagePath(), 
						imageView);
				imageView.setOnClickListener(
						new VideoClickListener((Video)bannerVideos.get(i), context));
				list.add(imageView);
			}
			imageView = (ImageView) inflater.inflate(
					R.layout.banner_image, null);
			ImageLoader.display(
					((Video)bannerVideos.get(0)).getImagePath(), 
					imageView);
			list.add(imageView);
			
			bannerPager.setAdapter(new BannerPagerAdapter(list));
			// Start on page 1, the first real video, to match bannerIndex 0.
			bannerPager.setCurrentItem(1);
			
			bannerIndex = 0;
			bannerPager.setOnPageChangeListener(this);
			titleText.setText(((Video)bannerVideos.get(0)).getName());
			
			// In any other mode the new dots are appended to whatever dots the layout already
			// holds.
			if (loadMode == 1) {
				indicatorLayout.removeAllViews();
			}
			
			for (int i = 0; i < bannerVideos.size(); i ++) {
				// Each dot is 15x15 px with a 10 px left margin and starts disabled; the selector
				// drawable shows the enabled dot as the current one.
				View point = new View(context);
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(15, 15);
				params.leftMargin = 10;
				point.setLayoutParams(params);
				point.setBackgroundResource(R.drawable.selector_banner_circle);
				point.setEnabled(false);
				indicatorLayout.addView(point);
				
			}
			indicatorLayout.getChildAt(0).setEnabled(true);
			
			
			// Only one timer is created here; later setups keep the one that is running.
			if (autoScrollTimer == null) {
				autoScrollTimer = new Timer();
				autoScrollTimer.schedule(new AutoScrollTask(this), 
						3000, 3000);
			}
		} else {
			// A single video gets one plain page with no end copies, no dots, no page listener and
			// no auto scroll.
			List list = new ArrayList();
			LayoutInflater inflater = 
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			for (int i = 0; i < bannerVideos.size(); i++) {
				ImageView imageView = (ImageView) inflater.inflate(
						R.layout.banner_image, null);
				ImageLoader.display(((Video)bannerVideos.get(i)).getImagePath(), 
						imageView);
				list.add(imageView);
				imageView.setOnClickListener(
						new VideoClickListener((Video)bannerVideos.get(i), context));
			}
			
			bannerPager.setAdapter(new BannerPagerAdapter(list));
			titleText.setText(((Video)bannerVideos.get(0)).getName());
		}
	}

	public static FirstPageFragment newInstance() {
		return new FirstPageFragment();
	}

	private void loadNewList() {
		Map params = new HashMap();
		params.put("page", "" + page);
		new HttpRequest("mobileVideoAction_newList", params, 
				new FirstPageLoadMoreCallback(this)).execute();
	}

	private void initAd(View rootView) {
		adContainer = (RelativeLayout) 
				rootView.findViewById(R.id.adContainer);
		// The ad view is added only when SplashAd returns one.
		View splashLayout = SplashAd.getInstance(context).createView(context);
		if (splashLayout != null) {
			SplashAd.getInstance(context).setListener(new FirstPageListener(this));
			adContainer.addView(splashLayout);
		}
	}

	@Override
	public void onLoadMore() {
		page++;
		loadMode = 2;
		loadNewList();
	}

	@Override
	public void onRefresh() {
		loadMode = 1;
		scrollView.setLoadComplete(false);
		loadFirstList();
	}

	@Override
	public void onPageSelected(int index) {
		// The previous dot is turned off before the new one is turned on.
		indicatorLayout.getChildAt(bannerIndex).setEnabled(false);
		// The timer is replaced so that the next auto scroll comes a full 3000 ms after this
		// change.
		if (!autoScrollPaused) {
			autoScrollTimer.cancel();
			autoScrollTimer.purge();
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new AutoScrollTask(this), 3000, 3000);
		} 
		autoScrollPaused = false;
		// The end pages are copies; jump to the matching real page
		if (index == 0) {
			// Example with 3 videos: landing on page 0 jumps, without animation, to page 3, which
			// is video 2, and enables dot 2.
			bannerPager.setCurrentItem(bannerVideos.size(), false);
			titleText.setText(((Video)bannerVideos.get(bannerVideos.size() 
					- 1)).getName());
			indicatorLayout.getChildAt(bannerVideos.size() - 1).setEnabled(true);
			bannerIndex = bannerVideos.size() - 1;
		} else if (index == bannerVideos.size() + 1) {
			// Landing on page n+1 (page 4 when there are 3 videos) jumps to page 1, which is video
			// 0.
			bannerPager.setCurrentItem(1, false);
			titleText.setText(((Video)bannerVideos.get(0)).getName());
			indicatorLayout.getChildAt(0).setEnabled(true);
			bannerIndex = 0;
		} else {
			// A real page p shows video p-1; page 2 shows video 1.
			titleText.setText(((Video)bannerVideos.get(index - 
					1)).getName());
			indicatorLayout.getChildAt(index - 1).setEnabled(true);
			bannerIndex = index - 1;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_first, null);
		scrollView = (MyScrollView) rootView;
		bannerPager = (ViewPager) rootView.findViewById(R.id.bannerPager);
		indicatorLayout = (LinearLayout) 
				rootView.findViewById(R.id.indicator);
		titleText = (TextView) rootView.findViewById(R.id.imageTitle);
		gridView = (GridView) rootView.findViewById(R.id.videoGrid);
		gridView.setFocusable(false);
		scrollView.setRefreshListener(this);
		gridView.setOnItemClickListener(this);
		gridAdapter = new VideoGridAdapter(context, gridVideos);
		gridView.setAdapter(gridAdapter);
		
		if ("1".equals(ShipinApp.adSwitch)) {
			initAd(rootView);
		}
		
		// The first list is requested each time the view is created.
		loadFirstList();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled java.util.Timer cannot be scheduled again, which is why onResume() builds a new
		// one.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer.purge();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A timer is rebuilt only if one was created before, which happens only for a banner of
		// more than one video.
		if (autoScrollTimer != null) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new AutoScrollTask(this), 3000, 3000);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Video video = (Video) gridVideos.get(position);
		Intent intent = new Intent(context, VideoPlayerActivity.class);   
		intent.putExtra("video", video); 
		// This starts through context rather than through the fragment, so BaseFragment's slide
		// transition does not apply.
		context.startActivity(intent);
	}

}
