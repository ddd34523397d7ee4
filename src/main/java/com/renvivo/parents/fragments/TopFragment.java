/*
 * Builds a reusable title bar with left, center and right slots, passes its clicks to a listener,
 * and lets the host choose what each slot shows. onCreateView inflates the layout, and initView
 * finds every child view and stores it in a field. Most setters use those fields without null
 * checks, so they may only be called after onCreateView has run. Each slot setter shows its own
 * child and hides the other children in that slot, so the last setter called decides what the slot
 * shows. Clicks on the three slot containers go through onClick to the TopListener, if one was
 * set.
 */
package com.renvivo.parents.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.view.CircleImageView;

public class TopFragment extends BaseFragment implements View.OnClickListener{
	
	private FrameLayout mCenterNotDefine;
	private FrameLayout mCenterDefine;
	private LinearLayout mLeftLinear;
	/**
	 * Public so callers can reach the center container directly; getTopCenterView returns the same
	 * view.
	 */
	public FrameLayout mCenterLinear;
	private LinearLayout mCenterRadioGroup;
	private LinearLayout mRightLinear;
	private ImageView mLeftImage;
	/**
	 * Red badge for the left slot; only showLeftRedDot changes it, and the left-slot setters leave
	 * it alone.
	 */
	public ImageView mLeftRedDot;
	private TextView mLeftText;
	private TextView mCenterText;
	private TextView mRightText;
	private ImageView mRightImage;
	private CircleImageView mRightCircleImage;
	private ImageView top_left_avatar;//左侧头像

	/**
	 * Stays null until setTopListener is called; onClick skips the callback while it is null.
	 */
	private TopListener mTopListener;
	
	/**
	 * Holds the value returned by DensityUtils.px2dip and is passed to setTextSize, which reads a
	 * plain float as scaled pixels.
	 */
	private int mFontDefaultSize;//默认字体大小
	private int mFontSmallSize;//较小字体大小

	/**
	 * Raw pixel height read from dimens and used unchanged as the bar's layout height.
	 */
	private int mTopHeigth;//默认高度

	RelativeLayout mView = null;
	
	public static TopFragment newInstance() {
		TopFragment fragmentTop = new TopFragment();
		return fragmentTop;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without attaching to container; the returned view is attached by the fragment
		// machinery.
		mView = (RelativeLayout) inflater.inflate(R.layout.fragment_top, container, false);

		initView();

		return mView;
	}
	


	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		// The pixel dimension is passed back through DensityUtils.px2dip because
		// TextView.setTextSize(float) expects scaled-pixel units, not pixels.
		mFontDefaultSize = getResources().getDimensionPixelOffset(R.dimen.font_size_top_default);
		mFontDefaultSize = DensityUtils.px2dip(mFontDefaultSize);
		mFontSmallSize = getResources().getDimensionPixelOffset(R.dimen.font_size_top_small);
		mFontSmallSize = DensityUtils.px2dip(mFontSmallSize);
		mTopHeigth = getResources().getDimensionPixelOffset(R.dimen.top_layout_height_default);
		
		// Replaces the inflated root's layout params with full parent width and a fixed pixel
		// height from top_layout_height_default.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopHeigth);
		mView.setLayoutParams(layoutParams);
		
		mLeftLinear = (LinearLayout) mView.findViewById(R.id.top_left);
		mLeftText = (TextView) mView.findViewById(R.id.top_left_text);
		mLeftText.setTextSize(mFontSmallSize);
		mLeftImage = (ImageView) mView.findViewById(R.id.top_left_image);
		top_left_avatar=((ImageView) mView.findViewById(R.id.top_left_avatar));
		mLeftRedDot=((ImageView) mView.findViewById(R.id.title_left_reddot));
		// Only the three slot containers get this fragment as their click listener, so onClick
		// sees only those three ids.
		mLeftLinear.setOnClickListener(this);
		
		mRightLinear = (LinearLayout) mView.findViewById(R.id.top_right);
		mRightText = (TextView) mView.findViewById(R.id.top_right_text);
		mRightText.setTextSize(mFontSmallSize);
		setmRightImage((ImageView) mView.findViewById(R.id.top_right_image));
		mRightLinear.setOnClickListener(this);
		// The circle image shares the right slot with the text and the plain image;
		// getRightCircleImage switches the slot to it.
		mRightCircleImage = (CircleImageView) mView.findViewById(R.id.top_right_circleimage);
		
		mCenterLinear = (FrameLayout) mView.findViewById(R.id.top_center);
		mCenterText = (TextView) mView.findViewById(R.id.top_center_text);
		mCenterText.setTextSize(mFontDefaultSize);
		mCenterRadioGroup = (LinearLayout) mView.findViewById(R.id.top_center_radio_button);
		mCenterLinear.setOnClickListener(this);
		
