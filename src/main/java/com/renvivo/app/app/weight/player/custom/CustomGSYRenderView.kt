/*
 * Replaces the parent's render-view creation. It reads the global render type from GSYVideoType
 * and adds a surface view, a GL view or a texture view to the container, storing the result in
 * mShowView. Only the texture path keeps its view in a field. Only when zoomEnable is true does
 * that path wrap the view in a CustomVideoViewAttacher, which also receives the video click
 * listener.
 */
package com.renvivo.app.app.weight.player.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.shuyu.gsyvideoplayer.render.GSYRenderView
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.MeasureHelper

class CustomGSYRenderView
    (private val zoomEnable: Boolean, private val videoClickListener: View.OnClickListener) : GSYRenderView() {

    // Set only in the texture-view branch, so it stays null for surface and GL rendering.
    private var gsyTextureView: GSYTextureView? = null
    // Holds the attacher so it stays referenced. It is null unless zoom is enabled and texture
    // rendering is in use.
    private var attacher: CustomVideoViewAttacher? = null

    /**
     * 重写父类的该方法
     */
    override fun addView(context: Context, textureViewContainer: ViewGroup, rotate: Int, gsySurfaceListener: IGSYSurfaceListener, videoParamsListener: MeasureHelper.MeasureFormVideoParamsListener, effect: GSYVideoGLView.ShaderInterface, transform: FloatArray, customRender: GSYVideoGLViewBaseRender, mode: Int) {
        // Any render type other than SUFRACE or GLSURFACE falls through to the texture branch.
        if (GSYVideoType.getRenderType() == GSYVideoType.SUFRACE) {
            mShowView = GSYSurfaceView.addSurfaceView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener) as IGSYRenderView
        } else if (GSYVideoType.getRenderType() == GSYVideoType.GLSURFACE) {
            mShowView = GSYVideoGLView.addGLView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener, effect, transform, customRender, mode) as IGSYRenderView
        } else {
            gsyTextureView = GSYTextureView.addTextureView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener)
            mShowView = gsyTextureView as IGSYRenderView
            if (zoomEnable) {
                // Zoom and the click listener are attached only here, so surface and GL rendering
                // get neither.
                attacher = CustomVideoViewAttacher(gsyTextureView as GSYTextureView)
                attacher!!.setOnClickListener(videoClickListener)
            }
        }
    }

}
