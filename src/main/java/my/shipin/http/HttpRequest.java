/*
 * Holds one GET request: its path, optional query params and callback, plus the LoadResult and
 * main-thread handler that FetchTask fills and signals. execute either reports a failure at once
 * when there is no network or starts a new worker thread.
 */
package my.shipin.http;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.util.LogUtil;
import my.shipin.util.NetworkUtil;
import my.shipin.util.ResourceUtil;

public class HttpRequest {
	
	HttpCallback callback;		
	Map                   params;
	String url;
	Handler handler = new LoadHandler(this);
	LoadResult result;
	
	/**
	 * Leaves result null, so only the public constructor yields a usable request.
	 */
	private HttpRequest() {
		
	}
	
	public HttpRequest(String url, Map params, HttpCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
		result = new LoadResult();
	}
	
	/**
	 * Values are UTF-8 encoded but keys are not, in map iteration order; url "list" with {q: "a
	 * b"} gives baseUrl + "list?q=a+b", and an empty map leaves a trailing "?".
	 */
	protected String buildUrl(String url, Map params) {
		StringBuffer sb = new StringBuffer();

		sb.append(LogUtil.baseUrl);
		sb.append(url+"?");
		Set<Entry> set = params.entrySet();
		
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Entry entry = (Entry) iterator.next();
			
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			sb.append(key + "="+value+"&");
		}
		
		// drop the trailing "&"
		int end = sb.lastIndexOf("&");
		if (end >= 0) {
			sb.setLength(end);
		}

		return sb.toString();
	}
	
	public void execute() {
		// Without a network the failure goes through the same handler with status 0, and no thread
		// is started.
		if (!NetworkUtil.isNetworkAvailable(ShipinApp.getContext())){
			Message msg = new Message();
			msg.what = 0;//is for loadFailed
			result.setErrorMessage(ResourceUtil.getString(ShipinApp.getContext(), R.string.no_network_fail));
			result.setStatusCode(0);
			handler.sendMessage(msg);
			return;
		}
		
		new Thread(new FetchTask(this)).start();
	}
}
