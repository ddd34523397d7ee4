/*
 * Shows a full-width menu dialog anchored to the bottom of the screen, listing MenuModel entries
 * through the nested adapter. The adapter exists from construction, so entries can be added or
 * replaced before or after the dialog is shown; onCreate binds it to the list. Tapping a row hands
 * that row's model, view and position to the optional listener and then always dismisses the
 * dialog.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MenuModel;

import java.util.ArrayList;

public class BottomMenuDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private MenuClickListener listener = null;
    /**
     * Field initializers run after the Dialog constructor, so getContext already returns the
     * dialog's context here.
     */
    private SelectMenuAdapter adapter = new SelectMenuAdapter(getContext());


    public BottomMenuDialog(Context context) {
        super(context, R.style.AlertDialog);
    }

    public void addMenu(ArrayList<MenuModel> items){
        adapter.addAllItem(items);
    }

    public void addMenu(MenuModel item){
        adapter.addItem(item);
    }

    public void replaceAllMenu(ArrayList<MenuModel> items){
        adapter.replaceAll(items);
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.listener = listener;
    }

    public interface MenuClickListener {
        void onClick(MenuModel model, View view, int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_bottom_menu);
        Window window=getWindow();
        // Replaces the dialog's default window size, so the menu spans the screen width and is
        // only as tall as its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Gravity is edited on the attribute object, and this call pushes the changed attributes
        // back to the window so that the bottom anchoring takes effect.
        onWindowAttributesChanged(params);
    }

    private void initView() {
        listView = findViewById(R.id.menu_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            MenuModel item = adapter.getItem(position);
            listener.onClick(item, view, position);
        }
        // Dismissal happens even when no listener is set, so any tap closes the menu.
        dismiss();
    }


    public static class SelectMenuAdapter extends SetBaseAdapter<MenuModel> {

        private Context context;


        public SelectMenuAdapter(Context context){
            this.context = context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position, and convertView is overwritten rather than
            // reused.
            convertView = View.inflate(context, R.layout.adapter_dialog_menu, null);
            TextView textView = convertView.findViewById(R.id.dialog_menu);
            textView.setText(getItem(position).text);
            return convertView;
        }


    }
}
