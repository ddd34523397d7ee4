/*
 * Loads images into ImageViews with Glide, through one lazily created shared instance. Each
 * Activity-based method first returns silently if the activity is null or already destroyed, then
 * starts a request tied to that activity's lifecycle. The methods differ in three ways: the source
 * (a URL string or a resource id), the placeholder and error images set through RequestOptions,
 * and the target. The target is either the view itself, a SimpleTarget that resizes the view to
 * screen width keeping the bitmap's aspect ratio, or a BitmapImageViewTarget that can crop the
 * bitmap to a circle. All loads are asynchronous, so target callbacks run after the method
 * returns.
 */
package com.peldevo.taskcenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.weight.RoundedImageView;

//网络图片加载类
public class GlideLoadUtils {

    private String TAG = "ImageLoader";

    /**
     * Returns the shared instance; the JVM initialises the holder class only on this first access,
     * so creation is lazy and happens once even with concurrent callers.
     */
    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, not when
     * GlideLoadUtils itself is loaded.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    /**
     * Loads with Glide's defaults and no placeholder or error image; Glide sizes the decode to the
     * target view.
     */
    public void glideDefaultLoad(Activity activity, String url, ImageView imageView) {
        if(activity == null){
            return;
        }
        // Glide rejects a load started for a destroyed activity with an exception, so this check
        // returns quietly instead.
        if(activity.isDestroyed()){
            return;
        }
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    /**
     * Decodes the URL as a Bitmap and, once it is ready, sets the view's layout size to full
     * screen width and a height that keeps the bitmap's proportions.
     */
    public void glideLoadTarget(final Activity activity, String url, final ImageView imageView) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // Multiplying before dividing keeps integer precision; e.g. screen width
                        // 1080 and a 600x400 bitmap give hh = 1080*400/600 = 720.
                        int hh = (ScreenUtils.getScreenWidth(activity) * h) / w;
                        // The view's existing LayoutParams object is changed in place rather than
                        // replaced.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = hh;
                        layoutParams.width = ScreenUtils.getScreenWidth(activity);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Same resizing as the URL version, but for a drawable resource; SIZE_ORIGINAL asks Glide for
     * the image's own pixel size, so w and h are not scaled to the view.
     */
    public void glideLoadTarget(final Activity activity, int resID, final ImageView imageView) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(resID)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        int hh = (ScreenUtils.getScreenWidth(activity) * h) / w;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = hh;
                        layoutParams.width = ScreenUtils.getScreenWidth(activity);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * URL version with a fallback: resID is shown if the load fails or if the view has no layout
     * params to resize. Nothing is shown while loading.
     */
    public void glideLoadTarget(final Activity activity, String url, final ImageView imageView,final int resID) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        int hh = (ScreenUtils.getScreenWidth(activity) * h) / w;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // getLayoutParams returns null for a view that has not been given params,
                        // such as one not yet added to a parent; the fallback image is used then,
                        // and the loaded bitmap is dropped.
                        if(layoutParams == null){
                            imageView.setImageResource(resID);
                            return;
                        }
                        layoutParams.height = hh;
                        layoutParams.width = ScreenUtils.getScreenWidth(activity);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The superclass runs first, so the fallback resource set on the next line
                        // is what stays visible.
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageResource(resID);
                    }
                });
    }

    /**
     * default_image serves as both the loading placeholder and the error image.
     */
    public void glideLoad(Activity activity, String url, ImageView imageView ,int default_image) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(default_image);//加载成功之前占位图
        options.error(default_image);//加载错误之后的错误图

        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void glideLoad(Activity activity, String url, ImageView imageView) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    /**
     * An int source is treated by Glide as a resource id, not a URL.
     */
    public void glideLoad(Activity activity, int url, ImageView imageView) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    /**
     * Resource-id source with default_image as both placeholder and error image.
     */
    public void glideLoad(Activity activity, int url, ImageView imageView ,int default_image) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(default_image);//加载成功之前占位图
        options.error(default_image);//加载错误之后的错误图
        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Behaves like glideLoad with a default image: resID is both placeholder and error image.
     */
    public void glideHeaderLoad(Activity activity, String url, final ImageView imageView,final int resID) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(resID);//加载成功之前占位图
        options.error(resID);//加载错误之后的错误图

        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Only an error image is set; no placeholder is shown while the load runs.
     */
    public void glideErrorLoad(Activity activity, String url, ImageView imageView ,int lodingId) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.error(lodingId);//加载错误之后的错误图

        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as the resource-id version, but the error image is given as an existing Drawable.
     */
    public void glideErrorLoad(Activity activity, String url, ImageView imageView , Drawable lodingDraw) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.error(lodingDraw);//加载错误之后的错误图

        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Accepts any Context, so only null is checked; there is no destroyed test, and Glide ties the
     * request to whatever lifecycle that context has. Only an error image is set.
     */
    public void glideLoad(Context context, String url, ImageView imageView ,int default_image) {
        if(context == null){
            return;
        }

        RequestOptions options = new RequestOptions();
        options.error(default_image);//加载错误之后的错误图

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * Loads as a Bitmap with default_image as placeholder and error image. The overridden
     * setResource passes the bitmap to the RoundedImageView unchanged through setImageBitmap.
     */
    public void glideLoadRound(Activity activity, String url, final RoundedImageView imageView,final int default_image) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(default_image);//加载成功之前占位图
        options.error(default_image);//加载错误之后的错误图

        Glide.with(activity)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Circular avatar for list rows with fixed images: icon_default_gary is the placeholder and
     * error image, but on failure ellipsis_icon replaces it.
     */
    public void glideCircleHeaderList(final Activity activity, String url, final ImageView imageView) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_default_gary);//加载成功之前占位图
        options.error(R.drawable.icon_default_gary);//加载错误之后的错误图

        Glide.with(activity)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular makes the drawable a circle whose diameter is the bitmap's
                        // shorter side, e.g. 200 for a 300x200 bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // This runs after super.onLoadFailed has applied the error drawable, so
                        // ellipsis_icon overrides icon_default_gary on failure.
                        imageView.setImageResource(R.drawable.ellipsis_icon);
                    }
                });
    }


    /**
     * Same flow as glideLoadRound for a plain ImageView: the bitmap is set as-is, with no
     * cropping.
     */
    public void glideRound(Activity activity, String url, final ImageView imageView,final int default_image) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(default_image);//加载成功之前占位图
        options.error(default_image);//加载错误之后的错误图

        Glide.with(activity)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Circular avatar from a URL. default_image is the placeholder and error image, and
     * onLoadFailed sets it once more after the superclass handler.
     */
    public void glideCircleHeader(final Activity activity, String url, final ImageView imageView,final int default_image) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(default_image);//加载成功之前占位图
        options.error(default_image);//加载错误之后的错误图

        Glide.with(activity)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The drawable is built from the activity's Resources, so its density
                        // matches that activity.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageResource(default_image);
                    }
                });

    }

    /**
     * Resource-id version of the circular avatar, with the same placeholder, error and failure
     * handling as the URL version.
     */
    public void glideCircleHeader(final Activity activity, int resID, final ImageView imageView, final int default_image) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(default_image);//加载成功之前占位图
        options.error(default_image);//加载错误之后的错误图

        Glide.with(activity)
                .asBitmap()
                .load(resID)
                .apply(options)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageResource(default_image);
                    }
                });
    }

}
