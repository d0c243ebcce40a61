/*
 * Turns the numbered messages from FetchTask and HttpRequest into callback calls on the main
 * thread. For failure and success it reads the request's shared LoadResult, and it ignores codes
 * other than 0 to 3.
 */
package my.shipin.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadHandler extends Handler {
	final HttpRequest loader;

	LoadHandler(HttpRequest request) {
		// Callbacks run on the main thread, whichever thread made the request
		super(Looper.getMainLooper());
		loader = request;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			loader.callback.onFailure(loader.result.getErrorMessage(), loader.result.getThrowable(), loader.result.getStatusCode());
			break;

		case 1:
			loader.callback.onStart();
			break;
			
		case 2:
			loader.callback.onProgress(message.arg1, message.arg2);
			break;

		case 3:
			loader.callback.onSuccess(loader.result.getContent());
			break;
		}
	}
}
