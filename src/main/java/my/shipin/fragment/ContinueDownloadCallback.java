/*
 * Confirmation callback that DownloadFragment creates for one entity. Confirming resumes that
 * entity through DownloadManager2, and declining does nothing.
 */
package my.shipin.fragment;

import my.shipin.ShipinApp;
import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadManager2;
import my.shipin.util.ConfirmCallback;

/**
 * 继续下载流程
 * 
 * @see DownloadFragment
 * 
 */
class ContinueDownloadCallback implements ConfirmCallback {

	final DownloadFragment fragment;
	final DownloadEntity entity;

	ContinueDownloadCallback(DownloadFragment fragment, DownloadEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	/**
	 * Clears the app-wide pause flag first, then queues the entity again.
	 */
	@Override
	public void onConfirm() {// 继续下载
		// pauseAll sets this flag; it is cleared before queueing so that the paused state ends
		// with this confirmation.
		ShipinApp.downloadPaused = false;
		DownloadManager2.getInstance().enqueueDownload(entity);
	}

	/**
	 * Declining leaves the download as it is.
	 */
	@Override
	public void onCancel() {
	}

}
