// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_qn_video_record (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_qn_video_record

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.app.app.weight.video.SectionProgressBar

/**
 * Same name, type and id as the toolbar property in the preview layout's package, so both read the
 * same view; importing both into one file makes the name ambiguous.
 */
val Activity.toolbar: RelativeLayout get() = findViewById(R.id.toolbar)
val Activity.mbackBtn: ImageView get() = findViewById(R.id.mbackBtn)
val Activity.mPreview: GLSurfaceView get() = findViewById(R.id.mPreview)
/**
 * SectionProgressBar comes from another package than this app's other views; the layout's view
 * under this id must be that class, or the read throws a cast exception.
 */
val Activity.mSectionProgressBar: SectionProgressBar get() = findViewById(R.id.mSectionProgressBar)
val Activity.tvRecordTime: TextView get() = findViewById(R.id.tvRecordTime)
val Activity.recordBtn: View get() = findViewById(R.id.recordBtn)
val Activity.mDeleteBtn: ImageView get() = findViewById(R.id.mDeleteBtn)
val Activity.mSwitchCameraBtn: ImageView get() = findViewById(R.id.mSwitchCameraBtn)
val Activity.mVideoSelect: TextView get() = findViewById(R.id.mVideoSelect)
