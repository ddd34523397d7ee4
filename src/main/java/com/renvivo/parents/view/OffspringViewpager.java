/*
 * Reports the start and end of every touch gesture on this pager to a listener before normal
 * paging handles it.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 用来判断手势按下和抬起/取消事件的ViewPager
 *
 */

public class OffspringViewpager extends ViewPager {

	private  OnViewpagerTouchEvent  onTouchEvent;

	public  OffspringViewpager(Context context , AttributeSet attrs) {
		super(context, attrs);


		
	}



	
	public  OffspringViewpager(Context context) {
		 this(context, null);		
	}

	public void setOnViewPagerTouchEvent(OnViewpagerTouchEvent onTouchEvent){

		this.onTouchEvent =onTouchEvent;

	}





	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// A listener must be set before the first touch, since it is called without a null check.
		// Up, cancel and outside all count as the end, and every event is still passed to super.
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN :
			{
				onTouchEvent.onActionDown();
				break;
			}
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_OUTSIDE :
			{
				onTouchEvent.onActionCancle();
				break;
			}
			default:
				break;

		}
		return super.dispatchTouchEvent(ev);

	}






	/**
	 * 手势回调接口
	 */
	public interface  OnViewpagerTouchEvent{
		void onActionDown();
		void onActionCancle();
	}

}
