/*
 * A draggable, zoomable sticker built on RelativeLayout: it shows a still image or GIF with an
 * optional text field over it, and draws a frame with corner buttons on top. setStickerImage loads
 * the file, records its pixel size and calls indexInvalidate, which sizes the image box to a sixth
 * of the screen width, pads it so the buttons fit, starts at scale 2 and places the view.
 * dispatchTouchEvent picks close, zoom, edit or drag on each press from where the finger landed,
 * moves the view through its layout margins or scales it by distance from its center, and reports
 * clicks, moves, deletion and gesture ends to the listeners. onDraw divides the frame and buttons
 * by the current scale so they keep their on-screen size.
 */
package com.renvivo.parents.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.data.CoreStickerModel;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 家园报告自定义拖拽图片(包含缩放、边框特效...)
 */
public class CoreStickerView extends RelativeLayout {

	/** 上下文 **/
	private Context context;
	/** 当前手指的状态  **/
	private MODE mode = MODE.DRAG;
	/** 当前图片路径 **/
	private String currPath;
	/** 文本输入框的上下左右边距 **/
	private int mContentPadding;
	/** 边框样式画笔  **/
	private Paint mBorderPaint;
	
	/**
	 * Holds the picture; added at child index 0 so the text field added after it draws on top.
	 */
	private GifImageView StickerBackground;
	
	/** 关闭按钮图片 **/
	private Bitmap mBitmapClose = null;
	/** 缩放按钮图片 **/
	private Bitmap mBitmapZoom = null;
	/** 编辑按钮图片 **/
	private Bitmap mBitmapEdit = null;
	/** 画笔混合器，对边框进行抗锯齿处理 **/
	private PaintFlagsDrawFilter paintFilter = null;
	/** 可移动范围外的border  **/
	int imgPading;
	
	/** 当前屏幕宽度 **/
	private int screenWidth = 0;
	/** 当前屏幕高度 **/
	private int screenHeight = 0;
	/** 创建图片时，图片初试的宽  **/
	private int IndexBoxWidth = 0;
	/** 创建图片时，图片初试的高  **/
	private int IndexBoxHeight = 0;
	/** 当前图片可编辑区域的宽，等于屏幕宽度的1/6 **/
	private int boxWidth = 0;
	/** 当前图片可编辑区域的高  **/
	private int boxHeight = 0;
	/** 自己创建的自定以输入框  **/
	private CoreCustomEditView StickerEdittext;
	/** 是否能编辑输入框的内容  **/
	private boolean isEditType = false;
	/** 
	 * X:移动时手指帖子的X左边
	 * Y:移动时手指帖子的Y左边
	 * **/
	private float moveX, moveY;
	/** 点击时手指的某一点的坐标
	 * clickX：点击时手指的X坐标 
	 * clickY：点击时手指的Y坐标
	 *  **/
	private float clickX, clickY,
	/**
	 * lastScale：上次的缩放比例 
	 * newRotation ： 新的旋转角度  
	 **/
	lastScale = 0f, lastRotation = 0f, newRotation, 
	/** centerX: 当前的中心点X坐标
	 *  centerY：当前的中新点Y坐标  **/
	centerX, centerY;
	
	/**
	 * currScale is the value passed to setScaleX/Y and divides stroke and button sizes in onDraw.
	 * currLeft and currTop hold a finger delta during a drag and an absolute margin after
	 * resetInvalidate or resetPosition.
	 */
	private float 
	/** 当前图片放大的倍数  **/
	currScale,
	/** 当前的缩放比例 **/
	newScale, 
	/** indexScale：初始缩放比例
	 *  currLeft:当前的图片左边距
	 *  currTop：当前的图片上边距 
	 *  currRotation：当前的旋转角度 **/
	indexScale, currLeft, currTop, currRotation;
	/** 是否禁止边框编辑（关闭 移动等按钮）  **/
	private boolean isHideEditBox = false;
	/** 当前图片（包括边框）所站的区域   **/
	private RectF currRect;
	/** 按下或上次移动时手指的RawX、RawY  **/
	private float startX, startY;
    /** 当执行DRAG移动时 ，是否移动过图片  **/
	boolean isDRAG = false;
    
	/**  屏幕上状态 **/
	private enum MODE {
		/**
		 * The mode chosen on ACTION_DOWN decides what ACTION_MOVE and ACTION_UP do until the next
		 * press.
		 */
		DRAG, ZOOM,CLOSE,EDIT
	}
	
