package com.renvivo.parents.view.faceBrowser;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Face album cards: the card in the middle is full size, its neighbours shrink to 90% as they
 * slide away.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    /** The pager and its cards: the cards are the pages this transforms. */
    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
