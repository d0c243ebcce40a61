/*
 * Main screen with a MyViewPager driven by four tab TextViews: each tab click moves the pager and
 * recolours the tabs so exactly one shows the selected colour. A "go" extra equal to "download"
 * jumps to page 1. This works both in the launching intent and in a later one delivered to
 * onNewIntent. On creation the screen also requests update.json, and UpdateCheckCallback parses
 * the reply and calls back into showUpdateDialog. That dialog's confirm button uses
 * DownloadClickListener and its cancel button uses DialogDismissListener.
 */
package my.shipin.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import my.shipin.R;
import my.shipin.adapter.VideoPagerAdapter;
import my.shipin.entity.Update;
import my.shipin.http.HttpRequest;
import my.shipin.util.ResourceUtil;
import my.shipin.widget.MyViewPager;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tabFirst, tabSecond, tabThird, tabFourth;
	private MyViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, which sets context, and before initViews, whose
		// findViewById calls need the inflated layout.
		setContentLayout(R.layout.activity_main);
		initViews();
		String action = getIntent().getStringExtra("go");
		if("download".equals(action)){
			// Skips the switch when page 1 is already showing.
			if(viewPager.getCurrentItem() != 1){
				selectDownloadTab();
			}
		}
		checkUpdate();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getStringExtra("go");
		if("download".equals(action)){
			if(viewPager.getCurrentItem() != 1){
				selectDownloadTab();
			}
		}
	}
	
	private void initViews(){
		viewPager = (MyViewPager)findViewById(R.id.view_pager);
		viewPager.setPagerAdapter(new VideoPagerAdapter(getSupportFragmentManager()));
		// A limit of 4 keeps up to four pages on each side of the current one, which covers every
		// tab, so switching tabs does not rebuild pages.
		viewPager.setOffscreenPageLimit(4);
		tabFirst = (TextView)findViewById(R.id.tab_first);
		tabSecond = (TextView)findViewById(R.id.tab_second);
		tabThird = (TextView)findViewById(R.id.tab_third);
		tabFourth = (TextView)findViewById(R.id.tab_fourth);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		tabFourth.setOnClickListener(this);
	}
	
	/**
	 * Page 1 is the second tab. This is shared by the tab click handler and both intent paths, so
	 * the pager position and tab colours always change together.
	 */
	private void selectDownloadTab(){
		viewPager.setCurrentItem(1);
		tabFirst.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
		tabSecond.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_selected));
		tabThird.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
		tabFourth.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		// Each case checks the current page first, so tapping the tab already selected changes
		// nothing.
		switch(v.getId()){
		case R.id.tab_first:
			if(viewPager.getCurrentItem() != 0){
				viewPager.setCurrentItem(0);
				tabFirst.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_selected));
				tabSecond.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabThird.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabFourth.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
			}
			break;
		case R.id.tab_second:
			if(viewPager.getCurrentItem() != 1){
				selectDownloadTab();
			}
			break;
		case R.id.tab_third:
			if(viewPager.getCurrentItem() != 2){
				viewPager.setCurrentItem(2);
				tabFirst.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabSecond.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabThird.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_selected));
				tabFourth.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
			}
			break;
		case R.id.tab_fourth:
			if(viewPager.getCurrentItem() != 3){
				viewPager.setCurrentItem(3);
				tabFirst.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabSecond.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabThird.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_normal));
				tabFourth.setBackgroundColor(ResourceUtil.getColor(context, R.color.tab_selected));
			}
			break;
		}
	}
	
	/**
	 * Package-private so UpdateCheckCallback can call it. FEATURE_NO_TITLE is requested before
	 * setContentView, as Android requires window features to be set before content is added.
	 */
	void showUpdateDialog(Update update){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_update, null);
		TextView tvName = (TextView)v.findViewById(R.id.tv_name);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		Button btnCancel = (Button)v.findViewById(R.id.btn_cancel);
		Button btnConfirm = (Button)v.findViewById(R.id.btn_confrm);
		// The dialog shows the server's version string and change text from the parsed Update.
		tvName.setText(update.version);
		tvContent.setText(update.content);
		btnCancel.setOnClickListener(new DialogDismissListener(this, dialog));
		btnConfirm.setOnClickListener(new DownloadClickListener(this, dialog, update));
		dialog.setContentView(v);
		dialog.show();
	}
	
	private void checkUpdate(){
		// Sends no post data; the reply reaches UpdateCheckCallback.onSuccess, which holds this
		// activity to show the dialog.
		HttpRequest request = new HttpRequest("update.json", null, new UpdateCheckCallback(this));
		request.execute();
	}
}
