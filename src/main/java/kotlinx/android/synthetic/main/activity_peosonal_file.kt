// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_peosonal_file (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_peosonal_file

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R

/**
 * Typed EditText while the neighbouring baby fields are TextView; the layout's class for each id
 * must be the declared type or a subclass of it, else the read throws a cast exception.
 */
val Activity.babyName: EditText get() = findViewById(R.id.babyName)
val Activity.tvBabyNameDesc: TextView get() = findViewById(R.id.tvBabyNameDesc)
val Activity.tvBabySex: TextView get() = findViewById(R.id.tvBabySex)
val Activity.tvSex: TextView get() = findViewById(R.id.tvSex)
val Activity.tvBabyBirth: TextView get() = findViewById(R.id.tvBabyBirth)
val Activity.tvBabyBirthDesc: TextView get() = findViewById(R.id.tvBabyBirthDesc)
val Activity.babyAdmissionTime: TextView get() = findViewById(R.id.babyAdmissionTime)
val Activity.babyAdmissionTimeDesc: TextView get() = findViewById(R.id.babyAdmissionTimeDesc)
val Activity.babyIntoclass: TextView get() = findViewById(R.id.babyIntoclass)
val Activity.babyHeight: TextView get() = findViewById(R.id.babyHeight)
val Activity.babyWeight: TextView get() = findViewById(R.id.babyWeight)
val Activity.llAddCard: LinearLayout get() = findViewById(R.id.llAddCard)
/**
 * Each read repeats the findViewById search, so no view is cached from an earlier layout; code
 * that reads this often, e.g. in a scroll callback, should keep it in a local.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.imgUerAvatar: ImageView get() = findViewById(R.id.imgUerAvatar)
