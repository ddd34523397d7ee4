// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_new_msg_settting (the plugin is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_new_msg_settting

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.parents.view.SwitchButton

/**
 * Reading any of these before setContentView has installed this layout, or on an activity whose
 * layout lacks the id, finds no view, and the non-null property type then makes the read throw.
 */
val Activity.llNewMsgTips: LinearLayout get() = findViewById(R.id.llNewMsgTips)
val Activity.tvMsgStatus: TextView get() = findViewById(R.id.tvMsgStatus)
val Activity.viewLine: View get() = findViewById(R.id.viewLine)
val Activity.rlCommentSwitchC: RelativeLayout get() = findViewById(R.id.rlCommentSwitchC)
/**
 * The layout's view under this id must be a SwitchButton, or the read throws a cast exception.
 */
val Activity.pbCommentSwitch: SwitchButton get() = findViewById(R.id.pbCommentSwitch)
val Activity.rlLikePushC: RelativeLayout get() = findViewById(R.id.rlLikePushC)
val Activity.pbLikePush: SwitchButton get() = findViewById(R.id.pbLikePush)
