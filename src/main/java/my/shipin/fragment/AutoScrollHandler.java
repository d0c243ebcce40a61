/*
 * Advances the banner pager one page per incoming message, first setting the fragment's
 * autoScrollPaused flag.
 */
package my.shipin.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 头条轮播自动翻页的消息处理
 * 
 */
class AutoScrollHandler extends Handler {

	final FirstPageFragment fragment;

	AutoScrollHandler(FirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.autoScrollPaused = true;
		// When bannerIndex equals the video count, the pager wraps to item 1; otherwise it moves
		// to bannerIndex + 2, so index 0 goes to item 2.
		if (fragment.bannerIndex == fragment.bannerVideos.size()) {
			fragment.bannerPager.setCurrentItem(1);
		} else
			fragment.bannerPager.setCurrentItem(fragment.bannerIndex + 2);
	}

}
