// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_new_kinder_parent_facelist (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_new_kinder_parent_facelist

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvivo.parents.R

/**
 * Each property searches the activity's current content view again with findViewById on every
 * read; keep the result in a local where it is read often.
 */
val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.left_top_c: View get() = findViewById(R.id.left_top_c)
val Activity.ll_title_center: LinearLayout get() = findViewById(R.id.ll_title_center)
val Activity.tvCenterClassName: TextView get() = findViewById(R.id.tvCenterClassName)
val Activity.xia_wihte: ImageView get() = findViewById(R.id.xia_wihte)
val Activity.llNotEntered: LinearLayout get() = findViewById(R.id.llNotEntered)
val Activity.tvNotEntered: TextView get() = findViewById(R.id.tvNotEntered)
val Activity.leftLine: View get() = findViewById(R.id.leftLine)
val Activity.llAlreadyEntered: LinearLayout get() = findViewById(R.id.llAlreadyEntered)
val Activity.tvAlreadyEntered: TextView get() = findViewById(R.id.tvAlreadyEntered)
val Activity.rightLine: View get() = findViewById(R.id.rightLine)
/**
 * Typed as a plain ViewPager here, while a same-named property in another layout's package has
 * another type, so the import decides which applies. A view of another class under this id makes
 * the read throw a cast exception.
 */
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