		// These two center frames have their own visibility setters and change independently of
		// mCenterLinear.
		mCenterNotDefine = (FrameLayout) mView.findViewById(R.id.top_center_not_define);
		mCenterDefine = (FrameLayout) mView.findViewById(R.id.top_center_define);
	}
	
	/**
	 * 设置未定义了的中间布局是否显示
	 */
	public void setCenterNotDefineVisible(Boolean visibe){
		// Before onCreateView the field is null, so this call does nothing; the other visibility
		// setters below guard the same way.
		if (mCenterNotDefine != null) {
			mCenterNotDefine.setVisibility(visibe ? View.VISIBLE: View.GONE);
		}
	}
	
	/**
	 * 获取未定义的中间View
	 */
	public FrameLayout getCenterNotDefineView() {
		
		return mCenterNotDefine;
	}
	
	/**
	 * 设置已定义了的中间布局是否显示
	 */
	public void setCenterDefineVisible(Boolean visibe){
		if (mCenterDefine != null) {
			mCenterDefine.setVisibility(visibe ? View.VISIBLE: View.GONE);
		}
	}
	
	/**
	 * 获取中间Linear
	 */
	public FrameLayout getTopCenterView() {
		
		return mCenterLinear;
	}
	/**
	 * 设置左布局是否显示
	 * 
	 */
	public void setLeftLinearVisible(Boolean visibe){
		if (mLeftLinear != null) {
			mLeftLinear.setVisibility(visibe ? View.VISIBLE: View.GONE);
		}
	}
	
	/**
	 * 设置右布局是否显示
	 * 
	 */
	public void setRightLinearVisible(Boolean visibe){
		if (mRightLinear != null) {
			mRightLinear.setVisibility(visibe ? View.VISIBLE: View.GONE);
		}
	}
	
	/**
	 * 设置中间布局是否显示
	 * @param visibe
	 */
	public void setCenterLinearVisible(Boolean visibe){
		if (mCenterLinear != null) {
			mCenterLinear.setVisibility(visibe ? View.VISIBLE: View.GONE);
		}
	}
	
	/**
	 * 设置中间文字
	 * 
	 * @param centerText
	 */
	public void setCenterText(Object centerText) {
		// Turns on the whole text path (defined frame, text view and center container) and hides
		// the radio group, because text and radio group take turns in the center.
		setCenterDefineVisible(true);
		mCenterText.setVisibility(View.VISIBLE);
		mCenterLinear.setVisibility(View.VISIBLE);

		mCenterRadioGroup.setVisibility(View.GONE);
		

		// An Integer is treated as a string resource id: 42 becomes "42" and is parsed back to 42,
		// and setText(int) looks up that resource. Any other type, including null, leaves the old
		// text in place but still makes it visible.
		if (centerText instanceof Integer) {
			String nText = centerText + "";
			mCenterText.setText(Integer.valueOf(nText));
		} else if (centerText instanceof String || centerText instanceof CharSequence) {
			mCenterText.setText((CharSequence) centerText);
		}

	}
	/**
	 * Removes any drawables placed beside the center title; does nothing before the views are
	 * bound.
	 */
	public void setCenterTextPaddClear() {
		if(mCenterText!=null) {
			mCenterText.setCompoundDrawables(null,null,null,null);
		}
	}
	public TextView getCenterText(){
		return mCenterText;
	}
	
	/**
	 * 设置中间单选组布局显示
	 */
	public void setCenterRadioGroup() {
		setCenterDefineVisible(true);
		// INVISIBLE rather than GONE keeps the text's layout space, so the center frame keeps its
		// size while the radio group is shown.
		mCenterText.setVisibility(View.INVISIBLE);
		mCenterLinear.setVisibility(View.VISIBLE);

		mCenterRadioGroup.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 设置左布局文字
	 * @param leftText
	 */
	public void setLeftText(Object leftText) {
		// Text mode for the left slot: the avatar and the image are hidden so only the text shows.
		top_left_avatar.setVisibility(View.GONE);
		mLeftText.setVisibility(View.VISIBLE);
		mLeftLinear.setVisibility(View.VISIBLE);
		mLeftImage.setVisibility(View.GONE);
		
		// Uses the same Integer-as-resource-id handling as setCenterText.
		if (leftText instanceof Integer) {
			mLeftText.setText(Integer.valueOf(leftText.toString()));
			
		} else if (leftText instanceof String || leftText instanceof CharSequence) {
			mLeftText.setText((CharSequence) leftText);
			
		}
		
	}
	
	public void showLeftRedDot(boolean isShow){
		if(mLeftRedDot!=null){
			mLeftRedDot.setVisibility(isShow?View.VISIBLE:View.GONE);
		}
	}
	/**
	 * 设置左布局图片
	 * @param imgRid
	 */
	public void setLeftImage(Object imgRid) {
		top_left_avatar.setVisibility(View.GONE);
		mLeftText.setVisibility(View.GONE);
		mLeftLinear.setVisibility(View.VISIBLE);
		mLeftImage.setVisibility(View.VISIBLE);
		
		// An Integer is taken as a drawable resource id, while a Bitmap or Drawable is set
		// directly. Any other value, including null, keeps the previous image but still shows it.
		if (imgRid instanceof Integer) {
			mLeftImage.setImageResource(Integer.valueOf(imgRid.toString()));
			
		} else if (imgRid instanceof Bitmap) {
			mLeftImage.setImageBitmap((Bitmap)imgRid);
			
		} else if (imgRid instanceof Drawable) {
			mLeftImage.setImageDrawable((Drawable) imgRid);
			
		}
		
	}

	/**
	 * Avatar mode; the caller supplies the picture through getLeftAvatar.
	 */
	public void showLeftAvatar() {
		top_left_avatar.setVisibility(View.VISIBLE);
		mLeftLinear.setVisibility(View.VISIBLE);
		mLeftText.setVisibility(View.GONE);
		mLeftImage.setVisibility(View.GONE);
	}
	public ImageView getLeftAvatar(){
		return top_left_avatar;
	}


	
	/**
	 * 设置右布局文本，默认右布局为图片
	 * @param rightText
	 */
	public void setRightText(Object rightText) {
		// Text mode for the right slot: both the plain image and the circle image are hidden.
		mRightText.setVisibility(View.VISIBLE);
		mRightLinear.setVisibility(View.VISIBLE);
		mRightCircleImage.setVisibility(View.GONE);
		getmRightImage().setVisibility(View.GONE);
		
		if (rightText instanceof Integer) {
			String text = rightText.toString();
			mRightText.setText(Integer.valueOf(text));
			
		} else if (rightText instanceof String || rightText instanceof CharSequence) {
			mRightText.setText((CharSequence) rightText);
		
		}
	}
	
	/**
	 * 设置右图片，默认右布局为图片
	 * @param imgRid
	 */
	public void setRightImage(Object imgRid) {
		// Image mode for the right slot, with the same type dispatch as setLeftImage.
		mRightText.setVisibility(View.GONE);
		mRightLinear.setVisibility(View.VISIBLE);
		mRightCircleImage.setVisibility(View.GONE);
		getmRightImage().setVisibility(View.VISIBLE);
		
		if (imgRid instanceof Integer) {
			getmRightImage().setImageResource(Integer.valueOf(imgRid.toString()));
			
		} else if (imgRid instanceof Bitmap) {
			getmRightImage().setImageBitmap((Bitmap) imgRid);
			
		} else if (imgRid instanceof Drawable) {
			getmRightImage().setImageDrawable((Drawable) imgRid);
			
		}
		
	}
	

	/**
	 * Each callback receives the slot container view that was clicked.
	 */
	public interface TopListener {
		void onClickLeft(View v);
		void onClickRight(View v);
		void onClickCenter(View v);

	}
	
	/**
	 * 监听填充布局中的点击事件
	 * @param mTopListener
	 */
	public void setTopListener(TopListener mTopListener) {
		this.mTopListener = mTopListener;
		
	}
	
	
	@Override
	public void onClick(View v) {

		// Dispatches on the clicked container's id; any other id falls to default and is ignored.
		switch (v.getId()) {
		
		case R.id.top_left:
			if (mTopListener != null) {
				mTopListener.onClickLeft(v);
			}
			break;

		case R.id.top_right:
			if (mTopListener != null) {
				mTopListener.onClickRight(v);
			}
			break;
			
		case R.id.top_center:
			if (mTopListener != null) {
				mTopListener.onClickCenter(v);
			}
			break;

		default:
			break;
		}

	}

	public ImageView getmRightImage() {
		return mRightImage;
	}

	public void setmRightImage(ImageView mRightImage) {
		this.mRightImage = mRightImage;
	}

	/**
	 * This getter has side effects: it switches the right slot to circle-image mode and hides the
	 * text and plain image. Calling it only to read the view therefore changes what the bar shows.
	 */
	public CircleImageView getRightCircleImage() {
		mRightLinear.setVisibility(View.VISIBLE);
		mRightCircleImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightImage.setVisibility(View.GONE);
		return mRightCircleImage;
	}
}
