/*
 * Shows one row per weekday of a course week, with morning and afternoon course text and a heading
 * that names the weekday and its date. replaceData stores the CourseModel and replaces the rows
 * with its weekModelList. onBindViewHolder then uses that model's start date to get the week's
 * dates, so a model must have been supplied through replaceData before any row is bound. A row's
 * heading is tinted only when that row is today.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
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

public class ThisWeekAdapter extends RecyclerView.Adapter<ThisWeekAdapter.LastWeekVH> {

    private Context ctx;
    private CourseModel data;
    /**
     * Also supplies today's weekday and today's date to onBindViewHolder.
     */
    CalendarUtil calendarUtil =new CalendarUtil();

    private ArrayList<WeekModel> mList;


    public ThisWeekAdapter(Context context){
        this.ctx =context;
        mList = new ArrayList<>();
    }

    public void addItem(WeekModel item){
        mList.add(item);
        // Each change redraws the whole list through notifyDataSetChanged instead of announcing a
        // single insert or removal.
        notifyDataSetChanged();
    }

    public void addAllItem(List<WeekModel> list){
        // Appends to the rows already present.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(WeekModel item){
        mList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it reach the RecyclerView only with
     * a later notify call.
     */
    public ArrayList<WeekModel> getAllItem(){
        return mList;
    }

    /**
     * A null collection empties the list rather than being ignored.
     */
    public void replaceAll(Collection<WeekModel> list){
        mList.clear();
        if (list !=null){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LastWeekVH onCreateViewHolder( ViewGroup viewGroup, int i) {
        return new LastWeekVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_last_week,viewGroup,false));
    }

    @Override
    public int getItemViewType(int position) {
        // mList is created in the constructor, so every row reports type 1.
        if (mList!= null){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public void onBindViewHolder( LastWeekVH lastWeekVH, int i) {
        WeekModel itemData  = mList.get(i);

        //上午
        if("".equals(itemData.getAmtext())){
            // An empty morning text shows the no-course string in the placeholder color, and any
            // other text is shown in the regular color. Both branches set the color, so a recycled
            // row does not keep the other one. A null text is not treated as empty and is set as
            // it is.
            lastWeekVH.amtext.setTextColor(Color.parseColor("#3db79d"));
            lastWeekVH.amtext.setText(R.string.no_course_scheduled);
        }else {
            lastWeekVH.amtext.setText(itemData.getAmtext());
            lastWeekVH.amtext.setTextColor(Color.parseColor("#747474"));
        }
        //下午
        if("".equals(itemData.getPmtext())){
            lastWeekVH.pmtext.setTextColor(Color.parseColor("#3db79d"));
            lastWeekVH.pmtext.setText(R.string.no_course_scheduled);
        }else {
            lastWeekVH.pmtext.setText(itemData.getPmtext());
            lastWeekVH.pmtext.setTextColor(Color.parseColor("#747474"));

        }


        // The list is indexed 0 to 6 for Monday to Sunday below, and it is rebuilt on every bind
        // from the stored model's start date.
        List<String> dateTime= calendarUtil.getWeekTime(data.getStartdate());
        // 1 = 星期一 … 7 = 星期日
        int dayOfWeek = calendarUtil.getDayOfWeek();
        // Today's date is compared with the row's date so the tint appears only in the week that
        // contains today. For week "3", the heading is tinted only when today is Wednesday and
        // today equals dateTime.get(2).
        String date =  calendarUtil.getNowTime("yyyy-MM-dd");
        // Only "1" to "7" are handled. Any other value leaves the label as it was last bound.
        // The heading starts plain, so a recycled view does not keep another day's tint.
        lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#F5F5F5"));
        switch (itemData.getWeek()){
            case "1":
                if (dayOfWeek == 1&& date.equals(dateTime.get(0))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                // Each weekday string is a format that takes the date of its slot.
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_monday),dateTime.get(0)));
                break;
            case "2":
                if (dayOfWeek == 2&& date.equals(dateTime.get(1))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_tuesday),dateTime.get(1)));
                break;
            case "3":
                if (dayOfWeek == 3&& date.equals(dateTime.get(2))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_wednesday),dateTime.get(2)));
                break;
            case "4":
                if (dayOfWeek == 4&& date.equals(dateTime.get(3))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_thursday),dateTime.get(3)));
                break;
            case "5":
                if (dayOfWeek == 5&& date.equals(dateTime.get(4))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_friday),dateTime.get(4)));
                break;
            case "6":
                if (dayOfWeek == 6&& date.equals(dateTime.get(5))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_saturday),dateTime.get(5)));
                break;
            case "7":
                if (dayOfWeek == 7 && date.equals(dateTime.get(6))){
                    lastWeekVH.topTitle.setBackgroundColor(Color.parseColor("#e4f2e9"));
                }
                lastWeekVH.week.setText(String.format(RenvivoAppction.getApplication().getString(R.string.last_week_adapter_sunday),dateTime.get(6)));
                break;
        }
    }

    /**
     * Holds the four views of a row, looked up once when the holder is created.
     */
    class LastWeekVH extends RecyclerView.ViewHolder{

        private TextView amtext;
        private TextView pmtext;
        private TextView week;
        private LinearLayout topTitle;
        public LastWeekVH(View view) {
            super(view);
            week = (TextView) view.findViewById(R.id.week);
            amtext = (TextView) view.findViewById(R.id.amtext);
            pmtext = (TextView) view.findViewById(R.id.pmtext);
            topTitle = (LinearLayout) view.findViewById(R.id.top_title);
        }
    }

    /**
     * The model is stored and the rows are replaced only for a non-null model.
     */
    public void replaceData(CourseModel data) {
        if (data != null) {
            // Kept for onBindViewHolder, which reads its start date on every bind.
            this.data = data;
            replaceAll(data.weekModelList);
        }
    }

}
