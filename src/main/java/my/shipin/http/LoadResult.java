/*
 * Carries the outcome of one request from the worker thread to the handler: status code, error
 * message, throwable and body. There is one instance per request and its fields are never reset,
 * so any field not set stays null or 0.
 */
package my.shipin.http;

public class LoadResult {

	private int statusCode;
	private String errorMessage;
	private String content;
	private Throwable throwable;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public Throwable getThrowable() {
		return throwable;
	}

}
