/*
 * Displays a title and a description, passed in through the launching Intent, inside a rounded
 * white window centered on screen. launch packs the two strings under the "title" and "desc" keys,
 * and onCreate reads them back with the same keys. onCreate then builds the background, sizes the
 * window and calls initView to fill the two text views.
 */
package com.renvivo.parents.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.renvivo.parents.R

class HealthGuizeActivity: AppCompatActivity() {

    companion object {

        /**
         * Both extras must be set here, because onCreate asserts them non-null and would throw if
         * the activity were started without them.
         */
        fun launch(context: Activity,title: String, desc: String){
            val intent = Intent(context, HealthGuizeActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("desc",desc)
            context.startActivity(intent)
        }
    }

    private var title: String = ""
    private var desc: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // !! throws a NullPointerException when the extra is missing.
        title = intent.getStringExtra("title")!!
        desc = intent.getStringExtra("desc")!!
        val inflate = LayoutInflater.from(this).inflate(R.layout.activity_health_guize, null)

        val drawableBg = GradientDrawable()
        // Converts 10 dp to pixels for the current display density, giving the content view
        // rounded corners.
        drawableBg.cornerRadius =
             TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f,resources.displayMetrics)
        drawableBg.setColor(Color.WHITE)
        inflate.background = drawableBg

        setContentView(inflate)
        // A touch outside the window bounds finishes the activity.
        setFinishOnTouchOutside(true)
        //调整dialog背景大小
        resources.displayMetrics.apply {
            // The width is 80% of the screen width, so a 1080 px wide screen gives 864 px,
            // truncated to an Int. The height follows the content.
            window.setLayout((widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }

        // Runs after setContentView so that findViewById can locate tvTile and tvDesc in the
        // inflated layout.
        initView()
    }

    private fun initView() {
        val drawable = GradientDrawable()
        drawable.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,resources.displayMetrics)
        drawable.setColor(ContextCompat.getColor(baseContext, R.color.button_baby_star_rank))

        // Copies the strings read in onCreate into the title and description views.
        findViewById<TextView>(R.id.tvTile).apply {
            text = title
        }
        findViewById<TextView>(R.id.tvDesc).apply {
            text = desc
        }

    }
}
