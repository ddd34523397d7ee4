/*
 * Implements ImageEngine with Glide, starting every request from Glide.with(context) and
 * delivering it into the given ImageView. Thumbnails are requested at a square size with a
 * placeholder. Full images are requested at a width-by-height bound with high priority and
 * fitCenter. Only loadGifImage keeps animation.
 */
package com.renvivo.parents.utils.imgload.impl

import android.content.Context
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.renvivo.parents.utils.imgload.ImageEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

object GlideEngine : ImageEngine {

    override fun loadThumbnail(
        context: Context,
        resize: Int,
        @DrawableRes resId: Int,
        imageView: ImageView,
        url: String
    ) {
        // Requests a square of resize by resize pixels, and resId shows in the view until the URL
        // result arrives.
        Glide.with(context).load(url).apply(RequestOptions().override(resize, resize).placeholder(resId)).into(imageView)
    }

    override fun loadGifThumbnail(
        context: Context,
        resize: Int,
        @DrawableRes resId: Int,
        imageView: ImageView,
        url: String
    ) {
        // asBitmap decodes a single still frame, so an animated GIF appears here as a static,
        // center-cropped square thumbnail.
        Glide.with(context).asBitmap()
            .load(url)
            .apply(
                RequestOptions()
                .override(resize, resize)
                .placeholder(resId)
                .centerCrop()).into(imageView)
    }

    override fun loadImage(
        context: Context,
        resizeX: Int,
        resizeY: Int,
        imageView: ImageView,
        url: String
    ) {
        // HIGH priority lets this request go ahead of normal-priority loads, and fitCenter keeps
        // the aspect ratio inside resizeX by resizeY.
        Glide.with(context).load(url).apply(
            RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).
                    fitCenter()).into(imageView)

    }

    override fun loadGifImage(
        context: Context,
        resizeX: Int,
        resizeY: Int,
        imageView: ImageView,
        url: String
    ) {
        // asGif decodes the URL as an animated GIF, so its frames play in the ImageView.
        Glide.with(context).asGif().load(url).apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH)
            .fitCenter()).into(imageView)
    }

    /**
     * Reports true because loadGifImage plays animation through asGif.
     */
    override fun supportAnimatedGif(): Boolean = true
}
