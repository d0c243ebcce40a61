/*
 * Binds Video objects to the item_video layout: the image is loaded by path through the app's
 * ImageLoader helper, and the name is set as text. setData swaps in a new list and redraws, and a
 * null list counts as empty. SearchResultAdapter inherits all of this.
 */
package my.shipin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import my.shipin.R;
import my.shipin.entity.Video;
import my.shipin.util.ImageLoader;

/**
 * One video per item: its image and name. An item's id is its position in the list.
 */
public class VideoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List videos;

	public VideoGridAdapter(Context context, List videos) {
		this.inflater = LayoutInflater.from(context);
		this.videos = videos;
	}

	public void setData(List videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable: replacing the list through setData changes
		// which video an id refers to.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Recycled views are rebound every time, so the image and name always belong to the
			// current position.
			view = inflater.inflate(R.layout.item_video, parent, false);
		}
		Video video = (Video) videos.get(position);
		ImageLoader.display(video.getImagePath(), (ImageView) view.findViewById(R.id.image));
		((TextView) view.findViewById(R.id.name)).setText(video.getName());
		return view;
	}
}
