/*
 * Maps each FragmentModel to a page fragment by its id, ignoring position. Id 0 gives a
 * StudentTemperatureFragment, and any other id, for example 1, gives a TeacherTemperatureFragment.
 */
package com.renvivo.parents.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.renvivo.parents.adpater.base.BaseFragmentAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.fragments.StudentTemperatureFragment
import com.renvivo.parents.fragments.TeacherTemperatureFragment

class TemperatureEntryAdapter(fm: FragmentManager, list: List<FragmentModel>) : BaseFragmentAdapter(fm, list) {
    override fun newInstance(position: Int, model: FragmentModel): Fragment {
        return when(model.id){
            //学生
            0L -> StudentTemperatureFragment.newInstance()
            //老师
            else ->  TeacherTemperatureFragment.newInstance()
        }
    }
}
