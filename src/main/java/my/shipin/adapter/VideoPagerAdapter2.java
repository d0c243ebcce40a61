/*
 * Turns each pager position into a video type by offset from Video.VARIETY, so the type constants
 * must be consecutive integers. Position 0 gives VARIETY, and the last position, OTHER - VARIETY,
 * gives OTHER.
 */
package my.shipin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import my.shipin.entity.Video;
import my.shipin.fragment.VideoTypeFragment2;

/**
 * The category pages, one per video type from Video.VARIETY to Video.OTHER.
 */
public class VideoPagerAdapter2 extends FragmentPagerAdapter {

	public VideoPagerAdapter2(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return VideoTypeFragment2.newInstance(Video.VARIETY + position);
	}

	@Override
	public int getCount() {
		return Video.OTHER - Video.VARIETY + 1;
	}
}
