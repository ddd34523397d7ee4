/*
 * Draws a month calendar as a Monday-first grid of 42 day cells (six rows of seven), with a
 * weekday header, a filled circle on today, a ring on the selected date and a dot under marked
 * dates. onMeasure calls calculateDate, which fills the shared date array and the
 * curStartIndex/curEndIndex range for curDate's month, re-applies marks and sizes the view to the
 * rows that month uses. onDraw then paints only the cells inside that range. Month navigation
 * changes curDate and requests layout so this runs again, and a touched cell becomes selectedDate
 * on release.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.log.ALog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日历控件
 */
public class CalendarView extends View implements View.OnTouchListener {

    private static final String TAG = "anCalendar";
    /**
     * One grid cell: its day-of-month number and whether a marked date falls on it; calculateDate
     * resets both fields and updateMark then sets isMark again.
     */
    public static class MyDate {
        public int dateText = 0;
        public boolean isMark = false;
    }

    /**
     * curDate picks the month shown; only its year and month decide the grid, though its time of
     * day is carried into dates built from it.
     */
    private Date curDate;
    private Date today;
    private Date selectedDate;
    /**
     * downDate, downItem and downIndex hold the press recorded on ACTION_DOWN; downDate is
     * committed to selectedDate on ACTION_UP.
     */
    private Date downDate;
    private MyDate downItem;
    /**
     * curFirstDate and curLastDate are the first and last day of the shown month; showFirstDate
     * and showLastDate are the first and last dates the 42 cells cover, including the neighbouring
     * months' days.
     */
    private Date curFirstDate, curLastDate, showFirstDate, showLastDate;
    private int downIndex = -1;
    /**
     * curStartIndex is the cell of day 1 (0 for Monday to 6 for Sunday) and curEndIndex is one
     * past the last day's cell, so current-month cells are curStartIndex up to curEndIndex - 1.
     */
    private int curStartIndex;
    private int curEndIndex;

    /**
     * Cell i sits at column i % 7 (0 = Monday) and row i / 7.
     */
    private MyDate[] date = new MyDate[6 * 7];
    private Surface surface;
    private Calendar calendar;

    /**
     * Marked dates kept across month changes; updateMark copies the ones in the shown month onto
     * the cells.
     */
    private ArrayList<Date> makeDateList = new ArrayList<Date>();

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        today = new Date();
        // selectedDate and curDate start as today, so the first layout shows the current month
        // with today selected.
        selectedDate = today;
        curDate = today;

        calendar = Calendar.getInstance();
        calendar.setTime(curDate);

        surface = new Surface();
        // density has to be set before surface.init() runs, because init derives borderWidth from
        // it.
        surface.density = this.getResources().getDisplayMetrics().density;
        this.setBackgroundColor(surface.bgColor);
        this.setOnTouchListener(this);

        surface.init();

