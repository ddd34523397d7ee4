/*
 * Shows a dropdown popup listing schools and reports the school the user taps. The constructor
 * sizes the popup from the screen width and fills its list from the school list held by the app's
 * `DataInitConfig`. `setSchoolListData` can later replace that list. `showPopupWindowSchool`
 * toggles the popup under an anchor view, and a tap hands the chosen `SchoolModel` to the listener
 * and closes the popup.
 */
package com.renvivo.parents.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.data.SchoolModel;
import com.renvivo.parents.fragments.TopFragment;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;

/**
 * 头部学校选择框
 */
public class TopPopWindowSchool extends PopupWindow implements AdapterView.OnItemClickListener{
    private TopFragment mTopFragment;
    private FrameActivity mContext;
    private View conentView;
    private ListView mListView;
    private PopWindowSchoolAdapter mAdapter;
    private TopPopWindowSchoolListSelectListener mSchoolListSelectListener;
    private int mPhoneW;
    /**
     * Read once, in the constructor, as the top edge of the activity window's visible frame, which
     * is where the area below the status bar begins.
     */
    public int mStatusBarHeight ;
    private DataInitConfig mDataInitConfig;


    public TopPopWindowSchool(FrameActivity context,TopPopWindowSchoolListSelectListener schoolListSelectListener) {

        this.mContext = context;
        mTopFragment = mContext.getTopFragment();
        this.mSchoolListSelectListener = schoolListSelectListener;
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        int mPhoneH = mContext.getWindowManager().getDefaultDisplay().getHeight();
        mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();


        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        mStatusBarHeight = frame.top;

        conentView = View.inflate(mContext,
                R.layout.dialog_select_classes, null);
        setContentView(conentView);
        // The width is a third of the display plus 50 px; for example, a 1080 px wide display
        // gives 360 + 50 = 410 px.
        setWidth(mPhoneW/3+50);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // A fully transparent background drawable is set so the popup has a non-null background
        // while only the inflated layout's own look shows.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.PopWindowAnimationPreview);

        mListView = (ListView) conentView.findViewById(R.id.class_list);

        mAdapter = new PopWindowSchoolAdapter();
        mListView.setAdapter(mAdapter);
        // `addList` clears the adapter's own list and copies the entries into it, so the adapter
        // keeps its own list rather than the config's list object.
        mAdapter.addList(mDataInitConfig.getmSchools());
        mListView.setOnItemClickListener(this);
    }

    /**
     * Null or empty input is ignored and the current list stays in place, so this method can never
     * clear the popup.
     */
    public void setSchoolListData(ArrayList<SchoolModel> schoolList){
        if(schoolList==null||schoolList.size()==0){
            return;
        }
        mAdapter.addList(schoolList);

    }

    /**
     * Returns the adapter's live backing list, not a copy; changing it changes the rows without
     * `notifyDataSetChanged` being called.
     */
    public ArrayList<SchoolModel> getSchoolListData(){
        return mAdapter.getList();
    }

    public void showPopupWindowSchool(View parent, int x, int y) {
        // Calling this while the popup is already showing closes it instead, so repeated taps on
        // the anchor toggle the popup.
        if (!TopPopWindowSchool.this.isShowing()) {
            int picWidth = getWidth();
            // The offset centres the popup under the anchor. For example, an anchor 300 px wide
            // and a popup 410 px wide give (300 - 410) / 2 = -55, which shifts the popup 55 px to
            // the left.
            int xOffSet =  (parent.getWidth()-picWidth)/2;
            TopPopWindowSchool.this.showAsDropDown(parent,xOffSet,0);
        } else {
            TopPopWindowSchool.this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model is looked up by `position` in the adapter's list, because every row reports id
        // 0. The listener runs before `dismiss`, and a null listener from the constructor would
        // throw here.
        SchoolModel model = ((PopWindowSchoolAdapter)parent.getAdapter()).getList().get(position);
        mSchoolListSelectListener.popWindowSchoollistSelect(model);
        dismiss();
    }

    /**
     * 下拉列表需要自定义
     */
    private class PopWindowSchoolAdapter extends BaseAdapter{
        /**
         * Backing list for the rows; it is filled only through `addList`.
         */
        ArrayList<SchoolModel> list = new ArrayList<SchoolModel>();
        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Replaces the whole content and redraws the list. A null argument makes `addAll` throw a
         * `NullPointerException` after the list has already been cleared.
         */
        public void addList(ArrayList<SchoolModel> list2l){
            list.clear();
            list.addAll(list2l);
            notifyDataSetChanged();
        }

        public ArrayList<SchoolModel> getList(){
            return list;
        }
        @Override
        public SchoolModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must identify rows by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and any recycled `convertView` is not
            // reused.
            convertView = View.inflate(mContext,R.layout.adapter_select_classes,null);
            TextView tv = (TextView) convertView.findViewById(R.id.classes_name);
            tv.setText(getItem(position).getSchoolname());
            return convertView;
        }
    }


    /**
     * Implemented by the popup's owner to receive the selected school; `onItemClick` calls it once
     * per tap.
     */
    public interface TopPopWindowSchoolListSelectListener{
        void popWindowSchoollistSelect(SchoolModel schoolModel);
    }
}
