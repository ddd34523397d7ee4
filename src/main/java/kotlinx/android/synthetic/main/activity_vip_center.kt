// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_vip_center (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_vip_center

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvivo.parents.R

/**
 * Each getter searches the activity's current content view again on every read and keeps no cache,
 * so it finds its view only once a layout with these ids has been set as content.
 */
val Activity.rlVideoContainer: RelativeLayout get() = findViewById(R.id.rlVideoContainer)
/**
 * If the declared type does not match the view's real class, the read fails with a
 * ClassCastException.
 */
val Activity.tvVideoTime: TextView get() = findViewById(R.id.tvVideoTime)
val Activity.rlFaceContainer: RelativeLayout get() = findViewById(R.id.rlFaceContainer)
val Activity.tvFaceTime: TextView get() = findViewById(R.id.tvFaceTime)
val Activity.rlInfoContainer: RelativeLayout get() = findViewById(R.id.rlInfoContainer)
val Activity.tvInfoTime: TextView get() = findViewById(R.id.tvInfoTime)
val Activity.rlWxOneMsg: RelativeLayout get() = findViewById(R.id.rlWxOneMsg)
val Activity.tvWxTime: TextView get() = findViewById(R.id.tvWxTime)
