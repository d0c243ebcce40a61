/*
 * Confirmation callback for deleting one download. On confirm it takes the entity at the stored
 * position in the fragment's entities list and asks the download manager singleton to cancel it.
 * On cancel it does nothing.
 */
package my.shipin.fragment;

import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadManager2;
import my.shipin.util.ConfirmCallback;

/**
 * 删除下载流程
 * 
 * @see DownloadFragment
 * 
 */
class DeleteDownloadCallback implements ConfirmCallback {

	final DownloadFragment fragment;
	final int position;

	DeleteDownloadCallback(DownloadFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onConfirm() {// 删除下载
		DownloadEntity entity = (DownloadEntity) fragment.entities.get(position);
		DownloadManager2.getInstance().cancelDownload(entity);
	}

	@Override
	public void onCancel() {// 取消删除
	}

}
