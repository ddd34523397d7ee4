/*
 * Shows a paged grid of people who have not entered face data, either staff or parents depending
 * on the "isDirectorList" argument, and lets the user send them a reminder. A class change arrives
 * as a RequestFaceEnteredInfoEvent, which resets paging and calls requestNotEnterDataById.
 * Pull-down and scroll-to-bottom reuse that same method with the stored class id. Replies come
 * back through onEventEnd, which updates the count label, posts an UpdateFaceStatisticsEvent,
 * fills the adapter and advances page. The page and currentClassId fields tie each request to its
 * reply, so page moves forward only after a reply has been applied.
 */
package com.renvivo.parents.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.parents.adpater.FaceNotEnteredAdapter
import com.renvivo.parents.controller.FaceDirectorListController
import com.renvivo.parents.controller.FaceParentListController
import com.renvivo.parents.controller.FaceUserNoticeController
import com.renvivo.parents.data.FaceNotEnterModel
import com.renvivo.parents.event.RequestFaceEnteredInfoEvent
import com.renvivo.parents.event.UpdateFaceStatisticsEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.PulldownableGridView
import com.renvivo.parents.view.ScrollBottomLoadGridView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FaceNotEnteredFragment : BaseFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener, ScrollBottomLoadGridView.OnScrollBottomListener,
    PulldownableGridView.OnPullDownListener {
    /**
     * Read from the arguments in onCreateView before initView runs. It picks the staff or parent
     * request, the label string, the adapter mode and the reminder pushType.
     */
    private var isDirectorList:Boolean = false
    /**
     * Inflated once and then kept, so a recreated view reuses the same layout while initView still
     * rebinds the listeners and builds a new adapter.
     */
    private var mView: View? = null
    private var faceNotEnteredAdapter: FaceNotEnteredAdapter? =null
    /**
     * Next page to request, starting at 1. It is reset to 1 on a class change or pull-down, and it
     * is incremented only in onEventEnd after rows have been applied to the adapter.
     */
    private var page=1
    /**
     * Page size. A reply with fewer rows than this turns bottom loading off.
     */
    private var limit=40
    /**
     * Empty or "-1" means no class filter is sent. Any other value is sent as a number, so it has
     * to parse as an Int.
     */
    private var currentClassId:String=""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The null check keeps the first inflated view for later calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_face_not_entered, container, false)
        }
        if(arguments!=null){
            isDirectorList = requireArguments().getBoolean("isDirectorList")
        }
        initView()
        // Paired with the unregister in onDestroyView, so subscriptions follow the view's
        // lifetime. EventBus throws if an already registered subscriber is registered again, so
        // this pairing must be kept.
        EventBus.getDefault().register(this@FaceNotEnteredFragment)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this@FaceNotEnteredFragment)
    }

    /**
     * Runs on the main thread because it touches the adapter. Clearing the adapter and resetting
     * page first makes the reply count as page 1, so replaceAll is used and the empty image can
     * show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateClassId(event: RequestFaceEnteredInfoEvent){
        val classId=event.getClassId()
        currentClassId=classId
        faceNotEnteredAdapter?.clear()
        page=1
        requestNotEnterDataById(classId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * 请求家长或老师未录入人脸信息
     */
    private fun requestNotEnterData(){
        if(isDirectorList){
            val directorData=JSONObject()
            directorData.put("page",page)
            directorData.put("limit",limit)
            directorData.put("flag",false)
            pushEvent(FaceDirectorListController(), RenvivoMessage.FACE_TEACHER_TEACHER_LIST, *arrayOf(directorData))
        }else{
            val userData=JSONObject()
            userData.put("page",page)
            userData.put("limit",limit)
            userData.put("flag",false)
            pushEvent(FaceParentListController(), RenvivoMessage.FACE_TEACHER_PARENT_LIST, *arrayOf(userData))
        }
    }

    private fun requestNotEnterDataById(classId:String){
        if(isDirectorList){
            val directorData=JSONObject()
            directorData.put("page",page)
            directorData.put("limit",limit)
            directorData.put("flag",false)
            // When rows are already shown, the request runs without the blocking dialog, so scroll
            // and pull-down loads stay unobtrusive. An empty grid gets the dialog. The staff
            // request carries no classId.
            if((faceNotEnteredAdapter?.count ?:0)>0){
                pushEventNoDialog(FaceDirectorListController(), RenvivoMessage.FACE_TEACHER_TEACHER_LIST, *arrayOf(directorData))
            }else {
                pushEvent(FaceDirectorListController(), RenvivoMessage.FACE_TEACHER_TEACHER_LIST, *arrayOf(directorData))
            }
        }else{
            val userData=JSONObject()
            userData.put("flag",false)
            userData.put("page",page)
            userData.put("limit",limit)
            // Both "-1" and empty mean all classes. For example, "12" adds classId 12, while "-1"
            // leaves the key out.
            if(classId.isNotEmpty() && classId!="-1"){
                userData.put("classId",classId.toInt())
            }
            if((faceNotEnteredAdapter?.count ?:0)>0){
                pushEventNoDialog(FaceParentListController(), RenvivoMessage.FACE_TEACHER_PARENT_LIST, *arrayOf(userData))
            }else {
                pushEvent(FaceParentListController(), RenvivoMessage.FACE_TEACHER_PARENT_LIST, *arrayOf(userData))
            }
        }
    }

    private fun initView(){
        if(isDirectorList){
            mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.setText(String.format(getString(R.string.not_enter_t_num),"-"))
        }else{
            mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.setText(String.format(getString(R.string.not_enter_p_num),"-"))
        }
        mView?.findViewById<TextView>(R.id.tvNoticeEntered)?.setOnClickListener(this)
        // The adapter's second argument is true for the parent list. With no attached activity the
        // adapter stays null, and every ?. use of it is skipped.
        faceNotEnteredAdapter=activity?.let { FaceNotEnteredAdapter(it,!isDirectorList) }
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.setOnPullDownListener(this)
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)
            ?.setOnScrollBottomListener(this)
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.setAdapter(faceNotEnteredAdapter)
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hideBottomView()
        mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.setOnItemClickListener(this)
    }

    /**
     * Leaves page unchanged, so it asks for whatever page the last applied reply advanced it to.
     */
    override fun onBottomLoad(listView: ScrollBottomLoadGridView?) {
        requestNotEnterDataById(currentClassId)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    /**
     * Resets page without clearing the adapter, so the grid keeps its old rows until the page 1
     * reply replaces them.
     */
    override fun onStartRun(view: PulldownableGridView?) {
        page=1
        requestNotEnterDataById(currentClassId)
    }

    override fun onEventEnd(requestType:Int, resultCode:Int, data:String){
        super.onEventEnd(requestType, resultCode, data);
        // Dismisses the loading dialog opened by pushEvent before the reply is handled.
        hideDialog();
        when(requestType){
            RenvivoMessage.FACE_TEACHER_TEACHER_LIST->{
                //教职工
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.endLoad()
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.endRun()
                // The load and pull indicators are stopped above whatever the result is. A
                // non-zero code leaves the grid, the label and page unchanged.
                if (resultCode == 0) {
                    try {
                        val notEnterModel:FaceNotEnterModel= FaceNotEnterModel.parseData(data)

                        // The difference between count and total goes to the statistics event,
                        // while the label shows total. For example, count "50" and total "12" post
                        // "38" with "12". toInt throws on non-numeric text; the catch below takes
                        // that, and the grid stays as it was.
                        val notEnterCount:String=(notEnterModel.count.toInt()-notEnterModel.total.toInt()).toString()
                        EventBus.getDefault().post(UpdateFaceStatisticsEvent(notEnterCount,notEnterModel.total))
                        if(isDirectorList){
                            mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.setText(String.format(getString(R.string.not_enter_t_num),notEnterModel.total))
                        }else{
                            mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.setText(String.format(getString(R.string.not_enter_p_num),notEnterModel.total))
                        }

                        // With limit 40, a reply of 25 rows turns bottom loading off, while a full
                        // 40 keeps it on. If the following page then comes back empty while rows
                        // are shown, the check below is false, nothing is appended and page still
                        // advances.
                        if (notEnterModel.list.size < limit) {
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hasMoreLoad(false)
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hideBottomView()
                        } else {
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hasMoreLoad(true)
                        }

                        // The empty image shows when page 1 is empty or nothing has loaded. Returning here
                        // skips page++, so the next request asks for the same page again.
                        if(notEnterModel.list.size==0 && faceNotEnteredAdapter!=null && (page==1 || faceNotEnteredAdapter!!.getAllItem()?.size==0)){
                            faceNotEnteredAdapter?.clear()
                            mView?.findViewById<ImageView?>(R.id.ivEmptyview)?.visibility=View.VISIBLE
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hideBottomView()
                            return
                        }

                        mView?.findViewById<ImageView>(R.id.ivEmptyview)?.visibility=View.GONE
                        // Page 1 replaces the rows, so a refresh or class change drops old
                        // entries. Later pages append.
                        if (page == 1) {
                            faceNotEnteredAdapter?.replaceAll(notEnterModel.list)
                        } else {
                            faceNotEnteredAdapter?.addAll(notEnterModel.list)
                        }
                        // Advances only after rows are applied, so a failed or unparsable reply
                        // makes the next load ask for the same page.
                        page++
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            // Handled the same way as the staff reply. The branch is chosen by the request type,
            // while the label string still follows isDirectorList.
            RenvivoMessage.FACE_TEACHER_PARENT_LIST->{
                //家长
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.endLoad()
                mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.endRun()
                if (resultCode == 0) {
                    try {
                        val notEnterModel:FaceNotEnterModel= FaceNotEnterModel.parseData(data)

                        val notEnterCount:String=(notEnterModel.count.toInt()-notEnterModel.total.toInt()).toString()
                        EventBus.getDefault().post(UpdateFaceStatisticsEvent(notEnterCount,notEnterModel.total))

                        if(isDirectorList){
                            mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.setText(String.format(getString(R.string.not_enter_t_num),notEnterModel.total))
                        }else{
                            mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.setText(String.format(getString(R.string.not_enter_p_num),notEnterModel.total))
                        }

                        if (notEnterModel.list.size < limit) {
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hasMoreLoad(false)
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hideBottomView()
                        } else {
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hasMoreLoad(true)
                        }

                        // Clearing the adapter here also removes rows left from a previous class
                        // when the new class has none.
                        if(notEnterModel.list.size==0 && faceNotEnteredAdapter!=null && (page==1 || faceNotEnteredAdapter!!.getAllItem()?.size==0)){
                            faceNotEnteredAdapter?.clear()
                            mView?.findViewById<ImageView?>(R.id.ivEmptyview)?.visibility=View.VISIBLE
                            mView?.findViewById<ScrollBottomLoadGridView>(R.id.gr_not_entered)?.hideBottomView()
                            return
                        }

                        mView?.findViewById<ImageView>(R.id.ivEmptyview)?.visibility=View.GONE
                        if (page == 1) {
                            faceNotEnteredAdapter?.replaceAll(notEnterModel.list)
                        } else {
                            faceNotEnteredAdapter?.addAll(notEnterModel.list)
                        }
                        page++
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

            }
            // Only success is reported. A failed reminder shows no message here.
            RenvivoMessage.FACE_USER_NOTICE->{
                //提醒录入
                if (resultCode == 0) {
                    ToastUtils.showLongToast(getString(R.string.face_notice_success))
                }
            }
        }
    }

    /**
     * Asks for confirmation first. The reminder request is sent only from the dialog's submit
     * callback.
     */
    override fun onClick(v: View?) {
        if(v?.id==R.id.tvNoticeEntered){
            val alertDialog=ConfirmDialog2(activity)
            if(isDirectorList){
                alertDialog.setText(getString(R.string.tips_face_no_entered_notice_t))
            }else{
                alertDialog.setText(getString(R.string.tips_face_no_entered_notice_p))
            }
            alertDialog.setRigthBtnColor(Color.parseColor("#0D7AFF"))
            alertDialog.setCallback(object : ConfirmDialog2.DialogSureCallback {
                override fun submit() {
                    try {
                        val data=JSONObject()
                        // Uses the class currently stored, so with no class or "-1" the reminder
                        // goes out without a class filter. A non-numeric id makes toInt throw, and
                        // the catch then skips sending.
                        if(currentClassId.isNotEmpty() && currentClassId!="-1"){
                            data.put("classId",currentClassId.toInt())
                        }
                        // pushType is 2 for the staff list and 1 for parents.
                        if(isDirectorList){
                            data.put("pushType",2)
                        }else{
                            data.put("pushType",1)
                        }
                        pushEvent(FaceUserNoticeController(), RenvivoMessage.FACE_USER_NOTICE, *arrayOf(data))
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })
            alertDialog.show()
        }
    }

    companion object{
        /**
         * Stores the flag under "isDirectorList", the key that onCreateView reads. A fragment
         * created without these arguments shows the parent list, because isDirectorList stays
         * false.
         */
        fun newInstance(isTeacherList:Boolean):FaceNotEnteredFragment{
            val fragment:FaceNotEnteredFragment= FaceNotEnteredFragment()
            val bundle:Bundle= Bundle()
            bundle.putBoolean("isDirectorList",isTeacherList)
            fragment.arguments=bundle
            return fragment
        }
    }
}
