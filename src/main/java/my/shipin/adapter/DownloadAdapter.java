/*
 * Binds DownloadEntity rows to the item_download layout: name, a status label, a progress bar and
 * formatted byte sizes. Callers replace the whole list through setEntities or setData, which
 * redraw the list. The adapter keeps the caller's list reference.
 */
package my.shipin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import my.shipin.R;
import my.shipin.download.DownloadEntity;
import my.shipin.util.AppInfoUtil;

/**
 * One row per download: name, status, progress and sizes.
 */
public class DownloadAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List entities;

	public DownloadAdapter(Context context, List entities) {
		this.inflater = LayoutInflater.from(context);
		this.entities = entities;
	}

	public void setEntities(List entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	public void setData(List entities) {
		setEntities(entities);
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without attaching, since the list attaches the row itself; recycled rows
			// are rebound completely below.
			view = inflater.inflate(R.layout.item_download, parent, false);
		}
		DownloadEntity entity = (DownloadEntity) entities.get(position);
		((TextView) view.findViewById(R.id.name)).setText(entity.name);
		((TextView) view.findViewById(R.id.status)).setText(statusText(entity.status));
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
		// At least 1, so the bar gets a valid range while the total is still 0. For example, total
		// 0 and downloaded 0 show an empty bar.
		progress.setMax(Math.max(entity.totalLength, 1));
		progress.setProgress(entity.downloadLength);
		((TextView) view.findViewById(R.id.size)).setText(AppInfoUtil.formatFileSize(entity.downloadLength)
				+ "/" + AppInfoUtil.formatFileSize(entity.totalLength));
		return view;
	}

	/**
	 * Labels are waiting, downloading, paused, failed and completed; the remaining value,
	 * DOWNLOAD_CANCEL, reads as deleted. A null status throws NullPointerException at the switch.
	 */
	private static String statusText(DownloadEntity.DownloadStatus status) {
		switch (status) {
		case WAITING:
			return "等待中";
		case DOWNLOADING:
			return "下载中";
		case DOWNLOAD_PAUSE:
			return "已暂停";
		case DOWNLOAD_ERROR:
			return "下载失败";
		case DOWNLOAD_COMPLETE:
			return "已完成";
		default:
			return "已删除";
		}
	}
}
