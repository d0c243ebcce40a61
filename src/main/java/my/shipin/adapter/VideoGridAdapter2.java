/*
 * Adapter for a two-column video grid with one ad row. Row 0 holds videos 0 and 1, row 1 is the
 * ad, and each row n of 2 or more holds videos 2(n-1) and 2(n-1)+1. Video rows reuse a ViewHolder
 * stored in the row's tag. The ad row is a single cached RelativeLayout, filled from SplashAd when
 * ShipinApp.adSwitch is "1", with an AdCallback that refreshes the grid when the ad is clicked.
 */
package my.shipin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.normal.ad.SplashAd;
import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.entity.Video;
import my.shipin.fragment.VideoClickListener;
import my.shipin.util.ImageLoader;
import my.shipin.widget.RoundedImageView;

public class VideoGridAdapter2 extends BaseAdapter {

	private List videos;
	private Activity activity;
	private int videoType;
	private RelativeLayout adContainer;
	private LayoutInflater inflater;
	
	public VideoGridAdapter2(List videos, Activity activity, int videoType){
		this.videos = videos;
		this.activity = activity;
		this.videoType = videoType;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Inflated once and cached, so the SplashAd view is created and its listener set only on the
	 * first call. The container stays empty when ads are off or createView returns null.
	 */
	private View getAdView(){
		if(adContainer != null){
			return adContainer;
		}
		adContainer = (RelativeLayout)inflater.inflate(R.layout.item_ad, null);
		if("1".equals(ShipinApp.adSwitch)){
			View v = SplashAd.getInstance(activity).createView(activity);
			if(v != null){
				SplashAd.getInstance(activity).setListener(new AdCallback(this));
				adContainer.addView(v);
			}
		}
		return adContainer;
	}

	// Two videos per row, plus one row for the ad.
	@Override
	public int getCount() {
		if(videos != null && videos.size() > 0){
			// Example: 5 videos give (5+3)/2 = 4 rows: videos 0 and 1, the ad, videos 2 and 3,
			// then video 4 with the right half hidden. 1 video gives 2 rows: video 0 alone, then
			// the ad.
			return (videos.size() + 3) / 2;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Cards carry their own click listeners, so no item object or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gv;
		ViewHolder vh;
		// A fresh row gets its holder in the tag so later recycling can skip the lookups.
		if(convertView == null){
			gv = inflater.inflate(R.layout.item_two_cards, null);
			vh = new ViewHolder(this);
			vh.leftCard = (LinearLayout)gv.findViewById(R.id.card1);
			vh.leftImage = (RoundedImageView)gv.findViewById(R.id.image1);
			vh.leftTitle = (TextView)gv.findViewById(R.id.title1);
			vh.rightCard = (LinearLayout)gv.findViewById(R.id.card2);
			vh.rightImage = (RoundedImageView)gv.findViewById(R.id.image2);
			vh.rightTitle = (TextView)gv.findViewById(R.id.title2);
			gv.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
			// The ad row carries no holder, so it cannot be reused for a video row.
			if(vh == null){
				gv = inflater.inflate(R.layout.item_two_cards, null);
				vh = new ViewHolder(this);
				vh.leftCard = (LinearLayout)gv.findViewById(R.id.card1);
				vh.leftImage = (RoundedImageView)gv.findViewById(R.id.image1);
				vh.leftTitle = (TextView)gv.findViewById(R.id.title1);
				vh.rightCard = (LinearLayout)gv.findViewById(R.id.card2);
				vh.rightImage = (RoundedImageView)gv.findViewById(R.id.image2);
				vh.rightTitle = (TextView)gv.findViewById(R.id.title2);
				gv.setTag(vh);
			}else{
				gv = convertView;
			}
		}
		
		// Row 0 comes before the ad, so its videos are indexed directly from the position.
		if(position < 1){
			Video v1 = (Video)videos.get(position * 2);
			ImageLoader.display(v1.getImagePath(), vh.leftImage);
			vh.leftTitle.setText(v1.getName());
			vh.leftCard.setOnClickListener(new VideoClickListener(v1, activity));
			// An odd video count leaves the last row's right half empty; its click is cleared so a
			// recycled row keeps no old listener.
			if(position * 2 + 1 >= videos.size()){
				vh.rightImage.setVisibility(View.GONE);
				vh.rightTitle.setVisibility(View.GONE);
				vh.rightCard.setOnClickListener(null);
			}else{
				// Visibility is restored because a recycled row may have had its right half hidden
				// earlier.
				vh.rightImage.setVisibility(View.VISIBLE);
				vh.rightTitle.setVisibility(View.VISIBLE);
				Video v2 = (Video)videos.get(position * 2 + 1);
				ImageLoader.display(v2.getImagePath(), vh.rightImage);
				vh.rightTitle.setText(v2.getName());
				vh.rightCard.setOnClickListener(new VideoClickListener(v2, activity));
			}
		}else{
			if(position == 1){
				// The ad row returns the cached container and discards the row prepared above.
				gv = getAdView();
			}else{
				// One is subtracted for the ad row: position 3 maps to videos 4 and 5.
				Video v1 = (Video)videos.get((position - 1) * 2);
				ImageLoader.display(v1.getImagePath(), vh.leftImage);
				vh.leftTitle.setText(v1.getName());
				vh.leftCard.setOnClickListener(new VideoClickListener(v1, activity));
				if((position - 1) * 2 + 1 >= videos.size()){
					vh.rightImage.setVisibility(View.GONE);
					vh.rightTitle.setVisibility(View.GONE);
					vh.rightCard.setOnClickListener(null);
				}else{
					vh.rightImage.setVisibility(View.VISIBLE);
					vh.rightTitle.setVisibility(View.VISIBLE);
					Video v2 = (Video)videos.get((position - 1) * 2 + 1);
					ImageLoader.display(v2.getImagePath(), vh.rightImage);
					vh.rightTitle.setText(v2.getName());
					vh.rightCard.setOnClickListener(new VideoClickListener(v2, activity));
				}
			}
		}
		
		return gv;
	}

}
