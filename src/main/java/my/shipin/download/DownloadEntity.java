/*
 * A plain mutable record shared by the manager, the adapter and the callbacks. Lengths are byte
 * counts held as int, and a new entity starts WAITING.
 */
package my.shipin.download;

import java.io.Serializable;

/**
 * One video in the download list, with its progress in bytes.
 */
public class DownloadEntity implements Serializable {

	public enum DownloadStatus {
		WAITING, DOWNLOADING, DOWNLOAD_PAUSE, DOWNLOAD_ERROR, DOWNLOAD_COMPLETE, DOWNLOAD_CANCEL
	}

	public int id;

	public String name;

	public String url;

	public DownloadStatus status = DownloadStatus.WAITING;

	public int downloadLength;

	public int totalLength;
}
