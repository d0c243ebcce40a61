/*
 * Callbacks through which a DownloadThread reports progress, errors, finishing, stopping and
 * pausing.
 */
package my.shipin.download;

/**
 * 下载监听接口
 */
public interface DownloadListener {
	public void onProgress(int length,DownloadThread downloadThread);
	public void onError(Throwable e);
	public void onFinished();
	public void onStopped();
	public void onPaused();
}