	/**
	 * Move and move-end calls check this for null before use.
	 */
	private OnStickerViewListener onStickerViewListener;
	
	/**
	 * Passed unchanged to every OnStickerViewListener callback; this view only stores it.
	 */
	CoreStickerModel coreStickerModel ;
	
	  // 公开的接口
	public interface OnStickerViewListener {
		//添加单击回调
		void onStickerClickListener(CoreStickerModel coreStickerModel);
		/** 一旦点完成之后调用删除图片的意图**/
		void onStickerDelete(CoreStickerView stickerView, CoreStickerModel coreStickerModel);
        /** 移动结束后调用  **/
		void onStickerMoveEnd(CoreStickerModel coreStickerModel);
		/**  移动过程中调用 **/
		void onStickerMove(CoreStickerView stickerView, CoreStickerModel coreStickerModel);
	}

	/**
	 * Both constructors end in init, so every instance gets the same paints, children and hidden
	 * start state.
	 */
	public CoreStickerView(Context context) {
		super(context);
		init(context);
	}
	
	public CoreStickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		//onDraw在自定义View不被调用的解决方法即为添加下面这行代码（很奇怪）
		setWillNotDraw(false);
		this.context = context;
		// getScreenWidth reads the context field, so the assignment just above must come first.
		screenWidth = getScreenWidth();
		screenHeight = getScreenWidth();
		// The box stays empty until an image is set; indexInvalidate then computes the real size.
		boxWidth = 0;
		boxHeight = 0;
		// initDraw loads the button bitmaps that initView does not need but that indexInvalidate
		// and the hit tests read, so both must run before any touch or image.
		initDraw();
		initView();
	}

	private void initDraw() {
		//边框样式画笔
		Paint mpaint = new Paint();
		mpaint.setAntiAlias(true); //使锯齿消除
		mpaint.setFilterBitmap(true);	//设置位图过滤
		mpaint.setStyle(Paint.Style.STROKE);
		mpaint.setStrokeWidth(4);
		mpaint.setColor(Color.WHITE);
		// The copy keeps the stroke style, anti-alias and bitmap filtering from mpaint; only color
		// and width are replaced next.
		mBorderPaint = new Paint(mpaint);
		mBorderPaint.setColor(Color.parseColor("#B2ffffff"));
		// dipToPX already gives pixels and pxTopxUtils multiplies by density again and halves;
		// with density 2, dipToPX(2) is 4, 4 × 2 = 8, halved gives a 4 px stroke.
		mBorderPaint.setStrokeWidth(pxTopxUtils(context, dipToPX(2)));
		mBorderPaint.setShadowLayer(pxTopxUtils(context, dipToPX(2)), 0, 0, Color.parseColor("#33000000"));
		mBitmapClose = BitmapFactory.decodeResource(getResources(), R.drawable.cha1);
		mBitmapZoom = BitmapFactory.decodeResource(getResources(), R.drawable.suofang);
		mBitmapEdit = BitmapFactory.decodeResource(getResources(), R.drawable.bianji1);
		// Set on the canvas in onDraw so every line and bitmap drawn there gets anti-aliasing and
		// bitmap filtering.
		paintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		//初试化编辑框域的位置
		currRect = new RectF(0, 0, 0, 0);
	}

	
	private void initView() {
		//画布
		StickerBackground = new GifImageView(context);
		RelativeLayout.LayoutParams StickerBackgroundParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		StickerBackground.setLayoutParams(StickerBackgroundParams);
		// Both children start as WRAP_CONTENT; indexInvalidate later replaces their params with
		// the box size.
		addView(StickerBackground, 0);
		
		//文字输入控件
		StickerEdittext = new CoreCustomEditView(context);
		//设置文本最大输入字符数量
		StickerEdittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		//文本输入框位置
		StickerEdittext.setGravity(Gravity.LEFT);
		//输入类型（可以多行）
		StickerEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		//文字颜色
		StickerEdittext.setTextColor(Color.rgb(0, 0, 0));
		//文本框背景
		StickerEdittext.setBackgroundDrawable(null);
		//文本框与内容之间的padding
		StickerEdittext.setPadding(0, 0, 0, 0);
		//文本框位置属性
		RelativeLayout.LayoutParams StickerEdittextParams = new RelativeLayout.LayoutParams
				(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			//隐藏光标
				StickerEdittext.setCursorVisible(false);
			StickerEdittext.setLayoutParams(StickerEdittextParams);
		// Index 1 places the text field above the image. The whole sticker is then hidden until
		// setStickerImage succeeds.
		addView(StickerEdittext, 1);
		//加载时隐藏
		setVisibility(View.GONE);
	}

	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//禁止边框编辑
		if (!isHideEditBox) {
			//抗锯齿
			canvas.setDrawFilter(paintFilter);
			//用于处理放大倍数影响
			float scale = 1;
			//实际准确像素
			int toX, toY;
			// The whole view is scaled by setScaleX/Y, so the stroke is divided by currScale; at
			// scale 2 a 4 px stroke is drawn as 2 px and shows as 4 px on screen.
			if (currScale != 0) {
				scale = 1 / currScale;
				float width2 = pxTopxUtils(context, dipToPX(2));
				float width2Test = width2 * scale;
				mBorderPaint.setStrokeWidth(width2Test);
			}
			
			//上边
			toX = boxWidth + imgPading;
			toY = mContentPadding;
			// Each edge runs from mContentPadding to the box size plus imgPading, so the frame
			// sits inside this view's padded area around the image.
			canvas.drawLine(mContentPadding, mContentPadding, toX, toY, mBorderPaint);
			//左边
			toX = mContentPadding;
			toY = boxHeight + imgPading;
			canvas.drawLine(mContentPadding, mContentPadding, toX, toY, mBorderPaint);
			//右边
			toX = boxWidth + imgPading;
			toY = boxHeight + imgPading;
			canvas.drawLine(boxWidth + imgPading, mContentPadding, toX, toY, mBorderPaint);
			//底边
			toX = boxWidth + imgPading;
			toY = boxHeight + imgPading;
			canvas.drawLine(mContentPadding, boxHeight + imgPading,	toX, toY,
					mBorderPaint);
			//关闭按钮偏移量
			int tox = 0;
			int toy = 0;
			
			//关闭按钮处理
			Matrix matrixClose = new Matrix();
			// Button bitmaps get the same 1/currScale factor as the stroke.
			if (currScale != 0) {
				matrixClose.postScale(scale, scale);
			}
			tox = mBitmapClose.getWidth() / 2;
			toy = mBitmapClose.getHeight() / 2;
			// The translate before the scale and the one after make the bitmap shrink about its
			// own center, which stays at half its width and height: the top-left corner that
			// isClose tests.
			matrixClose.preTranslate(-tox, -toy);
			matrixClose.postTranslate(tox, toy);
			canvas.drawBitmap(mBitmapClose, matrixClose, null);
			
			//缩放按钮处理
			Matrix matrixZoom = new Matrix();
			if (currScale != 0) {
				matrixZoom.postScale(scale, scale);
			}
			tox = mBitmapZoom.getWidth() / 2;
			toy = mBitmapZoom.getHeight() / 2;
			matrixZoom.preTranslate(-tox, -toy);
			// Zoom button is centered at the box's bottom-right corner, the area isZoom tests.
			matrixZoom.postTranslate(boxWidth + tox, boxHeight + toy);
			canvas.drawBitmap(mBitmapZoom, matrixZoom, null);
			
			//编辑按钮处理
			if (isEditType) {
				Matrix matrixEdit = new Matrix();
				if (currScale != 0) {
					matrixEdit.postScale(scale, scale);
				}
				tox = mBitmapEdit.getWidth() / 2;
				toy = mBitmapEdit.getHeight() / 2;
				matrixEdit.preTranslate(-tox, -toy);
				// Edit button is centered at the box's bottom-left corner, the area isEdit tests.
				matrixEdit.postTranslate(tox, boxHeight + toy);
				canvas.drawBitmap(mBitmapEdit, matrixEdit, null);
				
				// Visibility of the text field is set here, so a change to isEditType shows only
				// after the next redraw.
				StickerEdittext.setVisibility(View.VISIBLE);
			}else {
				StickerEdittext.setVisibility(View.GONE);
			}
		}else {
			// With the frame hidden, the text field still follows isEditType.
			if (isEditType) {
				StickerEdittext.setVisibility(View.VISIBLE);
			}else {
				StickerEdittext.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * super.dispatchTouchEvent is never called and true is always returned, so the children never
	 * receive touches; all handling happens here.
	 */
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" }) @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float toX, toY;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Every press shows the frame again.
			hideStickerEditBox(false);
			//获取点击像素
			clickX = event.getX();
			clickY = event.getY();
			//点击了关闭按钮
			if (isClose(clickX, clickY)) {
				mode = MODE.CLOSE;
			}else if (isZoom(clickX, clickY)) {
				//改变大小时
				startX = event.getRawX();
	            startY = event.getRawY();
				mode = MODE.ZOOM;
			}else if (isEditType) {
				//如果输入框是可以编辑的的话点击编辑按钮唤醒键盘
				if (isEdit(clickX, clickY)) {
					mode = MODE.EDIT;
				}else {
					startX = event.getRawX();
		            startY = event.getRawY();
		            // Cleared so a press that never moves counts as a click on release.
		            isDRAG = false;
					mode = MODE.DRAG;
				}
			}else{
				startX = event.getRawX();
	            startY = event.getRawY();
	            isDRAG = false;
				mode = MODE.DRAG;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			//1.拖动，移动过程中回调
            if (mode == MODE.DRAG) {
                moveX = event.getRawX();
                moveY = event.getRawY();
                // 表示手指位移.如果在屏幕中(或按下)有移动，则表示移动
                float xMoved = moveX - startX;
                float yMoved = moveY - startY;
                // Any non-zero movement counts; there is no touch slop.
                if (Math.abs(xMoved) > 0 || Math.abs(yMoved) > 0) {
                	isDRAG = true;
                    // Here currLeft and currTop hold only the delta since the last event;
                    // resetInvalidate adds it to the margins. A margin of 100 and a 7 px move give
                    // 107.
                    currLeft = xMoved;
                    currTop = yMoved;
                    if (null != onStickerViewListener)
                    	onStickerViewListener.onStickerMove(this,coreStickerModel);
                    resetInvalidate();
                    
                    // The start point moves to the current point so the next delta is incremental.
                    startX = moveX;
                    startY = moveY;
                }
            }
            
            // 2.缩放
            if (mode == MODE.ZOOM) {
            	moveX = event.getRawX();
            	moveY = event.getRawY();
            	// centerX/Y are relative to the parent, so its screen position is added to compare
            	// with raw finger coordinates.
            	int[] parentLoc = new int[2];
            	((View) getParent()).getLocationOnScreen(parentLoc);
            	PointF screenCenter = new PointF(centerX + parentLoc[0], centerY + parentLoc[1]);
            	// 计算移动的距离来设置放大缩小
            	toX = getPointsDistance(screenCenter, new PointF(moveX, moveY));
            	toY = getPointsDistance(screenCenter, new PointF(startX, startY));
            	// The ratio of current to starting distance from the center, plus lastScale
            	// (previous scale minus 1), so an unmoved finger keeps the scale. From scale 2, a
            	// finger going from 100 px to 150 px away gives 1.5 + 1 = 2.5.
            	newScale = toX / toY + lastScale;
            	// Values below indexScale are not applied, and the view keeps its last accepted
            	// scale.
            	if (newScale >= indexScale) {
            		setScaleX(newScale);
            		setScaleY(newScale);
            		currScale = newScale;
            	}
            	postInvalidate();
            }
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			//执行操作完成，保存当前的缩放值并回调
			if (mode == MODE.ZOOM) {
				// Stored as scale minus 1 so the next zoom gesture continues from this scale.
				lastScale = newScale - 1;
				
				lastRotation = newRotation;
			}
			// The edit callback fires on release, not on press.
			if (mode == MODE.EDIT) {
				if (listener != null) {
					listener.click();
				}
			}
			// A click is reported on ACTION_UP only for a drag that never moved and did not start
			// in the close area. Every other release or cancel outside the close area, including
			// zoom and edit, reports a move end when a model and listener are set.
			if (mode == MODE.DRAG && isDRAG == false && (event.getAction() & MotionEvent.ACTION_MASK)== MotionEvent.ACTION_UP
					&& !isClose(clickX, clickY)) {
				onStickerViewListener.onStickerClickListener(coreStickerModel);
			}else if (!isClose(clickX, clickY) && coreStickerModel!=null && onStickerViewListener!=null) {
				onStickerViewListener.onStickerMoveEnd(coreStickerModel);
			}
			// Closing hides the view, which is what getIsClose checks.
			if (mode == MODE.CLOSE) {
				setVisibility(View.GONE);
				onStickerViewListener.onStickerDelete(this,coreStickerModel);
			}
			break;
		}
		return true;
	}

	// 触碰两点间距离
	private float getPointsDistance(PointF pt1, PointF pt2) {
		// Plain Euclidean distance between the two points.
		return (float) Math.sqrt(Math.abs(((pt1.x - pt2.x) * (pt1.x - pt2.x)
				+ (pt1.y - pt2.y) * (pt1.y - pt2.y))));
	}

	/**
	 * 计算旋转角度
	 * x,y:移动前设置的点
	 * event：触摸事件，取当前移动到的点的绝对坐标
	 *  */
	private float rotation(float x, float y, MotionEvent event) {
		// Difference of the two angles around the center, in degrees, so it lies between -360 and
		// 360.
		float angle1 = calculateDegree(x, y);
		float angle2 = calculateDegree(event.getRawX(), event.getRawY());
		return angle2 - angle1;
	}

	//计算角度
	private float calculateDegree(float sx, float sy) {
		// Angle of the point around (centerX, centerY) from the positive x axis, with y growing
		// downward; a point straight below the center gives 90.
		double x = sx - centerX;
		double y = sy - centerY;
		double radian = Math.atan2(y, x);
		return (float)Math.toDegrees(radian);
	}

	/** 点击区域是在关闭区域 ? **/
	public boolean isClose(float x, float y) {
		// Tests the top-left square the size of the close bitmap; there is no lower bound.
		if (x <= mBitmapClose.getWidth() && y <= mBitmapClose.getHeight()) {
			return true;
		} else {
			return false;
		}
	}

	/** 点击的是缩放区域 ？ **/
	public boolean isZoom(float x, float y) {
		
		// Bottom-right region; with box 180, padding 30 and a 60 px bitmap, x must be at least 180
		// + 60 − 60 = 180.
		if (x >= (boxWidth + mContentPadding * 2 - mBitmapZoom.getWidth())
				&& y >= (boxHeight + mContentPadding * 2 - mBitmapZoom.getHeight())) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 点击的是编辑区域 ？ **/
	public boolean isEdit(float x, float y) {
		
		// Bottom-left region: within the edit bitmap's width and its height from the bottom of the
		// padded box.
		if (x <= mBitmapEdit.getWidth() && y >= (boxHeight + mContentPadding * 2 - mBitmapEdit.getHeight())) {
			return true;
		} else {
			return false;
		}
	}
	
	//到达右边界了？
	public boolean isRightEdge(float marginLeft) {
		// True while the padded width plus the given left margin still fits in screenWidth;
		// resetInvalidate applies a new left margin only then.
		if ((boxWidth + imgPading * 2) + marginLeft <= screenWidth) {
			return true;
		}
		return false;
	}
	
	//到达下边界了？
	public boolean isBottomEdge(float marginTop) {
		// Needs the view attached to a ViewGroup parent; the limit is the parent's current height.
		ViewGroup parent = (ViewGroup) getParent();
		int height = parent.getHeight();
		if ((boxHeight + imgPading * 2) + marginTop <= height) {
			return true;
		}
		return false;
	}
	
	@SuppressLint("NewApi")
	private void indexInvalidate() {
		int xLength = 0, yLength=0;
		// Padding is half the widest button so buttons centered on the frame corners fit inside
		// the view.
		mContentPadding = Math.max(Math.max(mBitmapClose.getWidth() / 2,
				mBitmapZoom.getWidth() / 2), mBitmapEdit.getWidth()/2);
		float widthTemp = getScreenWidth() / 6f;
		// Box width becomes a sixth of the screen and the height keeps the image's aspect ratio:
		// screen 1080 and image 400×300 give ratio 0.45, box 180×135. IndexBoxWidth must already
		// be non-zero.
		float ratio = widthTemp / IndexBoxWidth;
		boxWidth = (int) (IndexBoxWidth * ratio);
		boxHeight = (int) (IndexBoxHeight * ratio);
		currRotation = 0f;
		lastRotation = 0f;
		setRotation(0.01f);
		// Starts at scale 2 with lastScale 1 so the first zoom continues from 2; indexScale 1 is
		// the lowest scale a zoom can apply.
		newScale = 2f;
		currScale = 2f;
		indexScale = 1f;
		lastScale = newScale - 1;
		setScaleX(newScale);
		setScaleY(newScale);
		// Padding on each side of this view; the frame and buttons are drawn inside it.
		imgPading = mContentPadding + pxTopxUtils(context, dipToPX(3)) / 2 + 2;
		//输入框部分的大小和位置
		RelativeLayout.LayoutParams StickerBackgroundLayoutParams = new RelativeLayout.LayoutParams
				(boxWidth, boxHeight);
		StickerBackground.setLayoutParams(StickerBackgroundLayoutParams);
		RelativeLayout.LayoutParams StickerEdittextLayoutParams = new RelativeLayout.LayoutParams
				(boxWidth, boxHeight);
		// Text field margins are fractions of the box from currRect; with box width 180 and a left
		// ratio of 0.1 the left margin is 18.
		if (isEditType) {
			xLength = (int)(boxWidth*currRect.left);
			yLength = (int)(boxHeight*currRect.top);
			StickerEdittextLayoutParams.leftMargin = xLength;
			StickerEdittextLayoutParams.topMargin = yLength;
			xLength = (int)(boxWidth*currRect.right);
			yLength = (int)(boxHeight*currRect.bottom);
			StickerEdittextLayoutParams.rightMargin = xLength;
			StickerEdittextLayoutParams.bottomMargin = yLength;
		}
		StickerEdittext.setLayoutParams(StickerEdittextLayoutParams);
		
		// 初始位置居中
		int len = boxWidth + imgPading * 2;
		int lenHeight = boxHeight + imgPading * 2;
		int maxWidth = screenWidth;
		currLeft = (maxWidth - len) / 2;
		currTop = (maxWidth - lenHeight) / 2;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(len,lenHeight);
		param.topMargin = (int) currTop;
		param.leftMargin = (int) currLeft;
		this.setLayoutParams(param);
		this.setPadding(imgPading, imgPading, imgPading, imgPading);
		param = (RelativeLayout.LayoutParams) this.getLayoutParams();
		// The center stays parent-relative; zoom and getX/getY rely on it.
		centerX = param.leftMargin + (boxWidth + imgPading * 2) / 2;
		centerY = param.topMargin + (boxHeight + imgPading * 2) / 2;
		hideStickerEditBox(false);
		postInvalidate();
	}

	//重新定位新的图像
	@SuppressWarnings("deprecation")
	public void resetInvalidate() {
		// Sizes use the unscaled box, so the center is the view's layout center.
		int lenth = boxWidth + imgPading * 2;
		int len = boxHeight + imgPading * 2;
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.getLayoutParams();
		// Adds the drag delta to the current margins; afterwards currTop and currLeft hold
		// absolute margins.
		currTop = currTop + param.topMargin;
		currLeft = currLeft + param.leftMargin;
		// 未超出边界时才更新位置
		if (isBottomEdge(currTop)) {
			param.topMargin = (int) currTop;
		} else {
			currTop = param.topMargin;
		}
		if (isRightEdge(currLeft)) {
			param.leftMargin = (int) currLeft;
		} else {
			currLeft = param.leftMargin;
		}
		
		this.setLayoutParams(param);
		param = (RelativeLayout.LayoutParams) this.getLayoutParams();
		centerX = param.leftMargin + (lenth) / 2;
		centerY = param.topMargin + (len) / 2;
		postInvalidate();
	}
	
	private void resetPosition(float marginLeft , float marginTop) {
		// Unlike resetInvalidate, the margins are absolute and no edge check is made.
		int lenth = boxWidth + imgPading * 2;
		int len = boxHeight + imgPading * 2;
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.getLayoutParams();
		currTop = marginTop;
		currLeft = marginLeft;
		param.topMargin = (int) currTop;
		param.leftMargin = (int) currLeft;
		this.setLayoutParams(param);
		param = (RelativeLayout.LayoutParams) this.getLayoutParams();
		centerX = param.leftMargin + (lenth) / 2;
		centerY = param.topMargin + (len) / 2;
		postInvalidate();
	}

	/** 设置当前view的位置 **/
	public void setPositionForView(float marginLeft , float marginTop) {
		resetPosition(marginLeft,marginTop);
	}
	/** 获取当前view的位置 **/
	public float getPositionXForView() {
		// After a drag or position reset this is the absolute left margin.
		return currLeft;
	}
	
	public float getPositionYForView() {
		return currTop;
	}
	
	/** 设置当前view的缩放值 **/
	public void setScaleForView(float scale) {
		// lastScale is updated too, so the next zoom gesture continues from this value.
		newScale = scale;
		currScale = newScale;
		lastScale = newScale - 1;
		setScaleX(newScale);
		setScaleY(newScale);
	}
	
	/** 获取当前view的缩放值 **/
	public float getScaleForView() {
		return currScale;
	}
	
	/** 是否为动态图 **/
	public boolean isGif(String path)
	{
		// Matches .gif, .Gif or .GIF anywhere in the path, not only at the end; other mixes of
		// case are not matched.
		return path.indexOf(".gif")>-1||path.indexOf(".Gif")>-1||path.indexOf(".GIF")>-1;
	} 
	
	//文件路径转bitmap
    private Bitmap getDiskBitmap(String pathString) {
        // Returns null when the file does not exist or BitmapFactory cannot decode it; errors are
        // printed, not thrown.
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
	/** 设置当前的sticker图片，宽高 **/
	public void setStickerImage(String path) {
		//获取当前图片
		currPath = path;
		// The bitmap is decoded for GIFs as well; its size becomes the box size.
		Bitmap pic = getDiskBitmap(path);
		if (pic !=null) {
			IndexBoxWidth = pic.getWidth();
			IndexBoxHeight = pic.getHeight();
			setVisibility(View.VISIBLE);
			Matrix matrix = new Matrix();
			matrix.postTranslate(10, 10);  
			StickerBackground.setImageMatrix(matrix);
			// A GIF goes in as the background GifDrawable with the image cleared, which is where
			// hideStickerEditBox, startGifRun and getGifDrawable look for it; a still image is set
			// as the image bitmap with the background cleared.
			if (isGif(path)) {
				try {
					if (StickerBackground != null) {
						StickerBackground.setImageBitmap(null);
						StickerBackground.setBackgroundDrawable(new GifDrawable(path));
						indexInvalidate();
					}else {
						setVisibility(View.GONE);
					}
				} catch (IOException e) {
					// When the GIF cannot be opened, the sticker stays hidden and indexInvalidate
					// is not run.
					setVisibility(View.GONE);
				}
			}else {
				if (StickerBackground != null) {
					StickerBackground.setImageBitmap(pic);
					StickerBackground.setBackgroundDrawable(null);
					indexInvalidate();
				}else {
					setVisibility(View.GONE);
				}
			}
		}else {
			setVisibility(View.GONE);
		}
	}
	
	/** 设置该stickerView 是否可以编辑文字 **/
	public void setEditType(boolean edit) {
		// Only stores the flag; layout, hint, text and getters check it, so set it before
		// setStickerPosition, setStickerHint or setStickerText.
		isEditType = edit;
	}
	
	/** 设置输入框的位置（按图片宽高的比例）**/
	public void setStickerPosition(float leftRatio, float topRatio,
			float rightRatio, float bottomRatio) {
		// Ratios are always stored; margins are applied only when editable. Before an image is set
		// the box is empty, so margins come out 0 until indexInvalidate reapplies currRect.
		if (currRect!=null) {
			currRect.set(leftRatio, topRatio, rightRatio, bottomRatio);
		}else {
			currRect = new RectF(leftRatio, topRatio, rightRatio, bottomRatio);
		}
		int left = 0, top = 0, right = 0, bottom = 0;
		RelativeLayout.LayoutParams StickerEdittextLayoutParams = (android.widget.RelativeLayout.LayoutParams) StickerEdittext
				.getLayoutParams();
		if (isEditType) {
			left = (int)(boxWidth*currRect.left);
			top = (int)(boxHeight*currRect.top);
			StickerEdittextLayoutParams.leftMargin = left;
			StickerEdittextLayoutParams.topMargin = top;
			right = (int)(boxWidth*currRect.right);
			bottom = (int)(boxHeight*currRect.bottom);
			StickerEdittextLayoutParams.rightMargin = right;
			StickerEdittextLayoutParams.bottomMargin = bottom;
		}
		StickerEdittext.setLayoutParams(StickerEdittextLayoutParams);
	}
	
	/** 设置sticker输入框的提示文字 **/
	public void setStickerHint(String hintString) {
		// Ignored unless editable.
		if (isEditType) {
			StickerEdittext.setHint(hintString);
		}
	}
	
	/** 设置sticker输入框的文字 **/
	public void setStickerText(String textString) {
		if (isEditType) {
			StickerEdittext.setText(textString);
		}
	}
	
	/** 是否禁止边框？ **/
	@SuppressLint("NewApi")
	public void hideStickerEditBox(boolean option) {
		// Read by onDraw to skip the frame and buttons; a GIF background's visibility follows the
		// frame.
		isHideEditBox = option;
		Drawable d = StickerBackground.getBackground();
		if (d instanceof GifDrawable) {
			((GifDrawable)d).setVisible(!option, true);
		}
		postInvalidate();
	}
	
	/** 开始执行sticker动画 **/
	@SuppressLint("NewApi")
	public void startGifRun() {
		// Does nothing for a still image.
		Drawable d = StickerBackground.getBackground();
		if (d instanceof GifDrawable) {
			((GifDrawable)d).setVisible(true, true);
		}
	}
	
	/** 获取sticker 动画的控制类 **/
	@SuppressLint("NewApi")
	public GifDrawable getGifDrawable() {
		Drawable d = StickerBackground.getBackground();
		// Null for a still image or before any image is set.
		if (d instanceof GifDrawable) {
			return (GifDrawable)d;
		}
		return null;
	}
	
	public interface onEditClickListener {

		public void click();
	}

	/**
	 * Called when a press that began on the edit button is released.
	 */
	private onEditClickListener listener;

	/***
	 * 是否点击编辑按钮
	 * 
	 * @param listener
	 */
	public void setOnEditClickListener(onEditClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取app运行时屏幕左上角与设置视图的偏移量
	 */
	public float getX(int rotate) {
		// Left edge of the scaled box: center minus half of box × scale; center 540, box 180 and
		// scale 2 give 360. For 90 the value is taken from screenWidth instead.
		if (rotate == 90) {
			return screenWidth - centerX - boxWidth
					* currScale / 2;
		} else {
			return centerX - boxWidth * currScale
					/ 2;
		}
	}

	public float getY(int rotation) {
		if (rotation == 90) {
			// Top of the scaled box: centerY minus half of boxHeight × currScale.
			return centerY - boxHeight
					 * currScale / 2;
		} else {
			return centerY - boxHeight
					 * currScale / 2;
		}

	}
	
	public float getRotation() {
		// Overrides View.getRotation to return currRotation instead of the view's rotation
		// property.
		return currRotation;
	}
	
	/** 输入框缩放系数 **/
	public float getScale() {
		// Scale relative to the image's own pixels: image 400 wide, box 180 and scale 2 give 2 ×
		// 180 / 400 = 0.9.
		return currScale * boxWidth / IndexBoxWidth;
	}
	
	public float getWidthRate() {
		// Image pixel width as a fraction of screenWidth.
		return IndexBoxWidth / (float) screenWidth;
	}
	
	public float getHeightRate() {
		return IndexBoxHeight / (float) screenWidth;
	}
	
	public String getStickerText() {
		if (isEditType) {
			// Returns an empty string when the sticker is not editable.
			return StickerEdittext.getText().toString();
		}
		return "";
	}
	
	public float getStickerTextSize() {
		if (isEditType) {
			return StickerEdittext.getEditSize();
		}
		return 0;
	}
	
	public int getStickerTextColor() {
		if (isEditType) {
			// Default color of the text color list; black when not editable.
			return StickerEdittext.getTextColors().getDefaultColor();
		}
		return Color.BLACK;
	}
	
	public RectF getStickerRectF(){
		return currRect;
	}
	
	public float getStickerStrokeWidth()
	{
		if (isEditType) {
			return StickerEdittext.getPaint().getStrokeWidth();
		}
		return 1f;
	}
	
	public float getStickerSpacingMultiplier()
	{
		if (isEditType) {
			return StickerEdittext.getLayout().getSpacingMultiplier();
		}
		return 1f;
	}
	
	public String getStickerImage() {
		return currPath;
	}
	
	public int getStickerWidth() {
		return IndexBoxWidth;
	}
	
	public int getStickerHeight() {
		return IndexBoxHeight;
	}
	
	public boolean getIsClose() {
		// Also true before an image loads or after loading fails, since both leave the view GONE.
		return getVisibility() == View.GONE;
	}
	
	public boolean getEditType() {
		
		return isEditType;
	}
	
	private int pxTopxUtils(Context context, float dpValue) {
		// Multiplies by density, truncates, then halves with integer division; density 3 and value
		// 6 give 18 / 2 = 9.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale) / 2;
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Pixel width of the default display from the WindowManager.
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	public int dipToPX(float dip) {
		// Converts dp to pixels and truncates the result toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 设置手指触控接口  单击  移动  删除  回调
	 * @param onStickerViewListener
	 */
	public void setOnStickerListener(OnStickerViewListener onStickerViewListener) {
		// Receives click, move, move-end and delete callbacks from dispatchTouchEvent.
		this.onStickerViewListener = onStickerViewListener;
	}

	public CoreStickerModel getCoreStickerModel() {
		return coreStickerModel;
	}

	public void setCoreStickerModel(CoreStickerModel coreStickerModel) {
		// Stored only to pass to the listener callbacks.
		this.coreStickerModel = coreStickerModel;
	}



}
