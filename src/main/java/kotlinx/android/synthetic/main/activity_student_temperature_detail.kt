// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_student_temperature_detail (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_student_temperature_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R

val Activity.leftBack: View get() = findViewById(R.id.leftBack)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivDevice: ImageView get() = findViewById(R.id.ivDevice)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.ivEmpty: View get() = findViewById(R.id.ivEmpty)