        // 初始化日历数据
        for (int i = 0; i < date.length; i++) {
            // Cells are created once and reused; calculateDate only overwrites their fields.
            date[i] = new MyDate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid is recomputed here because the row count depends on the month; requestLayout in
        // the month setters is what brings control back to this point.
        calculateDate();
        // rowNumber reduces to curEndIndex - 7, the cells after the first row, and the first row
        // is added back below. Example: a 31-day month starting on Saturday has curStartIndex 5
        // and curEndIndex 36, so rowNumber 29, ceil(29/7) = 5, plus 1 gives 6 rows; a 28-day
        // February starting on Monday gives 21, 3 + 1 = 4 rows.
        int rowNumber = curEndIndex - curStartIndex - (7 - curStartIndex);
        int haveRows = (int) Math.ceil((float)rowNumber / 7);
        haveRows += 1;

        // Width is the full screen width, matching cellWidth = widthPixels / 7 from Surface.init;
        // the parent's measure specs are ignored and super.onMeasure records these exact sizes.
        surface.width = this.getResources().getDisplayMetrics().widthPixels;
        surface.height = (int) (surface.cellHeight * haveRows + surface.weekHeight);
        int widthSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        this.setMeasuredDimension(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ALog.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Header labels sit three quarters down the week row and are centred in each column by
        // their measured width.
        float weekY = surface.monthHeight + surface.weekHeight * 3 / 4;
        for (int i = 0; i < surface.weekText.length; i++) {
            float weekX = i * surface.cellWidth + (surface.cellWidth - surface.weekPaint.measureText(surface.weekText[i])) / 2;
            canvas.drawText(surface.weekText[i], weekX, weekY, surface.weekPaint);
        }
        // draw downIndex or selectedDate background circle
        drawDownOrSelectedBg(canvas);

        // Year and month are joined as digits (2024 and month index 2 give "20242") only to
        // compare the shown month with today's.
        calendar.setTime(curDate);
        String calendarDate = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayDate = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);

        int todayIndex = -1;
        if (calendarDate.equals(todayDate)) {
            // 当前月
            int day = calendar.get(Calendar.DATE);
            // calendar still holds today from the line above, so DATE is today's day of month;
            // e.g. day 15 with curStartIndex 3 gives cell 17.
            todayIndex = curStartIndex + day - 1;
        }
        // Only current-month cells are painted; the neighbouring months' cells filled by
        // calculateDate stay blank.
        for (int i = curStartIndex; i < curEndIndex; i++) {
            int color = surface.textColor;

            // 周六、周日
            if (i % 7 == 5 || i % 7 == 6) {
                color = surface.weekColor;
            }

            // 日期为今天
            if (todayIndex != -1 && i == todayIndex) {
                // Today's disc is drawn before its number, so the number lands on top of it in
                // todayNumberColor.
                drawTodayCellBg(canvas, todayIndex, surface.cellSelectedColor, date[i].isMark);
                color = surface.todayNumberColor;
            }

            boolean isDraw = date[i].isMark;

            // 选中日期在当前月时，按下的格子或今天的格子不画标记
            if (isSelectedInCurMonth()) {
                // && binds before ||, so this hides the dot on the pressed cell, or on today's
                // cell when no press is recorded; downIndex is not reset on release, so the last
                // pressed cell keeps its dot hidden.
                if (downIndex == i || downIndex == -1 && todayIndex == i) {
                    isDraw = false;
                }
            }

            drawCellText(canvas, i, "" + date[i].dateText, color, isDraw);
        }

        super.onDraw(canvas);
    }

    private void calculateDate() {
        // This moves the shared calendar field; every later reader of it sets its time again
        // first.
        calendar.setTime(curDate);
        calendar.set(Calendar.DATE, 1);

        curFirstDate = calendar.getTime();

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Sunday is remapped to 8 so that week -
        // 2 gives a Monday-first column, 0 for Monday through 6 for Sunday.
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        ALog.d(TAG, "day in week:" + week);

        if (week == 1) {    // sunday
            week = 7 + 1;
        }

        int firstDayWeek = week - 2;
        curStartIndex = firstDayWeek;
        date[firstDayWeek].dateText = 1;
        date[firstDayWeek].isMark = false;


        // calculate last month day
        if (firstDayWeek > 0) {
            // Day 0 rolls back to the last day of the previous month, e.g. 31 when the shown month
            // is April.
            calendar.set(Calendar.DATE, 0);

            int lastMonthDays = calendar.get(Calendar.DATE);
            // Previous-month days fill the leading cells backwards, e.g. with firstDayWeek 3 after
            // a 31-day month cells 2, 1, 0 get 31, 30, 29.
            for (int i = firstDayWeek - 1; i >= 0; i--) {
                date[i].dateText = lastMonthDays;
                date[i].isMark = false;
                lastMonthDays--;
            }
            // calendar now points at the date in cell 0; when the month starts on Monday this
            // block is skipped and it stays on day 1, which is then also showFirstDate.
            calendar.set(Calendar.DATE, date[0].dateText);
        }

        showFirstDate = calendar.getTime();

        calendar.setTime(curDate);
        // Adding a month then setting day 0 lands on this month's last day, so currentMonthDays is
        // its length (28 to 31).
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 0);

        curLastDate = calendar.getTime();

        int currentMonthDays = calendar.get(Calendar.DATE);

        // calculate current month day
        for (int i = 1; i < currentMonthDays; i++) {
            // Day 1 was written above, so this fills days 2 to currentMonthDays.
            date[firstDayWeek + i].dateText = i + 1;
            date[firstDayWeek + i].isMark = false;
        }

        // save the last day of this month
        curEndIndex = currentMonthDays + firstDayWeek;

        // calculate next month day
        for (int i = curEndIndex; i < 42; i++) {
            // Trailing cells restart at 1; curEndIndex is at most 6 + 31 = 37, so at least five
            // next-month cells follow.
            date[i].dateText = i - curEndIndex + 1;
            date[i].isMark = false;
        }

