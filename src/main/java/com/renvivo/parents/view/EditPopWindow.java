/*
 * Base class for small non-focusable popups shown just above an anchor view. Subclasses supply the
 * layout id and wire its views in initView, which runs before the content is measured, so changes
 * made there count toward the size used for positioning. Dismiss listeners pass through a wrapper
 * registered with the superclass, so setOnDismissListener only swaps the stored target.
 */
package com.renvivo.parents.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

public abstract class EditPopWindow extends PopupWindow {
	private View contentView;
	private int popupWidth;
	private int popupHeight;
	private Activity mContext;
	private PopupWindow.OnDismissListener dismissListener = null;
	private ValueAnimator animator;
	public EditPopWindow(Activity _mContext ) {
		super( _mContext );
		this.mContext = _mContext;
		int viewId = getContentViewLayoutId();
		// Zero or a negative value is rejected with a RuntimeException before anything is
		// inflated.
		if( viewId <= 0 ){
			throw new RuntimeException("ContentView can not is null");
		}
		contentView = View.inflate( mContext, viewId , null );
		setContentView(contentView);
		setWidth( ViewGroup.LayoutParams.WRAP_CONTENT );
		setHeight( ViewGroup.LayoutParams.WRAP_CONTENT);
		initView( contentView );
		// A spec of 0 means UNSPECIFIED, so this yields the content's natural size. It is measured
		// only once, so later content changes do not shift the popup's position.
		this.contentView.measure( 0 , 0 );
		popupHeight = contentView.getMeasuredHeight();
		popupWidth = contentView.getMeasuredWidth();
		// Not focusable and not outside-touchable, so the activity beneath keeps input, and
		// touches outside do not dismiss the popup.
		setFocusable( false );
		setOutsideTouchable(false);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// Registered once here; since the override only stores the target, a null listener is fine
		// and later replacements take effect without registering again.
		super.setOnDismissListener( new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if( dismissListener != null ){
					dismissListener.onDismiss();
				}
			}
		});
	}

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.dismissListener = onDismissListener;
	}


	private void backgroundAlpha(final Activity context, float startA,float endA){
		if( animator != null ){
			animator.cancel();
		}
		if(endA == 0.5){
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}else{
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		animator = ValueAnimator.ofFloat(startA , endA );
		animator.setDuration(200);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = (Float) animation.getAnimatedValue();
				context.getWindow().setAttributes(lp);
			}
		});
		animator.start();
	}

	/**
	 * Toggle that returns true when it just showed and false when it dismissed. The popup is
	 * centred on the anchor with its bottom 20 px above the anchor's top; e.g. anchor x 100, width
	 * 200 and popup width 80 give x = 100 + 100 − 40 = 160.
	 */
	public boolean showPopupWindow(View parent ) {
		if (!this.isShowing()) {
			int localLocation[] = new int[2];
			parent.getLocationOnScreen( localLocation );
			this.showAtLocation( parent, Gravity.NO_GRAVITY , localLocation[0] + parent.getWidth() / 2 - popupWidth/2 , localLocation[1] - popupHeight - 20  );
			return true;
		} else {
			this.dismiss();
			return false;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	protected abstract int getContentViewLayoutId();

	protected abstract void initView(View contentView );
}
