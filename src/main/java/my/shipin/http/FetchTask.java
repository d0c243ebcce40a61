/*
 * Runs one GET request for an HttpRequest on a background thread and reports each stage by posting
 * numbered messages to the request's handler: 1 before connecting, 2 after every chunk read, 3
 * once the body is stored, and 0 on a non-200 status or any exception. The request's LoadResult is
 * written before the matching message is sent, so the handler reads values that are already set.
 */
package my.shipin.http;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import my.shipin.util.AppInfoUtil;
import my.shipin.util.LogUtil;

class FetchTask implements Runnable {
	final HttpRequest loader;

	FetchTask(HttpRequest request) {
		loader = request;
	}

	@Override
	public void run() {
		HttpURLConnection client = null;
		InputStream is = null;
		int total = 0;
		int partDownloaded = 0;
		ByteArrayOutputStream arrayOutputStream = null;

		try {
			String urlstring;

			// With params, buildUrl supplies the base URL and query string; otherwise the path is
			// appended to the base URL as is.
			if (loader.params != null)
				urlstring = loader.buildUrl(loader.url, loader.params);
			else {
				urlstring = LogUtil.baseUrl + loader.url;
			}

			URL url = new URL(urlstring);
			client = (HttpURLConnection) url.openConnection();
			client.setRequestMethod("GET");
			client.setConnectTimeout(3000);
			client.setRequestProperty("from", "mobile");
			client.setRequestProperty("md5", AppInfoUtil.getMd5Key());
			// Sent before connect(), so onStart runs even when the connection then fails.
			Message msg = new Message();
			msg.what = 1;//is for loadStart
			loader.handler.sendMessage(msg);

			client.connect();

			int statusCode = client.getResponseCode();

			// A non-200 status records only the code, so onFailure gets a null throwable; the
			// finally block still closes the connection.
			if (statusCode != HttpURLConnection.HTTP_OK) {
				msg = new Message();
				msg.what = 0;//is for loadFailed
				loader.result.setStatusCode(statusCode);
				loader.handler.sendMessage(msg);
				return;
			}

			// This is -1 when the server sends no length, and that value goes out unchanged in
			// every progress message.
			total = client.getContentLength();
			is = client.getInputStream();
			arrayOutputStream = new ByteArrayOutputStream();

			byte data[] = new byte[1024];
			int len = 0;
			while ((len = is.read(data)) != -1) {
				arrayOutputStream.write(data, 0, len);
				partDownloaded += len;
				msg = new Message();
				msg.what = 2;//is for loadProgress
				msg.arg1 = total;
				msg.arg2 = partDownloaded;
				loader.handler.sendMessage(msg);
			}

			// toString decodes the bytes with the platform default charset.
			loader.result.setContent(arrayOutputStream.toString());
			msg = new Message();
			msg.what = 3;//is for loadComplete
			loader.handler.sendMessage(msg);
			return;
		} catch (Exception e) {
			Message msg = new Message();
			loader.result.setThrowable(e);
			msg.what = 0;
			loader.handler.sendMessage(msg);

		} finally {
			try {
				if (arrayOutputStream != null) {
					arrayOutputStream.close();
				}
				if (is != null) {
					is.close();
				}

				if (client != null) {
					client.disconnect();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
