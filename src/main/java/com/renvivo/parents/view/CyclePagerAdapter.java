package com.renvivo.parents.view;

import android.view.View;

/**
 * 简单实现Viewpager 无限循环 图片轮播
 */


public abstract class CyclePagerAdapter {
    /**
     * 获取继承抽象类的 个数
     *
     * @return 返回 多个
     */
    public int getCount() {
        // Subclasses must override this. With 0 the pager has no pages and no dots.
        return 0;
    }

    /**
     * 获取继承抽象类的对应position的view
     *
     * @param position 位置
     * @return 对应位置的view
     */
    public abstract View getView(int position);
}
