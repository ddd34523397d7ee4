/*
 * Pager adapter for a user's homepage tabs. A tab whose model id is 0 gets a post fragment, and
 * any other id gets a PK fragment, each built with the userId given to the constructor.
 */
package com.renvivo.parents.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvivo.parents.adpater.base.BaseFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.fragments.HomepagePKFragment;
import com.renvivo.parents.fragments.HomepagePostFragment;

import java.util.List;

public class HomepageFragmentAdapter extends BaseFragmentAdapter {

	/**
	 * The same id is passed to every fragment this adapter creates.
	 */
	String  userId;

	public HomepageFragmentAdapter(FragmentManager fm, List<FragmentModel> dataList, String userId){
		super(fm, dataList);
		this.userId=userId;
		
	}
	@Override
	public Fragment newInstance(int position, FragmentModel data) {
		// The check uses only the id, not the position, so tab order follows the data list.
		if(data.getId()==0)
			return HomepagePostFragment.newInstance(userId);
		else return HomepagePKFragment.newInstance(userId);
	}

}
