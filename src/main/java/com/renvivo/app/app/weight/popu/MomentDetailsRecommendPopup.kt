/*
 * Shows an anchored dropdown of up to four recommendation actions for a moment and reports the
 * picked action to onChoose as a numeric type. Which entries appear, and what the second one says,
 * depend on the MomentInfo given at construction, read once in onViewCreated. Every tap dismisses
 * the popup first and then calls onChoose. dismissListener is fired from the dismiss-animation
 * hook instead, so it runs whenever the library builds that animation, whatever caused the
 * dismissal.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.databinding.PopuMomentDetailsRecommendBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

//推荐型菜单
class MomentDetailsRecommendPopup(
    val context: Context,
    var momentInfo: MomentInfo,
    private val dismissListener: () -> Unit,
    private val onChoose: ((type: Int) -> Unit)? = null

) : BasePopupWindow(context) {
    private lateinit var mBinding: PopuMomentDetailsRecommendBinding


    init {
        setContentView(R.layout.popu_moment_details_recommend)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setBackgroundColor(Color.TRANSPARENT)

    }


    override fun onViewCreated(contentView: View) {
        mBinding = PopuMomentDetailsRecommendBinding.bind(contentView)

        // Entries 3 and 4 are shown only when userRole is 1; any other role hides both.
        mBinding.tvMenu3.visibility =
            if (momentInfo.userRole == 1) View.VISIBLE else View.GONE
        mBinding.tvMenu4.visibility =
            if (momentInfo.userRole == 1) View.VISIBLE else View.GONE
        // recommendType 0 hides entry 2. Otherwise its label reads as part of the classes when
        // viewUsers has more than one entry, for example 2 users, and as the current class for 0
        // or 1 users or a null list.
        if (momentInfo.recommendType == 0) {
            mBinding.tvMenu2.visibility = View.GONE

        } else {
            if ((momentInfo.viewUsers?.size ?: 0) > 1) {
                mBinding.tvMenu2.text = getString(R.string.moment_recommend_part_classes)
            } else {
                mBinding.tvMenu2.text = getString(R.string.moment_recommend_cur_classes)
            }


        }

        arrayOf<View>(
            mBinding.tvMenu1,
            mBinding.tvMenu2,
            mBinding.tvMenu3,
            mBinding.tvMenu4
        ).setOnClick {
            dismiss()
            // The type sent is not the entry's position: entry 1 sends 3, entry 2 sends 0, entry 3
            // sends 1 and entry 4 sends 2.
            when (it.id) {
                R.id.tvMenu1 -> {
                    onChoose?.invoke(3)
                }
                R.id.tvMenu2 -> {
                    onChoose?.invoke(0)
                }
                R.id.tvMenu3 -> {
                    onChoose?.invoke(1)
                }
                R.id.tvMenu4 -> {
                    onChoose?.invoke(2)
                }
            }

        }


        // Places the popup against the anchor's bottom edge, aligned to its end side, so the show
        // animation grows down from the top toward the anchor.
        setPopupGravityMode(
            GravityMode.ALIGN_TO_ANCHOR_SIDE,
            GravityMode.RELATIVE_TO_ANCHOR
        )
        setPopupGravity(Gravity.BOTTOM or Gravity.END)
    }


    override fun onCreateShowAnimation(w: Int, h: Int): Animation? {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.TOP).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.TOP).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN)
            .toShow()

    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation? {
        Log.i("GSYVideoPlayer", "onCreateDismissAnimation: ")
        dismissListener.let { it.invoke() }
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.TOP))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.TOP))
            .withAlpha(AlphaConfig.OUT).toDismiss()
    }


}
