// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_dynamic_filter (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_dynamic_filter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R
import com.renvivo.parents.view.NoScrollAndPreloadViewPager

val Activity.leftBack: View get() = findViewById(R.id.leftBack)
val Activity.tvReset: TextView get() = findViewById(R.id.tvReset)
val Activity.tvEnter: TextView get() = findViewById(R.id.tvEnter)
val Activity.ervLevel1: RecyclerView get() = findViewById(R.id.ervLevel1)
val Activity.viewpager: NoScrollAndPreloadViewPager get() = findViewById(R.id.viewpager)
