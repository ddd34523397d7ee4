/*
 * Base for main-screen fragments that drive the host activity's shared top bar: it resets the bar
 * when the fragment resumes or is unhidden, and sets the center title to the current class name
 * followed by the fragment's own title. For non-parent logins, a class-picker popup is created
 * lazily and holds the class list. Picking from that list calls popWindowlistSelect, which updates
 * mCurrentClass and the title. Parent logins never use the popup; once the audit check passes,
 * they use the baby's class id. setTopPopWindowData must run before the title setup methods, or
 * they find no list and show only the fragment title.
 */
package com.renvivo.parents.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.SchoolModel;
import com.renvivo.parents.utils.FragmentUtil;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.view.TopPopWindow;
import com.renvivo.parents.view.TopPopWindowSchool;

import java.util.ArrayList;

public class MainBaseFragment extends BaseFragment implements TopPopWindow.TopPopWindowListSelectListener
        , TopPopWindowSchool.TopPopWindowSchoolListSelectListener {

	protected TopPopWindow mTopPopWindow;
	protected String fragmentName;
	protected ClassData mCurrentClass;
	protected SchoolModel mCurrentSchool;
	/**
	 * Set by onHiddenChanged. restoreTopTitle changes the bar only while this is true, so a hidden
	 * fragment that resumes does not reset a bar another fragment is using.
	 */
	public boolean isShow =true;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			isShow =true;
			// Showing a hidden fragment does not run the lifecycle onResume, so it is called here
			// to reset the bar when the fragment reappears.
			onResume();
		}else {
			isShow =false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		restoreTopTitle();
	}

	protected void restoreTopTitle() {
		if(getFrameActivity() == null) return;
		if(isShow) {
			// Clears the listener and every section before showing the bar, so nothing set by the
			// previously shown fragment remains; the fragment then fills in what it needs.
			getFrameActivity().getTopFragment().setTopListener(null);
			getFrameActivity().getTopFragment().setLeftLinearVisible(false);
			getFrameActivity().getTopFragment().setRightLinearVisible(false);
			getFrameActivity().getTopFragment().setCenterLinearVisible(false);
			getFrameActivity().getTopFragment().setCenterNotDefineVisible(false);
			getFrameActivity().getTopFragment().setCenterDefineVisible(false);
			getFrameActivity().getTopFragment().setCenterTextPaddClear();
			hideTopFragment(false);
		}

	}

	public void hideTopFragment(Boolean isHide) {
		if (getFrameActivity() != null) {
			FragmentUtil.hideFragmentForTitleAndNav(getFrameActivity(), getFrameActivity().getTopFragment(), isHide);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void showTopPopWindow(View popRel, int dip_X, int dip_y) {
		// Parent logins never get a class popup.
		if(mDataInitConfig.isParentLogin())return;
		if (null == mActivity) return;
		if (mTopPopWindow == null) {
			mTopPopWindow = new TopPopWindow(mActivity, this);
		}
		int width = mTopPopWindow.getWidth();
		int dip = popRel.getWidth();
		// The x offset centers the popup under the anchor: a 300 px anchor and a 200 px popup give
		// (300 - 200) / 2 = 50.
		mTopPopWindow.showPopupWindow(popRel, (dip - width) / 2, 0);
	}

	public void setTopPopWindowData(ArrayList<ClassData> arrayList) {
		if(mDataInitConfig.isParentLogin()) {
			return ;
		}
		if (null == mActivity) return;
		if (mTopPopWindow == null) {
			mTopPopWindow = new TopPopWindow(mActivity, this);
		}
		// setTopClassSetect and initTopSelectClassText read this list back from the popup.
		mTopPopWindow.setClassListData(arrayList);
	}

	public void setTopClassSetect(String centerTitle) {
		if(getFrameActivity() ==null){
			return;
		}
		fragmentName = centerTitle;
		if (mDataInitConfig.isParentLogin()) {
			boolean flag = UserStateUtils.auditStatusIsSuccessful(mDataInitConfig);
			if (flag) {
				ClassData data = new ClassData();
				// The name is empty, so popWindowlistSelect writes just fragmentName, the same
				// text set on the line above.
				data.id = mDataInitConfig.getParentLoginData().Baby.classid;
				data.name = "";
				getFrameActivity().getTopFragment().setCenterText(fragmentName);
				popWindowlistSelect(data);
			}
		} else {
			if (mTopPopWindow == null) {
				mTopPopWindow = new TopPopWindow(mActivity, this);
			}
			ArrayList<ClassData> list = mTopPopWindow.getClassListData();

			// The dropdown arrow appears only when there are classes to pick from.
			if (list != null && list.size()>0) {
				TextView tv = getFrameActivity().getTopFragment().getCenterText();
				Drawable drawable = mActivity.getResources().getDrawable(R.drawable.xia_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawablePadding(20);
				tv.setCompoundDrawables(null, null, drawable, null);
			}
			// The app-wide selection replaces mCurrentClass unless its id is "-1"; otherwise the
			// previous mCurrentClass is kept.
			if (RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
				mCurrentClass = RenvivoAppction.getCurrntSelectClass();
			}
			if (mCurrentClass == null ) {
				if(list != null && list.size() > 0) {
					// With no class chosen yet, the first list entry is selected through the
					// normal pick path, which sets mCurrentClass and the title.
					popWindowlistSelect(list.get(0));
				}else {
					getFrameActivity().getTopFragment().setCenterText(fragmentName);
				}
			} else {
				getFrameActivity().getTopFragment().setCenterText(mCurrentClass.name + fragmentName);
			}
		}

	}

	/**
	 * 设置班级筛选按钮默认状态
	 *
	 * @param centerTitle
	 */
	public void initTopSelectClassText(String centerTitle) {
		if(getFrameActivity() ==null){
			return;
		}
		fragmentName = centerTitle;
		if (mDataInitConfig.isParentLogin()) {
			getFrameActivity().getTopFragment().setCenterText(fragmentName);

		} else {
			if (mTopPopWindow == null) {
				mTopPopWindow = new TopPopWindow(mActivity, this);
			}
			ArrayList<ClassData> list = mTopPopWindow.getClassListData();
			if (list != null && list.size()>0) {
				TextView tv = getFrameActivity().getTopFragment().getCenterText();
				Drawable drawable = mActivity.getResources().getDrawable(R.drawable.xia_wihte);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawablePadding(20);
				tv.setCompoundDrawables(null, null, drawable, null);
			}
			if (RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
				mCurrentClass = RenvivoAppction.getCurrntSelectClass();
			}
			if (mCurrentClass == null) {
				if(list != null && list.size() > 0) {
					// Unlike setTopClassSetect, this assigns the first entry directly instead of
					// calling popWindowlistSelect, and it uses the xia_wihte arrow.
					mCurrentClass = list.get(0);
					getFrameActivity().getTopFragment().setCenterText(mCurrentClass.name + fragmentName);
				}else {
					getFrameActivity().getTopFragment().setCenterText(fragmentName);
				}
			} else {
				getFrameActivity().getTopFragment().setCenterText(mCurrentClass.name + fragmentName);
			}
		}
	}

	@Override
	public void popWindowlistSelect(ClassData classData) {
		if(getFrameActivity() ==null){
			return;
		}
		// The picked class becomes current, as the title shows it; the app-wide selection is
		// taken when it is that class.
		if(RenvivoAppction.getCurrntSelectClass() !=null && RenvivoAppction.getCurrntSelectClass().id.equals(classData.id)){
			this.mCurrentClass =RenvivoAppction.getCurrntSelectClass();
		}else {
			this.mCurrentClass = classData;
		}

		// The title uses the picked classData's name even when mCurrentClass is the app-wide
		// object with the same id.
		getFrameActivity().getTopFragment().setCenterText(classData.name + fragmentName);
	}

	@Override
	public void popWindowSchoollistSelect(SchoolModel schoolModel) {
		// Only stores the school; the title is not touched.
		this.mCurrentSchool =schoolModel;
	}
	/**
	 * Returns null when the host is not a FrameActivity, and each caller here checks for that
	 * first.
	 */
	public FrameActivity getFrameActivity(){
		if(mActivity instanceof FrameActivity){
			return (FrameActivity) mActivity;
		}
		return null;
	}

}
