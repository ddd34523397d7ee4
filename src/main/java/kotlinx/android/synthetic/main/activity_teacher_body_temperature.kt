// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_teacher_body_temperature (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_teacher_body_temperature

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvivo.parents.R

val Activity.leftBack: View get() = findViewById(R.id.leftBack)
val Activity.tabStudent: TextView get() = findViewById(R.id.tabStudent)
val Activity.tabTeacher: TextView get() = findViewById(R.id.tabTeacher)
val Activity.ivDevice: ImageView get() = findViewById(R.id.ivDevice)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
