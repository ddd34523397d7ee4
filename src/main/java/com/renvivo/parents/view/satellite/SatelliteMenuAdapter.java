package com.renvivo.parents.view.satellite;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * 圆形缩放菜单的适配器。注意必须实现createView和bindData接口。角度处理和动画效果均有实现。<br/>
 *
 */
public abstract class SatelliteMenuAdapter {
	/**
	 * Neither provider is ever null: the constructor sets defaults and the setters ignore null.
	 */
	private IDegreeProvider degreeProvider;
	private IItemAnimationProvider itemAnimationProvider;

	/**
	 * Subclasses can replace these defaults from their own constructors, as
	 * BandNameSatelliteMenuAdapter does.
	 */
	public SatelliteMenuAdapter() {
		degreeProvider = new DefaultDegreeProvider();
		itemAnimationProvider = new BandNameItemAnimationProvider();
	}

	/**
	 * Returns the degree provider.
	 * 
	 * @return the degree provider
	 */
	public final IDegreeProvider getDegreeProvider() {
		return degreeProvider;
	}

	/**
	 * Sets the degree provider.
	 * 
	 * @param degreeProvider the new degree provider
	 */
	public final void setDegreeProvider(IDegreeProvider degreeProvider) {
		// Null is ignored and the current provider is kept.
		if (degreeProvider == null) return;
				this.degreeProvider = degreeProvider;
		return;
	}

	/**
	 * Returns the animation provider.
	 * 
	 * @return provider the animation provider
	 */
	public final IItemAnimationProvider getItemAnimationProvider() {
		return itemAnimationProvider;
	}

	/**
	 * Sets the animation provider.
	 * 
	 * @param provider the new animation provider
	 */
	public final void setItemAnimationProvider(IItemAnimationProvider provider) {
		// Null is ignored and the current provider is kept.
		if (provider == null) return;
				this.itemAnimationProvider = provider;
		return;
	}

	/**
	 * 获得实际的角度数值。
	 * 
	 * @param index 当前数字 
	 * @param fix 影响当前位置（index）的偏转角度 
	 * @return number 实际的角度数值。
	 */
	public final float[] getDegrees ( int index,  float fix) {
		// The result comes entirely from the current degree provider.
		return this.degreeProvider.getDegrees(index, fix);
	}

	/**
	 * Creates the item in animation.
	 * 
	 * @param context the context 上下文
	 * @param index item位置（zero-based）
	 * @param durationMillis 动画时长
	 * @param x 开始x坐标
	 * @param toXDelta 结束x坐标
	 * @param y 开始y坐标
	 * @param toYDelta 结束y坐标
	 * @return Animation 动画
	 */
	public final Animation createItemInAnimation(Context context,  int index, 
			long durationMillis,  int x,  int toXDelta, int y, int toYDelta) {
		// Final, so change item animations with setItemAnimationProvider, not by overriding.
		return this.itemAnimationProvider.createItemInAnimation(context,
				index, durationMillis, x, toXDelta, y, toYDelta);
	}

	/**
	 * 生成退出时的动画。
	 * 
	 * @param context the context 上下文
	 * @param index item位置
	 * @param durationMillis 动画时长
	 * @param x 开始x坐标
	 * @param toXDelta 结束x坐标
	 * @param y 开始y坐标
	 * @param toYDelta 结束y坐标
	 * @return Animation 动画
	 */
	public final Animation createItemOutAnimation(Context context, int index, 
			 long durationMillis,  int x,  int toXDelta,
			 int y,  int toYDelta) {
		// Final, so change item animations with setItemAnimationProvider, not by overriding.
		return this.itemAnimationProvider.createItemOutAnimation(context, index,
				durationMillis, x, toXDelta, y, toYDelta);
	}

	/**
	 * 创建条目点击动画
	 * 
	 * @param context the context 上下文
	 * @return Animation 动画
	 */
	public final Animation createItemClickAnimation(Context context) {
		// May return null, as BandNameItemAnimationProvider does, so callers must check before
		// starting it.
		return this.itemAnimationProvider.createItemClickAnimation(context);
	}

	/**
	 * Called when an item in animation start,是在动画开始时，将其设置为View（）的视图 <br/>
	 * see {@link Animation.AnimationListener#onAnimationStart(Animation)}
	 * 
	 * @param view 动画视图
	 */
	public void onItemInAnimationStartListener(View view) {
	}

	/**
	 * Called when an item out animation start.
	 * 是在动画开始时，将其设置为View（）的视图 <br/>
	 * see {@link Animation.AnimationListener#onAnimationStart(Animation)}
	 * 
	 * @param view 动画视图
	 */
	public void onItemOutAnimationStartListener(View view) {
	}

	/**
	 * Called when an item click animation start.<br/>
	 * 是在动画开始时，将其设置为View（）的视图 <br/>
	 * see {@link Animation.AnimationListener#onAnimationStart(Animation)}
	 * 
	 * @param view 动画视图
	 */
	public void onItemClickAnimationStartListener(View view) {
	}

	/**
	 * 创建View。
	 * 
	 * @param context the context 上下文
	 * @param parent the container 父容器。
	 * @return the 返回需要显示的视图
	 */
	public abstract View createView(Context context, SatelliteMenu parent);

	/**
	 *  在此绑定相对应的数据
	 * @param view 行视图
	 * @param item 行数据
	 * @param position 位置
	 */
	public abstract void bindData(View view, SatelliteMenuItem item, int position);
}
