/*
 * Builds each pager page from its FragmentModel. Id 0 gets the not-entered face fragment and any
 * other id gets the already-entered one. Both are given the isTeacher flag passed to this adapter.
 */
package com.renvivo.parents.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvivo.parents.adpater.base.BaseFragmentAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.fragments.FaceAlreadyEnteredFragment
import com.renvivo.parents.fragments.FaceNotEnteredFragment

/**
 * desc  : 面孔入园
 */
class KinderFaceListVpAdapter(
    fm: FragmentManager, list: List<FragmentModel>,
    val isTeacher: Boolean
) : BaseFragmentAdapter(fm, list) {

    override fun newInstance(position: Int, model: FragmentModel): Fragment {
        return if (model.id == 0L) {
            FaceNotEnteredFragment.newInstance(isTeacher)
        } else {
            FaceAlreadyEnteredFragment.newInstance(isTeacher)
        }
    }
}
