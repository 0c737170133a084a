/*
 * Shows its children as equal full-width pages in a row and moves between them by scrolling
 * itself. onMeasure gives each child the container's exact size. onLayout places child i at i ×
 * width and restores the scroll for mCurrentScreen. The touch methods turn a sideways drag past
 * the touch slop into a one-page step through setCurrentScreen.
 */
package com.belrorel.rutavinojumilla.otros;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages of full size placed side by side. A sideways swipe moves one page to the right or to the
 * left; taps go on to the page's own views.
 */
public class RealViewSwitcher extends ViewGroup {
	
	private int mCurrentScreen;
	private float mDownX;
	private final int mTouchSlop;
	
	public RealViewSwitcher(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// EXACTLY forces every page to the container's measured size, so each page fills one
		// screen width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With width 480, page 0 spans 0–480 and page 1 spans 480–960. Pages lie past the
			// right edge until scrolling brings them in.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Reapplying the current page after each layout keeps the same page shown when the size
		// changes.
		scrollTo(mCurrentScreen * width, 0);
	}
	
	public void setCurrentScreen(int currentScreen) {
		// The index is clamped to 0..childCount-1. With 3 pages, a request for 3 stays at 2 and -1
		// stays at 0; with no children the upper bound is -1, and max gives 0.
		mCurrentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
		scrollTo(mCurrentScreen * getWidth(), 0);
	}
	
	// A move sideways past the touch slop is a swipe, taken from the page's views.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mDownX = ev.getX();
		// Once this returns true, later events go to onTouchEvent, which sees no DOWN. The mDownX
		// saved here is what the UP is measured against.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// dx is UP x minus DOWN x. A leftward drag shows the next page and a rightward one the
			// previous; a move within the slop leaves the page as it is. With slop 8, a drag from
			// 80 to 20 gives -60, so the next page.
			if (dx < -mTouchSlop)
				setCurrentScreen(mCurrentScreen + 1);
			else if (dx > mTouchSlop)
				setCurrentScreen(mCurrentScreen - 1);
			break;
		}
		// Returning true claims the gesture from DOWN on, so the UP arrives here even when the
		// touch starts on an area no child handles.
		return true;
	}
}
