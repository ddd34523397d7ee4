/*
 * Lists school bus routes for the user to pick from: tapping a row sends that route back to the
 * caller as the "data" extra with RESULT_OK and closes the screen. Each row shows the contact,
 * line and plate number, with a call button. A statistics button appears only in the teacher app
 * and only for routes with a type above zero. The list comes from the view model's
 * getSchoolBusList, and createObserver ends the refresh and switches the load state on each
 * result.
 */
package com.renvivo.app.ui.bus.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.databinding.ActivitySchoolBusListBinding
import com.renvivo.app.ui.bus.vm.SchoolBusViewModel
import org.json.JSONObject

class SchoolBusListActivity : BaseActivity<SchoolBusViewModel, ActivitySchoolBusListBinding>() {

    private lateinit var mAdapter: BaseAdapter<SchoolBusModel>

    override fun getPageCustomProperties(): JSONObject {
        // Supplies the page properties that HinaDataUtils builds for the route list page.
        return HinaDataUtils.getProperties("线路列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_school_bus_line))
        val mBind = mBind
        mAdapter = object : BaseAdapter<SchoolBusModel>(R.layout.view_school_bus_info) {
            override fun convert(holder: CustomViewHolder, item: SchoolBusModel, index: Int) {
                // The second margin argument is 0 for the first row and -10dp for every later row,
                // so the rows overlap vertically.
                holder.setAvatar(R.id.ivAvatar, item.teacherAvatar)
                    .setText(R.id.tvName, getString(R.string.school_bus_contact_person, item.teacherName))
                    .setText(R.id.tvLine, getString(R.string.school_bus_line, item.name))
                    .setText(R.id.tvPlateNumber, getString(R.string.school_bus_plate_number, item.plateNumb))
                    .setVisible(R.id.container)
                    .setVisibleOrGone(isTeacherApp && item.type > 0, R.id.tvStatistics)
                    .setMargins(R.id.container, 6.dp, if (index == 0) 0 else (-10).dp, 6.dp, 0)
                    .setOnClick(R.id.ivCall) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the contact's number
                        // filled in and does not place the call.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:${item.teacherMobile}")))
                    }
                    .setOnClick(R.id.tvStatistics) {
                        navigation(
                            "app/schoolBus/statistics",
                            "lineId" to item.busRouteID,
                            "type" to item.type,
                        )
                    }
                    .setOnItemClick {
                        // The item goes into an Intent extra, so SchoolBusModel has to be
                        // Parcelable or Serializable.
                        val intent = Intent().also {
                            it.putExtra("data", item)
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
            }
        }
        mBind.recyclerView.adapter = mAdapter
        // There is only one page, so load-more is off. Pull-to-refresh reloads without an error
        // callback.
        mBind.refreshLayout.setEnableLoadMore(false)
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.getSchoolBusList()
        }

        // Reloading from the load-state view shows request errors there
        loadSir = mBind.refreshLayout.loadSirInit {
            // Errors from this reload replace the load-state view with the error message.
            mViewModel.getSchoolBusList {
                loadSir.showError(it.errorMsg)
            }
        }
    }

    override fun createObserver() {
        // Each result ends any running refresh, replaces the adapter's list, and shows the empty
        // state when the list is empty.
        mViewModel.mSchoolBusList.observe(this) {
            mBind.refreshLayout.finishRefresh()
            mAdapter.setList(it)
            loadSir.showSuccessOrEmpty(it.isEmpty())
        }
    }
}
