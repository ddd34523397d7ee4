/*
 * Declares how an indicator view binds to a ViewPager, optionally at a starting position, moves to
 * an item, refreshes, and relays page-change callbacks.
 */
package com.renvivo.parents.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator {
	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	public void notifyDataSetChanged();

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
