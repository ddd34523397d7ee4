/*
 * Shows a quarter-screen-wide dropdown list at the top right, just below the top fragment's view.
 * The constructor measures the screen and status bar, inflates the list layout and fills the inner
 * adapter with two rows labelled from the listener's string resource ids; setClassListData can
 * replace those rows. showPopupWindow toggles the window, and a tapped row's position goes to the
 * listener before the window closes.
 */
package com.renvivo.parents.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.fragments.TopFragment;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;

/**
 * 考勤PopupWindow选择框
 */
public class CheckOnWorkPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private View       conentView;
    private TopFragment mTopFragment;
    private PopWindowAdapter mAdapter;
    private ListView         mListView;
    private FrameActivity mContext;
    private int           mPhoneW;
    private int           mStatusBarHeight;

    /**
     * Must be non-null, since onItemClick calls it without a check.
     */
    private PopWindowSelectListener mListSelectListener;
    private DataInitConfig          mDataInitConfig;

    public interface PopWindowSelectListener{
        /**
         * These are string resource ids giving the labels of rows 0 and 1 in the default list, not
         * positions.
         */
        int SEND_SELECT_HISTORY = R.string.fragment_checkonwork_select_history;
        int SEND_SELECT_CAPTRUE = R.string.fragment_checkonwork_select_captrue;

        /**
         * 下拉框点击事件回调
         * @param position 点击ItemPostion
         */
        void popWindowlistSelect(int position);
    }

    public CheckOnWorkPopWindow(FrameActivity context, PopWindowSelectListener listSelectListener){
        mContext = context;
        mTopFragment = mContext.getTopFragment();
        mListSelectListener = listSelectListener;
        mDataInitConfig = RenvivoAppction.getDataInitConfig();

        mContext.getWindowManager().getDefaultDisplay().getHeight();
        mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();

        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is used as the status bar height, added to the y
        // offset when showing.
        mStatusBarHeight = frame.top;

        conentView = View.inflate(mContext, R.layout.dialog_select_classes, null);
        setContentView(conentView);
        // Width is a quarter of the screen width; height wraps the list.
        setWidth(mPhoneW / 4);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Fully transparent, so the look comes from the list's background drawable set below.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(dw);

        // 设置动画
        setAnimationStyle(R.style.PopWindowAnimationPreview);

        mListView = (ListView) conentView.findViewById(R.id.class_list);
        mListView.setBackgroundResource(R.drawable.bg_shape_select_top_rigth_class);
        mAdapter = new PopWindowAdapter();
        mListView.setAdapter(mAdapter);

        ArrayList<String> classNameList = new ArrayList<>();
        classNameList.add(mContext.getString(PopWindowSelectListener.SEND_SELECT_HISTORY));
        classNameList.add(mContext.getString(PopWindowSelectListener.SEND_SELECT_CAPTRUE));

        // addList replaces the contents, so these two rows show until setClassListData is called.
        mAdapter.addList(classNameList);

        mListView.setOnItemClickListener(this);
    }

    public void setClassListData(ArrayList<String> classNameList){
        // Null or empty input keeps the current rows; otherwise they are replaced, not appended
        // to.
        if (classNameList == null || classNameList.size() == 0) {
            return;
        }
        mAdapter.addList(classNameList);
    }

    public ArrayList<String> getClassListData(){
        // Returns the adapter's own list object, not a copy.
        return mAdapter.getList();
    }

    public void showPopupWindow() {
        // Shows when hidden and dismisses when already showing; the window opens 10 pixels from
        // the right edge, offset down by the top fragment view's height plus the status bar
        // height.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            showAtLocation(mTopFragment.getView(), Gravity.TOP | Gravity.RIGHT,
                    10, mTopFragment.getView().getHeight() + mStatusBarHeight);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to the current rows, so with the default list 0 is the history entry
        // and 1 the capture entry.
        mListSelectListener.popWindowlistSelect(position);
        this.dismiss();
    }

    /**
     * 自定义ListView Adapter
     */
    private class PopWindowAdapter extends BaseAdapter {
        ArrayList<String> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        public void addList(ArrayList<String> list) {
            // Copying before clearing means passing the adapter's own list, as getClassListData
            // returns it, does not empty it before the copy.
            ArrayList<String> items = new ArrayList<>(list);
            this.list.clear();
            this.list.addAll(items);
            this.notifyDataSetChanged();
        }

        public ArrayList<String> getList(){
            return list;
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.adapter_select_classes, null);

            TextView mainTitle = (TextView) view.findViewById(R.id.classes_name);
            mainTitle.setText(getItem(position));

            return view;
        }
    }
}
