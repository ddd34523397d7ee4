/*
 * Lists classes as rows with a name and a check box; a class is checked when it is in oldlist.
 * Rows come from SetBaseAdapter's items through getItem, and each inflated view keeps a ViewHolder
 * as its tag.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ClassData;

import java.util.ArrayList;
import java.util.List;

public class ChooseClassAdapter extends SetBaseAdapter<ClassData> {
    private Context context;
    private List<ClassData> classlist = new ArrayList<>();
    private List<ClassData> oldlist = new ArrayList<>();

    public ChooseClassAdapter(Context context) {
        this.context = context;
    }

    public ChooseClassAdapter(Context context, List<ClassData> classlist) {
        this.context = context;
        this.classlist = classlist;
    }

    /**
     * Both lists are stored, not copied, so changes the caller makes to oldlist show on the next
     * bind.
     */
    public ChooseClassAdapter(Context context, List<ClassData> oldlist, List<ClassData> classlist) {
        this.context = context;
        this.oldlist = oldlist;
        this.classlist = classlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获得容器
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_choose, null);
            viewHolder.classNameTv = (TextView) convertView.findViewById(R.id.class_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_class);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        ClassData classData = getItem(position);

        viewHolder.classNameTv.setText(classData.name);
        // contains uses ClassData's equals; with constructors that take no oldlist it stays empty
        // and no box is checked. The box is set in both branches so a recycled row never keeps the
        // previous row's check.
        if (oldlist.contains(classData)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // The box carries its row's ClassData, so code holding the box can reach the class without
        // the position.
        viewHolder.checkBox.setTag(classData);
    }

    class ViewHolder {
        private TextView classNameTv;
        private CheckBox checkBox;
    }
}
