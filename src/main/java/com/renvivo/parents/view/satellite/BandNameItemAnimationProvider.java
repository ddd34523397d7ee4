/*
 * Builds the per-item animations for the satellite menu. Each item gets an AnimationSet that
 * combines an absolute-coordinate translation with an alpha change. The set is delayed by 30 ms
 * per index, so items move one after another. No click animation is provided.
 */
package com.renvivo.parents.view.satellite;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.renvivo.parents.R;

public class BandNameItemAnimationProvider implements IItemAnimationProvider {

	@Override
	public Animation createItemInAnimation(Context context,
			int index, long durationMillis, int x, int toXDelta, int y,
			int toYDelta) {
		// The translation lasts at least 400 ms, and longer requested durations are used as given:
		// 250 gives 400 and 600 gives 600.
		long itemTime = 400;
		TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, x, Animation.ABSOLUTE, toXDelta,
                Animation.ABSOLUTE, y, Animation.ABSOLUTE, toYDelta);
		if (durationMillis > 400) {
			itemTime = durationMillis;
		}
		translateAnimation.setDuration(itemTime);
		translateAnimation.setInterpolator(context, R.anim.sat_item_anticipate_interpolator);

		AlphaAnimation alphaad = new AlphaAnimation(1.0f, 0.0f);
		long time2 = 10;
		// The fade from 1 to 0 lasts 10 ms, or a tenth of the duration when that is under 10 ms.
		// It is offset to end together with the translation: with itemTime 400 it runs from 390 to
		// 400.
		if (durationMillis < 10) {
			time2 = durationMillis / 10;
		}
		alphaad.setDuration(time2);
		alphaad.setStartOffset(itemTime - time2);

		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.setFillBefore(true);
		set.setFillEnabled(true);

		set.addAnimation(alphaad);
		set.addAnimation(translateAnimation);
		set.setStartOffset(index * 30);
		set.start();
		set.startNow();

		return set;
	}

	@Override
	public Animation createItemOutAnimation(Context context,
			int index, long durationMillis, int x, int toXDelta, int y,
			int toYDelta) {
		AlphaAnimation alphaad = new AlphaAnimation(0.0f, 1.0f);
		// The fade-in lasts a quarter of the duration, capped at 60 ms: 200 gives 60 and 40 gives
		// 10.
		long time1 = durationMillis / 4;
		if (durationMillis >= 60) {
			time1 = 60;
		}
		alphaad.setDuration(time1);
		alphaad.setStartOffset(0);

		// 位移动画
		TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, x, Animation.ABSOLUTE, toXDelta,
                Animation.ABSOLUTE, y, Animation.ABSOLUTE, toYDelta);
		translateAnimation.setStartOffset(0);
		translateAnimation.setDuration(durationMillis);
		translateAnimation.setInterpolator(context, R.anim.sat_item_overshoot_interpolator);

		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.setFillBefore(true);
		set.setFillEnabled(true);

		set.addAnimation(alphaad);
		set.addAnimation(translateAnimation);
		set.setStartOffset(index * 30);
		return set;
	}

	@Override
	public Animation createItemClickAnimation(Context context) {
		return null;
	}

}
