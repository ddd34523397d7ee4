/*
 * Full-width popup anchored to the activity's decor view just below the status bar, with four
 * action entries whose view ids go to TopPopWindowSelectListener. Any other tap on the content, or
 * outside, dismisses it. Height and position are fixed from the decor view and the status bar
 * height, both read in the constructor.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.renvivo.parents.R;

public class DynamicTopPopWindow2 extends PopupWindow implements View.OnClickListener {
	private TopPopWindowSelectListener mSelectListener;
	private final int mStatusBarHeight;
	private final View mParent;
	private Activity mContext;
	private View conentView;
	private int mPhoneW ,mPhoneH;

	public DynamicTopPopWindow2(final Activity _mContext, TopPopWindowSelectListener _mSelectListener) {
		this.mContext = _mContext;
		this.mSelectListener = _mSelectListener;
		mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();
		mParent = mContext.getWindow().getDecorView();
		Rect frame = new Rect();
		mContext.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		mStatusBarHeight = frame.top ;
		conentView = View.inflate(mContext, R.layout.popuwindow_dynamic_top, null);
		setContentView(conentView);
		setWidth(mPhoneW);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
		// Height is the decor view's measured height minus the status bar, e.g. 1920 − 60 = 1860.
		// The decor view must already be measured, or this comes out as zero or negative.
		setHeight( mParent.getMeasuredHeight() - mStatusBarHeight);
		conentView.findViewById(R.id.pop_delete).setOnClickListener(this);
		conentView.findViewById(R.id.photograph).setOnClickListener(this);
		conentView.findViewById(R.id.shoot_video).setOnClickListener(this);
		conentView.findViewById(R.id.send_text).setOnClickListener(this);
		conentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Toggle: shows at the top centre of the decor view, shifted down by the status bar height, or
	 * dismisses the popup if it is already showing.
	 */
	public void showPopupWindow(View parent, int offY, int offY2) {

		if (!this.isShowing()) {
			showAtLocation(mParent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mStatusBarHeight );
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, tapping an entry leaves the popup open.
		if (mSelectListener == null) {
			return;
		}
		mSelectListener.onSelect(v.getId());
		dismiss();
	}

	public interface TopPopWindowSelectListener {
		public void onSelect(int id);
	}
}
