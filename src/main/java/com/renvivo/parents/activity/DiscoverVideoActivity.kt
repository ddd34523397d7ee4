/*
 * Shows the signed-in teacher's own uploaded videos in a paged list with review reasons, and lets
 * the teacher edit, delete or upload videos. onResume and pull-to-refresh reset the page counter
 * to 1 and request the first page; scrolling to the bottom requests the next page. Each list
 * request goes out through pushEvent, and its result comes back in onEventEnd under
 * REQUEST_DESCOVER_VIDEO. The adapter calls back into this activity for edit, more and
 * review-reason taps. A delete runs from the delete screen's result, through a confirm dialog, to
 * CONTENT_ISTVDO_DELETE, which reloads page 1.
 */
package com.renvivo.parents.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.PopupWindow
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.parents.adpater.DiscoverMyVideoAdapter
import com.renvivo.parents.controller.DelDiscoverVideoController
import com.renvivo.parents.controller.RequestDiscoverMyVideoController
import com.renvivo.parents.data.DiscoverVideoModel
import com.renvivo.parents.data.PerfectVideoBean
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.http.UrlModule
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.utils.DensityUtils
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.UMengUtils
import com.renvivo.parents.view.ConfirmDialog
import com.renvivo.parents.view.PulldownableListView
import com.renvivo.parents.view.ScrollBottomLoadListView
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_discover_video.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * 我的话题视频(去审核一些状态)
 */
