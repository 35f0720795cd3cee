/*
 * ViewPager whose swipe paging can be turned on and off with setPagingEnabled. When paging is off,
 * both touch handlers return false without calling the ViewPager's own handling. The flag starts
 * false, so swiping is off until it is enabled.
 */
package com.ixdelin.radiofmam.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class YPYViewPager extends ViewPager {

	/**
	 * Defaults to false, so each new pager ignores swipes until setPagingEnabled(true).
	 */
	private boolean pagingEnabled;

	public YPYViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, the short-circuit skips the parent entirely, so the pager never takes
		// over a gesture from its children.
		return this.pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false without delegating means no drag is started while paging is off.
		return this.pagingEnabled && super.onTouchEvent(ev);
	}
	public YPYViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
