/*
 * Fills rows of an activation-rate ranking list from ActivationRateModel items. Each row shows a
 * class name and an "active / total" count, plus a NumberProgressBar whose percentage is computed
 * from those two numeric strings.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ActivationRateModel;
import com.renvivo.parents.view.NumberProgressBar;

public class ActivationRateRankAdapter extends SetBaseAdapter<ActivationRateModel> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated and given its holder only when the list offers no recycled view.
        // Recycled views already carry their holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_activation_rate, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, so the freshly created one is picked up
        // here too.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindViewHolderData(holder, position);
        return convertView;
    }

    private void bindViewHolderData(ViewHolder holder, int position) {
        ActivationRateModel model = getItem(position);
        holder.attendanceName.setText(model.class_name);
        holder.attendanceNum.setText(model.active_num);
        holder.attendanceTotal.setText(" / " + model.class_num);

        // Both counts arrive as strings and must parse as numbers, or parseFloat throws
        // NumberFormatException.
        float active_num = Float.parseFloat(model.active_num);
        float class_num = Float.parseFloat(model.class_num);

        // Float division keeps the fraction; for example, 12 active out of 40 gives 0.3, which
        // becomes 30 below.
        float progress = active_num / class_num;
        // The cast truncates toward zero, so 0.299 becomes 29, not 30.
        holder.npbProgress.setProgress((int) (progress * 100));
    }

    class ViewHolder {
        NumberProgressBar npbProgress;
        TextView attendanceName;
        TextView attendanceNum;
        TextView attendanceTotal;

        public ViewHolder(View view) {
            npbProgress = (NumberProgressBar) view.findViewById(R.id.npb_progress);
            attendanceName = (TextView) view.findViewById(R.id.tv_name);
            attendanceNum = (TextView) view.findViewById(R.id.tv_num);
            attendanceTotal = (TextView) view.findViewById(R.id.tv_total);
        }
    }

}
