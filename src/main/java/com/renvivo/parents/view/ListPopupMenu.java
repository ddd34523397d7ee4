/*
 * Wraps a ListPopupWindow anchored to a given view, listing MenuModel rows through a replaceable
 * adapter that marks selected entries. Tapping a row passes its model to the MenuClickListener and
 * then closes the popup. OnDismissListener hears both the show and every dismissal. All add,
 * replace and select calls act on whichever adapter is current.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表式弹出菜单
 */
public class ListPopupMenu implements OnItemClickListener, PopupWindow.OnDismissListener {

    private View mAnchor;
    private ListPopupWindow mPopup;
    private OnDismissListener mOnDismissListener;
    private Context mContext;
    private MenuClickListener listener;
    private ListPopupWindowAdapter adapter;

    public ListPopupMenu(Context context, View anchor) {
        mContext = context;
        mAnchor = anchor;
        initPopupWindow();
    }

    private void initPopupWindow() {
        adapter = new DefaultListPopupWindowAdapter();
        // The popup is modal, as wide as its parent and as tall as its rows, and clicks and
        // dismissals come back to this class.
        mPopup = new ListPopupWindow(mContext, null, 0, R.style.ListPopupMenu);
        mPopup.setAdapter(adapter);
        mPopup.setModal(true);
        mPopup.setWidth(LayoutParams.MATCH_PARENT);
        mPopup.setHeight(LayoutParams.WRAP_CONTENT);
        mPopup.setAnchorView(mAnchor);
        mPopup.setOnItemClickListener(this);
        mPopup.setOnDismissListener(this);
    }

    /**
     * Items added to the previous adapter are not carried over to the new one.
     */
    public void setAdapter(ListPopupWindowAdapter adapter) {
        this.adapter = adapter;
        mPopup.setAdapter(adapter);
    }

    public void addMenu(ArrayList<MenuModel> menu) {
        adapter.addAllItem(menu);
    }

    public void addMenu(MenuModel menu) {
        adapter.addItem(menu);
    }

    public void replaceAllMenu(ArrayList<MenuModel> menu) {
        adapter.replaceAll(menu);
    }

    /**
     * 设置选中的item
     *
     * @param id
     */
    public void setSelect(int id) {
        // A model carrying only the id is built; it finds an entry only when MenuModel.equals
        // treats it as equal to a stored item.
        setSelect(new MenuModel(id, ""));
    }

    /**
     * 设置选中的item
     *
     * @param menu
     */
    public void setSelect(MenuModel menu) {
        // The match is marked selected, but other entries are not cleared, so earlier selections
        // stay set. An empty list or an item that is not found changes nothing.
        List<MenuModel> menus = adapter.getAllItem();
        if(menus!=null&&menus.size()>0){
            int index = menus.indexOf(menu);
            if (index>=0){
                menus.get(index).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置点击监听
     *
     * @param l
     */
    public void setMenuClickListener(MenuClickListener l) {
        this.listener = l;
    }

    /**
     * onShow fires only after the popup window has been shown.
     */
    public void show() {
        mPopup.show();
        if (mOnDismissListener != null) {
            mOnDismissListener.onShow();
        }
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public void setOnDismissListener(OnDismissListener l) {
        this.mOnDismissListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null row skips the listener, but the popup is still dismissed.
        MenuModel menu = (MenuModel) parent.getItemAtPosition(position);
        if (menu != null) {
            if (listener != null) {
                listener.onClick(menu, view, position);
            }
        }
        dismiss();
    }

    /**
     * Called by the popup window on any dismissal, including the one that follows an item click.
     */
    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }

    }

    public interface OnDismissListener {

        public void onShow();

        public void onDismiss(ListPopupMenu menu);
    }


    public interface MenuClickListener {


        public void onClick(MenuModel menu, View view, int position);
    }

    /**
     * These are inner, non-static classes, so every adapter instance is tied to an enclosing
     * ListPopupMenu.
     */
    public abstract class ListPopupWindowAdapter extends SetBaseAdapter<MenuModel> {

    }

    public class DefaultListPopupWindowAdapter extends ListPopupWindowAdapter {

        @Override
        public View getView(int position, View convertVeiw, ViewGroup parent) {
            if (convertVeiw == null) {
                convertVeiw = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_popupwindow, parent, false);
            }
            TextView tv = (TextView) convertVeiw.findViewById(R.id.name);
            ImageView select_status = (ImageView) convertVeiw.findViewById(R.id.select_status);
            ImageView icon = (ImageView) convertVeiw.findViewById(R.id.icon);
            MenuModel menu = getItem(position);
            tv.setText(menu.text);
            if(menu.getIcoResId()>0){
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(menu.getIcoResId());
            }else {
                icon.setVisibility(View.GONE);
            }
            tv.setSelected(menu.isSelect());
            select_status.setSelected(menu.isSelect());
            return convertVeiw;
        }

    }
}
