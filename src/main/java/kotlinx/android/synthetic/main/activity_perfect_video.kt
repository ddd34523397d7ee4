// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_perfect_video (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_perfect_video

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import com.renvivo.parents.R
import com.renvivo.parents.view.PerfectVideoReleaseScopeView
import com.renvivo.parents.view.PerfectVideoSectionClassificationView
import com.renvivo.parents.view.UploadVideoProgressView
import com.renvivo.parents.view.VideoCoverView

/**
 * These are the app's own view classes, so each id in the layout must hold that class or a
 * subclass; another view class makes the read throw a cast exception.
 */
val Activity.imageView: VideoCoverView get() = findViewById(R.id.imageView)
val Activity.progressView: UploadVideoProgressView get() = findViewById(R.id.progressView)
val Activity.et_video_title: EditText get() = findViewById(R.id.et_video_title)
val Activity.et_video_title_sub: EditText get() = findViewById(R.id.et_video_title_sub)
val Activity.et_video_introduction: EditText get() = findViewById(R.id.et_video_introduction)
val Activity.tv_perfect_video_section: PerfectVideoSectionClassificationView get() = findViewById(R.id.tv_perfect_video_section)
val Activity.tv_perfect_video_scope: PerfectVideoReleaseScopeView get() = findViewById(R.id.tv_perfect_video_scope)
/**
 * As with every property here, a read before the layout is set, or with the id absent, throws,
 * because the getter's type is non-null.
 */
val Activity.checkBox: CheckBox get() = findViewById(R.id.checkBox)
