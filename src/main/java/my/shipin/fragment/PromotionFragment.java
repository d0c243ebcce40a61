/*
 * Static page that inflates one layout as BaseFragment's content and loads no data.
 */
package my.shipin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import my.shipin.R;

public class PromotionFragment extends BaseFragment {

	public static PromotionFragment newInstance() {
		return new PromotionFragment();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_promotion, null);
	}

}
