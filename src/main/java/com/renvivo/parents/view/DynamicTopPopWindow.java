/*
 * Full-width drop-down popup under the status bar with four selectable entries and a translucent
 * background. Tapping an entry passes its view id to TopPopWindowSelectListener and closes the
 * popup; tapping elsewhere on the content or outside only closes it. The status bar height is
 * measured once in the constructor and reused for every show.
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

public class DynamicTopPopWindow extends PopupWindow implements View.OnClickListener {
	private Activity mContext;
	private View conentView;
	private int mPhoneW;
	public int mStatusBarHeight;
	private TopPopWindowSelectListener mSelectListener;

	public DynamicTopPopWindow(final Activity _mContext, TopPopWindowSelectListener _mSelectListener ) {
		this.mContext = _mContext;
		this.mSelectListener = _mSelectListener;
		mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();
		Rect frame = new Rect();
		mContext.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// frame.top comes from the window's visible frame at construction, so the activity window
		// should already be laid out when this popup is created.
		mStatusBarHeight = frame.top;
		conentView = View.inflate(mContext, R.layout.fragment_dynamic_top, null);
		setContentView(conentView);
		setWidth(mPhoneW);
		setFocusable(true);
		setOutsideTouchable(true);

		update();
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
		conentView.findViewById(R.id.allMsgid).setOnClickListener(this);
		conentView.findViewById(R.id.directorMsgid).setOnClickListener(this);
		conentView.findViewById(R.id.teacherMsgid).setOnClickListener(this);
		conentView.findViewById(R.id.parentMsgid).setOnClickListener(this);
		conentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Acts as a toggle. The height fills the screen below the status bar and offY; e.g. screen
	 * 1920, status bar 60 and offY 120 give height 1740, shown at y = 180.
	 */
	public void showPopupWindow(View parent, int offX, int offY) {
		if (!this.isShowing()) {
			this.setHeight( mContext.getWindowManager().getDefaultDisplay().getHeight() - mStatusBarHeight - offY );
			showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, offX, offY +mStatusBarHeight );
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, tapping an entry does nothing and the popup stays open.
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
