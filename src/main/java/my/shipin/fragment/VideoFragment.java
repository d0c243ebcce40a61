/*
 * Four-tab page: a ViewPager of child fragments from VideoPagerAdapter2, with an
 * UnderlinePageIndicator and four text tabs. A tap on a tab moves the pager to that page.
 * onPageSelected, registered on the indicator rather than on the pager, stores currentTab and
 * gives the selected tab the main colour. Unlike the other fragments here it extends Fragment
 * directly, so it has no status overlay and no startActivity transition.
 */
package my.shipin.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.shipin.R;
import my.shipin.adapter.VideoPagerAdapter2;
import my.shipin.widget.UnderlinePageIndicator;

@SuppressLint("NewApi")
public class VideoFragment extends Fragment implements ViewPager.OnPageChangeListener, 
	View.OnClickListener {
	
	private ViewPager viewPager;
	
	private UnderlinePageIndicator indicator;
	
	private TextView firstTab;
	
	private TextView secondTab;
	
	private TextView thirdTab;
	
	private TextView fourthTab;
	
	/**
	 * Mirrors the selected page; it is set only in onPageSelected.
	 */
	private int currentTab = 0;
	
	public static VideoFragment newInstance() {
		return new VideoFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_video, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.videoViewPager);
		indicator = (UnderlinePageIndicator) rootView.findViewById(R.id.titles);
		firstTab = (TextView) rootView.findViewById(R.id.first_tab);
		secondTab = (TextView) rootView.findViewById(R.id.second_tab);
		thirdTab = (TextView) rootView.findViewById(R.id.third_tab);
		fourthTab = (TextView) rootView.findViewById(R.id.fourth_tab);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		// With a limit of 4 and only four pages, every child page stays alive once it has been
		// created.
		viewPager.setOffscreenPageLimit(4);
		// The child fragment manager makes the pages belong to this fragment rather than to the
		// activity.
		viewPager.setAdapter(new VideoPagerAdapter2(getChildFragmentManager()));
		indicator.setViewPager(viewPager);
		indicator.setFades(false);
		// The underline takes the same main colour as the selected tab text.
		indicator.setSelectedColor(getActivity().getResources().getColor(R.color.main));
		indicator.setOnPageChangeListener(this);
		return rootView;
	}

	@Override
	public void onPageSelected(int position) {
		currentTab = position;
		// Exactly one tab gets colour main and the other three get primary_text. A position
		// outside 0..3 recolours nothing but is still stored in currentTab.
		switch (position) {
			case 0:
				firstTab.setTextColor(getActivity().getResources().getColor(R.color.main));
				secondTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				thirdTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				fourthTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				break;
			case 1:
				firstTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				secondTab.setTextColor(getActivity().getResources().getColor(R.color.main));
				thirdTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				fourthTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				break;
			case 2:
				firstTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				secondTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				thirdTab.setTextColor(getActivity().getResources().getColor(R.color.main));
				fourthTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				break;	
			case 3:
				firstTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				secondTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				thirdTab.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
				fourthTab.setTextColor(getActivity().getResources().getColor(R.color.main));
				break;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	
	}

	@Override
	public void onClick(View view) {
		// A tap on the tab already shown does nothing. Other taps move the pager, and the colours
		// change when onPageSelected follows.
		switch (view.getId()) {
			case R.id.first_tab:
				if (currentTab != 0) {
					viewPager.setCurrentItem(0);
				}
				break;
			case R.id.second_tab:
				if (currentTab != 1) {
					viewPager.setCurrentItem(1);
				}
				break;
			case R.id.third_tab:
				if (currentTab != 2) {
					viewPager.setCurrentItem(2);
				}
				break;
			case R.id.fourth_tab:
				if (currentTab != 3) {
					viewPager.setCurrentItem(3);
				}
				break;	
		}
	}

}
