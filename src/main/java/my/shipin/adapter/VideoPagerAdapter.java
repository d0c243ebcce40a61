/*
 * Maps pager positions to the main screen's fragments. getCount fixes four pages, and any position
 * from 3 upward gets the search page. FragmentPagerAdapter calls getItem only for a page that has
 * no fragment yet, so each factory runs once while that fragment is kept.
 */
package my.shipin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import my.shipin.fragment.DownloadFragment;
import my.shipin.fragment.FirstPageFragment;
import my.shipin.fragment.SearchFragment;
import my.shipin.fragment.VideoFragment;

/**
 * The main screen's pages, in tab order: home, downloads, categories, search.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

	public VideoPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return FirstPageFragment.newInstance();
		case 1:
			return DownloadFragment.newInstance();
		case 2:
			return VideoFragment.newInstance();
		default:
			return SearchFragment.newInstance();
		}
	}

	@Override
	public int getCount() {
		// Must stay in step with the cases in getItem.
		return 4;
	}
}
