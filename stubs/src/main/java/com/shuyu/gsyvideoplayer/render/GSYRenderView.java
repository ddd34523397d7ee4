// Stand-in for GSYVideoPlayer (not served): holds the player's render view; takes frames from it.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.io.File;
import java.io.FileOutputStream;

public class GSYRenderView {
    protected IGSYRenderView mShowView;

    /** Adds the render view GSYVideoType's render type asks for to the container. */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate,
                        IGSYSurfaceListener gsySurfaceListener,
                        MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                        GSYVideoGLView.ShaderInterface effect, float[] transform,
                        GSYVideoGLViewBaseRender customRender, int mode) {
        if (GSYVideoType.getRenderType() == GSYVideoType.SUFRACE) {
            mShowView = GSYSurfaceView.addSurfaceView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener);
        } else if (GSYVideoType.getRenderType() == GSYVideoType.GLSURFACE) {
            mShowView = GSYVideoGLView.addGLView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener, effect, transform, customRender, mode);
        } else {
            mShowView = GSYTextureView.addTextureView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener);
        }
    }

    private Bitmap frame() {
        Bitmap bitmap = mShowView == null ? null : mShowView.initCover();
        if (bitmap == null && mShowView != null && mShowView.getRenderView().getWidth() > 0) {
            bitmap = Bitmap.createBitmap(mShowView.getRenderView().getWidth(), mShowView.getRenderView().getHeight(), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * The high flag is ignored here, so every shot is read the same way; in the library it selects
     * a higher-quality bitmap over the default one.
     */
    public void taskShotPic(GSYVideoShotListener gsyVideoShotListener, boolean high) {
        if (gsyVideoShotListener != null) {
            gsyVideoShotListener.getBitmap(frame());
        }
    }

    public void saveFrame(File file, boolean high, GSYVideoShotSaveListener gsyVideoShotSaveListener) {
        Bitmap bitmap = frame();
        boolean saved = false;
        if (bitmap != null && file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(high ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                saved = false;
            }
        }
        if (gsyVideoShotSaveListener != null) {
            gsyVideoShotSaveListener.result(saved, file);
        }
    }
}
