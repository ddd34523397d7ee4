/*
 * Shows a paged, pull-to-refresh list of entries with an entered face for one class, and reports
 * entered and remaining counts to other screens. A RequestFaceEnteredInfoEvent clears the list,
 * resets to page 1 and records the class, then requestNotEnterDataById sends a request through the
 * base fragment's pushEvent calls. Results come back in onEventEnd, which fills or extends an
 * adapter, advances page and toggles the footer and empty image. Pull-down restarts at page 1, and
 * a bottom scroll asks for the current page value. EventBus registration follows the view's
 * lifetime: it starts in onCreateView and ends in onDestroyView.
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
import com.renvivo.parents.activity.FaceEnterRoleSelectActivity
import com.renvivo.parents.adpater.FaceAlreadyEnteredV2Adapter
import com.renvivo.parents.adpater.FaceParentAleradyEnteredAdapter
import com.renvivo.parents.controller.FaceParentListController
import com.renvivo.parents.data.FaceNotEnterModel
import com.renvivo.parents.event.RequestFaceEnteredInfoEvent
import com.renvivo.parents.event.UpdateFaceStatisticsEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.view.PulldownableListView
import com.renvivo.parents.view.ScrollBottomLoadListView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Serves as its own list click, pull-down and bottom-scroll listener, so all paging state lives in
 * the fields below.
 */
