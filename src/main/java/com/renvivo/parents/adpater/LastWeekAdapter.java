/*
 * Binds a week of course rows in a RecyclerView, one WeekModel per day with a morning and an
 * afternoon text. replaceData stores the CourseModel and swaps in its week list. Binding then
 * reads the model's start date, asks CalendarUtil for that week's dates and for today's weekday
 * and date, and labels each row with its weekday and date. The row for today is tinted, and an
 * empty morning or afternoon text is replaced by a no-course message. replaceData must run before
 * rows are bound, since binding reads the stored model.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.CourseModel;
import com.renvivo.parents.data.WeekModel;
import com.renvivo.parents.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LastWeekAdapter extends RecyclerView.Adapter<LastWeekAdapter.LastWeekVH> {

    private Context ctx;
    private ArrayList<WeekModel> mList;
    /**
     * Shared by all binds; each bind asks it afresh for the week's dates and the current day.
     */
    CalendarUtil calendarUtil = new CalendarUtil();

    /**
     * Set only by replaceData; onBindViewHolder reads its start date for every row.
     */
    private CourseModel data;


    public LastWeekAdapter(Context ctx) {
        this.ctx = ctx;
        mList = new ArrayList<>();
    }

    /**
     * Each mutator below calls notifyDataSetChanged, so the whole list rebinds after any change.
     */
    public void addItem(WeekModel weekModel) {
        mList.add(weekModel);
        notifyDataSetChanged();
    }

    public void addAllItem(List<WeekModel> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(WeekModel weekModel) {
        mList.remove(weekModel);
        notifyDataSetChanged();
    }

    public ArrayList<WeekModel> getAllItem() {
        return mList;
    }

    public void replaceAll(Collection<WeekModel> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LastWeekVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_week, parent, false);
        return new LastWeekVH(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so this only needs to return one consistent type while
        // the list exists.
        if (mList!=null) return 1;
        else return 0;
    }

    @Override
    public int getItemCount() {
        if (mList!=null) return mList.size();
        else return 0;
    }

    @Override
    public void onBindViewHolder(LastWeekVH holder, int position) {
        WeekModel item = mList.get(position);

        // Only an exactly empty string counts as no course; the color is set in both branches
        // because a recycled holder may keep the color from its last row.
        if ("".equals(item.getAmtext())) {
            holder.amtext.setTextColor(Color.parseColor("#3db79d"));
            holder.amtext.setText(R.string.no_course_scheduled);
        }else {
            // Restores the layout's own text colors, which were saved in the holder when it was
            // built.
            holder.amtext.setTextColor(holder.amColor);
            holder.amtext.setText(item.getAmtext());
        }

        if ("".equals(item.getPmtext())) {
            holder.pmtext.setTextColor(Color.parseColor("#3db79d"));
            holder.pmtext.setText(R.string.no_course_scheduled);
        }else {
            holder.pmtext.setTextColor(holder.pmColor);
            holder.pmtext.setText(item.getPmtext());
        }

        // timeList is indexed 0 to 6 below, one date per day, so week code "1" maps to index 0 and
        // "7" to index 6.
        String term_time = data.getStartdate();
        List<String> timeList = calendarUtil.getWeekTime(term_time);
        //拿到今天是星期几
        int start = calendarUtil.getDayOfWeek();
        //拿到当前系统时间
        String thisDate = calendarUtil.getNowTime("yyyy-MM-dd");

        // Puts back the layout's original background before any highlight, so a recycled row that
        // was today's row loses its tint; newDrawable gives each row its own copy.
        holder.topTitle.setBackground(holder.titleBg != null ? holder.titleBg.newDrawable() : null);
        // Example: for a row with week "3", the date at index 2 fills the Wednesday format string,
        // and the tint is applied only if today's weekday number is 3 and today's date, formatted
        // yyyy-MM-dd, equals that same entry. Any other week code leaves the title text as it was.
        switch (item.getWeek()) {
            case "1":
                if (start == 1 && thisDate.equals(timeList.get(0))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date0 = timeList.get(0);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_monday),date0));
                break;
            case "2":
                if (start == 2 && thisDate.equals(timeList.get(1))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date1 = timeList.get(1);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_tuesday),date1));
                break;
            case "3":
                if (start == 3 && thisDate.equals(timeList.get(2))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date2 = timeList.get(2);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_wednesday),date2));
                break;
            case "4":
                if (start == 4 && thisDate.equals(timeList.get(3))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date3 = timeList.get(3);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_thursday),date3));
                break;
            case "5":
                if (start == 5 && thisDate.equals(timeList.get(4))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date4 = timeList.get(4);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_friday),date4));
                break;
            case "6":
                if (start == 6 && thisDate.equals(timeList.get(5))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date5 = timeList.get(5);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_saturday),date5));
                break;
            case "7":
                if (start == 7 && thisDate.equals(timeList.get(6))){
                    holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                String date6 = timeList.get(6);
                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_sunday),date6));
                break;
            default:
                break;
        }
    }

    /**
     * The model is stored and rows are replaced only for non-null data.
     */
    public void replaceData(CourseModel data) {
        if (data != null) {
            this.data = data;
            // The rows come from the model's weekModelList, so the rows and the start date used
            // for their dates come from the same model.
            replaceAll(data.weekModelList);
        }
    }

    /**
     * Holds the row's views plus the colors and background the layout had when inflated, so each
     * bind can reset them.
     */
    class LastWeekVH extends RecyclerView.ViewHolder {

        private TextView week,amtext,pmtext;
        private LinearLayout topTitle;
        private ColorStateList amColor, pmColor;
        private Drawable.ConstantState titleBg;

        public LastWeekVH(View itemView) {
            super(itemView);

            week = (TextView) itemView.findViewById(R.id.week);
            amtext = (TextView) itemView.findViewById(R.id.amtext);
            pmtext = (TextView) itemView.findViewById(R.id.pmtext);
            topTitle = (LinearLayout) itemView.findViewById(R.id.top_title);
            amColor = amtext.getTextColors();
            pmColor = pmtext.getTextColors();
            Drawable bg = topTitle.getBackground();
            // A ConstantState lets onBindViewHolder create a fresh copy of the original
            // background; it is null when the layout had none, and binding then clears the
            // background.
            titleBg = bg != null ? bg.getConstantState() : null;
        }
    }
}
