// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_change_baby_height (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_change_baby_height

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.renvivo.parents.R

val Activity.etBabyHeight: EditText get() = findViewById(R.id.etBabyHeight)
val Activity.tvUnit: TextView get() = findViewById(R.id.tvUnit)
