/*
 * Shows a vertical, non-nested-scrolling RecyclerView backed by StudentListTemperatureAdapter and
 * answers its temperature-entry click callback with a fixed toast.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.OnTemperatureEntryListener
import com.renvivo.parents.adpater.StudentListTemperatureAdapter
import com.renvivo.parents.data.TeacherHealthListModel
import com.renvivo.parents.utils.ToastUtils

class StudentListTemperatureFragment:BaseFragment(), OnTemperatureEntryListener {

    /**
     * Stays null until onActivityCreated creates it with the adapter_student_list item layout.
     */
    private var studentTemperatureAdapter: StudentListTemperatureAdapter?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_list_temperature,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view!! is safe only after onCreateView has returned its inflated layout, which is why
        // the setup is done in onActivityCreated.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled=false
        studentTemperatureAdapter = StudentListTemperatureAdapter(R.layout.adapter_student_list)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter=studentTemperatureAdapter
        // Registers this fragment so onTemperatureEntryClick receives the adapter's clicks.
        studentTemperatureAdapter?.setOnTemperatureEntryListener(this)
    }

    override fun onTemperatureEntryClick(pos: Int, item: TeacherHealthListModel) {
        // The clicked pos and item are ignored; every click shows the same text.
        ToastUtils.showLongToast("体温录入")
    }

    companion object{
        fun newInstance():StudentListTemperatureFragment{
            return StudentListTemperatureFragment()
        }
    }
}
