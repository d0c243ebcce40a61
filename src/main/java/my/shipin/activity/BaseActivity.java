/*
 * Base activity for the app's screens. It stores itself as context in onCreate and can wrap a
 * layout in an OverlayLayout, whose top and bottom watchers subclasses reach through setLoadHeader
 * and setLoadFooter. Every startActivity and startActivityForResult gets a slide-in transition,
 * and back slides the screen out. Touch dispatch can consume ACTION_DOWN events in a screen band
 * before the window sees them.
 */
package my.shipin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.widget.OverlayLayout;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity{
	
	/**
	 * Set to this activity in onCreate, so it stays null in a subclass until super.onCreate has
	 * run.
	 */
	protected Context context;
	protected final int modeNone = 0;
	protected final int modeFull = 1;
	private OverlayLayout overlayLayout;
	
	private boolean interceptTouch = false;
	private int topBoundary = 0;
	private int bottomOffset = 0;
	
	/**
	 * Must be called after onCreate has set context, and before setLoadHeader or setLoadFooter;
	 * until then overlayLayout is null and those calls throw NullPointerException.
	 */
	public void setContentLayout(int resId){
		overlayLayout = new OverlayLayout(context, resId);
		setContentView(overlayLayout);
	}
	
	/**
	 * Calls the superclass directly, bypassing this class's startActivity override, so no slide-in
	 * transition is applied.
	 */
	public void startActivityNoAnim(Intent intent){
		super.startActivity(intent);
	}
	
	// Swallows touches below topBoundary (and above the bottom offset) while interceptTouch is set.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			int y = (int)ev.getY();
			// Example: with topBoundary 0, bottomOffset 100 and a screen height of 1920, a down at
			// y 1850 lies in the bottom band and is dispatched. One at y 500 is consumed while
			// interceptTouch is set.
			if(y > topBoundary){
				if(bottomOffset > 0){
					if(y < ShipinApp.screenHeight - bottomOffset && interceptTouch)
						return true;
				}else{
					if(interceptTouch)
						return true;
				}
			}
		}
		// Events not consumed above go to the window first and fall back to onTouchEvent only when
		// no view handled them.
		boolean b = getWindow().superDispatchTouchEvent(ev);
		if(!b){
			b = onTouchEvent(ev);
		}
		return b;
	}
	
	public void finishWithAnimation(){
		super.finish();
		// Called right after finish, so this closing transition replaces the default one.
		overridePendingTransition(R.anim.anim_enter_in, R.anim.anim_slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// MainActivity closes without the slide-out transition, and every other screen slides
			// out to the right. Back events with a repeat count above zero fall through to the
			// superclass.
			if(this instanceof MainActivity){
				finish();
			}else{
				finishWithAnimation();
			}
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	public void setLoadFooter(View footer){
		overlayLayout.watchBottom(footer);
	}
	
	public void setLoadHeader(View header){
		overlayLayout.watchTop(header);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Called right after the start call, so the new screen slides in from the right; both
		// startActivityForResult variants do the same.
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_exit_out);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_exit_out);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_exit_out);
	}
}
