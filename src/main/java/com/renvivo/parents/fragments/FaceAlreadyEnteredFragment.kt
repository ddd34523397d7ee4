/*
 * Shows a paged grid of people whose faces are already entered: a staff list or a parent list,
 * chosen by the "isDirectorList" argument. Requests go out through pushEvent or pushEventNoDialog
 * with flag true. Replies come back in onEventEnd by message id, where they are parsed, put into
 * the one adapter that was built, and turned into an UpdateFaceStatisticsEvent. A
 * RequestFaceEnteredInfoEvent or a pull-down restarts at page 1, and scrolling to the bottom asks
 * for the page held in page. Tapping a cell opens FaceAlbumActivity with that person's photos.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout

import com.renvivo.parents.R
import com.renvivo.parents.activity.FaceAlbumActivity
import com.renvivo.parents.adpater.FaceAlreadyEnteredAdapter
import com.renvivo.parents.adpater.FaceParentAleradyEnteredAdapter
import com.renvivo.parents.controller.FaceDirectorListController
import com.renvivo.parents.controller.FaceParentListController
import com.renvivo.parents.data.FaceNotEnterModel
import com.renvivo.parents.data.KinderAlreadyPeopleInformationModel
import com.renvivo.parents.data.KinderPeopleInformationModel
import com.renvivo.parents.event.RequestFaceEnteredInfoEvent
import com.renvivo.parents.event.UpdateFaceStatisticsEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.view.PulldownableGridView
import com.renvivo.parents.view.ScrollBottomLoadGridView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 人脸识别已经录入列表
 */
