/*
 * Builds the same kind of grid as the nine-cell kindergarten page, but with a single "育儿知识" cell,
 * using the same layouts and the same adapter keys. The host activity, group name and handler
 * inherited from BaseFragment are filled in onCreateView before the view is inflated. On resume
 * the top bar shows the school name only when a teacher is logged in.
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

public class KindergartenGridSecondFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private String[] titles = null;
    private int []image=null;
    private ViewGroup mView;

    /**
     * The group name is stored under "GroupName" in the arguments, which onCreateView reads back,
     * so creating the fragment any other way leaves getArguments() null there.
     */
    public static KindergartenGridSecondFragment newInstance(String groupName) {

        KindergartenGridSecondFragment fragment = new KindergartenGridSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GroupName", groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity a = getActivity();
        if (a instanceof FrameActivity) {
            mActivity = (FrameActivity) a;
        }
        mGroupName = getArguments().getString("GroupName");
        mBasehandler = new RenvivoHandler(mDataInitConfig.getContext(), this);

        mView=(ViewGroup) inflater.inflate(R.layout.fragment_kindergarten_gridview,container,false);

        mGridView=(GridView)mView.findViewById(R.id.Kindergarten_GridView);
        titles=new String[] {"育儿知识"};
        // A new int array starts out all zeros, so the single cell's "icon" value is 0 rather than
        // a drawable id.
        image=new int[titles.length];
        ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();

        // One map is built per title, giving one grid cell per entry of titles.
        for (int i = 0; i< titles.length; i++) {
            HashMap<String,Object> hashMap = new HashMap<String,Object>();
            hashMap.put("title", titles[i]);
            hashMap.put("icon",image[i]);
            datas.add(hashMap);
        }

        SimpleAdapter mAdapter=new SimpleAdapter(getActivity(),datas,R.layout.gridview_kinder_item, new String[] { "title", "icon" },
                new int[] { R.id.geidView_item_txt, R.id.gridView_item_img });
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // position comes from the adapter built over titles, so it stays between 0 and
        // titles.length - 1, which are exactly the valid indexes of image.
        int i = image[position];

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only teachers get the school name; for any other user type the top bar text is left as
        // it was.
        if(mDataInitConfig.getUserType() == DataInitConfig.UserType.utTeacher){
            String schoolName= mDataInitConfig.getTeacherLoginData().schoolInfo.fullname;
            mActivity.getTopFragment().setCenterText(schoolName);
        }


    }


}
