/*
 * Base class for request listeners whose stages all default to doing nothing, so a subclass
 * overrides only what it needs.
 */
package my.shipin.http;

public abstract class HttpCallback {
	public void onStart() {
	}

	public void onProgress(int size, int total) {
	}
	
	public void onSuccess(String content) {
	}

	public void onFailure(String message, Throwable throwable, int statusCode) {
	}
}
