// Stand-in for GSYVideoPlayer (not served): texture render view; reports its surface to the player.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYTextureView extends TextureView implements IGSYRenderView, TextureView.SurfaceTextureListener {
    private IGSYSurfaceListener surfaceListener;
    private Surface surface;

    public GSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * As with the surface view, videoParamsListener is ignored here and the view fills the
     * container, where the library measures it by the video's size.
     */
    public static GSYTextureView addTextureView(Context context, ViewGroup textureViewContainer, int rotate,
                                                IGSYSurfaceListener gsySurfaceListener,
                                                MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYTextureView view = new GSYTextureView(context);
        view.surfaceListener = gsySurfaceListener;
        view.setRotation(rotate);
        textureViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public Bitmap initCover() {
        return isAvailable() ? getBitmap() : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return surfaceListener == null || surfaceListener.onSurfaceDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceUpdated(surface);
        }
    }
}
