/*
 * Shows one editable row per day of a course week, with a day label and two text boxes, and writes
 * every edit straight back into the shared CourseModel. replaceAllData swaps in the model and
 * redraws the list, and getCourseMolde returns that same model so callers can read the edited
 * text. Each bind first removes the watchers stored in the text boxes' tags, then fills the boxes
 * from the WeekModel, then attaches new watchers for the current position. In that order, loading
 * text does not write back, and a recycled holder never writes into its old row.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.CourseModel;
import com.renvivo.parents.data.WeekModel;
import com.renvivo.parents.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class EditLastWeekAdapter extends RecyclerView.Adapter<EditLastWeekAdapter.LastWeekVH> {
    private Context ctx;
    /**
     * Null until replaceAllData is called. getItemCount treats a null model or null list as empty,
     * so no row is bound before data exists.
     */
    private CourseModel data;
    CalendarUtil calendarUtil = new CalendarUtil();


    public EditLastWeekAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void replaceAllData(CourseModel data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public CourseModel getCourseMolde() {
        return data;
    }

    @NonNull
    @Override
    public LastWeekVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LastWeekVH(LayoutInflater.from(ctx).inflate(R.layout.item_edit_last_week, parent, false));
    }

    @Override
    public int getItemCount() {
        if (data != null && data.weekModelList != null) {
            return data.weekModelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LastWeekVH holder, int position) {

        //先移除之前的,再创建
        holder.amtext.removeTextChangedListener((TextWatcher) holder.amtext.getTag());
        holder.pmtext.removeTextChangedListener((TextWatcher) holder.pmtext.getTag());
        WeekModel weekModel = data.weekModelList.get(position);
        // The text is set while no watcher is attached, so filling the boxes does not trigger
        // afterTextChanged.
        holder.amtext.setText(weekModel.getAmtext());
        holder.pmtext.setText(weekModel.getPmtext());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String data1 = data.getStartdate();
        // The course start date goes to getWeekTime, and the switch reads the returned list at the
        // day number minus one. For example, week "3" formats element 2 into the Wednesday string.
        // Any other week value leaves the label as the holder already had it.
        List<String> weekTimes = calendarUtil.getWeekTime(data1);
        switch (weekModel.getWeek()) {
            case "1":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_monday), weekTimes.get(0)));
                break;
            case "2":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_tuesday), weekTimes.get(1)));
                break;
            case "3":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_wednesday), weekTimes.get(2)));
                break;
            case "4":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_thursday), weekTimes.get(3)));
                break;
            case "5":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_friday), weekTimes.get(4)));
                break;
            case "6":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_saturday), weekTimes.get(5)));
                break;
            case "7":
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_sunday), weekTimes.get(6)));
                break;
        }

        // Type 1 writes to amtext's field and type 2 to pmtext's field. Storing each watcher in
        // its view's tag lets the next bind find and remove it.
        MyTextWatcher titleListener = new MyTextWatcher(holder, position, 1);
        MyTextWatcher descriptionListener = new MyTextWatcher(holder, position, 2);
        holder.amtext.addTextChangedListener(titleListener);
        holder.pmtext.addTextChangedListener(descriptionListener);
        holder.amtext.setTag(titleListener);
        holder.pmtext.setTag(descriptionListener);

    }

    /**
     * Only afterTextChanged does anything: it copies the box's full content into the WeekModel at
     * the position captured when the row was bound.
     */
    public class MyTextWatcher implements TextWatcher {

        private LastWeekVH viewHolder;
        private int pos;
        private int type;

        public MyTextWatcher(LastWeekVH holder, final int position, int type) {
            this.viewHolder = holder;
            this.pos = position;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                if (type == 1) {
                    data.weekModelList.get(pos).setAmtext(editable.toString());
                } else if (type == 2) {
                    data.weekModelList.get(pos).setPmtext(editable.toString());
                }
            }
        }
    }

    /**
     * Holds the day label and the two editable boxes, looked up once per inflated row.
     */
    class LastWeekVH extends RecyclerView.ViewHolder {

        private TextView week;
        private EditText amtext;
        private EditText pmtext;

        public LastWeekVH(@NonNull View itemView) {
            super(itemView);
            week = itemView.findViewById(R.id.week);
            amtext = itemView.findViewById(R.id.amtext);
            pmtext = itemView.findViewById(R.id.pmtext);


        }
    }

}
