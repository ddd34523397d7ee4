/*
 * Lists temperature readings, each row showing when the reading was taken and its value followed
 * by a degree Celsius sign. The adapter holds the list it is given rather than a copy. For
 * getView, getDate turns a reading's day and time strings into a short label with month, day, hour
 * and minute.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ThermometerModel;
import com.renvivo.parents.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThermometerAdpater extends BaseAdapter {

    public List<ThermometerModel.Temp> temps = new ArrayList<>();
    private Context mContext;

    public ThermometerAdpater(List<ThermometerModel.Temp> temps, Context context){
        this.temps = temps;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return temps.size();
    }

    /**
     * Replaces the reference rather than copying, so later changes the caller makes to lists show
     * up in the adapter after the next notify.
     */
    public void replaceAll(List<ThermometerModel.Temp> lists){
        temps = lists;
        notifyDataSetChanged();
    }

    @Override
    public ThermometerModel.Temp getItem(int i) {
        return temps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.adpater_thermometer_list,null);
        }
        ThermometerModel.Temp data = getItem(i);
        TextView thermometer_date = (TextView) view.findViewById(R.id.thermometer_date);
        thermometer_date.setText(getDate(data));
        TextView thermometer_num = (TextView) view.findViewById(R.id.thermometer_num);
        thermometer_num.setText(data.temperature+"℃");
        return view;
    }


    public String getDate(ThermometerModel.Temp data){
        String day = data.attendday;
        String time = data.attendtime;
        // Day and time are trimmed and joined with one space before parsing, so both fields must
        // be non-null or trim throws.
        Calendar calendar = DateUtil.getCalendarCT(data.attendday.trim()+" "+ data.attendtime.trim());
        // Calendar months count from zero, so March comes back as 2 and is shown as 3.
        int mounth = calendar.get(Calendar.MONTH) +1;
        int day_ = calendar.get(Calendar.DAY_OF_MONTH);
        int ho = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        DecimalFormat df = new DecimalFormat("00");
        // Only the minute is padded, so hour 8 and minute 5 give "8:05", while month and day stay
        // unpadded.
        String mis = df.format(mi);
        String tiem = mounth+RenvivoAppction.getApplication().getString(R.string.thermometer_month)+day_+RenvivoAppction.getApplication().getString(R.string.thermometer_day)+" "+ho+":"+mis;
        return tiem;
    }
}
