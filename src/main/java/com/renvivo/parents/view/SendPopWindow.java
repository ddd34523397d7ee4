/*
 * Small popup menu that drops below the top fragment's view, right-aligned, and reports the text
 * of the tapped entry to a listener. The constructor reads screen metrics from the activity, sizes
 * the window to a quarter of the screen width, gives it a transparent background and an animation,
 * and fills its list with two default strings for picture and video. setClassListData can replace
 * those entries. showPopupWindow toggles visibility, and onItemClick forwards the chosen text and
 * then closes the popup.
 */
package com.renvivo.parents.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class SendPopWindow extends PopupWindow implements OnItemClickListener{

    private FrameActivity mContext;
    private SendPopWindowListSelectListener mListSelectListener;

    // 下拉弹出窗口的contentView
    private View conentView;
    // 手机的宽
    private int mPhoneW;
    // popupwindos listView
    private ListView mListView;
    // popupwindos listView adatper
    private PopWindowAdapter mAdapter;
    // popupwindos 的顶部值
    private int mStatusBarHeight;
    // app配置文件
    private DataInitConfig mDataInitConfig;

    private TopFragment mTopFragment;


    public interface SendPopWindowListSelectListener{ // 发表成长记录窗口选择处理事件



        /**
         * These two constants are string resource ids for the default entries; the callback
         * receives the resolved text, not these ids.
         */
        int SEND_SELECT_PICTURE = R.string.fragment_top_send_select_picture;
        int SEND_SELECT_VIDEO = R.string.fragment_top_send_select_video;

        void popWindowlistSelect(String text);
    }

    public SendPopWindow(FrameActivity context, SendPopWindowListSelectListener mListSelectListener){
        super();

        mContext = context;
        // The top fragment is captured here, and showPopupWindow later needs that fragment's view
        // to be non-null and laid out.
        mTopFragment = mContext.getTopFragment();
        this.mListSelectListener = mListSelectListener;
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        mContext.getWindowManager().getDefaultDisplay().getHeight();
        mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();

        Rect frame = new Rect();

        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the height taken by the status bar.
        mStatusBarHeight = frame.top;

        // 设置LayoutInflater
        conentView = View.inflate(mContext, R.layout.dialog_select_classes, null);
        // 设置SelectPicPopupWindow的View
        setContentView(conentView);

        // A quarter of the screen width; a 1080 px screen gives 270 px.
        setWidth(mPhoneW / 4);

        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体外部可点击
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopWindowAnimationPreview);

        mListView = (ListView)conentView.findViewById(R.id.class_list);
        mListView.setBackgroundResource(R.drawable.bg_shape_select_top_rigth_class);
        mAdapter = new PopWindowAdapter();
        mListView.setAdapter(mAdapter);
        // Default entries, picture first and then video; the positions seen in onItemClick index
        // this list.
        ArrayList<String> mList = new ArrayList<String>();
        mList.add(mContext.getString(R.string.fragment_top_send_select_picture));
        mList.add(mContext.getString(R.string.fragment_top_send_select_video));
        mAdapter.addList(mList);
        mListView.setOnItemClickListener(this);
    }

    public void setClassListData(final ArrayList<String> mList){
        // Null or empty input is ignored so the current entries stay; any other list replaces the
        // entries instead of being appended.
        if(mList == null || mList.size() == 0){
            return;
        }

        mAdapter.addList(mList);
    }

    public ArrayList<String> getClassListData(){
        return mAdapter.getList();
    }

    /**
     * 显示popupWindow
     *
     */

    public void showPopupWindow() {
        if (!this.isShowing()) {
            // Offsets the drop-down by the fragment view's width minus the popup width so the
            // right edges line up: a 1080 px view and a 270 px popup give an x offset of 810.
            int xPos = this.getWidth();
            int xPos1 = mTopFragment.getView().getWidth();
            int xPos2 = xPos1 - xPos;
            this.showAsDropDown(mTopFragment.getView(),xPos2, 0);
        } else {
            // Calling this while the popup is shown closes it, so a single trigger toggles the
            // menu.
            this.dismiss();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the text from the adapter's backing list at the tapped position and passes that
        // string, not the position, to the listener, so mListSelectListener must be non-null.
        PopWindowAdapter adapter = (PopWindowAdapter)parent.getAdapter();
        String text = adapter.getList().get(position);
        mListSelectListener.popWindowlistSelect(text);
        this.dismiss();
    }

    private class PopWindowAdapter extends BaseAdapter{
        /**
         * Backing list owned by the adapter. addList copies into it, and getList returns this same
         * instance, so the list from getClassListData reflects later replacements.
         */
        ArrayList<String> list = new ArrayList<String>();

        @Override
        public int getCount() {
            return list.size();
        }

        public void addList(ArrayList<String> list){
            this.list.clear();
            this.list.addAll(list);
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
            // Every row reports id 0, so use the position to tell entries apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and puts the entry's text into it.
            View view = View.inflate(mContext, R.layout.adapter_select_classes_growing, null);
            TextView classes_name = (TextView)view.findViewById(R.id.classes_name);
            String mClass_id = getItem(position);
            classes_name.setText(mClass_id);
            return view;
        }
    }
}
