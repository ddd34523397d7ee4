// Stand-in for GSYVideoPlayer (not served): the GL renderer a GL render view draws with.
package com.shuyu.gsyvideoplayer.render.glrender;

import android.opengl.GLSurfaceView;

public abstract class GSYVideoGLViewBaseRender implements GLSurfaceView.Renderer {
}
