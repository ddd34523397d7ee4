/*
 * Builds a nine-cell grid of labelled icons for the kindergarten section and, each time the page
 * resumes, puts the logged-in user's school name in the top bar. onCreateView first fills the host
 * activity, group name and handler fields inherited from BaseFragment. It then pairs each title
 * with the drawable at the same index into maps, which a SimpleAdapter binds by key to the item
 * layout's text and image views.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：幼儿园模块
 */
public class KindergartenGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private String[] titles = null;
    private int []image=null;
    private ViewGroup mView;

    /**
     * The group name travels in the arguments bundle under "GroupName", which onCreateView reads
     * back, so the fragment must be created through this factory for getArguments() to be non-null
     * there.
     */
    public static KindergartenGridFragment newInstance(String groupName) {

        KindergartenGridFragment fragment = new KindergartenGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GroupName", groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity a = getActivity();
        // mActivity is assigned only when the host is a FrameActivity, and onResume uses it to
        // reach the top bar.
        if (a instanceof FrameActivity) {
            mActivity = (FrameActivity) a;
        }
        mGroupName = getArguments().getString("GroupName");
        mBasehandler = new RenvivoHandler(mDataInitConfig.getContext(), this);

        mView=(ViewGroup) inflater.inflate(R.layout.fragment_kindergarten_gridview,container,false);

        mGridView=(GridView)mView.findViewById(R.id.Kindergarten_GridView);

        // titles and image are parallel arrays: label i goes with icon i, and the loop indexes
        // image by titles.length, so both must keep the same length and order.
        titles=new String[] { "校园新闻", "班级通知", "宝贝考勤", "宝贝食谱", "课程表" ,"班级作业","班级活动","宝贝在线","班级相册"};
        image=new int[]{R.drawable.kinder_grid_news, R.drawable.kinder_grid_notice, R.drawable.kinder_grid_attendance, R.drawable.kinder_grid_cookbook, R.drawable.kinder_grid_course,
                R.drawable.kinder_grid_homework, R.drawable.kinder_grid_activity, R.drawable.kinder_grid_babyonline, R.drawable.kinder_grid_classphoto};

        ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i< titles.length; i++) {
            HashMap<String,Object> hashMap = new HashMap<String,Object>();
            hashMap.put("title", titles[i]);
            hashMap.put("icon",image[i]);
            datas.add(hashMap);
        }

        // Keys and view ids pair by position: "title" fills the text view and "icon" the image
        // view, and SimpleAdapter treats an Integer bound to an ImageView as a drawable resource
        // id.
        SimpleAdapter mAdapter=new SimpleAdapter(getActivity(),datas,R.layout.gridview_kinder_item, new String[] { "title", "icon" },
                new int[] { R.id.geidView_item_txt, R.id.gridView_item_img });
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {



    }

    @Override
    public void onResume() {
        super.onResume();
        // Parents read the school name from the parent login data; every other user type falls
        // through to the teacher login data.
        if(mDataInitConfig.getUserType() == DataInitConfig.UserType.utParent){
            String schoolName= mDataInitConfig.getParentLoginData().schoolInfo.fullname;
            mActivity.getTopFragment().setCenterText(schoolName);
        }else{
            String schoolName= mDataInitConfig.getTeacherLoginData().schoolInfo.fullname;
            mActivity.getTopFragment().setCenterText(schoolName);
        }
    }
}
