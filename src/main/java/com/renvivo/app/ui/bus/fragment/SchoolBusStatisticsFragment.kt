/*
 * Displays a list of school bus students handed in through the fragment arguments, one row per
 * student with avatar, name and class. The list travels under the "students" key: newInstance
 * writes it and initView reads it back, so the list is filled only when the fragment is created
 * through newInstance.
 */
package com.renvivo.app.ui.bus.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.bus.SchoolBusStudent
import com.renvivo.app.databinding.FragmentSchoolBusStatisticsBinding
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import org.json.JSONObject

/**
 * 上/下车统计
 */
class SchoolBusStatisticsFragment : BaseFragment<ClassBroadcastViewModel, FragmentSchoolBusStatisticsBinding>() {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("上/下车统计", "上/下车统计")
    }

    private lateinit var adapter: BaseAdapter<SchoolBusStudent>

    override fun initView(savedInstanceState: Bundle?) {
        // Null when the fragment was built without newInstance or without the "students" key, and
        // that null is passed straight to the adapter.
        val readList = arguments?.getParcelableArrayList<SchoolBusStudent>("students")
        adapter = object : BaseAdapter<SchoolBusStudent>(R.layout.item_school_bus_statistics, readList) {
            override fun convert(holder: CustomViewHolder, item: SchoolBusStudent, index: Int) {
                holder.setAvatar(R.id.ivAvatar, item.avatar)
                        .setText(R.id.tvName, item.name)
                        .setText(R.id.tvClass, item.className)
            }
        }
        mBind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_empty)
    }

    companion object {
        /**
         * Stores the list under the same "students" key that initView reads.
         */
        fun newInstance(students: ArrayList<SchoolBusStudent>): SchoolBusStatisticsFragment {
            return SchoolBusStatisticsFragment().apply {
                arguments = bundleOf("students" to students)
            }
        }
    }

}
