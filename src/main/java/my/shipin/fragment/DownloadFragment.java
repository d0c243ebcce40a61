/*
 * Lists the download entries held by DownloadManager2 and lets the user pause, resume, play or
 * delete them. setUserVisibleHint(true) fetches the entries and builds the adapter. It may run
 * before or after createContentView, so each path attaches the adapter when the ListView and the
 * adapter both exist. While the fragment is visible and resumed, downloadListener is registered
 * with the manager; it is removed when the fragment is hidden or paused. A tap acts on the entry's
 * status, and a long press asks before handing the index to DeleteDownloadCallback.
 */
package my.shipin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.activity.VideoPlayerActivity;
import my.shipin.adapter.DownloadAdapter;
import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadEntityObserver;
import my.shipin.download.DownloadManager2;
import my.shipin.entity.Video;
import my.shipin.util.CompletedFileHandler;
import my.shipin.util.DialogUtil;
import my.shipin.util.NetworkUtil;

public class DownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	
	private View rootView;
	
	private ListView listView;
	
	private TextView emptyView;
	
	DownloadAdapter adapter;
	
	/**
	 * Raw list of DownloadEntity items, shared with the adapter and replaced each time the
	 * fragment becomes visible.
	 */
	List entities;
	
	private boolean visible;
	
	/**
	 * Kept in one field so that the same object is both added and removed as observer.
	 */
	private DownloadEntityObserver downloadListener = new DownloadUpdateListener(this);
	
	public static DownloadFragment newInstance() {
		return new DownloadFragment();
	}
	
	/**
	 * Swaps the first entry with a matching id for the given object at the same position, so the
	 * order is kept; an id that is not in the list is ignored. The adapter is not notified here.
	 */
	void updateEntity(DownloadEntity entity) {
		for (int i = 0; i < entities.size(); i++) {
			if (((DownloadEntity) entities.get(i)).id == entity.id) {
				entities.remove(i);
				entities.add(i, entity);
				return;
			}
		}
	}
	
	private void confirmWifiDownload(final DownloadEntity entity) {
		// Asks whether to go on downloading off wifi; the entity and this fragment go to
		// ContinueDownloadCallback.
		DialogUtil.showConfirmDialog(context, "当前网络非wifi状态，是否继续下载", new ContinueDownloadCallback(this,entity));
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_download, null);
		emptyView =  (TextView) rootView.findViewById(R.id.emptyView);
		listView = (ListView) rootView.findViewById(R.id.downloadList);
		// An adapter built by an earlier setUserVisibleHint(true), while listView was still null, is attached here.
		if (listView.getAdapter() == null) {
			if (adapter != null)
				listView.setAdapter(adapter);
		}
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		DownloadManager2.getInstance().removeObserver(downloadListener);
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		this.visible = visible;
		if (visible) {
			// The manager's list is fetched again on every visible hint.
			entities = DownloadManager2.getInstance().getDownloadEntities();
			if (adapter == null) {
				adapter = new DownloadAdapter(context, entities);
				if (listView != null) {
					listView.setAdapter(adapter);
				}
			} else {
				adapter.setEntities(entities);
			}
			CompletedFileHandler.cancelNotification(this.getActivity());
			// The observer is registered only while visible; onResume() registers it again only if
			// visible was last set to true.
			DownloadManager2.getInstance().addObserver(downloadListener);
		} else {
			DownloadManager2.getInstance().removeObserver(downloadListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.visible) {
			DownloadManager2.getInstance().addObserver(downloadListener);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The status decides the action. DOWNLOADING or WAITING pauses the download.
		// DOWNLOAD_COMPLETE opens the player. Any other status restarts the download, but asks
		// first when wifiConfirm is set and the network is not wifi.
		DownloadEntity entity = (DownloadEntity) entities.get(position);
		if (entity.status == DownloadEntity.DownloadStatus.DOWNLOADING
				|| entity.status == DownloadEntity.DownloadStatus.WAITING) {
			DownloadManager2.getInstance().pauseDownload(entity);
		} else if (entity.status == DownloadEntity.DownloadStatus.DOWNLOAD_COMPLETE){
			Intent intent = new Intent(context, VideoPlayerActivity.class);   
			// The player gets a Video carrying only id and name, plus from=download.
			Video video = new Video();
			video.setId(entity.id);
			video.setName(entity.name);
			intent.putExtra("video", video); 
			intent.putExtra("from", "download");
			// This is BaseFragment's startActivity, so the slide transition applies.
			startActivity(intent);
		} else if (ShipinApp.wifiConfirm && !NetworkUtil.isWifi(context)) {
			confirmWifiDownload(entity);
		} else {
			DownloadManager2.getInstance().enqueueDownload(entity);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int index,
			long id) {
		DialogUtil.showConfirmDialog(context, "真的要删除这个视频吗", new DeleteDownloadCallback(this, index));
		// Consume the long click so the item click does not fire as well
		return true;
	}
	
}
