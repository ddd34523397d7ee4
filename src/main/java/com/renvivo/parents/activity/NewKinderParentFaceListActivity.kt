/*
 * Shows a two-page pager for one selected class, with two counts in the tab headers and the class
 * name in the title. On creation it picks the class from the app-wide selection or the first of
 * TeacherLoginData.classes; directors may instead get the whole-park marker "-1". After 300 ms it
 * posts a RequestFaceEnteredInfoEvent over EventBus. Counts arrive through
 * UpdateFaceStatisticsEvent and fill the headers. Tapping the title opens a TopPopWindow, and
 * picking a class there posts a new request for the page in view.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.NewKinderFaceListVpAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.data.ClassData
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.event.RequestFaceEnteredInfoEvent
import com.renvivo.parents.event.UpdateFaceStatisticsEvent
import com.renvivo.parents.view.TopPopWindow

import kotlinx.android.synthetic.main.activity_new_kinder_parent_facelist.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewKinderParentFaceListActivity: BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, TopPopWindow.TopPopWindowListSelectListener {

    private lateinit var kinderFaceListVpAdapter: NewKinderFaceListVpAdapter
    /**
     * Null means no class is chosen. For a director in initView this means the whole park, which
     * is requested with id "-1".
     */
    private var mCurrentClass: ClassData? = null
    private var mTopPopWindow: TopPopWindow? = null

    companion object {
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, NewKinderParentFaceListActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_kinder_parent_facelist)
        // Registered here and unregistered in onDestroy. A subscription left after destruction
        // would keep delivering events to a finished activity.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        // "-" stands in for each count until the first UpdateFaceStatisticsEvent arrives.
        tvNotEntered.text = String.format(getString(R.string.t_not_enter_count), "-")
        tvAlreadyEntered.text = String.format(getString(R.string.t_all_enter_count), "-")
        llNotEntered.setOnClickListener(this)
        llAlreadyEntered.setOnClickListener(this)
        left_top_c.setOnClickListener(this)
        ll_title_center.setOnClickListener(this)

        // The list order fixes the page indices. Index 0 and 1 are the same indices used by the
        // tab clicks, onPageSelected and the posted requests.
        val list = mutableListOf<FragmentModel>()
        list.add(FragmentModel(0))
        list.add(FragmentModel(1))
        kinderFaceListVpAdapter = NewKinderFaceListVpAdapter(supportFragmentManager, list)
        viewpager.adapter = kinderFaceListVpAdapter
        viewpager.addOnPageChangeListener(this)
        viewpager.currentItem = 0
        if(mDataInitConfig.isDirector) {
            xia_wihte.visibility = View.VISIBLE
            if(RenvivoAppction.getCurrntSelectClass()!=null) {
                val classMode = RenvivoAppction.getCurrntSelectClass()
                // "-1" is the whole-park marker, the same id given to the entry built in
                // showTopPopWindow. mCurrentClass stays null here, so the delayed post below sends
                // "-1".
                if(classMode.id == "-1") {
                    tvCenterClassName.text = getString(R.string.parents_whole_park)
                } else {
                    mCurrentClass = classMode
                    val className = classMode.name
                    tvCenterClassName.text = className
                }
            } else {
                tvCenterClassName.text = getString(R.string.parents_whole_park)
            }
            // A plain EventBus post reaches only subscribers registered when it runs. The request
            // is always for page 0, the page set just above.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if(mCurrentClass != null) {
                        EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0, mCurrentClass?.id))
                    } else {
                        EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0, "-1"))
                    }
                }
            }, 300)
        } else {
            // If there is no app-wide selection, the first teacher class is used. With no classes
            // at all, mCurrentClass stays null, the title gets null text and no request is posted.
            val classMode: ClassData? = RenvivoAppction.getCurrntSelectClass()
            if(classMode == null) {
                val classList = TeacherLoginData.classes
                if(classList != null && classList.size > 0) {
                    mCurrentClass = classList[0]
                }
            } else {
                mCurrentClass = classMode
            }
            tvCenterClassName.text = mCurrentClass?.name
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if(mCurrentClass != null) {
                        EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0, mCurrentClass?.id))
                    }
                }
            }, 300)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.left_top_c -> {
                finish()
            }
            // Sets the underline directly and switches the page. onPageSelected then sets the same
            // state, so taps and swipes end up identical.
            R.id.llAlreadyEntered -> {
                rightLine.visibility = View.VISIBLE
                leftLine.visibility = View.INVISIBLE
                viewpager.currentItem = 1
            }
            R.id.llNotEntered -> {
                rightLine.visibility = View.INVISIBLE
                leftLine.visibility = View.VISIBLE
                viewpager.currentItem = 0
            }
            R.id.ll_title_center -> {
                showTopPopWindow(rl_top)
            }

        }
    }

    private fun showTopPopWindow(v: View) {
        if (mDataInitConfig.isParentLogin) {
            return
        }
        // The window is built once and reused. Its list is rebuilt on every opening, so it
        // reflects the current TeacherLoginData.classes.
        if (mTopPopWindow == null) {
            mTopPopWindow = TopPopWindow(this, this)
        }
        val tempClassList: ArrayList<ClassData> = ArrayList()
        //添加全园选项
        if (mDataInitConfig.isDirector) {
            val classModle = ClassData()
            classModle.id = "-1"
            classModle.name = getString(R.string.parents_whole_park)
            tempClassList.add(classModle)
        }
        if (!mDataInitConfig.isParentLogin) {
            tempClassList.addAll(TeacherLoginData.classes)
        }
        mTopPopWindow?.setClassListData(tempClassList)
        // The offset is half the leftover width. For example, a view 1080 wide and a drop 600 wide
        // give (1080 - 600) / 2 = 240.
        val dropWidth = mTopPopWindow!!.width
        val tx = (v.width - dropWidth) / 2
        mTopPopWindow?.showPopupWindow(v, tx, 0)
    }

    /**
     * A null pick falls back to the first teacher class. If there are none, the previous
     * mCurrentClass is kept. Picking the whole-park entry stores that entry, with id "-1".
     */
    override fun popWindowlistSelect(data: ClassData?) {
        if (mDataInitConfig.isParentLogin) {
            return
        }
        if (data != null) {
            mCurrentClass = data
        } else {
            val existingClasses = TeacherLoginData.classes
            if (existingClasses != null && existingClasses.size > 0) {
                mCurrentClass = existingClasses[0]
            }
        }
        val className = mCurrentClass?.name
        tvCenterClassName.text = className
        // The request targets the page currently shown, not always page 0.
        val index = viewpager.currentItem
        if(mCurrentClass != null) {
            EventBus.getDefault().post(RequestFaceEnteredInfoEvent(index, mCurrentClass!!.id))
        } else {
            // Reached only when no class was ever set and no fallback exists, so an empty id is
            // posted.
            EventBus.getDefault().post(RequestFaceEnteredInfoEvent(index, ""))
        }
    }

    /**
     * MAIN thread mode runs this on the UI thread whatever thread posted, so the text views can be
     * updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTitleCout(event: UpdateFaceStatisticsEvent) {
        val entered = event.faceNumberEntered
        val notEntered = event.faceNumberNotEntered
        tvNotEntered.text = String.format(getString(R.string.t_not_enter_count), notEntered)
        tvAlreadyEntered.text = String.format(getString(R.string.t_all_enter_count), entered)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the tab underline in step when the user swipes instead of tapping a tab.
     */
    override fun onPageSelected(position: Int) {
        if(position == 1) {
            rightLine.visibility = View.VISIBLE
            leftLine.visibility = View.INVISIBLE
        } else {
            rightLine.visibility = View.INVISIBLE
            leftLine.visibility = View.VISIBLE
        }
    }
}
