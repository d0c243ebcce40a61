/*
 * Each timer run posts an empty message to the fragment's handler, so the page change runs on the
 * handler's thread and not the timer's.
 */
package my.shipin.fragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * 头条轮播定时翻页任务
 * 
 */
class AutoScrollTask extends TimerTask {

	final FirstPageFragment fragment;

	AutoScrollTask(FirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		fragment.handler.sendMessage(msg);
	}

}
