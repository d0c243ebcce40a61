/*
 * Observer that passes each entity update to the fragment, removes entities whose status is
 * DOWNLOAD_CANCEL from its list, and then hands that list back to the adapter.
 */
package my.shipin.fragment;

import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadEntity.DownloadStatus;
import my.shipin.download.DownloadEntityObserver;
import my.shipin.util.LogUtil;

/**
 * 下载进度的监听器，用于监听下载进度变化
 * 
 * @see DownloadFragment
 * 
 */
class DownloadUpdateListener extends DownloadEntityObserver {

	final DownloadFragment fragment;

	DownloadUpdateListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEntityUpdated(DownloadEntity entity) {// 当下载状态改变后调用
		fragment.updateEntity(entity);
		LogUtil.logDebug("1111", entity.status.toString() + entity.downloadLength);
		if (entity.status == DownloadStatus.DOWNLOAD_CANCEL) {// 下载被移除
			fragment.entities.remove(entity);
		}
		// Runs after the removal, so a cancelled download is already gone from the data the
		// adapter receives.
		fragment.adapter.setData(fragment.entities);
	}

}
