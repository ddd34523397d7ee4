/*
 * Builds the parent's "my" page. It shows the parent and student profiles, a flower point count, a
 * list of ad entries and a VIP card. The card's state drives both its labels and where a tap on it
 * leads. initView wires the clicks and requests student info, and createObserver binds LiveData
 * from the page view model and the app-wide view models into views. onResume and onHiddenChanged
 * reload data when the page becomes visible. A main-thread Handler runs a vertical tip ticker on
 * the VIP card; each VIP update restarts it, and destroying the view clears it.
 */
package com.renvivo.app.ui.my.fragment.parent

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getStudentRelation
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.ad.AdEntrance
import com.renvivo.app.databinding.FragmentParentMyBinding
import com.renvivo.app.ui.my.viewmodel.ParentMyViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setAllScopeOnClickListener
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.peldevo.scenemodule.SceneUtil
import com.peldevo.scenemodule.adutil.ShowVideoTopOn
import org.json.JSONObject

class ParentMyFragment : BaseFragment<ParentMyViewModel, FragmentParentMyBinding>(),
    View.OnClickListener {

    /**
     * Lazy, so the adapter is built once on first use in initView and then reused by the
     * adEntrances observer.
     */
    private val mEntranceAdapter: BaseAdapter<AdEntrance> by lazy { getEntranceAdapter() }

    /**
     * This handler belongs to the fragment and only the tip ticker posts to it, so clearing all
     * its callbacks stops the ticker.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(
            "首页",
            "我的"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Audit accounts hide the VIP entrance and flower row; the same check hides the order and
        // help rows below.
        setVisibleOrGone(!isAuditAccount(), mBind.clVipEntrance, mBind.clFlower)
        setOnClick(
            this,
            mBind.clInfo,
            mBind.clBabyInfo,
            mBind.clInvite,
            mBind.starLayout,
            mBind.clHelp,
            mBind.clSetup,
            mBind.clFlower,
            mBind.clOrder,
            mBind.clVipEntrance
        )
        mBind.tvVipRecommend.setAllScopeOnClickListener(this)
        // Consumes long presses on the avatar so no other handler receives them.
        mBind.civAvatar.setOnLongClickListener { true }
        mBind.recyclerView.adapter = mEntranceAdapter
        setVisibleOrGone(!isAuditAccount(), mBind.clOrder, mBind.clHelp)
        mViewModel.getStudentInfo()
    }

    override fun createObserver() {
        mViewModel.parentBasicInfoData.observe(this) {
            mBind.tvName.text = (it.name) ?: ""
            mBind.civAvatar.showAvatar(it.avatar)
        }
        mViewModel.studentBasicInfoData.observe(this) {
            mBind.civStudentAvatar.showAvatar(it.avatar)
            // Age is passed only when a birthday is present; a non-numeric birthday reaches
            // setUserAge as null through toLongOrNull.
            it.birthday?.let { data ->
                HuiChuan.setUserAge(data.toLongOrNull(), getStudentRelation())
            }
        }
        mViewModel.point.observe(this) {
            // A null point object or a null total both show 0.
            mBind.tvFlowerCount.text = "${it?.totalPointUser ?: 0}"
        }
        mViewModel.adEntrances.observe(this) {
            mEntranceAdapter.setList(it)
            // The recommendation header and the list are shown together only when the list has
            // items; null or empty hides both.
            setVisibleOrGone(!it.isNullOrEmpty(), mBind.tvRecommend, mBind.recyclerView)
        }
        // Changes to either VIP data or the baby-online-entrance flag re-render the card from the
        // current mVipData value.
        appViewModel.mVipData.observe(this) {
            setVipStatus()
        }
        eventViewModel.isShowBabyOnLineEntrance().observe(this) {
            setVipStatus()
        }
    }

    /**
     * Checks four card states in order. First, open. Second, vipLevel 2 or 3, which is expired and
     * gets a renewal button. Otherwise the VIP is not open: isFree marks it as about to expire,
     * vipLevel 1 with a negative expiredDay counts as expired, and anything else is a new user.
     * btnVipCenter is visible only in the open and about-to-expire states, and onClick reads it to
     * pick the destination. Does nothing while mVipData has no value.
     */
    private fun setVipStatus() {
        appViewModel.mVipData.value?.let {
            mBind.tvVipRecommend.text = it.promoTips.orEmpty()
            if (it.isOpen()) {
                //已开通
                mBind.tvVipTitle.text = getString(R.string.zhangxin_vip)
                mBind.tvVipValidPeriod.text =
                    getString(R.string.zhangxin_vip_validity_period, it.serviceEndDate.orEmpty())
                setVisibles(mBind.ivVipBadge, mBind.btnVipCenter, mBind.tvVipValidPeriod)
                setGone(mBind.btnVipOpen)
            } else if (it.vipLevel == 2 || it.vipLevel == 3) {
                //已过期
                mBind.btnVipOpen.text = getString(R.string.zhangxin_vip_btn_text_renewal)
                mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_expired)
                setVisibles(mBind.btnVipOpen)
                setGone(mBind.ivVipBadge, mBind.btnVipCenter, mBind.tvVipValidPeriod)
            } else {
                //未开通
                if (it.getPrice() == "0") {
                    mBind.btnVipOpen.text = "立即开通"
                } else {
                    // A price of "0" gets the fixed label; a price of "30" on a non-free VIP
                    // becomes the currency sign, 30 and the open suffix.
                    mBind.btnVipOpen.text = "¥ " + it.getPrice() + if (it.isFree()) "续费" else "开通"
                }
                if (it.isFree()) {
                    //即将过期
                    mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_about_to_expired)
                    setVisibles(mBind.ivVipBadge, mBind.btnVipCenter)
                    setGone(mBind.btnVipOpen, mBind.tvVipValidPeriod)
                } else {
                    if (it.vipLevel == 1 && it.expiredDay < 0) {
                        //已经过期
                        mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_expired)
                    } else {
                        //新用户
                        mBind.tvVipTitle.text = getString(R.string.zhangxin_vip_not_open)
                    }
                    setVisibles(mBind.btnVipOpen)
                    setGone(mBind.ivVipBadge, mBind.btnVipCenter, mBind.tvVipValidPeriod)
                }
            }
            // Every render restarts the ticker, passing an empty list when there are no tips.
            startScrolling(it.swiperTips ?: arrayListOf())
        }
    }


    /**
     * Resets the ticker before building it: clears pending posts, old rows and the scroll
     * position, then adds one 24dp row per tip. Repeated calls therefore never stack runnables or
     * rows, and an empty list leaves the card blank with nothing posted.
     */
    private fun startScrolling(swiperTips: List<String>) {
        handler.removeCallbacksAndMessages(null)
        mBind.llVipRights.removeAllViews()
        mBind.svVip.scrollTo(0, 0)
        if (swiperTips.isNotEmpty()) {
            val rightHeight = getDp(24)
            swiperTips.forEach {
                mBind.llVipRights.addView(
                    TextView(requireContext()).apply {
                        layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rightHeight)
                        gravity = Gravity.CENTER_VERTICAL
                        textSize = 11f
                        setTextColor(getColor(R.color.ff999999))
                        ellipsize = TextUtils.TruncateAt.END
                        maxLines = 1
                        text = it
                    }
                )
            }
            var currentIndex = 0
            val runnable: Runnable = object : Runnable {
                override fun run() {
                    // With 3 tips the index goes 1, 2, 0: two 24dp scroll steps, then a smooth
                    // return to the top. One step runs every 3000 ms, repeating for as long as the
                    // handler keeps it.
                    currentIndex = (currentIndex + 1) % swiperTips.size
                    if (currentIndex == 0) {
                        mBind.svVip.smoothScrollTo(0, 0)  // 滚动回顶部
                    } else {
                        mBind.svVip.smoothScrollBy(0, rightHeight)  // 每次向下滚动对应高度
                    }
                    // The runnable reposts itself, so only removeCallbacksAndMessages on the
                    // handler ends the loop.
                    handler.postDelayed(this, 3000)
                }
            }
            handler.postDelayed(runnable, 3000)
        } }

    override fun onDestroyView() {
        // Stops the ticker before the view is torn down, so the runnable no longer touches mBind
        // afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    /**
     * When the page is visible and isFirstShow is set, clears the flag and loads parent, student,
     * points and ad entries. When visible and isFirst is false, it also refreshes VIP info through
     * appViewModel. Calls while hidden do nothing, and each loading path reports a page view. Both
     * onResume and onHiddenChanged land here, so showing the page either way triggers the same
     * reload.
     */
    private fun onLazyOrResume() {
        if (!isHidden && isFirstShow) {
            isFirstShow = false
            mViewModel.getParentInfo()
            mViewModel.getStudentInfo()
            mViewModel.getPoints()
            mViewModel.getAdEntrance()
            EventReport.MY_PAGEVIEW.report()
        } else if (!isHidden && !isFirst) {
            mViewModel.getParentInfo()
            mViewModel.getStudentInfo()
            appViewModel.getVipServiceInfo()
            mViewModel.getPoints()
            mViewModel.getAdEntrance()
            EventReport.MY_PAGEVIEW.report()
        }
    }

    private fun getEntranceAdapter(): BaseAdapter<AdEntrance> {
        return object : BaseAdapter<AdEntrance>(R.layout.item_my_ad_entrance) {
            override fun convert(holder: CustomViewHolder, item: AdEntrance, index: Int) {
                // Game types 3 and 4 start loading a video ad and open a scene page, and any other
                // type jumps to the item's link. Every tap, whatever the type, reports the item's
                // title as the game type.
                holder.setImageUrl(R.id.ivItem, item.imgURL).setOnItemClickNoInterval {
                    when (item.gameType) {
                        3 -> {
                            ShowVideoTopOn.getInstance(context).loadVideoAd(activity)
                            SceneUtil.idiomPage(activity)
                        }
                        4 -> {
                            ShowVideoTopOn.getInstance(context).loadVideoAd(activity)
                            SceneUtil.answerPage(activity)
                        }
                        else -> {
                            JumpUtils.jump(item.link)
                        }
                    }
                    EventReport.MY_GAME_CLICK.report("Game_type" to item.title)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clInfo -> {
                JumpUtils.reactPersonalInfo(mActivity)
            }
            R.id.clBabyInfo -> {
                JumpUtils.reactStudentInfo(mActivity)
                EventReport.MY_CHILDINFORMATION_CLICK.report()
            }
            R.id.clVipEntrance,R.id.tvVipRecommend -> {
                // The destination follows the card state that setVipStatus set. A visible center
                // button means an open or about-to-expire VIP and leads to the VIP center;
                // otherwise the tap leads to the purchase page.
                if(mBind.btnVipCenter.visibility == View.VISIBLE){
                    JumpUtils.rnZxVipCenter(mActivity)
                }else{
                    JumpUtils.rnZxVip(mActivity)
                }
                EventReport.MY_VIP_CLICK.report()
            }
            R.id.clInvite -> {
                JumpUtils.reactFriendsGroup(mActivity)
                EventReport.MY_INVITE_CLICK.report()
            }
            R.id.starLayout -> {
                JumpUtils.rnStar()
                EventReport.MY_FAVORITES__CLICK.report()
            }
            R.id.clHelp -> {
                // Opens the common web route with the service-center URL and the customer-service
                // title.
                navigation(
                    "app/home/commonWeb",
                    "url" to ApiService.getWebDomainNameUrl("serviceCenter"),
                    "title" to getString(R.string.my_customer_service)
                )
                EventReport.MY_HELP_CLICK.report()
            }
            R.id.clSetup -> {
                navigation("app/my/setup")
                EventReport.MY_SETTING_CLICK.report()
            }
            R.id.clFlower -> {
                JumpUtils.rnSignIn(context)
                EventReport.MY_FLOWERS.report()
            }
            R.id.clOrder -> {
                JumpUtils.rnOrderManagement(context)
                EventReport.MY_ORDERS_CLICK.report()
            }
        }
    }
}
