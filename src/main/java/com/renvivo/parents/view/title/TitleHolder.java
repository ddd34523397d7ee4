/*
 * Abstract contract for a title bar split into left, center and right areas, each of which callers
 * can restyle, relabel, show or hide, or fill with extra views. A subclass supplies the layout
 * through getTitleResId, wires its views and the click listener in initView, and refreshes
 * everything from an activity attribute object in updateTitle.
 */
package com.renvivo.parents.view.title;

import android.view.View;

public abstract class TitleHolder {

	/**
	 * 初始化view
	 * @param parent rootview
	 * @param listener 点击事件
	 */
	protected abstract void initView(View parent, TitleHelp.TitleOnclickListener listener);

	/**
	 * 更新title
	 * @param attribute activity title info
	 */
	public abstract void updateTitle(TitleHelp.ActivityAttribute attribute);
	
	/**
	 * 返回对应layoutid
	 */
	protected abstract int getTitleResId();

	public abstract void setTitleBackgroundColor(int color);

	public abstract void setTitleLeftText(String str);
	/**
	 * Each text setter has a String overload for literal text and an int overload taking a
	 * resource id.
	 */
	public abstract void setTitleLeftText(int res);

	public abstract void setTitleLeftTextColor(int color);

	public abstract void setTitleLeftImage(int res);

	public abstract void setTitleLeftVisibility(int visibility);

	/**
	 * set title center text content
	 * @param text content
	 */
	public abstract void setTitleCenterText(String text);
	public abstract void setTitleCenterText(int res);

	public abstract void setTitleCenterTextColor(int color);

	/**
	 * set title center visibility
	 */
	public abstract void setTitleCenterVisibility(int visibility);

	/**
	 * Only getter in the contract; it reports whatever center text is currently shown.
	 */
	public abstract String getTitleCenterText();

	public abstract void setTitleRightTextColor(int color);

	public abstract void setTitleRightText(String str);
	public abstract void setTitleRightText(int res);

	public abstract void setTitleRightImage(int res);

	public abstract void setTitleRightImageVisibility(int visibility);

	public abstract void setTitleRightVisibility(int visibility);
    /**
     * The right side has two enable switches, this one for the right item and
     * setTitleRightcontainerEnabled for its container.
     */
    public abstract void setTitleRightEnabled(boolean enabled);

	/**
	 * Only the resId overloads of the addTitle*View methods return a View, so they are the way to
	 * get the view created from a layout id.
	 */
	public abstract View addTitleLeftView(int resId);
	public abstract void addTitleLeftView(View view);
	public abstract View addTitleRightView(int resId);
	public abstract void addTitleRightView(View view);
	public abstract View addTitleCenterView(int resId);
	public abstract void addTitleCenterView(View view);

	public abstract void setTitleRightcontainerEnabled(boolean enabled);
}
