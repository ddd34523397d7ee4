/*
 * A popup with a single "set top" entry, built for the position of the item that was tapped. The
 * constructor inflates the menu layout, stores that position and configures the window; show
 * places it below an anchor view. Tapping the entry passes the stored position to the registered
 * listener and then dismisses the popup.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;

//教师动态菜单项
public class TeacherMenuPopup extends PopupWindow implements View.OnClickListener {

    private LinearLayout llSetTop;
    private View myMenuView;
    /**
     * Stays -1 only until the constructor stores clickItemLocation.
     */
    private int position = -1;
    private LayoutInflater inflater = null;
    private OnSetTopMenuClicklistener onSetTopMenuClicklistener;

    /**
     * @param clickItemLocation 点击菜单时回传给监听器的位置
     */
    public TeacherMenuPopup(Context context,int clickItemLocation) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window size comes from the WRAP_CONTENT width and
        // height set in setPopup.
        myMenuView = inflater.inflate(R.layout.top_popup_menu, null);
        this.position = clickItemLocation;
        setPopup();
    }

    private void setPopup() {
        llSetTop = (LinearLayout) myMenuView.findViewById(R.id.ll_set_top);
        // Only this entry gets the click listener, so onClick only has to check for its id.
        llSetTop.setOnClickListener(this);

        /* 设置弹出窗口特征 */
        setContentView(myMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimTopMiddle);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    public void show(View parent) {
        // The offsets go through DensityUtils.dp2px; the x offset is negated, which moves the
        // popup 65 units left of the anchor's left edge and 10 units down.
        this.showAsDropDown(parent,-DensityUtils.dp2px(65F),DensityUtils.dp2px(10F));
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ll_set_top){
            if (onSetTopMenuClicklistener!=null) {
                onSetTopMenuClicklistener.onMenuClick(position);
                // dismiss sits inside the listener check, so a tap with no listener set leaves the
                // popup open.
                dismiss();
            }
        }
    }

    public interface OnSetTopMenuClicklistener{
        public void onMenuClick(int itemPosition);
    }

    public void setOnSetTopMenuClicklistener(OnSetTopMenuClicklistener onSetTopMenuClicklistener) {
        this.onSetTopMenuClicklistener = onSetTopMenuClicklistener;
    }
}
