/*
 * Builds the tab bar in code and switches the activity's main fragment when a tab is clicked.
 * onCreateView picks the parent or teacher tab list by RenvivoAppction.isParentApp and creates one
 * weighted FrameLayout per tab, tagged with its index. Each tab holds its label as child 0 and a
 * hidden red dot as child 1. selectFragment records the chosen index, asks FragmentUtil to show it
 * and recolors the labels. markSelected and setRedDot find tabs by those tags and child positions
 * and do nothing before the view exists.
 */
package com.renvivo.parents.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.FragmentUtil;

/**
 * FrameActivity's tab bar. Each tab shows the main fragment of its index (FragmentUtil): the parents'
 * app has home, notices, discover, messages and me; the teachers' app home, notices, dynamics,
 * messages and me. The home and notice tabs carry a red dot.
 */
public class BottomFragment extends BaseFragment {
	/** An index FragmentUtil maps to no other tab: the home page. */
	public static final String TAG_HOME = "7";

	/**
	 * Each tab list and its names array run in parallel, entry i of one labelling entry i of the
	 * other, so both must keep the same length and order.
	 */
	private static final String[] PARENT_TABS = {TAG_HOME, FragmentUtil.TAG_KINDERGARTEN_FRAGMENT,
			FragmentUtil.TAG_NEW_DISCONVERY, FragmentUtil.TAG_NEW_MSG_AND_NOTICE_PAGER, FragmentUtil.TAG_MY_FRAGMENT};
	private static final int[] PARENT_NAMES = {R.string.bottom_tab_home, R.string.bottom_tab_notice,
			R.string.bottom_tab_discover, R.string.bottom_tab_msg, R.string.bottom_tab_my};
	private static final String[] TEACHER_TABS = {TAG_HOME, FragmentUtil.TAG_KINDERGARTEN_FRAGMENT,
			FragmentUtil.TAG_TEACHER_DYNAMIC_FRAGMENT, FragmentUtil.TAG_MSG_FRAGMENT, FragmentUtil.TAG_MY_FRAGMENT};
	private static final int[] TEACHER_NAMES = {R.string.bottom_tab_home, R.string.bottom_tab_notice,
			R.string.bottom_tab_dynamic, R.string.bottom_tab_msg, R.string.bottom_tab_my};

	private LinearLayout mTabs;
	private String mSelected;

	public static BottomFragment newInstance() {
		return new BottomFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bottom, container, false);
		mTabs = view.findViewById(R.id.bottom_tabs);
		String[] tabs = tabs();
		int[] names = RenvivoAppction.isParentApp ? PARENT_NAMES : TEACHER_NAMES;
		for (int i = 0; i < tabs.length; i++) {
			final String index = tabs[i];
			FrameLayout tab = new FrameLayout(inflater.getContext());
			TextView text = new TextView(inflater.getContext());
			text.setText(names[i]);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(13);
			tab.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			View dot = new View(inflater.getContext());
			dot.setBackgroundResource(R.drawable.bottom_red_dot);
			dot.setVisibility(View.GONE);
			// The dot is 16 by 16 pixels and pinned to the top end corner of the tab, with its
			// margins also in pixels.
			FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(16, 16, Gravity.TOP | Gravity.END);
			dotParams.setMargins(0, 12, 24, 0);
			tab.addView(dot, dotParams);
			// markSelected and setRedDot later match this tag with equals and findViewWithTag.
			tab.setTag(index);
			tab.setOnClickListener(v -> selectFragment((FrameActivity) getActivity(), index));
			// A width of 0 with weight 1 gives every tab an equal share of the bar.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// A tab chosen before the view existed was only recorded, so its label color is applied
		// here once the tabs are built.
		if (mSelected != null) {
			markSelected();
		}
		return view;
	}

	private static String[] tabs() {
		return RenvivoAppction.isParentApp ? PARENT_TABS : TEACHER_TABS;
	}

	/** Shows the main fragment of tab index in the activity and marks its tab. */
	public void selectFragment(FrameActivity activity, String index) {
		// getActivity() returns null when the fragment is not attached, so a click arriving then
		// does nothing.
		if (activity == null) {
			return;
		}
		// Stored first so the choice is kept even while mTabs is still null and markSelected has
		// nothing to color.
		mSelected = index;
		FragmentUtil.showMainFragmentByIndex(activity.getSupportFragmentManager(), index);
		markSelected();
	}

	private void markSelected() {
		if (mTabs == null) {
			return;
		}
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			FrameLayout tab = (FrameLayout) mTabs.getChildAt(i);
			TextView text = (TextView) tab.getChildAt(0);
			// The selected tab's label gets the first color and every other label gets the second.
			text.setTextColor(tab.getTag().equals(mSelected) ? Color.parseColor("#3FDAB8") : Color.parseColor("#666666"));
		}
	}

	public String getSelectedIndex() {
		return mSelected;
	}

	public void setHomeRedDotIsShow(boolean show) {
		setRedDot(TAG_HOME, show);
	}

	public void setNoticeRedDotIsShow(boolean show) {
		setRedDot(FragmentUtil.TAG_KINDERGARTEN_FRAGMENT, show);
	}

	private void setRedDot(String index, boolean show) {
		if (mTabs == null) {
			return;
		}
		// findViewWithTag matches tags with equals, so an index with no tab gives null and is
		// skipped; otherwise child 1, the dot added in onCreateView, is shown or hidden.
		View tab = mTabs.findViewWithTag(index);
		if (tab != null) {
			((FrameLayout) tab).getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
