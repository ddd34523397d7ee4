/*
 * Declares the image-loading operations that views call, and GlideEngine implements them.
 * Thumbnail methods take one square size and a drawable placeholder. Full-image methods take a
 * separate width and height and no placeholder.
 */
package com.renvivo.parents.utils.imgload

import android.content.Context
import android.widget.ImageView

import androidx.annotation.DrawableRes

interface ImageEngine {

    /**
     * 支持动画
     */
    fun supportAnimatedGif(): Boolean

    /**
     * gif缩略图
     */
    fun loadGifThumbnail(
        context: Context,
        resize: Int,
        @DrawableRes resId: Int,
        imageView: ImageView,
        url: String
    )

    /**
     * 普通缩略图
     */
    fun loadThumbnail(
        context: Context,
        resize: Int,
        @DrawableRes resId: Int,
        imageView: ImageView,
        url: String
    )

    /**
     * 加载静态图片
     */
    fun loadImage(
        context: Context,
        resizeX: Int,
        resizeY: Int,
        imageView: ImageView,
        url: String
    )

    /**
     * 加载gif大图
     */
    @Suppress("unused")
    fun loadGifImage(
        context: Context,
        resizeX: Int,
        resizeY: Int,
        imageView: ImageView, url: String
    )
}
