/*
 * Shows the school's picture, full name, description, website and full address, taken from the
 * login data cached in mDataInitConfig. onCreateView inflates the layout and fills the views once
 * through initView. onResume then sets the title on the activity's shared top bar, hides the
 * bottom bar and sends the top bar's left button to the activity's back handling.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.myTopListener;

public class SchoolInfoFragment extends BaseFragment {
	/**
	 * Root view from onCreateView; initView finds every child view through it, so it must be
	 * assigned before initView runs.
	 */
	View v = null;
	private ImageView infoPic;
	private TextView nameTv;
	private TextView infoTv;
	private TextView webTv;
	private TextView addressTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_school_info, container, false);
		initView();
		return v;
	}

	private void initView() {
		infoPic = (ImageView) v.findViewById(R.id.school_info_Pic);
		nameTv = (TextView) v.findViewById(R.id.schoolnameId);
		infoTv = (TextView) v.findViewById(R.id.schoolInfoId);
		webTv = (TextView) v.findViewById(R.id.schoolWebId);
		addressTv = (TextView) v.findViewById(R.id.schoolAdrId);

		// The school record comes from the parent login data when the user type is utParent and
		// from the teacher login data for every other user type; both branches fill the same views
		// in the same way.
		if (mDataInitConfig.getUserType() == DataInitConfig.UserType.utParent) {
			String infoPicURL = mDataInitConfig.getParentLoginData().schoolInfo.bigimage;
			String name = mDataInitConfig.getParentLoginData().schoolInfo.fullname;
			String info = mDataInitConfig.getParentLoginData().schoolInfo.descript;
			String web = mDataInitConfig.getParentLoginData().schoolInfo.website;
			String address = mDataInitConfig.getParentLoginData().schoolInfo.addressfull;
			LoadBitmap.setBitmapEx(infoPic, infoPicURL, R.drawable.placeholder_small);
			nameTv.setText(name);
			infoTv.setText(info);
			webTv.setText(web);
			addressTv.setText(address);
		} else {
			String infoPicURL = mDataInitConfig.getTeacherLoginData().schoolInfo.bigimage;
			String name = mDataInitConfig.getTeacherLoginData().schoolInfo.fullname;
			String info = mDataInitConfig.getTeacherLoginData().schoolInfo.descript;
			String web = mDataInitConfig.getTeacherLoginData().schoolInfo.website;
			String address = mDataInitConfig.getTeacherLoginData().schoolInfo.addressfull;
			LoadBitmap.setBitmapEx(infoPic, infoPicURL, R.drawable.placeholder_small);
			nameTv.setText(name);
			infoTv.setText(info);
			webTv.setText(web);
			addressTv.setText(address);
		}

	}

	@Override
	public void onResume() {
		// The top bar belongs to the activity and is shared between fragments, so it is set up
		// again on every resume rather than once at creation.
		super.onResume();
		mActivity.getTopFragment().setCenterText(R.string.kinder_school_info);
		hideButtomFragment(true);

		mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
		mActivity.getTopFragment().setTopListener(new myTopListener() {
			@Override
			public void onClickLeft(View v) {
				super.onClickLeft(v);
				mActivity.onBackPressed();
			}
		});

	}
}
