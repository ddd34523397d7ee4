/*
 * Loads images into ImageViews with Glide, downloads an image to a file, and opens a full-screen
 * image viewer through OpenImage. setImageUrl uses its own view target so that it can report
 * success or failure and start GIFs. setUrl, showAvatar and setImageFile use Glide's default view
 * target, each with its own placeholder, error and animation options. downloadImage fetches only
 * the file and passes it to a callback, or null on failure. The two viewer functions build the
 * same OpenImage setup, with a download button and a long-press save menu, and differ only in how
 * the source image views are given.
 */
package com.renvivo.app.app.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.ui.common.activity.ImageViewerActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.flyjingfish.openimagelib.OpenImage
import com.flyjingfish.openimagelib.beans.DownloadParams
import com.flyjingfish.openimagelib.enums.MediaType
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File

/**
 * 设置图片 Url
 */
fun ImageView.setImageUrl(
    url: String? = "",
    @DrawableRes errorDrawableRes: Int = -1,
    @DrawableRes placeholderRes: Int = R.color.image_placeholder,
    onSuccess: (() -> Unit)? = null,
    onFail: (() -> Unit)? = null
) {

    // asDrawable lets one request give either a still drawable or a GifDrawable, which
    // onResourceReady checks for below.
    val builder = Glide.with(context)
        .asDrawable()
        .load(url)
        // Full size, as loaded before; the view target below then needs no layout to start.
        .override(Target.SIZE_ORIGINAL)

    // The default of -1 means no error image, since real resource ids are positive.
    if (errorDrawableRes > 0) {
        builder.error(errorDrawableRes)
    }
    // The placeholder here is a color resource, not a drawable: its color is wrapped in a
    // ColorDrawable.
    if (placeholderRes > 0) {
        builder.placeholder(ColorDrawable(getColor(placeholderRes)))
    }

    // RoundedImageView receivers get no crossfade option; all other views get a 500 ms one.
    if (this !is RoundedImageView) {
        builder.transition(DrawableTransitionOptions.withCrossFade(500))
    }

    // A custom view target is used so the success and failure callbacks run, the view is set by
    // hand, and a new load into the view cancels the one before.
    builder.into(
        object : CustomViewTarget<ImageView, Drawable>(this) {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                setImageDrawable(resource)
                // The drawable is set by hand rather than by Glide's ImageViewTarget, so nothing
                // starts a GIF; without start() only its first frame shows.
                if (resource is GifDrawable) {
                    resource.start()
                }
                onSuccess?.invoke()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                setImageDrawable(errorDrawable)
                onFail?.invoke()
            }

            // After a clear, the loaded drawable may be recycled or reused, so the view must drop
            // it and show the placeholder instead.
            override fun onResourceCleared(placeholder: Drawable?) {
                setImageDrawable(placeholder)
            }
        }
    )
}

fun ImageView.setUrl(
    url: String? = "",
    @DrawableRes errorDrawableRes: Int? = null,
    @DrawableRes placeholderRes: Int? = null,
) {
    // A null error or placeholder id leaves that option unset, and into(this) lets Glide size the
    // load to the view.
    val builder = Glide.with(context).load(url)
    errorDrawableRes?.let {
        builder.error(it)
    }
    placeholderRes?.let {
        builder.placeholder(it)
    }
    builder.into(this)
}

fun ImageView.showAvatar(
    url: String? = "",
    @DrawableRes errorDrawableRes: Int = R.drawable.icon_def_avatar,
    @DrawableRes placeholderRes: Int = R.drawable.icon_def_avatar
) {
    // The default avatar serves as both placeholder and error image, so a null or failing URL
    // still shows an avatar.
    Glide.with(context)
        .load(url)
        .error(errorDrawableRes)
        .placeholder(placeholderRes)
        .into(this)
}

/**
 * 设置文件图片
 */
fun ImageView.setImageFile(
    filePath: String?,
    transitionAnima: Boolean = true,
    transformations: ArrayList<Transformation<Bitmap>>? = null,
    @DrawableRes errorDrawableRes: Int? = null,
    @DrawableRes placeholderRes: Int? = null
) {
    val builder = Glide.with(context)
        .load(filePath).error(errorDrawableRes)
    placeholderRes?.let { builder.placeholder(it) }
    // dontAnimate turns off the crossfade and also makes GIFs load as still images.
    if (transitionAnima) {
        builder.transition(DrawableTransitionOptions.withCrossFade(500))
    } else {
        builder.dontAnimate()
    }
    // All given transformations are applied together, in list order; a null or empty list adds
    // none.
    if (transformations?.isNotEmpty() == true) {
        builder.transform(MultiTransformation(transformations))
    }
    builder.into(this)
}

