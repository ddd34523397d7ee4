package com.renvivo.parents.view.dynamicImg.listener;

/**
 * Follows the paging of the big-image preview.
 */
public interface OnBigImagePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