class FaceAlreadyEnteredV2Fragment : BaseFragment(), AdapterView.OnItemClickListener,
    PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener {
    /**
     * Kept after onDestroyView, so a recreated view reuses the same inflated layout.
     */
    private var mView: View? = null
    /**
     * The 1-based page sent in the next request; it goes up only after a response whose rows were
     * applied.
     */
    private var page = 1
    /**
     * Page size sent to the server and also the end-of-data test: a response with fewer than 40
     * rows marks the last page.
     */
    private var limit = 40

    // 当前班级id
    private var currentClassId = ""
    /**
     * Only the teacher-list branch of onEventEnd reads this adapter.
     */
    private var faceParentAleradyEnteredAdapter: FaceParentAleradyEnteredAdapter? = null
    /**
     * Built lazily in initView and reused on later calls, so rows survive view recreation.
     */
    private var faceAlreadyEnteredAdapter: FaceAlreadyEnteredV2Adapter? = null

    companion object {
        /**
         * Takes no arguments; the class to show arrives later through RequestFaceEnteredInfoEvent.
         */
        fun newInstance(): FaceAlreadyEnteredV2Fragment {
            return FaceAlreadyEnteredV2Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept across view recreation, and initView runs each time but keeps
        // the existing adapter and its loaded rows.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_already_enteredv2, container, false)
        }
        initView()
        // Matched by the unregister in onDestroyView; registering again without it would make
        // EventBus throw, because the subscriber would already be registered.
        EventBus.getDefault().register(this)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, because the handler touches views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMusicListState(event: RequestFaceEnteredInfoEvent) {
        val classId = event.classId
        // The bottom view stays hidden until a response shows the last page has been reached.
        mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.visibility = View.GONE
        faceParentAleradyEnteredAdapter?.clear()
        faceAlreadyEnteredAdapter?.clear()
        // Resetting page before the request makes the response replace rows rather than append
        // them.
        page = 1
        currentClassId = classId
        requestNotEnterDataById(classId)
    }

    private fun initView() {
        // The ?: keeps an existing adapter, and the adapter is only built while an activity is
        // attached.
        faceAlreadyEnteredAdapter = faceAlreadyEnteredAdapter ?: activity?.let { FaceAlreadyEnteredV2Adapter(it) }
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
            ?.setAdapter(faceAlreadyEnteredAdapter)
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
            ?.hideBottomView()
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
            ?.setOnItemClickListener(this)
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
            ?.setOnPullDownListener(this)
        mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
            ?.setOnScrollBottomListener(this)

    }

    override fun onBottomLoad(listView: ScrollBottomLoadListView?) {
        // Reuses page as left by the last response, so it fetches the page after the one last
        // applied.
        requestNotEnterDataById(currentClassId)
    }

    override fun onStartRun(view: PulldownableListView?) {
        // Resetting to 1 makes the response call replaceAll, so a refresh drops rows shown before.
        page = 1
        requestNotEnterDataById(currentClassId)

    }

    override fun onEventEnd(tag: Int, code: Int, presult: String) {
        super.onEventEnd(tag, code, presult)
        // Runs before the tag check, so a dialog from pushEvent closes for any finished request.
        hideDialog()
        when (tag) {
            RenvivoMessage.FACE_TEACHER_TEACHER_LIST_ALREADY -> {
                // Ends both the bottom-load and the pull-down states, since either may have
                // started this request.
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)?.endLoad()
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)?.endRun()
                if (code == 0) {
                    try {
                        val faceNotEnterModel =
                            FaceNotEnterModel.parseData(presult)
                        // Remaining count is count minus total; for example count 50 and total 30
                        // posts "30" and "20".
                        val count = faceNotEnterModel.count.toInt() - faceNotEnterModel.total.toInt()
                        EventBus.getDefault()
                            .post(UpdateFaceStatisticsEvent(faceNotEnterModel.total, count.toString()))
                        // A full page of 40 keeps bottom loading on; a page of 12 turns it off and
                        // shows the bottom view.
                        if (faceNotEnterModel.list.size < limit) {
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                ?.hasMoreLoad(false)
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                ?.hideBottomView()
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.visibility =
                                View.VISIBLE
                        } else {
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                ?.hasMoreLoad(true)
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.visibility =
                                View.GONE
                        }
                        if (faceNotEnterModel.list.size == 0) {
                            if (faceParentAleradyEnteredAdapter?.getAllItem() != null && faceParentAleradyEnteredAdapter?.getAllItem()?.size == 0) {
                                mView?.findViewById<ImageView>(R.id.ivEmptyview)?.visibility =
                                    View.VISIBLE
                                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                    ?.hideBottomView()
                                // Returning here leaves page unchanged, so a later request asks
                                // for the same page again.
                                return
                            }
                        }
                        mView?.findViewById<ImageView>(R.id.ivEmptyview)?.visibility = View.GONE
                        if (page == 1) {
                            faceParentAleradyEnteredAdapter?.replaceAll(faceNotEnterModel.list)
                        } else {
                            faceParentAleradyEnteredAdapter?.addAll(faceNotEnterModel.list)
                        }
                        page++
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Every request from requestNotEnterDataById uses this tag, so this branch is the one
            // that fills the visible list.
            RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY -> {
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)?.endLoad()
                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)?.endRun()
                if (code == 0) {
                    try {
                        val faceNotEnterModel =
                            FaceNotEnterModel.parseParentFaceEnterData(presult)
                        val count = faceNotEnterModel.count.toInt() - faceNotEnterModel.total.toInt()
                        EventBus.getDefault()
                            .post(UpdateFaceStatisticsEvent(faceNotEnterModel.total, count.toString()))
                        if (faceNotEnterModel.parentlist.size < limit) {
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                ?.hasMoreLoad(false)
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                ?.hideBottomView()
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.visibility =
                                View.VISIBLE
                        } else {
                            mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                ?.hasMoreLoad(true)
                            mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.visibility =
                                View.GONE
                        }
                        // On page 1, an empty response first replaces the old rows with nothing,
                        // so a class with no entries clears what an earlier class showed.
                        if (faceNotEnterModel.parentlist.size == 0) {
                            if (page == 1) {
                                faceAlreadyEnteredAdapter?.replaceAll(faceNotEnterModel.parentlist)
                            }
                            if (faceAlreadyEnteredAdapter?.getAllItem() != null && faceAlreadyEnteredAdapter?.getAllItem()?.size == 0) {
                                mView?.findViewById<ImageView>(R.id.ivEmptyview)?.visibility =
                                    View.VISIBLE
                                mView?.findViewById<ScrollBottomLoadListView>(R.id.gr_already_entered)
                                    ?.hideBottomView()
                                // The empty image replaces the bottom view, so both are not shown
                                // at once.
                                mView?.findViewById<LinearLayout>(R.id.ll_bootom_view)?.visibility =
                                    View.GONE
                                return
                            }
                        }
                        mView?.findViewById<ImageView>(R.id.ivEmptyview)?.visibility = View.GONE
                        // Page 1 replaces rows; later pages append, so page stays in step with the
                        // rows held.
                        if (page == 1) {
                            faceAlreadyEnteredAdapter?.replaceAll(faceNotEnterModel.parentlist)
                        } else {
                            faceAlreadyEnteredAdapter?.addAll(faceNotEnterModel.parentlist)
                        }
                        // Skipped when an exception is caught above, so the same page is asked for
                        // again.
                        page++
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    private fun requestNotEnterDataById(classId: String) {
        val faceRequest = JSONObject()
        // Sends page and limit each time; the server is expected to return at most limit rows.
        faceRequest.put("flag", true)
        faceRequest.put("page", page)
        faceRequest.put("limit", limit)
        // An empty id or "-1" leaves classId out of the request entirely.
        if (classId.isNotEmpty() && classId != "-1") {
            faceRequest.put("classId", Integer.parseInt(classId))
        }
        // When rows are already shown the request goes through pushEventNoDialog; only an empty
        // list uses pushEvent.
        if ((faceAlreadyEnteredAdapter?.count ?: 0) > 0) {
            pushEventNoDialog(
                FaceParentListController(),
                RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY,
                faceRequest
            )
        } else {
            pushEvent(
                FaceParentListController(),
                RenvivoMessage.FACE_TEACHER_PARENT_LIST_ALREADY,
                faceRequest
            )
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Opens the role-select screen for any row, without using position or id.
        activity?.let {
            FaceEnterRoleSelectActivity.launch(it)
        }
    }
}
