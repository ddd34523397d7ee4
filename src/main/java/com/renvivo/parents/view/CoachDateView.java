/*
 * Shows a row of seven tappable day cells centred on a date, each cell showing a month number and
 * a day number and keeping its year in the view tag. The constructor builds the cells, selects the
 * middle one and fills the row around the date from DateUtil.getDate(). A tap, or setClickView
 * with a date string, moves the selection, updates which divider lines are hidden, and reports the
 * selected date to the one listener shared by all instances.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CoachDateView extends LinearLayout implements View.OnClickListener{
    private LinearLayout mDaysLinear;
    /**
     * The selected cell; getCurrentDate reads its texts and tag, so it must always point at one of
     * the seven cells.
     */
    private View mCurrentView;
    private int mWeekSize = 7 ;
    /**
     * Static, so the last listener set is used by every instance; onClick and setClickView call it
     * without a null check, so one must be registered before either runs.
     */
    private static SelectDayListener mSelectDay ;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
    public CoachDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_coach_date, this, true);
        mDaysLinear = (LinearLayout) findViewById(R.id.coach_date_days);
        for (int i = 0; i < mWeekSize; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater
                    .from(context).inflate(R.layout.fragment_coach_date_week_item, null);
            // Ids 0 to 6 match each cell's index, which onClick relies on when it finds the next
            // cell with getId() + 1.
            item.setId(i);
            item.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1f ;
            if(i == 0 ){
                item.findViewById(R.id.coach_date_week_item_item_line).setVisibility(INVISIBLE);;
            }
            mDaysLinear.addView(item, params);
        }
        // Index 3 is the middle cell, the one setDate fills with the given date itself.
        mCurrentView = mDaysLinear.findViewById(3);
        mCurrentView.findViewById(R.id.coach_date_week_item_item_line).setVisibility(INVISIBLE);
        // The divider of the selected cell and of the cell after it stay hidden, the same pattern
        // onClick and setClickView restore.
        mDaysLinear.getChildAt(4).findViewById(R.id.coach_date_week_item_item_line).setVisibility(INVISIBLE);
        mCurrentView.setSelected(true);
        setDate(DateUtil.getDate()) ;
    }
    public interface SelectDayListener{
        void clickDay(String date);
    }

    public static void setSelectDayListener(SelectDayListener selectDay){
        mSelectDay = selectDay;
    }
    @Override
    public void onClick(View v) {
        for (int i = 0; i < mDaysLinear.getChildCount(); i++) {
            View currentView = mDaysLinear.getChildAt(i);
            currentView.setSelected(false);
            // Resets every divider to visible except the first cell's, which is always hidden.
            currentView.findViewById(R.id.coach_date_week_item_item_line).setVisibility(i == 0 ? INVISIBLE : VISIBLE);
        }
        mCurrentView = v;
        mCurrentView.setSelected(true);
        mCurrentView.findViewById(R.id.coach_date_week_item_item_line).setVisibility(INVISIBLE);
        // The last cell (id 6) has no next cell, so the range check avoids getChildAt returning
        // null.
        if(v.getId() < mDaysLinear.getChildCount() -1 ){
            mDaysLinear.getChildAt(v.getId() + 1).findViewById(R.id.coach_date_week_item_item_line).setVisibility(INVISIBLE);
        }
        mSelectDay.clickDay(getCurrentDate());
    }

    public String  getCurrentDate(){
        TextView monthTv = (TextView) mCurrentView.findViewById(R.id.coach_date_week_item_month_number);
        TextView dayTv = (TextView) mCurrentView.findViewById(R.id.coach_date_week_item_day_number);
        // The month text is 1-based while Calendar months are 0-based, hence month - 1 below.
        int month = Integer.valueOf(monthTv.getText().toString());
        int day = Integer.valueOf(dayTv.getText().toString());
        // The year comes from the tag set in setDate, since the cell shows no year.
        int year = (Integer) mCurrentView.getTag();
        return  DateUtil.formatTime(year,month-1,day) ;
    }

    /**
     * month is 0-based as in Calendar; the base date is set again each pass so the offsets -3 to
     * +3 are not added on top of each other.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        int index = -3;
        for (int i = 0; i< mDaysLinear.getChildCount(); i++,index++) {
            calendar.set(year, month, day);
            View childAt = mDaysLinear.getChildAt(i);
            // Calendar.add rolls over month and year ends, so a base date in the first days of
            // January gives the left cells the previous December and the previous year's tag.
            calendar.add(Calendar.DATE, index);
            TextView tv = (TextView) childAt.findViewById(R.id.coach_date_week_item_month_number);
            tv.setText(""+(calendar.get(Calendar.MONTH)+1));
            tv = (TextView) childAt.findViewById(R.id.coach_date_week_item_day_number);
            tv.setText(""+calendar.get(Calendar.DAY_OF_MONTH));
            childAt.setTag(calendar.get(Calendar.YEAR));
        }
    }

    public void setClickView(String date){
        for (int i = 0; i < mDaysLinear.getChildCount(); i++) {
            mDaysLinear.getChildAt(i).setSelected(false);
            // Hides the dividers of the first cell, the middle cell and the one after it, matching
            // the new selection at index 3.
            mDaysLinear.getChildAt(i).findViewById(R.id.coach_date_week_item_item_line).setVisibility(i == 0 || i == 3 || i == 4 ? INVISIBLE : VISIBLE);
        }
        mCurrentView = mDaysLinear.getChildAt(3);
        mCurrentView.setSelected(true);
        // If the string does not parse, the dates stay as they were and the listener still gets
        // the middle cell's old date.
        setDate(date);
        mSelectDay.clickDay(getCurrentDate());
    }

    public void setDate(String date) {
        Date defaultDate = DateUtil.getDate(date);
        Calendar calendar = Calendar.getInstance();
        if(defaultDate == null){
            return;
        }
        calendar.setTime(defaultDate);
        setDate(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH) ,calendar.get(Calendar.DATE));
    }
}
