/*
 * Lists the classes found in TeacherLoginData.classes and opens a temperature-entry screen for the
 * class that is tapped. onActivityCreated sets up the RecyclerView and its adapter, copies each
 * class's name and id into a ClassTemperatureModelInfo, and shows either the list or the empty
 * image. The list is built only once, so later changes to TeacherLoginData.classes do not appear
 * until the fragment's activity is created again. onItemClick reads the tapped row back from the
 * adapter and ignores any tap that comes within two seconds of the last one it accepted.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.activity.StudentTemperatureEntryDetailActivity
import com.renvivo.parents.adpater.StudentTemperatureAdapter
import com.renvivo.parents.data.ClassTemperatureModelInfo
import com.renvivo.parents.data.TeacherLoginData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class StudentTemperatureFragment : BaseFragment(), OnItemClickListener {

    /**
     * Null until onActivityCreated builds it, so every use goes through ?. and does nothing before
     * then.
     */
    private var studentTemperatureAdapter: StudentTemperatureAdapter? = null

    companion object {
        fun newInstance(): StudentTemperatureFragment {
            return StudentTemperatureFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_temperature, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        studentTemperatureAdapter = StudentTemperatureAdapter(R.layout.adapter_class_list)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = studentTemperatureAdapter
        // The fragment itself handles row taps, through onItemClick below.
        studentTemperatureAdapter?.setOnItemClickListener(this)
        // A fresh copy keeps only name and id, in the same order as TeacherLoginData.classes.
        val list: MutableList<ClassTemperatureModelInfo> = ArrayList()
        for (classTemperatureModelInfo in TeacherLoginData.classes) {
            list.add(ClassTemperatureModelInfo(classTemperatureModelInfo.name, classTemperatureModelInfo.id))
        }
        // With no classes, ivEmpty is shown in place of the list.
        if (list.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
        }
        studentTemperatureAdapter?.setList(list)
    }


    /**
     * Time in ms of the last accepted tap. It starts at 0, so the first tap always passes.
     */
    private var lastTimer: Long = 0
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // For example, with an accepted tap at t, a tap at t+1500 is dropped and one at t+2100
        // goes through. Dropped taps never move lastTimer, so they do not extend the window.
        if (System.currentTimeMillis() - lastTimer < 2000) {
            return
        }
        // The cast holds because the only list given to this adapter is made of
        // ClassTemperatureModelInfo.
        val classTemperatureModelInfo = adapter.getItem(position) as ClassTemperatureModelInfo
        // If the fragment has no activity, nothing launches, but the tap still counts toward the
        // two-second window.
        activity?.let { StudentTemperatureEntryDetailActivity.launch(it, classTemperatureModelInfo.className, classTemperatureModelInfo.classId) }
        lastTimer = System.currentTimeMillis()
    }
}
