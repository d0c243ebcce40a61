/*
 * Downloads one byte range, or a whole resource, over HTTP into a local file on whatever thread
 * runs it. The caller builds it with a mode, positions and an already-downloaded count, sets a
 * listener and then runs it. Other threads steer it through the volatile request flags, which the
 * copy loop polls after each read. When a listener is set, each outcome (stopped, paused,
 * cancelled, finished or an exception) ends in one listener call and a matching status flag. The
 * finally block releases the stream, the file and the connection in every case.
 */
package my.shipin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程类
 */
public class DownloadThread implements Runnable{//下载线程类
	/**
	 * Stays -1 unless the full constructor supplies an id.
	 */
	private int threadId = -1;
	/**
	 * Counts up from the value given at construction, so a resumed thread reports running totals
	 * rather than only the bytes of this run.
	 */
	private int downloadedLength = 0;
	private int startPosition;
	private int endPosition;
	// 0: 普通下载, 1: 续传
	private int mode;
	private boolean finished = false;
	/**
	 * Written by other threads and read by the copy loop, hence volatile; the loop ends at the
	 * next read after any of these is set.
	 */
	private volatile boolean pauseRequested = false;
	private volatile boolean stopRequested = false;
	private volatile boolean cancelRequested = false;
	/**
	 * Outcome flags, each set just before the matching listener call.
	 */
	private boolean paused = false;
	private boolean stopped = false;
	private boolean failed = false;
	private File file;
	private DownloadListener listener;
	private DownloadEntity downloadEntity;

	public DownloadThread(int threadId, DownloadEntity downloadEntity,int mode,
			int startPosition, int endPosition, int downloadedLength, File file){
		this.threadId = threadId;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.mode = mode;
		this.downloadEntity = downloadEntity;
		this.downloadedLength = downloadedLength;
		this.file = file;
	}
	/**
	 * Leaves threadId at -1 and downloadedLength at 0, so a resume starts exactly at
	 * startPosition.
	 */
	public DownloadThread(DownloadEntity downloadEntity,int mode,
			int startPosition, int endPosition, File file){
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.mode = mode;
		this.downloadEntity = downloadEntity;
		this.file = file;
	}
	/**
	 * Positions stay 0, which suits mode 0 because it sends no Range header and never uses them.
	 */
	public DownloadThread(DownloadEntity downloadEntity,int mode,
			File file){
		this.mode = mode;
		this.downloadEntity = downloadEntity;
		this.file = file;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}

	public int getEndPosition() {
		return endPosition;
	}

	public void setPauseRequested(boolean pauseRequested) {
		this.pauseRequested = pauseRequested;
	}

	public int getThreadId() {
		return threadId;
	}

	public void setCancelRequested(boolean cancelRequested) {
		this.cancelRequested = cancelRequested;
	}


	public int getDownloadedLength() {
		return downloadedLength;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isFailed() {
		return failed;
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isPaused() {
		return paused;
	}


	public void run(){

		RandomAccessFile  file_raf = null;
		FileOutputStream file_fos = null;

		InputStream httpInputStream= null;
		HttpURLConnection conn = null;
		try{
			URL urlObj = new URL(downloadEntity.url);
			conn = (HttpURLConnection)urlObj.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30000);

			conn.setReadTimeout(30000);
			// Resumes past the bytes already saved: start 1000, downloaded 200 and end 1999 give
			// bytes=1200-1999, with both ends inclusive.
			if(mode == 1){
				conn.setRequestProperty("Range", "bytes=" + (startPosition + downloadedLength) + "-"+ endPosition);//设置获取实体数据的范围,续传
			}
			int respCode = conn.getResponseCode();

			// Normal mode accepts only a full 200 response. Resume mode accepts only a 206 partial
			// response; any other answer ends the thread through onError.
			if(respCode != (mode == 0 ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_PARTIAL)){
				throw new IOException("HTTP " + respCode);
			}
			if(mode == 0){
				if(respCode == HttpURLConnection.HTTP_OK){//下载
					// Creates or truncates the file and writes from offset 0, so a full download
					// replaces any earlier content.
					file_fos = new FileOutputStream(file);
					httpInputStream = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int readLength = 0;
					while((readLength = httpInputStream.read(buffer))!=-1){
						// The chunk that was read when a request is seen is dropped without being
						// written, so downloadedLength matches the bytes on disk.
						if(pauseRequested||stopRequested||cancelRequested)break;
						file_fos.write(buffer, 0, readLength);
						downloadedLength += readLength;
						if(listener!=null){
							listener.onProgress(downloadedLength, this);
						}
					}
					// Checked in the order stop, pause, cancel, so stop wins if several are
					// requested; a cancel is reported as onError with a null cause.
					if(stopRequested && listener!=null){
						stopped = true;
						listener.onStopped();
						return;
					}
					if(pauseRequested && listener!=null){
						paused = true;
						listener.onPaused();
						return;
					}
					if(cancelRequested && listener!=null){
						failed = true;
						listener.onError(null);
						return;
					}
					// Reached only when the stream hit end of data and no request was set.
					if(listener!=null){
						finished = true;
						listener.onFinished();
					}
				}
			}else{
				if (respCode == HttpURLConnection.HTTP_PARTIAL) {// 续传
					// rwd writes content synchronously to the device, and opening the file does
					// not truncate it, so ranges written by other threads stay intact.
					file_raf = new RandomAccessFile(file,"rwd");// 在已有的文件上继续写入
					// Uses the same offset as the Range start, so in the earlier example the first
					// body byte lands at file offset 1200.
					file_raf.seek(this.startPosition + downloadedLength);// 移动文件指定的位置开始写入数据
					httpInputStream = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = httpInputStream.read(buffer)) != -1) {
						if(pauseRequested||stopRequested||cancelRequested)break;
						file_raf.write(buffer, 0, length);
						if(listener!=null){
							downloadedLength += length;
							listener.onProgress(downloadedLength, this);
						}

					}
					if(stopRequested && listener!=null){
						stopped = true;
						listener.onStopped();
						return;
					}
					if(pauseRequested && listener!=null){
						paused = true;
						listener.onPaused();
						return;
					}
					if(cancelRequested && listener!=null){
						failed = true;
						listener.onError(null);
						return;
					}
					if(listener!=null){
						finished = true;
						listener.onFinished();
					}
				}

			}

		}catch(final Exception ex){
			// Any failure, including the status check above and connect or read timeouts, marks
			// the thread failed and passes the exception to the listener.
			ex.printStackTrace();
			failed = true;
			if(listener!=null){
				listener.onError(ex);
			}
		}finally{
			// Closes whatever was opened; a failure while closing is only printed and does not
			// change the outcome already reported.
			try {
				if(httpInputStream != null){
					httpInputStream.close();
				}
				if(file_fos != null){
					file_fos.close();
				}
				if(file_raf != null){
					file_raf.close();
				}
				if(conn != null){
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
