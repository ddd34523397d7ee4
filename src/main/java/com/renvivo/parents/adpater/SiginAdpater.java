/*
 * Shows students in a grid, styling each cell by the attendance state string. "1" or "2" give
 * white text on the name background, "-1" also shows the paint overlay, and any other value gives
 * black text on white. add swaps in a new backing list and refreshes the grid.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.StudentModel;

import java.util.ArrayList;
import java.util.List;

public class SiginAdpater extends BaseAdapter {

    private List<StudentModel> mList = new ArrayList<>();
    private Context mContext;

    public SiginAdpater(Context context)
    {
        this.mContext = context;
    }

    /**
     * 设置数据
     */
    public void add(List<StudentModel> list) {
        // Passing a different list clears the previously held list object before the reference is
        // replaced. The new list is kept by reference, so later changes the caller makes to it
        // show through.
        if (mList != list) {
            mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 获得列表数据
     */
    public List<StudentModel> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public StudentModel getItem(int i)
    {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = FrameLayout.inflate(mContext, R.layout.fragment_sigin_grid_item, null);
        }
        StudentModel model = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.sigin_grid_name);
        View paint_view = convertView.findViewById(R.id.sigin_grid_paint);
        // The overlay and background are reset on every bind because a recycled cell keeps the
        // previous student's styling.
        paint_view.setVisibility(View.GONE);
        convertView.setBackgroundResource(R.drawable.bg_shape_teacher_sigin_name);
        // The comparison ignores case, so only these exact codes select the highlighted styles.
        if (model.getAttendstate().equalsIgnoreCase("1") ||
             model.getAttendstate().equalsIgnoreCase("2")){
            name.setTextColor(Color.WHITE);
        } else if (model.getAttendstate().equalsIgnoreCase("-1")){
            paint_view.setVisibility(View.VISIBLE);
            name.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            name.setTextColor(Color.BLACK);
        }
        name.setText(getItem(position).getName());
        return convertView;
    }
}
