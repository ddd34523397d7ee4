/*
 * Shows a centred custom toast announcing a title, a description and a gained flower count, then
 * reports the title and count through AppDataReportUtil. show can be called from any thread and
 * posts to the main looper when needed. Each display builds a fresh instance that inflates its own
 * view with the application context. The single companion mToast is shared across instances, so a
 * new toast cancels the previous one before appearing.
 */
package com.renvivo.parents.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.utils.AppDataReportUtil

class FlowerCustomizeToast {
    private lateinit var rootView: View
    private lateinit var tvTitle: TextView
    private lateinit var tvDesction: TextView
    private lateinit var ivCenterImg: ImageView
    private lateinit var tvFlowerNum: TextView

    companion object {


        /**
         * Holds only the most recently shown toast, so canToast can cancel it when the next one
         * arrives.
         */
        private var mToast: Toast? = null
        private val handler = Handler(Looper.getMainLooper())


        fun show(title: String, subTitle: String, flowerNum: String) {
            val isMain = isMainThread()
            if (isMain) {
                showToast(title, subTitle, flowerNum)
            } else {
                handler.post {
                    showToast(title, subTitle, flowerNum)
                }
            }
        }

        /**
         * Public but does no thread check, so direct callers must already be on the main thread;
         * the report runs after every display, even when flowerNum is empty.
         */
        fun showToast(title: String, subTitle: String, flowerNum: String) {
            FlowerCustomizeToast().makeAndShow(title, subTitle, flowerNum)
            AppDataReportUtil.instance.flowerDataReport(title, flowerNum)
        }

        private fun isMainThread(): Boolean {
            return Looper.getMainLooper().thread.id == Thread.currentThread().id
        }
    }


    private fun initView() {
        val application = RenvivoAppction.getApplication()
        rootView = LayoutInflater.from(application.applicationContext).inflate(R.layout.toast_flower_custommize, null)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvDesction = rootView.findViewById(R.id.tvDesction)
        ivCenterImg = rootView.findViewById(R.id.ivCenterImg)
        tvFlowerNum = rootView.findViewById(R.id.tvFlowerNum)
    }


    @SuppressLint("SetTextI18n")
    private fun makeAndShow(title: String, subTitle: String, flowerNum: String) {
        // initView must run first because the lateinit views it assigns are used below.
        initView()
        canToast()
        mToast = Toast(RenvivoAppction.getApplication().applicationContext)
        mToast?.duration = Toast.LENGTH_SHORT
        mToast?.view = rootView

        mToast?.setGravity(Gravity.CENTER,0,0)
        if (TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
        if (TextUtils.isEmpty(subTitle)) {
            tvDesction.visibility = View.GONE
        } else {
            tvDesction.visibility = View.VISIBLE
            tvDesction.text = subTitle
        }
        // For example, a flowerNum of 5 shows as +5 followed by the flower string resource.
        if (TextUtils.isEmpty(flowerNum)) {
            tvFlowerNum.visibility = View.GONE
        } else {
            tvFlowerNum.visibility = View.VISIBLE
            tvFlowerNum.text = "+" + flowerNum + RenvivoAppction.getApplication().getString(R.string.flower)
        }
        mToast?.show()
    }


    private fun canToast() {
        if (mToast != null) {
            mToast?.cancel()
            mToast = null
        }
    }
}