class DiscoverVideoActivity : BaseActivity(), PulldownableListView.OnPullDownListener,
    ScrollBottomLoadListView.OnScrollBottomListener, OnItemClickListener ,
    DiscoverMyVideoAdapter.OnVideoAdapterClienter{

    /**
     * Created in onCreate; any message it receives dismisses popupWindow if it is showing.
     */
    private var myHandler:Handler ? = null
    /**
     * Request code passed to DiscoverVideoDelActivity; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    private val REQUEST_DEL_VIDEO_CODE = 1200;

    private var nextListPosition: Int = 1//下次请求的页码

    private val count = 10//一页数据的条数

    /**
     * Assigned in initView during onCreate, which runs before onResume sends the first request
     * that fills it.
     */
    private lateinit var mAdapter:DiscoverMyVideoAdapter

    /**
     * Holds the popup most recently created by onleftTipsViewClick, so the handler can dismiss it.
     */
    var  popupWindow: PopupWindow ? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_video)

        // Dismisses the reason popup shown by onleftTipsViewClick
        myHandler = object : Handler() {
            override fun handleMessage(msg: Message?) {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
            }
        }

        initView()
    }

    companion object {
        fun launch(ctx: Activity) {
            val intent = Intent(ctx, DiscoverVideoActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    private fun initView() {
        leftTopc.setOnClickListener {
            finish()
        }

        ivVideoRule.setOnClickListener {
            WebViewActivity.launch(this, UrlModule.VIDEO_UPLOAD_GUIDE,getString(R.string.upload_rule), true)
        }

        ivUplaodVideo.setOnClickListener {
            UMengUtils.pushEvent("video_addVideo")
            // Only onHasPermission opens the video picker; both denial callbacks are empty, so a
            // denied storage permission makes the upload tap do nothing visible.
            PermissionUtil.checkPermissionEash(this,object : PermissionUtil.PermissionRequestEashSuccessInfoCallBack{
                override fun onHasPermission(permissionName: String) {
                    DiscoverVideoSelectActivity.launch(this@DiscoverVideoActivity)
                }

                override fun onUserHasAlreadyTurnedDown(permissionName: String) {

                }

                override fun onUserHasAlreadyTurnedDownAndDontAsk(permissionName: String) {

                }

            },Manifest.permission.READ_EXTERNAL_STORAGE)

        }

        listView.setOnPullDownListener(this)
        listView.setOnScrollBottomListener(this)
        listView.setOnItemClickListener(this)

        mAdapter = DiscoverMyVideoAdapter(this)
        mAdapter.setOnVideoAdapterClienter(this)
        listView.adapter = mAdapter
        listView.hideBottomView()
    }

    /**
     * Copies the tapped row's fields into a PerfectVideoBean, with the uuid included, and opens
     * PerfectVideoActivity with that bean and the flag true.
     */
    override fun onEditClick(item: DiscoverVideoModel) {
        var uuid:String = item.uuid
        val title:String  = item.title
        val subtitle:String = item.subtitle
        val summary:String = item.summary
        val columnId:Int = item.columnId
        val scopeType:Int = item.scopeType
        val videoUrl:String = item.videoUrl
        val cover:String = item.cover
        val display:Int = item.display
        val scopeValue:String = item.scopeValue

        val bean: PerfectVideoBean = PerfectVideoBean(uuid,title,subtitle,summary,columnId,
        scopeType,videoUrl,cover,display,scopeValue)

        PerfectVideoActivity.launch(this,true,bean)
    }

    override fun onMoreClick(uuid: String) {
        DiscoverVideoDelActivity.launch(this,REQUEST_DEL_VIDEO_CODE,uuid)
    }

    /**
     * Builds a new popup for each tap and places it above the tapped view, near its right edge. It
     * then queues a message so myHandler closes the popup after 5000 ms.
     */
    override fun onleftTipsViewClick(reason: String, tagView: View) {
       val contentView =  LayoutInflater.from(this).inflate(R.layout.popw_video_reason,null)
        val tvReason = contentView.findViewById<TextView>(R.id.tvReson)
        popupWindow = PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true

        val location = IntArray(2)
        tagView.getLocationOnScreen(location)

        tvReason.text = reason
        // Gravity 0 places x and y from the screen's top-left. For a view at x=100 that is 200 px
        // wide, x is 300 minus 32 dp. y is the view's top minus its height and another 26 dp, so
        // the popup sits above the view.
        popupWindow?.showAtLocation(
            tagView,  0,
            location[0] + tagView.width - DensityUtils.dp2px(32f),
            location[1] - (tagView.height + DensityUtils.dp2px(26f))

        )

        myHandler?.sendEmptyMessageDelayed(0, 5000);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The uuid comes from the delete screen's result extra "uuid". If data is null, the uuid
        // is null and is still put into the request.
        if (requestCode == REQUEST_DEL_VIDEO_CODE && resultCode == Activity.RESULT_OK) {
                 var uuid:String ? = data?.getStringExtra("uuid")

             val confirmDialog = ConfirmDialog(this)
             confirmDialog.setRigthBtnColor(Color.parseColor("#3644FF"))
             confirmDialog.setText(getString(R.string.video_del_tips))
             confirmDialog.setCallback(
                 object : ConfirmDialog.DialogCallback {
                     override fun submit() {
                        // Runs only after the user confirms. It sends school, teacher and content
                        // uuid, and the outcome is handled under CONTENT_ISTVDO_DELETE in
                        // onEventEnd.
                        val map = JSONObject()
                         map.put("schoolId",mDataInitConfig.schoolID)
                         map.put("teacherId",TeacherLoginData.teacherid)
                         map.put("contentUuid",uuid)
                         pushEvent(DelDiscoverVideoController() , RenvivoMessage.CONTENT_ISTVDO_DELETE, *arrayOf(map.toString()))

                     }

                     override fun cancel() {

                     }

                 })
             confirmDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this);

        // Each return to the screen restarts from page 1, so the list is rebuilt instead of
        // extended.
        nextListPosition = 1
        requestServiceData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this);
    }

    /**
     * Requests the page numbered nextListPosition, with count rows per page and display sent as
     * -1. This method does not advance the counter; onEventEnd does that only after a successful
     * parse.
     */
    private fun requestServiceData() {

        val map = JSONObject()
        map.put("schoolId",mDataInitConfig.schoolID)
        map.put("teacherId",TeacherLoginData.teacherid)
        map.put("display",-1)
        map.put("lineNumber",count)
        map.put("pageNumber",nextListPosition)

        pushEvent(
            RequestDiscoverMyVideoController(),
            RenvivoMessage.REQUEST_DESCOVER_VIDEO,
            *arrayOf(map.toString())
        )
    }

    /**
     * hideDialog runs for every result before dispatch on the request code.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        hideDialog()
        when (requestType) {
            RenvivoMessage.REQUEST_DESCOVER_VIDEO -> {
                // Both loading indicators stop before resultCode is checked, so they also stop
                // when the request fails.
                listView.endLoad()
                listView.endRun()

                if (resultCode == 0) {
                    try {
                        val  mList = ArrayList<DiscoverVideoModel>()
                        val jsonObject = JSONObject(data)
                        var jsArray:JSONArray? = JsonUtils.getJSONArray(jsonObject,"data")

                        if (jsArray != null && jsArray.length() > 0) {
                            for (i in 0 until jsArray.length() ) {
                                var jsonItem:JSONObject = jsArray.getJSONObject(i)

                                var itemModel = DiscoverVideoModel()

                                itemModel.author = JsonUtils.getString(jsonItem,"author")
                                itemModel.cover = JsonUtils.getString(jsonItem,"cover")
                                itemModel.views = JsonUtils.getString(jsonItem,"views")
                                itemModel.likes = JsonUtils.getString(jsonItem,"likes")
                                itemModel.display = JsonUtils.getInt(jsonItem,"display")
                                itemModel.subtitle = JsonUtils.getString(jsonItem,"subtitle")
                                itemModel.videoUrl = JsonUtils.getString(jsonItem,"videoUrl")
                                itemModel.title = JsonUtils.getString(jsonItem,"title")
                                itemModel.uuid = JsonUtils.getString(jsonItem,"uuid")
                                itemModel.reason = JsonUtils.getString(jsonItem,"reason")
                                itemModel.scopeType = JsonUtils.getInt(jsonItem,"scopeType")
                                itemModel.scopeValue = JsonUtils.getString(jsonItem,"scopeValue")
                                itemModel.summary = JsonUtils.getString(jsonItem,"summary")
                                // columnId is set only when a "column" object is present;
                                // otherwise the model keeps its default.
                                val columnObject = JsonUtils.getJSONObject(jsonItem, "column")
                                if (columnObject != null){
                                    itemModel.columnId = JsonUtils.getInt(columnObject,"columnId")
                                }

                                mList.add(itemModel)
                            }
                        }

                        // With count 10, a full page of 10 rows keeps bottom loading on. A page of
                        // 7 rows turns it off, which marks the last page.
                        if (mList.size < count) {
                            listView.hasMoreLoad(false)
                        } else {
                            listView.hasMoreLoad(true)
                        }

                        // The empty view appears only when this page is empty and the adapter
                        // already holds nothing. The early return leaves nextListPosition
                        // unchanged.
                        if (mList.size == 0 && mAdapter.allItem.size == 0) {
                            emptyView.visibility = View.VISIBLE
                            listView.hideBottomView()
                            return
                        }

                        emptyView.visibility = View.GONE

                        // Page 1 replaces the adapter's rows and later pages are appended. For
                        // example, after page 1 succeeds the counter becomes 2, so the next bottom
                        // load requests pageNumber 2.
                        if (nextListPosition == 1) {
                            mAdapter.replaceAll(mList)
                        } else {
                            mAdapter.addAll(mList)
                        }
                        nextListPosition++

                    } catch (e:Exception) {
                        e.printStackTrace()
                    }

                }
            }


            RenvivoMessage.CONTENT_ISTVDO_DELETE -> {
                if (resultCode == 0) {
                    ToastUtils.showLongToast(getString(R.string.video_del_s))
                    // After a successful delete, the list reloads from page 1 through the same
                    // path as pull-to-refresh.
                    onStartRun(null)
                }
            }

            else -> {

            }
        }
    }

    /**
     * Uses the current nextListPosition, which the last successful response has already advanced.
     */
    override fun onBottomLoad( listView: ScrollBottomLoadListView?) {
       requestServiceData()
    }

    /**
     * Resets to page 1 so the response replaces the rows instead of appending to them.
     */
    override fun onStartRun( view: PulldownableListView?) {
        nextListPosition = 1
        requestServiceData()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

}
