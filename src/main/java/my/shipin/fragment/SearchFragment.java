/*
 * Keyword search over videos with paged results. onClick reads and trims the keyword and starts a
 * new search at page 1 with loadMode 0. onLoadMore asks for the next page with loadMode 1, reusing
 * the stored keyword. Each response goes to SearchCallback with this fragment, which holds the
 * package-visible results, resultAdapter, resultList and emptyView. Tapping a row opens the player
 * with that Video.
 */
package my.shipin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.activity.VideoPlayerActivity;
import my.shipin.adapter.SearchResultAdapter;
import my.shipin.http.HttpRequest;
import my.shipin.util.AppInfoUtil;
import my.shipin.entity.Video;
import my.shipin.widget.AutoListView;
import my.shipin.widget.LoadMoreListener;

public class SearchFragment extends BaseFragment implements View.OnClickListener, LoadMoreListener,
	AdapterView.OnItemClickListener {
	
	private ImageView searchButton;
	
	private EditText keywordInput;
	
	/**
	 * Keyword of the last accepted search; load-more reuses it even if the input text has changed
	 * since.
	 */
	private String keyword;
	
	AutoListView resultList;
	
	List results;
	
	SearchResultAdapter resultAdapter;
	
	TextView emptyView;
	
	int page = 1;
	
	/**
	 * 0 for a new search, 1 for a further page.
	 */
	int loadMode = 0;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, null);
		keywordInput = (EditText) rootView.findViewById(R.id.keyword);
		searchButton = (ImageView) rootView.findViewById(
				R.id.searchButton);
		resultList = (AutoListView) rootView.findViewById(R.id.resultList);
		emptyView= (TextView) rootView.findViewById(R.id.emptyView);
		searchButton.setOnClickListener(this);
		// Pull-to-refresh is off; more pages come only through onLoadMore.
		resultList.setRefreshEnable(false);
		resultList.setLoadMoreListener(this);
		resultList.setOnItemClickListener(this);
		resultList.setFullLoadAuto(false);
		return rootView;
	}
	
	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadMode = 1;
		loadResults();
	}

	@Override
	public void onClick(View view) {
		keyword = keywordInput.getText().toString().trim();
		// When AppInfoUtil.isEmpty treats the keyword as empty, a toast asks for a video name, no
		// request is sent, and page and results stay as they were.
		if (AppInfoUtil.isEmpty(keyword)) {
			ShipinApp.ToastMgr.INSTANCE.display("请输入视频名称", Toast.LENGTH_SHORT);
		} else {
			loadMode = 0;
			page = 1;
			loadResults();
		}
	}
	
	private void loadResults() {
		Map params = new HashMap();
		params.put("page","" + page);
		params.put("keyword", keyword);
		new HttpRequest("mobileVideoAction_search", params, 
				new SearchCallback(this)).execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list's header takes the first position
		position -= 1;
		// Example: tapping the first result arrives as position 1 and reads results[0]; results
		// must already be set by the time the user taps.
		Video video = (Video) results.get(position);
		Intent intent = new Intent(context, VideoPlayerActivity.class);   
		intent.putExtra("video", video);
		// Goes through BaseFragment's startActivity, so the slide transition applies.
		startActivity(intent);
	}
	
	

}
