/*
 * Asks the user to rate the app and offers three choices: open feedback, open the app's store
 * page, or close. Each choice dismisses the dialog and reports which one was taken, sending code 1
 * for close, 2 for feedback and 3 for praise in the evaluation upload.
 */
package com.renvivo.parents.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.activity.FeedbackActivity
import com.renvivo.parents.utils.AppDataReportUtil
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.UMengUtils

class UserRatingDialog(context: Context) : Dialog(context, R.style.AlertDialogAnimations) {
    private var mContext: Context
    private lateinit var view: View

    init {
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.Today_task_Animation)
        view = View.inflate(mContext, R.layout.dialog_user_rating, null)
        //圆角弹窗
        var drawable = GradientDrawable()
        // A white drawable with 25-pixel corners replaces the layout root's background and gives
        // the dialog its rounded card.
        drawable.setColor(Color.WHITE)
        drawable.cornerRadius =  25F
        view.background = drawable
        //点击外部 弹窗消失
        setCanceledOnTouchOutside(true)
        setContentView(view)

        var tvFeedBack: TextView = view.findViewById(R.id.tv_make_complaints)
        var tvAppScore: TextView = view.findViewById(R.id.tv_praise)
        var ivClose: ImageView = view.findViewById(R.id.iv_close)

        tvFeedBack.setOnClickListener {
            UMengUtils.pushEvent("settings_aboutUs_ratings","feedback")
            FeedbackActivity.launch(mContext)
            if (isShowing) {
                dismiss()
            }
            OperationalActivitiesStatisticsUtils().uploadUserevaluation("2")
            AppDataReportUtil.instance.useCommentDataReport("1")
        }

        tvAppScore.setOnClickListener {
            UMengUtils.pushEvent("settings_aboutUs_ratings","praise")
            try {
                // The market link targets the app's own package name, which is read from the
                // application object rather than from this dialog's context.
                val uri =  Uri.parse("market://details?id="+RenvivoAppction.getApplication().packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the store open even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent);
            } catch (e:Exception){
                ToastUtils.showLongToastSafe(RenvivoAppction.getApplication().
                        getString(R.string.app_store_empty));
                e.printStackTrace()
            }
            if (isShowing) {
                dismiss()
            }
            // Praise reports 2 to the comment report and feedback reports 1; close sends nothing
            // there.
            AppDataReportUtil.instance.useCommentDataReport("2")
            OperationalActivitiesStatisticsUtils().uploadUserevaluation("3")
        }


        ivClose.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
            OperationalActivitiesStatisticsUtils().uploadUserevaluation("1")
        }

    }
}