class FaceAlreadyEnteredFragment : BaseFragment() ,AdapterView.OnItemClickListener,
        PulldownableGridView.OnPullDownListener, ScrollBottomLoadGridView.OnScrollBottomListener {
    /**
     * Only one of these two adapters is built, according to isDirectorList; the other stays null
     * for the fragment's life.
     */
    private var faceAlreadyEnteredAdapter: FaceAlreadyEnteredAdapter? = null
    private var faceParentAleradyEnteredAdapter: FaceParentAleradyEnteredAdapter? = null

    private var isDirectorList = false  //行政--老师
    private var mView: View ? = null
    /**
     * Next page to request. It is set to 1 by a bus refresh and by pull-down, and raised by one
     * after each reply that is put into the adapter.
     */
    private var page = 1
    /**
     * Page size sent with every request. A reply with fewer rows than this marks the last page.
     */
    private var limit = 40
    /**
     * Class filter from the last RequestFaceEnteredInfoEvent, reused by pull-down and bottom
     * loads. While it is empty, no classId is sent.
     */
    private var currentClassId = ""

    companion object {
        /**
         * The flag is stored under the key that onCreateView reads back; true gives the staff
         * list.
         */
        fun newInstance(isTeacherList : Boolean): FaceAlreadyEnteredFragment {
            val FaceNotState = FaceAlreadyEnteredFragment()
            val args = Bundle()
            args.putBoolean("isDirectorList",isTeacherList)
            FaceNotState.arguments = args
            return FaceNotState
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and reused if the fragment's view is created again, and
        // initView keeps the adapters made the first time, with their loaded rows.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_already_entered, container, false)
        }
        // The flag must be read before initView, because initView uses it to pick which adapter to
        // build and attach.
        arguments?.let {
           isDirectorList = it.getBoolean("isDirectorList")
        }
        initView()
        // Registration here is paired with unregistering in onDestroyView, so bus events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMusicListState(event: RequestFaceEnteredInfoEvent) {
        val classId = event.classId
        mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.setVisibility(View.GONE)
        faceParentAleradyEnteredAdapter?.clear()
        faceAlreadyEnteredAdapter?.clear()
        page = 1
        currentClassId = classId
        requestNotEnterDataById(classId)
    }

    private fun initView(){
        // The elvis keeps an adapter made on an earlier view creation, so its rows survive. The
        // second constructor argument is always false for the staff adapter, because it is only
        // built when isDirectorList is true.
        faceParentAleradyEnteredAdapter = faceParentAleradyEnteredAdapter ?: if (isDirectorList) activity?.let { FaceParentAleradyEnteredAdapter(it, !isDirectorList) } else null //老师列表
        faceAlreadyEnteredAdapter = faceAlreadyEnteredAdapter ?: if (!isDirectorList) activity?.let { FaceAlreadyEnteredAdapter(it, !isDirectorList, isDirectorList) } else null //家长列表
        if (isDirectorList){
            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.adapter = faceParentAleradyEnteredAdapter
        }else{
            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.adapter = faceAlreadyEnteredAdapter
        }
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hideBottomView()
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.setOnItemClickListener(this)
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.setOnPullDownListener(this)
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.setOnScrollBottomListener(this)
    }

    /**
     * page was already raised by the last applied reply, so this asks for the following page.
     * Example: after page 1 is shown, page is 2.
     */
    override fun onBottomLoad(listView: ScrollBottomLoadGridView?) {
        requestNotEnterDataById(currentClassId)
    }

    /**
     * Pull-down restarts at page 1, so its reply replaces the rows instead of appending.
     */
    override fun onStartRun(view: PulldownableGridView?) {
        page = 1
        requestNotEnterDataById(currentClassId)
    }

    override fun onEventEnd(task_id: Int, result_code: Int, obj: String) {
        super.onEventEnd(task_id, result_code, obj)
        // The dialog is dismissed for every reply, including failed ones and ones sent through
        // pushEventNoDialog.
        hideDialog()
        when (task_id) {
            //教师数据
            RenvivoMessage.FACE_TEACHER_TEACHER_LIST_ALREADY -> {
                // Both the bottom-load and the pull-down states are ended before result_code is
                // checked, so a failed request also stops them.
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.endLoad()
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.endRun()
                if (result_code == 0) {
                    try {
                        val notEnterModel = FaceNotEnterModel.parseData(obj)
                        // The not-entered number is count minus total. Example: count "50" and
                        // total "30" post "30" and "20". Non-numeric text throws and is caught
                        // below.
                        val f = notEnterModel.count.toInt() - notEnterModel.total.toInt()
                        val noEnterNum = f.toString()
                        EventBus.getDefault().post(UpdateFaceStatisticsEvent(notEnterModel.total,noEnterNum)) //更新录入+未录入 信息
                        // Example with limit 40: a reply of 25 rows stops further bottom loads and
                        // shows the footer row. A full 40 keeps loading on, even if the next page
                        // turns out empty.
                        if (notEnterModel.list.size < limit){
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hasMoreLoad(false) //没有更多数据
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hideBottomView() //隐藏尾部
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.setVisibility(View.VISIBLE)
                        }else{
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hasMoreLoad(true) //还有更多数据
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.setVisibility(View.GONE)
                        }
                        // The empty image shows when the reply is empty on page 1 or over an empty
                        // adapter, so an empty later page keeps the loaded rows. Returning here
                        // leaves page unchanged.
                        if (notEnterModel.list.size == 0 && faceParentAleradyEnteredAdapter != null && (page == 1 || faceParentAleradyEnteredAdapter?.allItem?.size == 0)){
                            faceParentAleradyEnteredAdapter?.clear()
                            mView?.findViewById<ImageView>(R.id.ivEmptyview)?.setVisibility(View.VISIBLE)
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hideBottomView()
                            return
                        }else{
                            mView?.findViewById<ImageView>(R.id.ivEmptyview)?.setVisibility(View.GONE)
                        }
                        // Page 1 replaces the rows and later pages append. page then advances, so
                        // the next bottom load asks for the following page.
                        if (page == 1){
                            faceParentAleradyEnteredAdapter?.replaceAll(notEnterModel.list)
                        }else{
                            faceParentAleradyEnteredAdapter?.addAll(notEnterModel.list)
                        }
                        page += 1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY -> {
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.endLoad()
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.endRun()
                if (result_code == 0) {
                    try {
                        // Parent replies use a separate parser and carry their rows in parentlist.
                        // The statistics are worked out in the same way as in the staff branch.
                        val parentEnterModel = FaceNotEnterModel.parseParentFaceEnterData(obj)
                        val f = parentEnterModel.count.toInt() - parentEnterModel.total.toInt()
                        val noEnterNum = f.toString()
                        EventBus.getDefault().post(UpdateFaceStatisticsEvent(parentEnterModel.total,noEnterNum)) //更新录入+未录入 信息
                        if (parentEnterModel.parentlist.size < limit){
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hasMoreLoad(false) //没有更多数据
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hideBottomView() //隐藏尾部
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.setVisibility(View.VISIBLE)
                        }else{
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hasMoreLoad(true) //还有更多数据
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.setVisibility(View.GONE)
                        }
                        //针对于没有家长的处理
                        if (parentEnterModel.parentlist.size == 0 && faceAlreadyEnteredAdapter != null && (page == 1 || faceAlreadyEnteredAdapter?.allItem?.size == 0)){
                            faceAlreadyEnteredAdapter?.clear()
                            mView?.findViewById<ImageView>(R.id.ivEmptyview)?.setVisibility(View.VISIBLE)
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_already_entered)?.hideBottomView()
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.setVisibility(View.GONE)
                            return
                        }else{
                            mView?.findViewById<ImageView>(R.id.ivEmptyview)?.setVisibility(View.GONE)
                        }

                        // Same replace-or-append rule as the staff branch, keyed on page before it
                        // is raised.
                        if (page == 1){
                            faceAlreadyEnteredAdapter?.replaceAll(parentEnterModel.parentlist)
                        }else{
                            faceAlreadyEnteredAdapter?.addAll(parentEnterModel.parentlist)
                        }
                        page += 1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Builds the same paged request as requestNotEnterDataById, but with no class filter, and it
     * always goes through pushEvent.
     */
    private fun requestNotEnterData(){
        if (isDirectorList) {
            var params = JSONObject()
            params.put("page",page)
            params.put("limit",limit)
            params.put("flag", true) //true - 已录入 	false-未录入
            pushEvent(FaceDirectorListController(), RenvivoMessage.FACE_TEACHER_TEACHER_LIST_ALREADY, params)
        }else{
            var params = JSONObject()
            params.put("page",page)
            params.put("limit",limit)
            params.put("flag", true)
            pushEvent(FaceParentListController(), RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY, params)
        }
    }

    /**
     * Sends the current page and limit with flag true to the controller that matches the list
     * type. The reply arrives in onEventEnd under the same message id.
     */
    private fun requestNotEnterDataById(classId : String){
        if (isDirectorList) {
            var params1 = JSONObject()
            params1.put("page",page)
            params1.put("limit",limit)
            params1.put("flag", true)
            // The elvis binds before the comparison, so a null adapter counts as 0 rows. A load
            // into an empty grid uses pushEvent; refreshes and later pages of a filled grid use
            // pushEventNoDialog.
            if (faceParentAleradyEnteredAdapter != null && faceParentAleradyEnteredAdapter?.count ?: 0  > 0) //下拉刷新
                pushEventNoDialog(FaceDirectorListController(), RenvivoMessage.FACE_TEACHER_TEACHER_LIST_ALREADY, params1)
            else
                pushEvent(FaceDirectorListController(), RenvivoMessage.FACE_TEACHER_TEACHER_LIST_ALREADY, params1)
        }else{
            val params1 = JSONObject()
            params1.put("flag", true)
            params1.put("page",page)
            params1.put("limit",limit)
            // An empty id or "-1" sends no classId key at all; any other id is sent as a number.
            if (classId.isNotEmpty() && classId != "-1"){
                params1.put("classId",Integer.parseInt(classId))
            }
            if (faceAlreadyEnteredAdapter!= null && faceAlreadyEnteredAdapter?.count ?: 0  > 0) //下拉刷新
                pushEventNoDialog(FaceParentListController(), RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY, params1)
            else
                pushEvent(FaceParentListController(), RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY, params1)
        }
    }

    /**
     * The item is cast to the model type of the active list. A failed cast or a null item is
     * caught below, and the tap then does nothing.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        try {
            if (isDirectorList) {
                // Staff cells open the album with the single avatar string, and only when it is
                // non-empty.
                val model = parent?.adapter?.getItem(position) as KinderPeopleInformationModel
                val avatar = model.avatar
                if (avatar.isNotEmpty()){
                    context?.let {
                        FaceAlbumActivity.launch(it,avatar)
                    }
                }
            }else{
                // Parent cells open the album with the model's parent collection, and only when it
                // has at least one entry.
                val model = parent?.adapter?.getItem(position) as KinderAlreadyPeopleInformationModel
                if (model.parent.size > 0){
                    context?.let {
                        FaceAlbumActivity.launch(it,model.parent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
