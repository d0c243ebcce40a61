/*
 * One row of the thread table: a byte range, its progress and its owning task.
 */
package my.shipin.download;

public class ThreadInfo {
	public int id;
	public int startPosition;
	public int endPosition;
	public int downloadLength;
	public int taskId;
}
