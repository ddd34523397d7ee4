/*
 * Supplies the pager's fragments through BaseFragmentAdapter, choosing which fragment to build
 * from each model's id rather than from its position.
 */
package com.renvivo.parents.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.renvivo.parents.adpater.base.BaseFragmentAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.fragments.DynamicFilterPublishPeopleFragment
import com.renvivo.parents.fragments.DynamicFilterPublishTimeFragment
import com.renvivo.parents.fragments.DynamicFilterSelectClassFragment

class DynamicFilterLevel1VpAdapter(fm: FragmentManager, list: MutableList<out FragmentModel?>) :
        BaseFragmentAdapter(fm, list) {
    override fun newInstance(position: Int, model: FragmentModel): Fragment {
        return when {
            // Id 0 gives the class-selection fragment and id 1 the publish-time fragment. Any
            // other id, such as 2 or -1, falls through to the publish-people fragment.
            model.id == 0L -> {
                DynamicFilterSelectClassFragment.newInstance()
            }
            model.id == 1L -> {
                DynamicFilterPublishTimeFragment.newInstance()
            }
            else -> {
                DynamicFilterPublishPeopleFragment.newInstance()
            }
        }
    }
}
