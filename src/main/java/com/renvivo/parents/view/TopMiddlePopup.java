/*
 * Full-screen popup that shows a list of strings inside an inner layout, dropped below an anchor
 * on a translucent backdrop. The constructor inflates the view, then initWidget wires the list's
 * item clicks straight to the caller's listener. setPopup then configures the window, its dismiss
 * callback and a touch rule that closes the popup when a tap lands outside the inner layout. The
 * adapter is built from the item list on the first show.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PopupAdapter;

import java.util.ArrayList;

/**
 * 顶部弹出popup
 */
public class TopMiddlePopup extends PopupWindow {

    private View myMenuView;
    private Context myContext;
    private ListView myLv;
    private PopupAdapter adapter;
    private ArrayList<String> myItems;
    /**
     * Stays true until the first show(); nothing here sets it back, so the adapter is created once
     * per instance.
     */
    private boolean myIsDirty = true;
    private LinearLayout popupLL;
    private AdapterView.OnItemClickListener myOnItemClickListener;
    private OnPopDismissListener onPopDismiss;

    private LayoutInflater inflater = null;

    public TopMiddlePopup(Context myContext, AdapterView.OnItemClickListener myOnItemClickListener, OnPopDismissListener onPopDismiss, ArrayList<String> myItems) {
        // Inflation comes first because initWidget and setPopup both look up views inside
        // myMenuView.
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myMenuView = inflater.inflate(R.layout.top_popup, null);
        this.myContext = myContext;
        this.myItems = myItems;
        this.myOnItemClickListener = myOnItemClickListener;
        this.onPopDismiss = onPopDismiss;
        initWidget();
        setPopup();
    }

    private void initWidget() {
        myLv = (ListView) myMenuView.findViewById(R.id.popup_lv);
        popupLL = (LinearLayout) myMenuView.findViewById(R.id.popup_layout);
        myLv.setOnItemClickListener(myOnItemClickListener);
    }

    private void setPopup() {

        // 设置弹出窗体的View
        this.setContentView(myMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimTopMiddle);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Forwards the dismissal only when a listener was given; null is allowed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onPopDismiss != null) {
                    onPopDismiss.onDisMiss();
                }
            }
        });

        // myMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        myMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bounds are read at touch time, so they reflect the inner layout as laid out.
                int height = popupLL.getBottom();
                int left = popupLL.getLeft();
                int right = popupLL.getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only taps below the inner layout's bottom or left or right of its sides
                    // count as outside; the area above its top is not checked. Example: with the
                    // inner layout spanning x 40 to 680 and its bottom at 500, an ACTION_UP at
                    // (700, 200) or (300, 600) dismisses, but (300, 200) does not.
                    if (y > height || x < left || x > right) {
                        dismiss();
                    }
                }
                // Every touch that reaches the root view is consumed, whatever its action.
                return true;
            }
        });

    }

    public void show(View anchor) {
        if (myIsDirty) {
            myIsDirty = false;
            adapter = new PopupAdapter(myContext, myItems);
            myLv.setAdapter(adapter);
        }
        // Drops directly under the anchor with no offset.
        this.showAsDropDown(anchor, 0, 0);
    }

    public interface OnPopDismissListener {

        /**
         * PopUp消失
         */
        void onDisMiss();

    }
}
