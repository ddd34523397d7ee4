/*
 * Shows face-entry lists in a two-page pager, where page 0 and page 1 are selected by the
 * not-entered and already-entered tabs. onCreate reads the flag that launch stores, registers with
 * EventBus and runs initView. initView picks the starting class scope from the login mode and,
 * after a delay, posts a RequestFaceEnteredInfoEvent for page 0. Picking a class in the top popup
 * posts the same event for the visible page. Counts change only when an UpdateFaceStatisticsEvent
 * arrives.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.KinderFaceListVpAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.data.ClassData
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.event.RequestFaceEnteredInfoEvent
import com.renvivo.parents.event.UpdateFaceStatisticsEvent
import com.renvivo.parents.view.TopPopWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//录脸专用
class KinderParentFaceListActivity : BaseActivity(), ViewPager.OnPageChangeListener,
    View.OnClickListener, TopPopWindow.TopPopWindowListSelectListener {
    /**
     * Its two fragment models carry ids 0 and 1, matching the pager positions that the tabs switch
     * to.
     */
    private lateinit var kinderFaceListVpAdapter: KinderFaceListVpAdapter
    /**
     * Built on the first showTopPopWindow call and reused afterwards; its list is replaced each
     * time it is shown.
     */
    private var mTopPopWindow: TopPopWindow? = null
    /**
     * In initView, a null value makes a director's request use "-1" and skips a teacher's request.
     */
    private var mCurrentClass: ClassData? = null
    /**
     * True for the staff list, which fixes the title, hides the dropdown arrow and disables the
     * class popup.
     */
    private var isDirectorList: Boolean = false
    companion object {
        fun launch(activity: Context, isDirector: Boolean) {
            val intent = Intent(activity, KinderParentFaceListActivity::class.java)
            intent.putExtra("isDirectorList", isDirector)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kinder_parent_facelist)
        // Read before initView, because initView branches on it and passes it to the adapter; it
        // defaults to false when absent.
        isDirectorList = intent.getBooleanExtra("isDirectorList",false)
        // Registration lets onRefreshTitleCout receive counts, and onDestroy unregisters it.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private fun initView(){
        // Both counts show "-" until the first UpdateFaceStatisticsEvent fills in real numbers.
        findViewById<TextView>(R.id.tvNotEntered).text = String.format(getString(R.string.t_not_enter_count),"-")
        findViewById<TextView>(R.id.tvAlreadyEntered).text = String.format(getString(R.string.t_all_enter_count),"-")
        findViewById<LinearLayout>(R.id.llNotEntered).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAlreadyEntered).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.left_top_c).setOnClickListener (this)

        findViewById<LinearLayout>(R.id.ll_title_center).setOnClickListener (this)

        val tablist = ArrayList<FragmentModel>().apply {
            add(FragmentModel(0L))
            add(FragmentModel(1L))
        }
        kinderFaceListVpAdapter = KinderFaceListVpAdapter(supportFragmentManager, tablist,isDirectorList)
        findViewById<ViewPager>(R.id.viewpager).adapter = kinderFaceListVpAdapter
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
        findViewById<ViewPager>(R.id.viewpager).currentItem = 0

        if(isDirectorList){//全幼工作人员
            findViewById<ImageView>(R.id.xia_wihte).visibility = View.GONE
            findViewById<TextView>(R.id.center_tv).text  = getString(R.string.worker_face_entry)
            // The first request is posted 300 ms later rather than inline. Staff mode always asks
            // for page 0 with "-1", the whole-park id also used by the popup.
            Handler().postDelayed({
                EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0 ,"-1"))//第一次进来默认全园
            }, 300)

        }else if(mDataInitConfig.isDirector){
            findViewById<ImageView>(R.id.xia_wihte).visibility = View.VISIBLE
            if (RenvivoAppction.getCurrntSelectClass() == null) {
                findViewById<TextView>(R.id.center_tv).text = getString(R.string.parents_whole_park)
            }else{
                val currntSelectClass = RenvivoAppction.getCurrntSelectClass()

                // "-1" is the whole-park entry built in showTopPopWindow, so it shows the
                // whole-park title and leaves mCurrentClass null.
                if(currntSelectClass.id == "-1"){
                    findViewById<TextView>(R.id.center_tv).text = getString(R.string.parents_whole_park)
                }else{
                    mCurrentClass = currntSelectClass
                    findViewById<TextView>(R.id.center_tv).text = currntSelectClass.name
                }
            }
            // A null mCurrentClass falls back to "-1", so a director always sends one request.
            Handler().postDelayed({
                if (mCurrentClass != null) {
                    EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0 ,mCurrentClass?.id))
                }else{
                    EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0 ,"-1"))//第一次进来默认全园
                }
            }, 300)

        }else{//不是园长，可切班
            // The saved selection wins; otherwise the first class in TeacherLoginData.classes is
            // used. With no classes the title is empty and no request is sent.
            val currntClass = RenvivoAppction.getCurrntSelectClass()
            if (currntClass == null) {
                val classes = TeacherLoginData.classes
                if (classes != null && classes.size > 0) {
                    mCurrentClass = classes[0]
                }
            } else {
                mCurrentClass = currntClass
            }
            findViewById<TextView>(R.id.center_tv).text=mCurrentClass?.name
            Handler().postDelayed({
                if (mCurrentClass != null) {
                    EventBus.getDefault().post(RequestFaceEnteredInfoEvent(0,mCurrentClass?.id))

                }
            }, 300)
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llNotEntered->{
                findViewById<View>(R.id.rightLine).visibility = View.INVISIBLE
                findViewById<View>(R.id.leftLine).visibility = View.VISIBLE
                findViewById<ViewPager>(R.id.viewpager).currentItem = 0
            }
            R.id.llAlreadyEntered->{
                findViewById<View>(R.id.rightLine).visibility = View.VISIBLE
                findViewById<View>(R.id.leftLine).visibility = View.INVISIBLE
                findViewById<ViewPager>(R.id.viewpager).currentItem = 1
            }
            R.id.left_top_c->{ finish() }
            // Staff mode keeps a fixed title, so the popup opens only in the other modes.
            R.id.ll_title_center->{ if (!isDirectorList) { //全幼工作人员 这个方法不用管
                showTopPopWindow(findViewById<RelativeLayout>(R.id.rl_top))
            }}
        }
    }
    /**
     * 顶部班级，弹窗
     */
    fun showTopPopWindow(v: View) {
        // Parent logins never get a class popup.
        if (mDataInitConfig.isParentLogin) {
            return
        }
        if (mTopPopWindow == null) {
            mTopPopWindow = TopPopWindow(this, this)
        }
        val classList = ArrayList<ClassData>()
        // Directors get a whole-park entry with id "-1" at the top of the list.
        if (mDataInitConfig.isDirector) {
            val allKindergartenData = ClassData()
            allKindergartenData.id="-1"
            allKindergartenData.name=getString(R.string.parents_whole_park)
            classList.add(allKindergartenData)
        }
        // isDirectorList is false whenever onClick reaches this, so the login's own classes follow
        // any whole-park entry.
        if (!mDataInitConfig.isParentLogin && !isDirectorList) {
            classList.addAll(TeacherLoginData.classes)//教师自己的班级
        }
        mTopPopWindow!!.setClassListData(classList)
        // The x offset centres the popup under the top bar: a 1080 px bar and a 600 px popup give
        // (1080 - 600) / 2 = 240.
        mTopPopWindow!!.showPopupWindow(
            v,
            (v.width - mTopPopWindow!!.width) / 2,
            0
        )
    }
    /**
     * TopPopWindow calls this with the chosen class. A null choice falls back to the first teacher
     * class, as initView does.
     */
    override fun popWindowlistSelect(data: ClassData?) {
        if (!mDataInitConfig.isParentLogin) {
            if (data != null) {
               mCurrentClass=data
            } else {
                val classes = TeacherLoginData.classes
                if (classes != null && classes.size > 0) {
                    mCurrentClass = classes[0]
                }
            }
            findViewById<TextView>(R.id.center_tv).text=mCurrentClass?.name
            // The request targets the page now on screen, unlike initView, which always asks for
            // page 0.
            val currentItem=findViewById<ViewPager>(R.id.viewpager).currentItem
            if (mCurrentClass!=null){
                EventBus.getDefault().post(RequestFaceEnteredInfoEvent(currentItem,mCurrentClass!!.id))//获取当前班级数据
            }else{
                // With no class at all, the request still goes out with an empty id.
                EventBus.getDefault().post(RequestFaceEnteredInfoEvent(currentItem,""))

            }
        }
    }
    /**
     * Delivered on the main thread, so the labels are set directly, using the same format strings
     * as the "-" placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTitleCout(event: UpdateFaceStatisticsEvent) {
        val faceNumberEntered = event.faceNumberEntered
        val faceNumberNotEntered = event.faceNumberNotEntered
        findViewById<TextView>(R.id.tvNotEntered).text = String.format(getString(R.string.t_not_enter_count),faceNumberNotEntered)
        findViewById<TextView>(R.id.tvAlreadyEntered).text = String.format(getString(R.string.t_all_enter_count),faceNumberEntered)
    }
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Keeps the underline in step with swipes as the tab clicks do: position 1 underlines the
     * right tab, and any other position underlines the left one.
     */
    override fun onPageSelected(position: Int) {
        if (position==1){
            findViewById<View>(R.id.rightLine).visibility = View.VISIBLE
            findViewById<View>(R.id.leftLine).visibility = View.INVISIBLE
        }else{
            findViewById<View>(R.id.rightLine).visibility = View.INVISIBLE
            findViewById<View>(R.id.leftLine).visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
