/*
 * Pages through a fixed list whose items are themselves the page views. instantiateItem adds the
 * item to the ViewPager and returns it as the key, isViewFromObject matches by identity, and
 * destroyItem removes it. T must be a View type, or the casts throw.
 */
package com.renvivo.parents.adpater;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdpater<T> extends PagerAdapter{
	private List<T> imgViews = new ArrayList<>();

	public ViewPagerAdpater(List<T> imgViews){
		this.imgViews = imgViews;
	}
	@Override
	public int getCount() {
		return imgViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)imgViews.get(position));
	}

	@Override
	public T instantiateItem(View container, int position) {
		((ViewPager) container).addView((View)imgViews.get(position),0);
		return imgViews.get(position);
	}
	
}
