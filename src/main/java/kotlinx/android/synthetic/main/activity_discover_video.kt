// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_discover_video (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_discover_video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.renvivo.parents.R
import com.renvivo.parents.view.ScrollBottomLoadListView

val Activity.leftTopc: View get() = findViewById(R.id.leftTopc)
val Activity.ivUplaodVideo: ImageView get() = findViewById(R.id.ivUplaodVideo)
val Activity.ivVideoRule: ImageView get() = findViewById(R.id.ivVideoRule)
val Activity.emptyView: View get() = findViewById(R.id.emptyView)
val Activity.listView: ScrollBottomLoadListView get() = findViewById(R.id.listView)
