// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_discover_video_select (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_discover_video_select

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R

val Activity.pictureLeftBack: View get() = findViewById(R.id.pictureLeftBack)
val Activity.pictureTitle: TextView get() = findViewById(R.id.pictureTitle)
val Activity.pictureRight: View get() = findViewById(R.id.pictureRight)
val Activity.mPictureRecycler: RecyclerView get() = findViewById(R.id.mPictureRecycler)
val Activity.noDataView: View get() = findViewById(R.id.noDataView)
val Activity.ivArrow: ImageView get() = findViewById(R.id.ivArrow)
val Activity.titleViewBg: View get() = findViewById(R.id.titleViewBg)
