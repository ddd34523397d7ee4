/*
 * Draws a Monday-first month calendar as a 6×7 grid of day cells under a weekday header,
 * highlights today and a selected day, puts a dot under days found in a list of HealthDateModel
 * entries, and reports taps on current-month days. onMeasure rebuilds the 42-cell array for the
 * month in curDate through calculateDate, which also sets curStartIndex, curEndIndex and the
 * month's first and last instants. onDraw and the touch handling read those fields, so the
 * month-changing methods call requestLayout rather than only invalidate. One shared Calendar
 * serves as scratch for measuring, drawing and touch code, and each of them sets its time before
 * using it.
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
import com.renvivo.parents.data.HealthDateModel;
import com.renvivo.parents.utils.log.ALog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HeadlthCalendarView extends View implements View.OnTouchListener{
	private static final String TAG = "anCalendar";
	
	/**
	 * One grid cell: dateText is the day number shown, isMark asks for a dot under it, and
	 * isErrMark switches that dot to the error colour.
	 */
	public static class MyDate{
		public int dateText 		 = 0;
		public boolean isMark		 = false;
		public boolean isErrMark	 = false;
	}
	
	//当前月1号所在的格子坐标
	private int curStartIndex;         //前面的格子用来绘制上个月几号（[x][x]）
	//当前月最后坐标（第0坐标是起点）
	private int curEndIndex;
	//当前月
	private Date 	 curDate;
	private Date 	 selectedDate;
	//今天
	private Date 	 today;
	
	/**
	 * Midnight of the 1st and the last millisecond of the displayed month, both set by
	 * calculateDate; selected-date checks treat this range as inclusive on both ends.
	 */
	private Date	 curFirstDate;
	private Date	 curLastDate;
	
	/**
	 * Set on ACTION_DOWN inside the current month and consumed on ACTION_UP, where it becomes
	 * selectedDate; null means the press is ignored.
	 */
	private Date	 downDate;      //当前触摸的日期
	private MyDate	 downItem;      //当前触摸的格子对象
	private Calendar calendar;
	private Surface  surface;
	/**
	 * Grid index of the last accepted press, or -1 before any. Unlike downDate it survives
	 * ACTION_UP, so onDraw keeps hiding the dot on that cell until setSelectedDate resets it.
	 */
	private int      downIndex = -1;
	
	//生部标记点的日期
	private ArrayList<HealthDateModel> 	makeDateList = new ArrayList<>();
	//当前日历单元格数据接口
	private MyDate[] 	 date 		  = new MyDate[42];
	private OnItemClickListener onItemClickListener;
	
	public HeadlthCalendarView(Context context) {
		super(context);
		init();
	}
	public HeadlthCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Order matters: surface.density must be set before surface.init, which derives borderWidth
	 * from it, and all 42 cells must exist before the first onMeasure writes into them.
	 */
	private void init() {
		today        = new Date();                                  //定义今天
		selectedDate = today;                                       //定义默认选中日期为今天
		curDate		 = today;                                       //定义默认当前月是-今月
		calendar	 = 	Calendar.getInstance();                     //创建当前日期实例对象[可设置时间]
		calendar.setTime(curDate);                                  //设置当前日期实例时间为【今天】
		surface 	 = 	new Surface();                              //1.定义布局中所有要用到的资源
		surface.density = getResources().getDisplayMetrics().density; //2.获取屏幕密度
		setBackgroundColor(surface.bgColor);                        //3.设置本控件背景色为【白色】
		setOnTouchListener(this);              
		surface.init();
		
		//4.创建42个日期对象[ 6行 7列 ]
		for (int i = 0; i < date.length; i++) {
			date[i] = new MyDate();
		}
	}
	/**
	 * 测量控件
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// The grid fields are only recomputed here, which is why month changes request a layout
		// pass.
		calculateDate();                                             //重新计算日期数据【查询控制】
		// Rows are the first row plus the remaining days packed seven per row. With the 1st on a
		// Sunday (curStartIndex 6) in a 31-day month, 30 / 7 rounds up to 5, giving 6 rows; a
		// 28-day month starting on a Monday gives 1 + 21 / 7 = 4.
		int mRow  = 1 + (int)Math.ceil((curEndIndex - curStartIndex - (7 - curStartIndex)) / 7.0f);     //计算当前月一共有多少行
		 
		// Width is the full screen width, not the size the parent offers, and both dimensions are
		// forced EXACTLY; height is the header strip plus one cellHeight per row.
		surface.width  = getResources().getDisplayMetrics().widthPixels;  //获取当前设备中的屏幕宽度
		surface.height = (int)(surface.cellHeight * mRow + surface.weekHeight);
		int wSize = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
		int hSize = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(wSize, hSize);
		super.onMeasure(wSize, hSize);
	}
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		ALog.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top
							+ " right:" + right + " bottom:" + bottom);  
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/** 开始绘制 */
	protected void onDraw(Canvas canvas) {
		// The header baseline sits three quarters of the way down the week strip, and each label
		// is centred in its column by subtracting its measured width.
		float weekTop  = 	surface.monthHeight + (surface.weekHeight * 3f / 4f);     //绘制【周五、周三...】文本
		for (int i = 0; i < surface.weekText.length; i++) {
			float left = 	i * surface.cellWidth + 
					       (surface.cellWidth - surface.weekPaint.measureText(surface.weekText[i])) / 2;
			canvas.drawText(surface.weekText[i], left, weekTop, surface.weekPaint);
		}
		// The selected-day ring is drawn before the numbers, so the text sits on top of it.
		drawDownOrSelectedBg(canvas);
		calendar.setTime(curDate);
		// Year and month are compared as concatenated strings. Today's cell index is only computed
		// when today falls in the displayed month; otherwise it stays -1.
		String curMonth = ""+calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
		calendar.setTime(today);
		int seletedIndex = -1;
		if(curMonth.equals(""+calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH))){
			int day = calendar.get(Calendar.DATE);
			seletedIndex = curStartIndex + day -1;
		}
		
		// Only the current month's cells are drawn, so the neighbouring-month numbers that
		// calculateDate writes into the leading and trailing cells stay invisible.
		for (int i = curStartIndex; i < curEndIndex ; i++) {
			int textColor = surface.textColor;
			// Columns 5 and 6 are Saturday and Sunday in this Monday-first grid.
			if (i % 7 == 5 || i % 7 == 6) {
				textColor = surface.weekColor;
			}
			if(seletedIndex != -1 ){
				if(i == seletedIndex ){
					drawTodayCellBg(canvas, seletedIndex, surface.cellSelectedColor, date[i].isMark);
					textColor = surface.todayNumberColor;
				}
			}
			boolean isMark = date[i].isMark;
			boolean isErrMark = date[i].isErrMark;
			// When the selected date lies in this month, the dot is hidden on the last pressed
			// cell, or on today's cell if nothing has been pressed.
			if(!selectedDate.before(curFirstDate) && !selectedDate.after(curLastDate)){
				if (  downIndex == i || (downIndex == -1 && seletedIndex == i)) { // 今天.
					isMark    = false;
				}
			}
			drawCellText(canvas, i, ""+date[i].dateText, textColor,isMark,isErrMark);
		}
		super.onDraw(canvas);
	}

	/**
	 * 计算日期数据
	 */
	private void calculateDate() {
		  // Time fields are zeroed so that curFirstDate is exactly the start of the 1st.
		  calendar.setTime(curDate);
		  calendar.set(Calendar.DAY_OF_MONTH, 1);
		  calendar.set(Calendar.HOUR_OF_DAY, 0);
		  calendar.set(Calendar.MINUTE, 0);
		  calendar.set(Calendar.SECOND, 0);
		  calendar.set(Calendar.MILLISECOND, 0);
		  curFirstDate = calendar.getTime();         				             //返回当前月第一天
		  int today2Week = calendar.get(Calendar.DAY_OF_WEEK);		             //返回1号对应【星期】int值
		  ALog.d(TAG,"day in week:"+today2Week);
		  // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Moving Sunday to 8 and subtracting 2
		  // gives Monday 0 through Sunday 6, so a month that starts on a Wednesday (4) begins at
		  // index 2.
		  if (today2Week == 1) today2Week = 8;                                   //周日[1]改为8[周一为每行第一格]
		  curStartIndex = today2Week - 2;                                        //周一[2]索引是0
		  date[curStartIndex].dateText = 1;
		  date[curStartIndex].isMark   = false;
		  if (curStartIndex > 0) {                                               //绘制上月格子数据
			   // Day 0 rolls the Calendar back to the previous month's last day. The leading cells
			   // are then filled backwards; for example, with curStartIndex 2 after a 30-day month
			   // they read 29, 30.
			   calendar.set(Calendar.DAY_OF_MONTH, 0);                               //[1号变成0号]即上月最后一天
			   int preMonthCell2Val = calendar.get(Calendar.DAY_OF_MONTH);             //获取上一个月最后一天是几号
			   for (int j = curStartIndex - 1; j >= 0; j--) {   
				    date[j].dateText = (preMonthCell2Val--);                            //定义日期对象文本
				    date[j].isMark   = false;
			   }
			   calendar.set(Calendar.DAY_OF_MONTH,date[0].dateText);                 //最后把格子的日期重置
		  }
		  
		  calendar.setTime(curDate);
		  // Adding a month and then setting day 0 lands on the last day of the displayed month,
		  // whose DAY_OF_MONTH is the month's length.
		  calendar.add(Calendar.MONTH , 1);
		  calendar.set(Calendar.DAY_OF_MONTH, 0);                                    //[1号变成0得到本月最后一天]
		  calendar.set(Calendar.HOUR_OF_DAY, 23);
		  calendar.set(Calendar.MINUTE, 59);
		  calendar.set(Calendar.SECOND, 59);
		  calendar.set(Calendar.MILLISECOND, 999);

		  curLastDate = calendar.getTime();
		  int curMonthMaxVal = calendar.get(Calendar.DAY_OF_MONTH );                 //本月天数
		  // Index curStartIndex already holds 1, so k starts at 1 and writes day k + 1.
		  for(int k = 1;k < curMonthMaxVal;k++){
			  date[curStartIndex + k].dateText = (k + 1) ;
			  date[curStartIndex + k].isMark   = false ;
		  }
		  // curEndIndex is exclusive: the month's last day sits at curEndIndex - 1.
		  curEndIndex = curStartIndex + curMonthMaxVal;                              //从1号坐标+本月天数
		  
		  // Trailing cells count 1, 2, … from the next month up to cell 41.
		  for(int l = curEndIndex;l < 42;l++){
			  date[l].dateText	= (l - curEndIndex + 1);
			  date[l].isMark = false ;
		  }
		  if (curEndIndex < 42) {
		  		calendar.add(Calendar.DAY_OF_MONTH , 1);                                 //进入下个月
		  }
		  calendar.set(Calendar.DAY_OF_MONTH,date[41].dateText);                   //最后把格子的日期重置
		  
		  // Dots are reapplied last because every loop above cleared isMark.
		  updateMark();
	}
	
	/**
	 * Sets the dot at index curStartIndex + day - 1 for each stored entry whose year and month
	 * match curFirstDate. Entries from other months stay in the list and appear when their month
	 * is displayed. Nothing happens before the first calculateDate, while curFirstDate is still
	 * null.
	 */
	private void updateMark(){
		if(curFirstDate == null )return;
		Calendar a = Calendar.getInstance();
		a.setTime(curFirstDate);
		for (int i = 0; i < makeDateList.size(); i++) {
			HealthDateModel date = makeDateList.get(i);
			Date d = date.getDate();
			Calendar c =  Calendar.getInstance();
			c.setTime(d);
		    if(isSameMonth(a,c)){
		    	int day = c.get(Calendar.DAY_OF_MONTH);
		    	this.date[curStartIndex + day - 1].isMark = true;
				this.date[curStartIndex + day - 1].isErrMark = date.isError();
			}
		}
	}
	
	/**
	 * Empties the stored entries and every isMark flag; isErrMark is left as it is, but
	 * drawCellText only reads it when isMark is true.
	 */
	private void clearMark(){
		makeDateList.clear();
		for (int i = 0; i < this.date.length; i++) {
			this.date[i].isMark = false;
		}
	}
	
	public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
	    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
	            cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
	}

	/**
	 * 添加标记
	 */
	public void addMark(ArrayList<HealthDateModel> list) {
		// Entries whose date is already stored, to the millisecond, are skipped, including repeats
		// within this list. Two entries at different times on the same day are both kept, and the
		// later one in the list decides isErrMark.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			HealthDateModel date = list.get(i);
			if(!isContainerDate(date.getDate())){
				makeDateList.add(date);
			}
		}
		updateMark();
		invalidate();
	}
	
	public void addMark(HealthDateModel date) {
		// Nothing is redrawn when the date is already stored.
		if(!isContainerDate(date.getDate())){
			makeDateList.add(date);
			updateMark();
			invalidate();
		}
	}
	
	/**
	 * A linear scan that compares exact millisecond values.
	 */
	private boolean isContainerDate(Date date) {
		for (int i = 0; i < makeDateList.size(); i++) {
			HealthDateModel temp = makeDateList.get(i);
			if(temp.getDate().getTime() == date.getTime()){
				return true;
			}
		}
		return false;
	}

	public void clearAllMark(){
		clearMark();
		invalidate();
	}	
	/**
	 * Cell positions are 1-based, from getXByIndex and getYByIndex. The number's baseline sits at
	 * 62% of the cell height, and the optional 5-pixel dot is centred at 76%.
	 */
	private void drawCellText(Canvas canvas, int index, String text, int textColor,boolean isMark,boolean isErrMark) {
		int cellX  = getXByIndex(index);
		int cellY  = getYByIndex(index);
		surface.datePaint.setColor(textColor);
		float top      = surface.weekHeight + ((cellY - 1) * surface.cellHeight) + (surface.cellHeight * 0.62f);
		float left     = ((cellX - 1) * surface.cellWidth) + (surface.cellWidth - surface.datePaint.measureText(text)) / 2;
		canvas.drawText(text, left, top, surface.datePaint);                              //绘制日期文本
		if(isMark){
			float markTop     = surface.weekHeight + ((cellY - 1) * surface.cellHeight) + (surface.cellHeight * 0.76f);
			float markLeft    = (cellX - 1) * surface.cellWidth + surface.cellWidth * 0.5f;
			if(isErrMark){
				surface.markPaint.setColor(surface.markErrColor);
			}else{
				surface.markPaint.setColor(surface.markColor);
			}
			canvas.drawCircle(markLeft, markTop, 5, surface.markPaint);
		} 
	}

	/**
	 * Draws the selection as an outline ring 2 pixels larger than today's filled circle, so both
	 * can show on the same cell.
	 */
	private void drawCellBg(Canvas c, int index, int bgColor) {
		int cellX = getXByIndex(index);
		int cellY = getYByIndex(index);
		surface.cellBgPaint.setColor(bgColor);
		float left      = (cellX - 1) * surface.cellWidth + surface.borderWidth;
		float top      = surface.monthHeight + surface.weekHeight + (cellY - 1) * surface.cellHeight + surface.borderWidth;
		surface.cellBgPaint.setStyle(Paint.Style.STROKE);
		c.drawCircle((left + left + surface.cellWidth - surface.borderWidth) / 2, 
					(top + top + surface.cellHeight - surface.borderWidth) / 2, 
						surface.cellBgRadius + 2f, surface.cellBgPaint);
	}
	/**
	 * A filled circle behind today's number, sharing drawCellBg's centre.
	 */
	private void drawTodayCellBg(Canvas c, int index, int bgColor,boolean isMark) {
		int cellX = getXByIndex(index);
		int cellY = getYByIndex(index);
		surface.cellBgPaint.setColor(bgColor);
		float left      = (cellX - 1) * surface.cellWidth + surface.borderWidth;
		float top      = surface.monthHeight + surface.weekHeight + (cellY - 1) * surface.cellHeight + surface.borderWidth;
		surface.cellBgPaint.setStyle(Paint.Style.FILL);
		c.drawCircle((left + left + surface.cellWidth - surface.borderWidth) / 2, 
					(top + top + surface.cellHeight - surface.borderWidth) / 2, 
					surface.cellBgRadius, surface.cellBgPaint);
	}
	/**
	 * 绘制按下的背景.
	 */
	private void drawDownOrSelectedBg(Canvas c) {
		// Holds a start and an end index. findSelectedIndex writes the same cell into both, so the
		// loop below draws one ring.
		int[] selectedindex = { -1, -1 };  // [开始格子,结束格子]
		//判断当前选择的格子是不是在同一个月
		if(selectedDate.before(curFirstDate) || selectedDate.after(curLastDate) )return;
		calendar.setTime(curDate);
		
		//如果选择的格子在  [  0 - 42格之间 ], 那么查询选择格子的日期
		findSelectedIndex(curStartIndex, curEndIndex, calendar, selectedindex);
		
		if (selectedindex[0] != -1 && selectedindex[1] != -1) {//按住状态.
			for (int i = selectedindex[0]; i <= selectedindex[1]; i++) {
				drawCellBg(c, i, surface.cellSelectedColor);    //绘制选中的选择项
			}
		}
	
	}

	/**
	 * Steps the shared Calendar through each current-month day and stops at the one whose day of
	 * month equals the selected date's. Since cell k holds day k - curStartIndex + 1, this finds
	 * curStartIndex + day - 1. The Calendar is left on the matched day.
	 */
	private void findSelectedIndex(
			int curStartIndex, int curEndIndex,
			Calendar g, int[] selectedindex) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selectedDate);
		int compareDay = calendar.get(Calendar.DAY_OF_MONTH);
		for (int k = curStartIndex; k < curEndIndex; k++) {
			g.set(Calendar.DAY_OF_MONTH, date[k].dateText);            //这时格子就会自动跟着变
			if (g.get(Calendar.DAY_OF_MONTH) == compareDay) {          //得到格子的年月日的day
				selectedindex[0] = k;
				selectedindex[1] = k;
				break;
			}
		}
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Null is ignored. A new date also drops any pending press, so the next ACTION_UP cannot
	 * overwrite it.
	 */
	public void setSelectedDate(Date date) {
		if (date != null){
			selectedDate = date;
			downDate     = null;
			downIndex    = -1;
			downItem	 = null;
			invalidate();
		}
	}

	/**
	 * 上个月
	 */
	private boolean isLastMonth(int index) {
		return index < curStartIndex;
	}

	/**
	 * 判断点击的索引是否在【下个月】
	 */
	private boolean isNextMonth(int index) {
		return index >= curEndIndex;
	}
	
	
	/**
	 * Converts a grid index to a 1-based column and row; for example, index 9 is column 3, row 2.
	 */
	private int getXByIndex(int i) {
		return i % 7 + 1;
	}

	private int getYByIndex(int i) {
		return i / 7 + 1;
	}
	
	/**
	 * 得到当前月的年份+月份
	 */
	public String getYearAndmonth() 
	{

		// Formats the displayed month as a four-digit year, a hyphen and a two-digit month.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
		return sdf.format(curDate);
	}

	/**
	 * 点击左边上个月按钮
	 */
	public String clickLeftMonth() 
	{
		// Calendar.add clamps the day to the target month's length. requestLayout is needed
		// because the grid and row count are only rebuilt in onMeasure.
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, -1);          //月份-1
		curDate =  calendar.getTime();
		invalidate();                              //刷新当前画布
		requestLayout();
		return getYearAndmonth();
	}
	
	/**
	 * 点击右边下个月按钮
	 */
	public String clickRightMonth()
	{
		// Same as clickLeftMonth, but one month forward.
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, 1);           
		curDate =  calendar.getTime();
		invalidate();
		requestLayout();
		return getYearAndmonth();
	}
	
	/**
	 * Any day inside a month displays that month; the selection itself is unchanged.
	 */
	public void setCalendarData(Date data){
		calendar.setTime(data);
		curDate =  calendar.getTime();
		invalidate();                              //刷新当前画布
		requestLayout();
	}
	
	public Date getCalendatData(){
		return curDate;
	}
	
	/**
	 * An inner class so it can call getResources; it holds the colours, pixel sizes and paints
	 * that all drawing code shares.
	 */
	private class Surface {
		public int     		 bgColor          = Color.parseColor("#FFFFFF"); 	//当前日历背景色[白色]
		private int     		 weekColor        = Color.parseColor("#9e9e9e"); 	//如[周一-周五]文本颜色
		private int     		 textColor        = Color.parseColor("#000000"); 	//当前月非周末文本颜色
		private int 	   		 borderColor      = Color.parseColor("#CCCCCC");
		public int           todayNumberColor = 0xFFFFFFFF;
		public int			 downNumberColor  = 0xFF000000;
		public int			 cellSelectedColor = Color.parseColor("#3fdab8");
		public int			 markColor			= Color.parseColor("#3fdab8");
		public int			 markErrColor		= Color.parseColor("#FB6969");
	                          public float  		 density;//屏幕密度
	public float  		 cellHeight;
	                          public float        	 cellWidth;
	public float  		 monthHeight;
	public float  		 weekHeight;
	public Path  		 boxPath;
	public Paint 		 borderPaint;
	public Paint 		 weekPaint;
	public Paint 		 datePaint;
	public Paint 		 markPaint;
	public Paint        cellBgPaint;
	public float 		 borderWidth;
	public int   		 width;
	public int   		 height;
	public float		 cellBgRadius;
	public  String[] weekText = { "一", "二", "三", "四", "五", "六", "日" };//如 周一，周二...
	
	public void init() {
		// Labels come from a string-array resource, and onDraw places entry i in column i.
		this.weekText          = getResources().getStringArray(R.array.calendar_view_week_text);
		// Sizes are density-independent values scaled to pixels: at density 3, weekHeight is 90
		// px, cellHeight 120 px and the circle radius 42 px.
		weekHeight            = 30 * getResources().getDisplayMetrics().density;
		cellWidth             = getResources().getDisplayMetrics().widthPixels / 7.0f;
		cellHeight            = 40 * getResources().getDisplayMetrics().density;
		cellBgRadius		  = 14 * getResources().getDisplayMetrics().density;

		borderPaint           = new Paint();
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		// Half a dp, but never thinner than one pixel; this uses the density field set before init
		// runs.
		borderWidth           = (float) (0.5 * density);
		borderWidth           = borderWidth < 1 ? 1 : borderWidth;
		borderPaint.setStrokeWidth(borderWidth);

		weekPaint             = new Paint();
		weekPaint.setColor(weekColor);
		weekPaint.setAntiAlias(true);
		weekPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		weekPaint.setTypeface(Typeface.SERIF);

		datePaint             = new Paint();
		datePaint.setColor(textColor);
		datePaint.setAntiAlias(true);
		datePaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		datePaint.setTypeface(Typeface.SERIF);
		
		markPaint             = new Paint();
		markPaint.setColor(markColor);
		markPaint.setAntiAlias(true);
		markPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		markPaint.setTypeface(Typeface.SERIF);
		
		cellBgPaint           = new Paint();
		cellBgPaint.setAntiAlias(true);
		cellBgPaint.setStyle(Paint.Style.FILL);
		cellBgPaint.setColor(cellSelectedColor);
	 }
  }


	public static interface OnItemClickListener {
		public void OnItemClick(Date date,MyDate myDate);
	}

	/**
	 * Returning true for every event keeps the gesture with this view, so the ACTION_UP after the
	 * ACTION_DOWN that recorded downDate is delivered here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setSelectedDateByCoor(event.getX(), event.getY());     //设置选中当前点击的方格对象
			break;
		case MotionEvent.ACTION_UP:
			// The selection only changes when the press started on a current-month day.
			if (downDate != null) {
				selectedDate = downDate;
				if (onItemClickListener != null) {
					onItemClickListener.OnItemClick(selectedDate,downItem);
				}
				downDate = null;
				invalidate();
			}
			break;
		}
		return true;
	}
	
	/**
	 * 根据点击的坐标获取日期
	 */
	private void setSelectedDateByCoor(float x, float y) {
		// Touches on the header strip are ignored.
		if (y > surface.monthHeight + surface.weekHeight) {
			  //X和Y对应的格子
		      int cellX = (int) (Math.floor(x / surface.cellWidth) + 1);
		      int cellY = (int) (Math.floor(((y - (surface.monthHeight + surface.weekHeight))) / Float.valueOf(surface.cellHeight)) + 1);
		      int old = downIndex;
		      downIndex = (cellY - 1) * 7 + cellX - 1;
		      
		      // A press on another month's cell restores the previous downIndex and cancels the
		      // press.
		      if (isLastMonth(downIndex) || isNextMonth(downIndex)) {                    //如果是是上下个月格子
		    	  downIndex = old;
		    	  downDate     = null;
		      }else {
		    	  // downDate keeps curDate's time of day; only its day of month changes.
		    	  calendar.setTime(curDate);                                      //设为当前月
		    	  calendar.set(Calendar.DAY_OF_MONTH, date[downIndex].dateText);  //设为按下格子的日期
		    	  downItem = date[downIndex];                                     //设定按下某格子的日期对象
		    	  downDate = calendar.getTime();                                  //设定当前日期
		      }
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
	}
}