        // calendar steps from this month's last day to the next month's 1st, then to the day shown
        // in cell 41, giving showLastDate.
        if (curEndIndex < 42) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DATE, date[41].dateText);

        showLastDate = calendar.getTime();

        // 给有代办的日期添加标记
        updateMark();
    }

    // 给有代办的日期添加标记
    private void updateMark() {
        // Returns before the first calculateDate, when no grid exists yet; marks added then are
        // applied at the next layout.
        if (curFirstDate == null) {
            return;
        }
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(curFirstDate);

        Calendar markCalendar;

        // Only dates in the shown month are flagged, day d going to cell curStartIndex + d - 1;
        // the others stay in the list until their month is shown.
        for (int i = 0; i < makeDateList.size(); i++) {
            Date date_ = makeDateList.get(i);
            markCalendar = Calendar.getInstance();
            markCalendar.setTime(date_);
            if (isSameMonth(firstCalendar, markCalendar)) {
                int day = markCalendar.get(Calendar.DATE);
                date[curStartIndex + day - 1].isMark = true;
            }
        }
    }

    // 清除标记
    private void clearMark() {
        // The stored list is emptied too, so cleared marks do not come back at the next
        // calculateDate.
        makeDateList.clear();
        for (int i = 0; i < date.length; i++) {
            date[i].isMark = false;
        }
    }

    /**
     * judge two Calendar is same month;
     *
     * @param firstCalendar
     * @param arg
     * @return same month
     */
    public static boolean isSameMonth(Calendar firstCalendar, Calendar arg) {
        // The year is compared as well, so the same month in different years does not match.
        boolean isSameYear = firstCalendar.get(Calendar.YEAR) == arg.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && firstCalendar.get(Calendar.MONTH) == arg.get(Calendar.MONTH);
        return isSameMonth;
    }

    /**
     * add marked date
     *
     * @param makeDateList
     */
    public void addMark(ArrayList<Date> makeDateList) {
        int dataSize = makeDateList.size();
        for (int i = 0; i < dataSize; i++) {
            Date date = makeDateList.get(i);
            // contains uses Date.equals, which compares exact milliseconds, so the same day at two
            // different times is stored twice.
            if (!this.makeDateList.contains(date)) {
                this.makeDateList.add(date);
            }
        }
        // One mark update and redraw after the whole list is merged.
        updateMark();
        invalidate();
    }

    /**
     * add marked date
     *
     * @param date
     */
    public void addMark(Date date) {
        // A date already present causes no update or redraw.
        if (!makeDateList.contains(date)) {
            makeDateList.add(date);
            updateMark();
            invalidate();
        }
    }

    /**
     * clear all marked date
     */
    public void clearAllMark() {
        clearMark();
        invalidate();
    }

    // 画cell文字
    private void drawCellText(Canvas canvas, int cellIndex, String date, int color, boolean isMark) {
        // x and y are the 1-based column and row of the cell index.
        int x = getXbyIndex(cellIndex);
        int y = getYByIndex(cellIndex);
        surface.datePaint.setColor(color);
        // The number's baseline sits at 62% of the cell height below the week header.
        float startY = surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 0.62f;
        float startX = (x - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(date)) / 2;

        canvas.drawText(date, startX, startY, surface.datePaint);

        if (isMark) {
            // The mark dot is centred at 76% of the cell height with a fixed 5-pixel radius.
            float cellY = surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 0.76f;
            canvas.drawCircle((x - 1) * surface.cellWidth + surface.cellWidth * 0.5f, cellY, 5, surface.markPaint);
        }
    }

    // draw cell background
    private void drawCellBg(Canvas canvas, int startIndex, int color) {
        int cellStartX = getXbyIndex(startIndex);
        int cellStartY = getYByIndex(startIndex);

        // cellBgPaint is shared with today's disc, so colour and style are set on every call; this
        // ring uses STROKE and radius cellBgRadius + 2.
        surface.cellBgPaint.setColor(color);
        float x = (cellStartX - 1) * surface.cellWidth + surface.borderWidth;
        float y = surface.monthHeight + surface.weekHeight + (cellStartY - 1) * surface.cellHeight + surface.borderWidth;

        surface.cellBgPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((x + x + surface.cellWidth - surface.borderWidth) / 2, (y + y + surface.cellHeight - surface.borderWidth) / 2, surface.cellBgRadius + 2, surface.cellBgPaint);
    }

    // draw today background
    private void drawTodayCellBg(Canvas canvas, int startIndex, int color, boolean isMark) {
        int cellStartX = getXbyIndex(startIndex);
        int cellStartY = getYByIndex(startIndex);

        surface.cellBgPaint.setColor(color);
        float x = (cellStartX - 1) * surface.cellWidth + surface.borderWidth;
        float y = surface.monthHeight + surface.weekHeight + (cellStartY - 1) * surface.cellHeight + surface.borderWidth;
        // FILL must be set again because drawCellBg leaves the shared paint in STROKE.
        surface.cellBgPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((x + x + surface.cellWidth - surface.borderWidth) / 2, (y + y + surface.cellHeight - surface.borderWidth) / 2, surface.cellBgRadius, surface.cellBgPaint);
    }

    private boolean isSelectedInCurMonth() {
        Calendar firstCalendar = Calendar.getInstance();
        // Relies on curFirstDate from calculateDate, which onMeasure runs before any draw.
        firstCalendar.setTime(curFirstDate);
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);
        return isSameMonth(firstCalendar, selectedCalendar);
    }

    // draw select date or down click date background
    private void drawDownOrSelectedBg(Canvas canvas) {
        if (isSelectedInCurMonth()) {
            // Both ends stay -1 when the selected day is not found, and then nothing is drawn.
            int[] indexRang = {-1, -1};
            // calendar points at the shown month so findSelectedIndex can read days through it.
            calendar.setTime(curDate);
            findSelectedIndex(curStartIndex, curEndIndex, calendar, indexRang);
            if (indexRang[0] != -1 && indexRang[1] != -1) {
                for (int i = indexRang[0]; i <= indexRang[1]; i++) {
                    drawCellBg(canvas, i, surface.cellSelectedColor);
                }
            }
        }
    }

    // find select date index in current month
    private void findSelectedIndex(int startIndex, int endIndex, Calendar calendar, int indexRang[]) {
        Calendar theCalendar = Calendar.getInstance();
        theCalendar.setTime(selectedDate);
        // Only the day of month of selectedDate is compared; the caller has already matched year
        // and month.
        int selectDay = theCalendar.get(Calendar.DATE);

        for (int i = startIndex; i < endIndex; i++) {
            // For current-month cells setting and reading back DATE gives the cell's own number,
            // so the first cell equal to selectDay becomes both ends of the range.
            calendar.set(Calendar.DATE, date[i].dateText);
            int dateText = calendar.get(Calendar.DATE);
            if (dateText == selectDay) {
                indexRang[0] = i;
                indexRang[1] = i;
                break;
            }
        }
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        // Null is ignored; a non-null date also discards any pending press, but the shown month
        // does not change.
        if (selectedDate != null) {
            this.selectedDate = selectedDate;
            downDate = null;
            downIndex = -1;
            downItem = null;
            // update view
            invalidate();
        }
    }

    private boolean isLastMonth(int index) {
        // Cells before day 1 belong to the previous month.
        if (index < curStartIndex) {
            return true;
        }
        return false;
    }

    private boolean isNextMonth(int index) {
        // Cells from curEndIndex on belong to the next month, which also covers indexes past the
        // grid.
        if (index >= curEndIndex) {
            return true;
        }
        return false;
    }

    // get cell object x in current month
    private int getXbyIndex(int index) {
        int x = (index % 7) + 1;
        return x;
    }

    // get cell object y in current month
    private int getYByIndex(int index) {
        int y = (index / 7) + 1;
        return y;
    }

    public String getYearAndmonth() {
        // Gives curDate as year and month, e.g. "2024-03"; a new formatter is made on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(curDate);
    }

    public String clickLeftMonth() {
        calendar.setTime(curDate);
        // Calendar.add clamps the day, e.g. March 31 minus one month gives the last day of
        // February.
        calendar.add(Calendar.MONTH, -1);
        curDate = calendar.getTime();
        invalidate();
        // requestLayout makes onMeasure rerun calculateDate and the row count for the new month.
        requestLayout();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, +1);
        curDate = calendar.getTime();
        invalidate();
        requestLayout();
        return getYearAndmonth();
    }

    /**
     * set calendar data
     *
     * @param date
     */
    public void setCalendarData(Date date) {
        calendar.setTime(date);
        // curDate takes the calendar's time rather than the Date object passed in.
        curDate = calendar.getTime();
        invalidate();
        requestLayout();
    }

    /**
     * get the calendats data
     *
     * @return Date
     */
    public Date getCalendatData() {
        return curDate;
    }

    /**
     * Drawing state shared by onDraw and the cell helpers: sizes from screen metrics and density,
     * colours and paints.
     */
    private class Surface {
        public Path boxPath;
        public int bgColor = Color.parseColor("#FFFFFF");
        public int width, height;
        public float monthHeight, weekHeight;
        public float cellWidth, cellHeight;
        public float borderWidth;
        public Paint borderPaint, datePaint, weekPaint, cellBgPaint, markPaint;
        public float cellBgRadius;
        public float density;

        private int weekColor = Color.parseColor("#9e9e9e"), textColor = Color.parseColor("#000000");
        private int borderColor = Color.parseColor("#CCCCCC");

        public int todayNumberColor = 0xFFFFFFFF, downNumberColor = 0xFF000000, cellSelectedColor = Color.parseColor("#3fdab8");
        public int markColor = Color.parseColor("#3fdab8");
        public String[] weekText = {"一", "二", "三", "四", "五", "六", "日"};

        public void init() {
            // onDraw draws one label per entry, column by column, so seven Monday-first entries
            // line up with the grid.
            weekText = getResources().getStringArray(R.array.calendar_view_week_text);

            // weekHeight is 30 dp, cellHeight 40 dp and the disc radius 14 dp, converted by
            // density; cellWidth splits the full screen width into 7 columns.
            weekHeight = 30 * getResources().getDisplayMetrics().density;
            cellWidth = getResources().getDisplayMetrics().widthPixels / 7f;
            cellHeight = 40 * getResources().getDisplayMetrics().density;
            cellBgRadius = 14 * getResources().getDisplayMetrics().density;

            // calendar border
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Half the density with a floor of 1 pixel: density 3 gives 1.5, density 1 gives 0.5
            // raised to 1.
            borderWidth = (float) (density * 0.5);
            borderWidth = borderWidth < 1 ? 1f : borderWidth;

            borderPaint.setStrokeWidth(borderWidth);
            weekPaint = new Paint();
            weekPaint.setColor(weekColor);
            weekPaint.setAntiAlias(true);
            float fontSize = 14 * getResources().getDisplayMetrics().density;
            weekPaint.setTextSize(fontSize);
            weekPaint.setTypeface(Typeface.SERIF);

            datePaint = new Paint();
            datePaint.setColor(textColor);
            datePaint.setAntiAlias(true);
            fontSize = 14 * getResources().getDisplayMetrics().density;
            datePaint.setTextSize(fontSize);
            datePaint.setTypeface(Typeface.SERIF);

            markPaint = new Paint();
            markPaint.setColor(markColor);
            markPaint.setAntiAlias(true);
            markPaint.setTextSize(fontSize);
            markPaint.setTypeface(Typeface.SERIF);

            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(cellSelectedColor);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true keeps this view receiving the gesture, so the ACTION_UP after a handled
        // ACTION_DOWN arrives here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelectedDateByCoor(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // downDate is null when the press fell outside the current month's cells, so
                // releasing there changes nothing.
                if (downDate != null) {
                    selectedDate = downDate;
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(selectedDate,downItem);
                    }
                    downDate = null;
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setSelectedDateByCoor(float x, float y) {
        // Touches in the header band are ignored and leave the previous press state.
        if (y > surface.monthHeight + surface.weekHeight) {
            // row holds the column from x and col the row from y; e.g. with cellWidth 154 an x of
            // 400 gives column 2 (Wednesday).
            int row = (int) Math.floor(x / surface.cellWidth);
            int col = (int) Math.floor((y - (surface.monthHeight + surface.weekHeight)) / Float.valueOf(surface.cellHeight));

            int tmp = downIndex;

            downIndex = col * 7 + row;

            // A press on another month's cell restores the previous downIndex and clears downDate.
            if (!isLastMonth(downIndex) && !isNextMonth(downIndex)) {
                calendar.setTime(curDate);
                // downDate is the pressed day in the shown month, keeping curDate's time of day.
                calendar.set(Calendar.DATE, date[downIndex].dateText);
                downItem = date[downIndex];
                downDate = calendar.getTime();
            } else {
                downIndex = tmp;
                downDate = null;
            }
        }
    }

    /**
     * When null, releases still update the selection without notifying anyone.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void OnItemClick(Date date, MyDate item);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
