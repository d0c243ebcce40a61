package my.shipin.download;

import java.io.Serializable;

/**
 * One video in the download list, with its progress in bytes.
 */
public class DownloadEntity implements Serializable {

	public enum DowloadStatus {
		WAITING, DOWNLOADING, DOWNLOAD_PAUSE, DOWNLOAD_ERROR, DOWNLOAD_COMPLETE, DOWNLOAD_CANCEL
	}

	public int id;

	public String name;

	public String url;

	public DowloadStatus status = DowloadStatus.WAITING;

	public int downloadLength;

	public int totalLength;
}
