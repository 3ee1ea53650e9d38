/*
 * A ViewPager whose swiping can be switched off. After setPagingEnabled(false), both touch hooks
 * return false, so the pager neither takes touches from its children nor scrolls on its own.
 * Passing true restores ViewPager's normal handling.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean swipeEnabled = true;
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.swipeEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.swipeEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}
	public void setPagingEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
	}
}
