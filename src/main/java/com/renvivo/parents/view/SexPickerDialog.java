/*
 * Bottom-anchored dialog for picking one string from a wheel. onCreate sets the layout and full
 * width, initView wires OK, Cancel and the wheel, and then the window is docked at the bottom with
 * an animation. OK sends the wheel's current item to the registered SelectListener and closes the
 * dialog; Cancel only closes it.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvivo.parents.R;

import java.util.List;

public class SexPickerDialog extends Dialog implements View.OnClickListener {
	
	private List<String> lists;
	/**
	 * Initial wheel position from the constructor; -1 means no preselection is applied.
	 */
	private int index=-1;
	private MyWheelView wheelView;
	
	
	public SexPickerDialog(Context context, List<String> lists, int index) {
		super(context, R.style.DateTimeDialog);
		this.lists = lists;
		this.index=index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_sex);
		
		Window win = this.getWindow();
		// The wheel and buttons are wired only when the window is available.
		if (win != null) {
			win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			this.initView();
			win.setWindowAnimations(R.style.DynamicBottomDialogAnim);
			WindowManager.LayoutParams localLayoutParams = win.getAttributes();
			// 80 is Gravity.BOTTOM.
			localLayoutParams.gravity = 80;
			onWindowAttributesChanged(localLayoutParams);
		}
	}

	private void initView() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		wheelView = (MyWheelView) findViewById(R.id.wheel_content);
		wheelView.setItems(lists);
		if(index!=-1)wheelView.setSeletion(index);
	}

	public void setOnSelectListener(SelectListener l) {
		this.mSelectListener = l;
	}

	/**
	 * Stays null until setOnSelectListener is called.
	 */
	private SelectListener mSelectListener = null;

	public interface SelectListener {
		void onSelect(String selectedItem);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The dialog dismisses only after the listener has been called, so a dialog with no
			// listener stays open when OK is pressed.
			if (mSelectListener != null) {
				mSelectListener
						.onSelect(wheelView.getSeletedItem());
				dismiss();
			}

			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
