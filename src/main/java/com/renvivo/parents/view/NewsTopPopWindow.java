/*
 * Shows a small drop-down menu under an anchor view and reports the tapped label to a
 * SendPopWindowListSelectListener. The constructor builds the labels: share, delete and edit for a
 * publisher, share alone otherwise. It also dims the host Activity to half alpha and registers a
 * dismiss listener that restores full alpha. showPopupWindow toggles between showing and
 * dismissing, and onItemClick forwards the label and dismisses. The inner adapter holds the labels
 * and replaces them wholesale on each addList call.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;

public class NewsTopPopWindow extends PopupWindow implements
        AdapterView.OnItemClickListener {
    private int        mPhoneW;
    private View       conentView;
    private ListView   mListView;
    private PopWindowAdapter mAdapter;
    private Activity   mContext;
    private SendPopWindowListSelectListener mListSelectListener;
    private View       mTopFragment;
    private int        mStatusBarHeight;
    private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
    public  boolean        isPromulgator;
    /**弹窗菜单的选项*/
    public interface SendPopWindowListSelectListener{
        /**
         * These are string resource ids, not the values passed to popWindowlistSelect; listeners
         * receive the resolved label text and must compare against getString of these ids.
         */
        int    SEND_SELECT_SHAKE  = R.string.share;
        int    SEND_SELECT_DELETE = R.string.delete;
        int    SEND_SELECT_EDIT   = R.string.edit;
        void   popWindowlistSelect(String data);
    }

    @SuppressWarnings("deprecation")
    public NewsTopPopWindow(Activity context, SendPopWindowListSelectListener listSelectListener,View view,boolean isPromulgator) {
        this.mContext = context;
        this.mTopFragment = view;
        this.mListSelectListener = listSelectListener;
        this.isPromulgator = isPromulgator;

        // 设置布局的参数
        @SuppressWarnings("unused")
        int mPhoneH = mContext.getWindowManager()
                .getDefaultDisplay().getHeight();
        mPhoneW     = mContext.getWindowManager()
                .getDefaultDisplay().getWidth();
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        mStatusBarHeight  = frame.top;
        
        conentView = View.inflate(context, R.layout.dialog_select_classes, null);
        this.setContentView(conentView);
        // A quarter of the display width, e.g. 270 px on a 1080 px display.
        this.setWidth(mPhoneW / 4);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        // PopupWindow needs a background drawable on older platform versions for outside touches
        // to dismiss it; this one is fully transparent.
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.PopWindowAnimationPreview);

        mListView = (ListView) conentView.findViewById(R.id.class_list);
        mAdapter  = new PopWindowAdapter();
        mListView.setAdapter(mAdapter);

        ArrayList<String> classes = new ArrayList<String>();
        // The labels are fixed here; setClassListData replaces them entirely.
        if(isPromulgator){
            classes.add(mContext.getString(SendPopWindowListSelectListener.SEND_SELECT_SHAKE));
            
            classes.add(mContext.getString(SendPopWindowListSelectListener.SEND_SELECT_DELETE));
            classes.add(mContext.getString(SendPopWindowListSelectListener.SEND_SELECT_EDIT));
        }else{
            classes.add(mContext.getString(SendPopWindowListSelectListener.SEND_SELECT_SHAKE));
        }
        mAdapter.addList(classes);
        mListView.setOnItemClickListener(this);
        // Dimming happens at construction, not when shown, and only the dismiss listener undoes
        // it, so build the window just before calling showPopupWindow.
        backgroundAlpha(mContext, 0.5f);
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     * 
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the Activity's whole window, not of the popup, and adds
        // FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
    /**
     * 设置当前的clsss数据
     */
    public void setClassListData(ArrayList<String> classes) {
        // Null or empty input leaves the current labels unchanged.
        if (classes == null || classes.size() == 0) {
            return;
        } else {
            mAdapter.addList(classes);
        }
    }
    
    /**
     * 获取当前的clsss数据
     */
    public ArrayList<String> getClassListData() {
        // Returns the adapter's own list, not a copy.
        return mAdapter.getList();
    }
    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {

        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            int width  = this.getWidth();
            int vWidth = mTopFragment.getWidth();
            // The offset puts the popup's right edge 25 px left of the anchor's right edge; e.g.
            // an anchor of 1080 px and a popup of 270 px give an x offset of 785.
            this.showAsDropDown(mTopFragment,  (vWidth-width-25), 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PopWindowAdapter adpter = (PopWindowAdapter) parent.getAdapter();
        // Reads the adapter's list by position, so the listener gets the label shown in the tapped
        // row.
        String data = adpter.getList().get(position);
        mListSelectListener.popWindowlistSelect(data);
        dismiss();
    }

    private class PopWindowAdapter extends BaseAdapter{
        ArrayList<String> list = new ArrayList<String>();
        @Override
        public int getCount() {
            
            return list.size();
        }
        public void addList(ArrayList<String> list2){
            list.clear();
            list.addAll(list2);
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView.
            View convertView2 = View.inflate(mContext, R.layout.adapter_select_top_news, null);
            TextView classesName = (TextView) convertView2.findViewById(R.id.classes_name);
            String item = getItem(position);
            classesName.setText(item);
            return convertView2;
        }
        
    }
}
