/*
 * The adapter shows one row per day of a course week, with morning text, afternoon text and a
 * dated weekday title. replaceData stores the CourseModel and loads its week rows. Each bind reads
 * that model's start date, gets the seven dates of the week from CalendarUtil, and tints the title
 * of the row that is today. Empty morning or afternoon text shows a green "no course" string
 * instead. The other list methods change mList and then refresh the whole list.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.CourseModel;
import com.renvivo.parents.data.WeekModel;
import com.renvivo.parents.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//下周 上周 本周  适配器
public class NextWeekAdapter extends RecyclerView.Adapter<NextWeekAdapter.LastWeekVH> {
    private Context ctx;
    private ArrayList<WeekModel> mList;
    CalendarUtil calendarUtil = new CalendarUtil();
    /**
     * Every bind reads this model's start date. replaceData with a non-null model must therefore
     * run before any row binds.
     */
    private CourseModel data;//得到数据

    public NextWeekAdapter(Context ctx) {
        this.ctx = ctx;
        this.mList = new ArrayList<>();
    }

    public void addItem(WeekModel weekModel) {
        this.mList.add(weekModel);
        notifyDataSetChanged();
    }

    public void addAllItem(List<WeekModel> lastWeekModel) {
        this.mList.addAll(lastWeekModel);
        notifyDataSetChanged();
    }

    public void removeItem(WeekModel weekModel) {
        this.mList.remove(weekModel);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it are not notified.
     */
    public ArrayList<WeekModel> getAllItem() {
        return mList;
    }

    public void replaceAll(Collection<WeekModel> allModel) {
        mList.clear();
        if (allModel != null) {
            mList.addAll(allModel);
        }
        notifyDataSetChanged();
    }


    public void clear() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    public NextWeekAdapter.LastWeekVH onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NextWeekAdapter.LastWeekVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_week, parent, false));
    }

    /**
     * mList is always set in the constructor, so this returns 1. The single layout in
     * onCreateViewHolder ignores the type anyway.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null) {
            return 1;
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(LastWeekVH holder, int position) {

        WeekModel weekModel = mList.get(position);
        // "".equals(...) does not throw on a null text. A null text takes the else branch.
        if ("".equals(weekModel.getAmtext())) {
            holder.amtext.setTextColor(Color.parseColor("#3db79d"));
            holder.amtext.setText(R.string.no_course_scheduled);
        } else {
            holder.amtext.setText(weekModel.getAmtext());
            holder.amtext.setTextColor(Color.parseColor("#747474"));
        }
        if ("".equals(weekModel.getPmtext())) {
            holder.pmtext.setTextColor(Color.parseColor("#3db79d"));
            holder.pmtext.setText(R.string.no_course_scheduled);
        } else {
            holder.pmtext.setText(weekModel.getPmtext());
            holder.pmtext.setTextColor(Color.parseColor("#747474"));
        }

        String studate = data.getStartdate();
        // weekTime is read by index 0 to 6 for week values "1" to "7". nowTime uses the same
        // yyyy-MM-dd form so the date strings can be compared.
        List<String> weekTime = calendarUtil.getWeekTime(studate);//返回一周的日期
        int w = calendarUtil.getDayOfWeek();//返回星期
        String nowTime = calendarUtil.getNowTime("yyyy-MM-dd");

        String time = "";
        // The title background is reset from the saved default before any highlight. Without this,
        // a recycled holder would keep the highlight colour from an earlier "today" row.
        // newDrawable gives this view its own drawable built from the shared state.
        ViewCompat.setBackground(holder.topTitle, holder.defaultBg != null ? holder.defaultBg.newDrawable() : null);
        // Example: week "3" uses weekTime.get(2). It is highlighted only if today's day of week w
        // is 3 and today's date equals that date, so Wednesday of another week stays plain. A
        // value outside "1" to "7" leaves the title text from the previous bind.
        switch (weekModel.getWeek()) {
            case "1":
                if (w == 1) {
                    if (nowTime.equals(weekTime.get(0))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(0);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_monday), time));
                break;
            case "2":
                if (w == 2) {
                    if (nowTime.equals(weekTime.get(1))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(1);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_tuesday), time));
                break;
            case "3":
                if (w == 3) {
                    if (nowTime.equals(weekTime.get(2))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(2);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_wednesday), time));
                break;
            case "4":
                if (w == 4) {
                    if (nowTime.equals(weekTime.get(3))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(3);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_thursday), time));
                break;
            case "5":
                if (w == 5) {
                    if (nowTime.equals(weekTime.get(4))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(4);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_friday), time));
                break;
            case "6":
                if (w == 6) {
                    if (nowTime.equals(weekTime.get(5))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(5);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_saturday), time));
                break;
            case "7":
                if (w == 7) {
                    if (nowTime.equals(weekTime.get(6))) {
                        holder.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                    }
                }
                time = weekTime.get(6);

                holder.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_sunday), time));
                break;
        }
    }


    /**
     * The model is stored even when null, and a null model clears the current rows.
     */
    public void replaceData(CourseModel data) {
        this.data = data;
        replaceAll(data != null ? data.weekModelList : null);
    }

    class LastWeekVH extends RecyclerView.ViewHolder {
        private TextView week;
        private TextView amtext;
        private TextView pmtext;
        private LinearLayout topTitle;
        /**
         * The title's background state is captured at creation, before any highlight, so each bind
         * can restore it.
         */
        private Drawable.ConstantState defaultBg;

        public LastWeekVH(View itemView) {
            super(itemView);
            week = itemView.findViewById(R.id.week);
            amtext = itemView.findViewById(R.id.amtext);
            pmtext = itemView.findViewById(R.id.pmtext);
            topTitle = itemView.findViewById(R.id.top_title);
            defaultBg = topTitle.getBackground() != null ? topTitle.getBackground().getConstantState() : null;
        }

    }
}
