// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_qn_video_preview (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_qn_video_preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvivo.parents.R

val Activity.toolbar: RelativeLayout get() = findViewById(R.id.toolbar)
val Activity.mIvBack: ImageView get() = findViewById(R.id.mIvBack)
val Activity.mTvNext: TextView get() = findViewById(R.id.mTvNext)
val Activity.mGlSurfaceView: GLSurfaceView get() = findViewById(R.id.mGlSurfaceView)