fun downloadImage(
    context: Context,
    url: String? = "",
    onComplete: (File?) -> Unit
) {
    // downloadOnly fetches the source into Glide's disk cache, and preload starts the request
    // without any view.
    Glide.with(context)
        .downloadOnly()
        .load(url)
        .addListener(object : RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>,
                isFirstResource: Boolean
            ): Boolean {
                // Failure reports null, so the caller must handle a missing file.
                onComplete(null)
                return true
            }

            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onComplete(resource)
                return true
            }
        }).preload()
}

fun showImageViewer(context: Context, imageUrl: String, iv: ImageView? = null) {
    // The single URL becomes a one-item list opened at position 0, and the view, if given, becomes
    // a one-item source view list.
    showImageViewer(context, listOf(imageUrl), 0, iv?.let { listOf(it) })
}

/**
 * When ivs is given, those views are the clicked sources; otherwise the viewer opens with no
 * source view. A null URL list opens an empty viewer.
 */
fun showImageViewer(
    context: Context,
    imageUrls: List<String>?,
    startPosition: Int = 0,
    ivs:List<ImageView>? = null
) {
    (if (ivs!=null) OpenImage.with(context).setClickImageViews(ivs) else OpenImage.with(context).setNoneClickView())
        .setSrcImageViewScaleType(ScaleType.CENTER_CROP, true)
        .setOpenImageStyle(R.style.CustomPhotosTheme)
        .setImageUrlList(imageUrls ?: emptyList(), MediaType.IMAGE)
        .setClickPosition(startPosition)
        .setOpenImageActivityCls(ImageViewerActivity::class.java)
        .setShowDownload(DownloadParams().apply {
            // The download button is 24 dp square, placed at the top end, 14 dp from the edge and
            // 50 dp from the top, with its progress tinted in the primary color.
            setDownloadSrc(R.drawable.icon_download)
            isTouchingHide = true
            setPercentColors(ColorStateList.valueOf(getColor(R.color.colorPrimary)))
            downloadLayoutParams = FrameLayout.LayoutParams(24.dp, 24.dp).apply {
                gravity = Gravity.TOP or Gravity.END
                marginEnd = 14.dp
                topMargin = 50.dp
            }
        })
        .setOnItemLongClickListener { fragment, url, _ ->
            val ctx = fragment.context ?: return@setOnItemLongClickListener
            // A long press shows a one-item save menu, but only while the fragment still has a
            // context. The download runs only when the hosting activity is ImageViewerActivity.
            BottomMenuPopup(
                ctx,
                mutableListOf(
                    getString(R.string.save_to_phone)
                ),
                onMenuItemClick = { _, _ ->
                    (fragment.activity as? ImageViewerActivity)?.downloadMedia()
                }).showPopupWindow()
        }
        .show()
}


fun showRecycleImageViewer(
    context: Context,
    images: List<String>,
    startPosition: Int = 0,
    recyclerView: RecyclerView,
    viewId: Int
) {
    // Every position maps to the same viewId, so each item's image view is found by that id inside
    // its RecyclerView row. The download button and long-press menu copy those in showImageViewer,
    // so a change to one should be made to both.
    OpenImage.with(context)
        .setClickRecyclerView(recyclerView) { _, _ -> viewId }
        .setSrcImageViewScaleType(ScaleType.CENTER_CROP, true)
        .setOpenImageStyle(R.style.CustomPhotosTheme)
        .setImageUrlList(images, MediaType.IMAGE)
        .setClickPosition(startPosition)
        .setShowDownload(DownloadParams().apply {
            setDownloadSrc(R.drawable.icon_download)
            isTouchingHide = true
            setPercentColors(ColorStateList.valueOf(getColor(R.color.colorPrimary)))
            downloadLayoutParams = FrameLayout.LayoutParams(24.dp, 24.dp).apply {
                gravity = Gravity.TOP or Gravity.END
                marginEnd = 14.dp
                topMargin = 50.dp
            }
        })
        .setOpenImageActivityCls(ImageViewerActivity::class.java)
        .setOnItemLongClickListener { fragment, url, _ ->

            val ctx = fragment.context ?: return@setOnItemLongClickListener
            BottomMenuPopup(
                ctx,
                mutableListOf(
                    getString(R.string.save_to_phone)
                ),
                onMenuItemClick = { _, _ ->
                    (fragment.activity as? ImageViewerActivity)?.downloadMedia()
                }).showPopupWindow()
        }
        .show()
}
