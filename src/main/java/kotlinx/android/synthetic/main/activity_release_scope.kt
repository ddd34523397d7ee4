// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_release_scope (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_release_scope

import android.app.Activity
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R

val Activity.radioGroup: RadioGroup get() = findViewById(R.id.radioGroup)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
