/*
 * Loads a paged list through the FACE_TEACHER_PARENT_LIST request with flag false, optionally
 * filtered by class, and offers a confirm dialog that sends a FACE_USER_NOTICE request. A
 * RequestFaceEnteredInfoEvent from EventBus sets the class, clears the adapter and asks for page
 * 1. Pull-down restarts at page 1, and scrolling to the bottom asks for the current page. Each
 * response reaches onEventEnd, which stops the list indicators, updates the count label, posts an
 * UpdateFaceStatisticsEvent, replaces or appends adapter items and advances page. The EventBus
 * registration made in onCreateView is undone in onDestroyView.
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
import com.renvivo.parents.adpater.FaceNotEnteredV2Adapter
import com.renvivo.parents.controller.FaceParentListController
import com.renvivo.parents.controller.FaceUserNoticeController
import com.renvivo.parents.data.FaceNotEnterModel
import com.renvivo.parents.event.RequestFaceEnteredInfoEvent
import com.renvivo.parents.event.UpdateFaceStatisticsEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.PulldownableListView
import com.renvivo.parents.view.ScrollBottomLoadListView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FaceNotEnteredFragmentV2 : BaseFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener, ScrollBottomLoadListView.OnScrollBottomListener,
    PulldownableListView.OnPullDownListener {

    /**
     * Created in initView from the host activity; if there is no activity it stays null and every
     * adapter call below becomes a no-op.
     */
    private var faceNotEnteredAdapter: FaceNotEnteredV2Adapter? = null

    /**
     * Inflated only once and reused on later onCreateView calls, so initView rebinds listeners and
     * a new adapter onto the same view tree.
     */
    private var mView: View? = null
    /**
     * One-based number of the next page to request; set back to 1 on class change and pull-down,
     * and raised only after a successful page is applied.
     */
    private var page = 1
    /**
     * Sent as the page size and also used as the end test: a page shorter than this ends paging,
     * e.g. 25 rows against 40 calls hasMoreLoad(false).
     */
    private var limit = 40

    /**
     * Empty or "-1" means no classId is sent; bottom load, pull-down and the notice dialog all
     * reuse this value.
     */
    private var currentClassId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_face_not_enteredv2, container, false)
        }
        initView()
        // EventBus rejects a second registration of the same subscriber, so this relies on
        // onDestroyView unregistering before onCreateView runs again.
        EventBus.getDefault().register(this)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the adapter; clearing first also makes the
     * request below take the branch that shows the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateClassId(event: RequestFaceEnteredInfoEvent) {
        val classId = event.classId
        currentClassId = classId
        faceNotEnteredAdapter?.clear()
        page = 1
        requestNotEnterDataById(classId)
    }

    /**
     * Builds the JSON body for the list request; a classId, when present, must be numeric text,
     * since Integer.parseInt throws on anything else.
     */
    private fun requestNotEnterDataById(classId: String?) {
        val map = JSONObject()
        map.put("flag", false)
        map.put("page", page)
        map.put("limit", limit)
        // Both an empty id and "-1" leave classId out of the body.
        if (classId?.isNotEmpty() == true && classId != "-1") {
            map.put("classId", Integer.parseInt(classId))
        }
        // Show the loading dialog only when the list is still empty
        if (faceNotEnteredAdapter != null && faceNotEnteredAdapter!!.count > 0) {
            // The spread of a one-element array passes the map as the only vararg argument.
            pushEventNoDialog(FaceParentListController(),RenvivoMessage.FACE_TEACHER_PARENT_LIST, *arrayOf(map))
        } else {
            pushEvent(FaceParentListController(),RenvivoMessage.FACE_TEACHER_PARENT_LIST, *arrayOf(map))
        }
    }

    private fun initView() {
        mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.run {
            // Shows "-" in the count until the first successful response fills in the total.
            text = String.format(getString(R.string.not_enter_p_num), "-")
        }
        mView?.findViewById<TextView>(R.id.tvNoticeEntered)?.run {
            setOnClickListener(this@FaceNotEnteredFragmentV2)
        }
        faceNotEnteredAdapter = activity?.let { FaceNotEnteredV2Adapter(it) }
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
            setOnPullDownListener(this@FaceNotEnteredFragmentV2)
        }
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
            setOnScrollBottomListener(this@FaceNotEnteredFragmentV2)
        }
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
            setAdapter(faceNotEnteredAdapter)
        }
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
            // The bottom view starts hidden and stays hidden until a full page arrives.
            hideBottomView()
        }
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
            onItemClickListener = this@FaceNotEnteredFragmentV2
        }
    }

    companion object {
        fun newInstance(): FaceNotEnteredFragmentV2 {
            return FaceNotEnteredFragmentV2()
        }
    }

    /**
     * Leaves page as is, since it was already advanced after the last page was applied; after page
     * 1 loads, page is 2, so this asks for page 2.
     */
    override fun onBottomLoad(listView: ScrollBottomLoadListView?) {
        requestNotEnterDataById(currentClassId)
    }

    /**
     * Resetting page makes the response replace the list instead of appending to it.
     */
    override fun onStartRun(view: PulldownableListView?) {
        page = 1
        requestNotEnterDataById(currentClassId)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String) {
        super.onEventEnd(requestType, resultCode, data)
        // The dialog is hidden for every request type before dispatching on requestType.
        hideDialog()
        when (requestType) {
            RenvivoMessage.FACE_USER_NOTICE -> {
                // Only result code 0 shows the success toast; other codes are silent.
                if (resultCode == 0) {
                    ToastUtils.showLongToast(getString(R.string.face_notice_success))
                }
            }

            RenvivoMessage.FACE_TEACHER_TEACHER_LIST -> {
                // Both indicators are stopped because either a bottom load or a pull-down may have
                // started the request.
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                    endLoad()
                }
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                    endRun()
                }
                if (resultCode == 0) {
                    try {
                        // A parse failure, or a failure in the steps below, is caught and printed;
                        // the list and page are left as they were.
                        val item = FaceNotEnterModel.parseData(data)
                        EventBus.getDefault().post(
                            UpdateFaceStatisticsEvent(
                                (item.count.toInt() - item.total.toInt()).toString(),
                                item.total
                            )
                        )
                        mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.run {
                            text = String.format(getString(R.string.not_enter_p_num), item.total)
                        }
                        if (item.list.size < limit) { //加载完毕
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                hasMoreLoad(false)
                            }
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                hideBottomView()
                            }
                        } else {
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                hasMoreLoad(true)
                            }
                        }
                        // An empty page with an empty adapter shows the empty image and returns
                        // before page++, so page stays unchanged. An empty page 1 empties the
                        // adapter first; on a later page it falls through and appends nothing.
                        if (item.list.size == 0) { //没有数据
                            if (page == 1) {
                                faceNotEnteredAdapter?.replaceAll(item.list)
                            }
                            if (faceNotEnteredAdapter != null) {
                                if (faceNotEnteredAdapter!!.allItem != null && faceNotEnteredAdapter!!.allItem.size == 0) {
                                    mView?.findViewById<ImageView>(R.id.ivEmptyview)?.run {
                                        visibility = View.VISIBLE
                                    }
                                    mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                        hideBottomView()
                                    }
                                    return
                                }
                            }
                        }
                        mView?.findViewById<ImageView>(R.id.ivEmptyview)?.run {
                            visibility = View.GONE
                        }
                        // Page 1 replaces the adapter contents and later pages append; page then
                        // moves on so the next bottom load asks for the following page.
                        if (page == 1) {
                            faceNotEnteredAdapter?.replaceAll(item.list)
                        } else {
                            faceNotEnteredAdapter?.addAll(item.list)
                        }
                        page++
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Handles the response to the request built in requestNotEnterDataById.
            RenvivoMessage.FACE_TEACHER_PARENT_LIST -> {
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                    endLoad()
                }
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                    endRun()
                }
                try {
                    // With a non-zero result code only the indicators are stopped; the list, count
                    // and page are left unchanged.
                    if (resultCode == 0) {
                        val item = FaceNotEnterModel.parseData(data)
                        EventBus.getDefault().post(
                            UpdateFaceStatisticsEvent(
                                (item.count.toInt() - item.total.toInt()).toString(),
                                item.total
                            )
                        )
                        mView?.findViewById<TextView>(R.id.tvNotEnterCount)?.run {
                            text = String.format(getString(R.string.not_enter_p_num), item.total)
                        }
                        // A page shorter than limit ends paging and hides the bottom view; a full
                        // page allows another bottom load.
                        if (item.list.size < limit) { //加载完毕
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                hasMoreLoad(false)
                            }
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                hideBottomView()
                            }
                        } else {
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                hasMoreLoad(true)
                            }
                        }
                        // An empty page follows the same rule as in the FACE_TEACHER_TEACHER_LIST
                        // branch: page 1 empties the adapter first, and an empty adapter shows the
                        // empty image.
                        if (item.list.size == 0) { //没有数据
                            if (page == 1) {
                                faceNotEnteredAdapter?.replaceAll(item.list)
                            }
                            if (faceNotEnteredAdapter != null) {
                                if (faceNotEnteredAdapter!!.allItem != null && faceNotEnteredAdapter!!.allItem.size == 0) {
                                    mView?.findViewById<ImageView>(R.id.ivEmptyview)?.run {
                                        visibility = View.VISIBLE
                                    }
                                    mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_not_entered)?.run {
                                        hideBottomView()
                                    }
                                    // Returning here skips hiding the empty image and skips
                                    // page++, so a later request asks for the same page again.
                                    return
                                }
                            }
                        }
                        mView?.findViewById<ImageView>(R.id.ivEmptyview)?.run {
                            visibility = View.GONE
                        }
                        // Same replace-or-append rule as above, keyed on page before it is
                        // advanced.
                        if (page == 1) {
                            faceNotEnteredAdapter?.replaceAll(item.list)
                        } else {
                            faceNotEnteredAdapter?.addAll(item.list)
                        }
                        page++

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Only the notice text view is handled; clicks from other views do nothing.
        if (id == R.id.tvNoticeEntered) {
            val dialog = ConfirmDialog2(activity)
            dialog.setText(getString(R.string.tips_face_no_entered_notice_p))
            dialog.setRigthBtnColor(Color.parseColor("#0D7AFF"))
            dialog.setCallback(object : ConfirmDialog2.DialogSureCallback {
                // Runs only when the dialog is confirmed; the response arrives as FACE_USER_NOTICE
                // in onEventEnd, which shows the toast on code 0.
                override fun submit() {
                    try {
                        val map = JSONObject()
                        // Uses the same classId rule as the list request; a parse failure here is
                        // caught and no notice is sent.
                        if (currentClassId.isNotEmpty() && currentClassId != "-1") {
                            map.put("classId", Integer.parseInt(currentClassId))
                        }
                        map.put("pushType", 1)
                        pushEvent(FaceUserNoticeController(),RenvivoMessage.FACE_USER_NOTICE, *arrayOf(map))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            dialog.show()
        }
    }
}
