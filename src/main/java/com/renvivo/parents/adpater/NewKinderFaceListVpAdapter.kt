/*
 * Builds each pager page from its FragmentModel. Id 0 gets the V2 not-entered face fragment and
 * any other id gets the V2 already-entered fragment. Neither is given any arguments from this
 * adapter.
 */
package com.renvivo.parents.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvivo.parents.adpater.base.BaseFragmentAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.fragments.FaceAlreadyEnteredV2Fragment
import com.renvivo.parents.fragments.FaceNotEnteredFragmentV2

/**
 * desc  : 面孔入园 以及已入园
 */
class NewKinderFaceListVpAdapter(
    fm: FragmentManager, list: List<FragmentModel>): BaseFragmentAdapter(fm, list) {

    override fun newInstance(position: Int, model: FragmentModel): Fragment {
        return if (model.id == 0L) {
            FaceNotEnteredFragmentV2.newInstance()
        } else {
            FaceAlreadyEnteredV2Fragment.newInstance()
        }
    }
}
