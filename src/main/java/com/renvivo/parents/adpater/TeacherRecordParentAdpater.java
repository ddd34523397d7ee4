/*
 * Shows a ranked list of parents, each row with an avatar, a name and a ranking line built from
 * rank and score. addList swaps in a fresh copy of the rows and invalidates the list. getView then
 * binds each row, inflating a layout only when no recycled view is passed in and looking up the
 * child views again on every bind.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.TeacherRecordModel;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;
import java.util.List;

public class TeacherRecordParentAdpater extends BaseAdapter {
    private List<TeacherRecordModel.Parent> mList = new ArrayList<>();
    private Context mContext;

    public TeacherRecordParentAdpater(Context context) {
        mContext = context;

    }
    /**
     * Clears before copying, so the adapter keeps its own list rather than the caller's. The
     * parameter is a raw List, so an element that is not a Parent fails only when getView casts
     * it.
     */
    public void addList(List list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TeacherRecordModel.Parent getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LinearLayout.inflate(mContext, R.layout.fragment_teacher_record_list_item, null);
        }
        TeacherRecordModel.Parent data = mList.get(i);

        //家长头像
        ImageView iv_home = (ImageView) view.findViewById(R.id.teach_record_parent_head);
        LoadBitmap.setBitmapEx(iv_home, data.avatarurl, 200, 200, R.drawable.avatar_default);

        //家长名称
        TextView tv_name = (TextView) view.findViewById(R.id.teach_record_parent_name);
        tv_name.setText(data.parentname);

        //排名
        TextView tv_ranking = (TextView) view.findViewById(R.id.teach_record_parent_ranking);
        // The format string takes the ranking first and the score second.
        tv_ranking.setText(String.format(mContext.getString(R.string.fragment_teacher_record_ranking), data.ranking, data.score));
        TextView tv_flower_hint = (TextView) view.findViewById(R.id.teach_record_flower_hint);
        // Both colors are reset on every bind because a recycled row may still carry the
        // first-place tint.
        tv_name.setTextColor(mContext.getResources().getColor(R.color.about_us_app_color));
        tv_ranking.setTextColor(mContext.getResources().getColor(R.color.font_gray));
        //第一名高亮显示
        if (data.ranking == 1){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.boss_yellow));
            tv_ranking.setTextColor(mContext.getResources().getColor(R.color.boss_yellow));
        }
        return view;
    }
}
