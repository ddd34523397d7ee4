/*
 * Displays one day of a class's cookbook: text entries in a ListView and photos in a horizontal
 * RecyclerView, chosen through a Monday-to-Sunday RadioGroup and last/next week buttons. A week
 * offset (weekCount) gives CalendarUtil the week's seven dates. dataView stores each day's number
 * and date on its RadioButton, getWeeks checks a button and shows its date, and loadCookData reads
 * the checked button into Weekday and sends a COOKBOOK_LIST request. callbackMessages handles the
 * reply, fills both adapters through setAdapter and keeps currentModel/currentItem. For current or
 * future weeks, a teacher login can open PublishCookBookActivity to edit the day, or copy last
 * week's cookbook from the top bar.
 */
package com.renvivo.parents.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.PublishCookBookActivity;
import com.renvivo.parents.adpater.CookBooksListAdapter;
import com.renvivo.parents.adpater.FoodImgAdapter;
import com.renvivo.parents.controller.CookBookListController;
import com.renvivo.parents.controller.CopyLastCookbookController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.Contt;
import com.renvivo.parents.data.CookBookTimeModel;
import com.renvivo.parents.data.CookBooksModel;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.InformationDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 食谱
 *
 */
public class CookbookFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Button last chosen by getWeeks; getWeeks sets its text color to the "today" color only when
     * its date is the current date.
     */
    private RadioButton today;// 当前日期
    private RadioGroup radiogroup;
    private RadioButton Mon;// 周一
    private RadioButton Tur;// 周二
    private RadioButton Web;// 周三
    private RadioButton Thr;// 周四
    private RadioButton Fri;// 周五
    private RadioButton Sat;// 周六
    private RadioButton Sun;// 周日
    private TextView nextWeek, LastWeek;//上周 和 下周
    private TextView cookbook_week;
    private ListView listView;
    protected CookBooksListAdapter mlistAdapter;
    private ImageView netError, noData;
    private String date;
    /**
     * Static, so it is shared by every instance. onCreateView sets it to true, and the first
     * successful list reply clears it after calling getWeeks(Weekday) once more to re-sync the
     * checked day.
     */
    public static boolean isReturnToday = true;// 点击返回按钮 时判断选中哪个时间
    CalendarUtil calendarUtil = new CalendarUtil();//日期管理
    /**
     * Rebuilt by setAdapter on each reply. It holds only the Contt entries whose description is
     * non-empty, which are the rows the list adapter shows.
     */
    private List content;
    /**
     * Refreshed from the data config on every onResume and passed to the edit screen as "classid".
     */
    private String classId = "";// cookbooks---classId
    /**
     * Weekday runs from 1 (Monday) to 7 (Sunday), matching the plain tags set in dataView. It
     * stays 0 until onResume or loadCookData sets it, and the edit button does nothing while it is
     * 0. lastWeekDay is -1 until the first onResume picks today; after that it holds the last
     * requested day, so a later resume restores it.
     */
    private int Weekday = 0, lastWeekDay = -1;// 上一次的选中时间
    private RecyclerView foodRecyclerView;
    private FoodImgAdapter foodImgAdapter;
    private String sudukuName;  //食谱
    /**
     * After a reply this is the same list object as currentModel.contents, so the clear() in
     * getInf empties the model's contents as well. It is handed to the edit screen through a
     * static field.
     */
    private List<Contt> currentItem = new ArrayList<>();
    /**
     * Null after an empty reply; otherwise the first cookbook object of the latest reply. The
     * image click handler reads its images.
     */
    public CookBooksModel currentModel = null;
    private ImageView edidWeek;
    /**
     * Week offset from the current week: 0 is this week, negative values are past weeks, positive
     * values are future weeks. onClick keeps it within -4..4.
     */
    private int weekCount = 0;//上周/下周的计数
    /**
     * Seven date models in Monday-first order. dataView reads indices 0 to 6, loadCookData indexes
     * it with Weekday-1, and the edit screen gets its first and last dates as the week's start and
     * end.
     */
    private List<CookBookTimeModel> thisWeekTimelist;

    public CookbookFragment(FrameActivity mActivity, String groupName) {
        super(mActivity, groupName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so layout params from a container are not applied to the
        // root.
        View v = inflater.inflate(R.layout.fragment_cookbooks, null);
        // The title shown in the top bar on resume is the grid name registered for the cookbook
        // icon.
        sudukuName = DataInitConfig.getInstance().getSudukuName(R.drawable.kinder_grid_cookbook);
        initView(v);
        // Re-armed on every view creation so that the first loaded reply calls getWeeks again.
        isReturnToday = true;
        foodRecyclerView = (RecyclerView) v.findViewById(R.id.img_recyclerview);
        mlistAdapter = new CookBooksListAdapter(getActivity());
        foodImgAdapter = new FoodImgAdapter(mActivity);

        // Horizontal strip of food photos, not reversed.
        foodRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        foodRecyclerView.setAdapter(foodImgAdapter);
        //点击放大大图
        foodImgAdapter.setOnLickListener(new FoodImgAdapter.OnClickListener() {
            @Override
            public void onImgDeleteClickListener(int position) {

            }

            @Override
            public void onImgClickListener(int position) {
                // Builds the viewer list from every image of currentModel, not only the tapped
                // one. Each item's id is its index, so the tapped position passed as the id string
                // marks the image to open first, e.g. position 2 selects the item with id "2".
                ArrayList<DynamicImageDataItem> list = new ArrayList<DynamicImageDataItem>();
                List<String> imgs = currentModel.images;
                for (int i = 0; i < imgs.size(); i++) {
                    String url = imgs.get(i);
                    DynamicImageDataItem item = new DynamicImageDataItem();
                    item.setBigimageurl(url);
                    item.setId(i + "");
                    list.add(item);
                }
                imageBrower(position + "", list);
            }
        });

        return v;
    }


    /**
     * 初始化控件
     */
    private void initView(View v) {
        // The edit icon and both week buttons are wired here; onClick decides what each one does
        // from its view id.
        radiogroup = (RadioGroup) v.findViewById(R.id.radiogroup);
        listView = (ListView) v.findViewById(R.id.cook_listview);
        netError = (ImageView) v.findViewById(R.id.net_error);
        noData = (ImageView) v.findViewById(R.id.no_data);
        edidWeek = (ImageView) v.findViewById(R.id.iv_edit_week);
        Mon = (RadioButton) v.findViewById(R.id.mon);
        Tur = (RadioButton) v.findViewById(R.id.tur);
        Web = (RadioButton) v.findViewById(R.id.web);
        Thr = (RadioButton) v.findViewById(R.id.thr);
        Fri = (RadioButton) v.findViewById(R.id.fri);
        Sat = (RadioButton) v.findViewById(R.id.sat);
        Sun = (RadioButton) v.findViewById(R.id.sun);
        cookbook_week = (TextView) v.findViewById(R.id.cookbook_week);
        LastWeek = (TextView) v.findViewById(R.id.tv_last_week);
        nextWeek = (TextView) v.findViewById(R.id.tv_next_week);

        listView.setOnItemClickListener(this);
        LastWeek.setOnClickListener(this);
        nextWeek.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(this);
        // In the parent app the edit icon is hidden and gets no click listener, so its onClick
        // case cannot be reached there.
        if (RenvivoAppction.isParentApp) {
            edidWeek.setVisibility(View.GONE);
        } else {
            edidWeek.setVisibility(View.VISIBLE);
            edidWeek.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_week://编辑
                // Every action in this handler first checks for a network connection and shows a
                // toast when there is none, without changing any state.
                if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
                    ToastUtils.showLongToastSafe("当前无网络连接，请稍候再试");
                } else {
                    // Editing requires a non-parent login and a chosen day (Weekday > 0).
                    if (!mDataInitConfig.isParentLogin() && Weekday > 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The week range for the edit screen comes from the first and last entries
                        // of the displayed week list.
                        bundle.putString("startday", thisWeekTimelist.get(0).time); // 开始时间
                        bundle.putString("endday", thisWeekTimelist.get(thisWeekTimelist.size() - 1).time); // 结束时间
                        bundle.putString("classid", classId); // 班级Id
                        // Turns the header text from the "Y年M月D日" form into "Y-M-D" by swapping
                        // the year and month markers for hyphens and dropping the day marker.
                        String newsTime = cookbook_week.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                        bundle.putString("date", newsTime);//现在日期
                        bundle.putInt("weekday", Weekday);//现在是星期
                        // This cast requires getAllItem to return an ArrayList; any other List
                        // type throws a ClassCastException.
                        bundle.putStringArrayList("imgs", (ArrayList<String>) foodImgAdapter.getAllItem());
                        intent.putExtras(bundle);
                        Log.d("COOKBOOKFRAGMENT", "开始时间:" + thisWeekTimelist.get(0).time + "----结束时间:"
                                + thisWeekTimelist.get(thisWeekTimelist.size() - 1).time + "----现在是星期" + Weekday);

                        // The day's contents go to the edit screen through a static field rather
                        // than the Bundle. The field is null when the day has no entries.
                        if (currentItem != null && currentItem.size() > 0) {
                            PublishCookBookActivity.data = currentItem;
                        } else {
                            PublishCookBookActivity.data = null;
                        }
                        intent.setClass(getActivity(), PublishCookBookActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_last_week://上一周
                if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
                    ToastUtils.showLongToastSafe("当前无网络连接，请稍候再试");
                } else {
                    // Going back stops at four weeks before the current one; at -4 the counter is
                    // left unchanged.
                    if (weekCount == -4) {
                        ToastUtils.showLongToastSafe("只能查看上4周的食谱数据");
                        return;
                    }
                    // The copy button in the top bar and the edit icon are shown only for the
                    // current or a future week (weekCount >= 0) outside the parent app. For
                    // example, stepping from 0 to -1 hides both.
                    weekCount--;
                    if (!RenvivoAppction.isParentApp) {
                        if (weekCount >= 0) {
                            mActivity.getTopFragment().setRightLinearVisible(true);
                            edidWeek.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.getTopFragment().setRightLinearVisible(false);
                            edidWeek.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mActivity.getTopFragment().setRightLinearVisible(false);
                        edidWeek.setVisibility(View.INVISIBLE);
                    }


                    // Recomputes the seven dates for the new offset and re-tags the buttons.
                    // getWeeks runs after setSelectTextColor, so its color choice for the checked
                    // button wins. The checked weekday is kept, and loadCookData(list) requests
                    // that weekday's date in the new week.
                    thisWeekTimelist = CalendarUtil.getLastWeekTimelist(weekCount);
                    dataView(thisWeekTimelist);
                    setSelectTextColor(CalendarUtil.getDayOfWeek());
                    getWeeks(Weekday);
                    loadCookData(thisWeekTimelist);

                    // Debug logging of each date in the new week and its isSelectDate flag.
                    for (int i = 0; i < thisWeekTimelist.size(); i++) {
                        CookBookTimeModel cookBookTimeModel = thisWeekTimelist.get(i);
                        Log.d("CookbookLog", "获取到的是上"+weekCount + "周的数据-----time:" + cookBookTimeModel.time
                                + "------是否是选中的日期:" + cookBookTimeModel.isSelectDate);
                    }
                }
                break;
            case R.id.tv_next_week://下一周
                if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
                    ToastUtils.showLongToastSafe("当前无网络连接，请稍候再试");
                } else {
                    // Going forward stops at four weeks after the current one, mirroring the -4
                    // limit.
                    if (weekCount == 4) {
                        ToastUtils.showLongToastSafe("只能查看下4周的食谱数据");
                        return;
                    }
                    weekCount++;
                    if (!RenvivoAppction.isParentApp) {
                        if (weekCount >= 0) {
                            mActivity.getTopFragment().setRightLinearVisible(true);
                            edidWeek.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.getTopFragment().setRightLinearVisible(false);
                            edidWeek.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mActivity.getTopFragment().setRightLinearVisible(false);
                        edidWeek.setVisibility(View.INVISIBLE);
                    }

                    // Same refresh as the last-week branch, but setSelectTextColor runs after
                    // getWeeks here, so the today highlight is applied last.
                    thisWeekTimelist = CalendarUtil.getLastWeekTimelist(weekCount);
                    dataView(thisWeekTimelist);
                    getWeeks(Weekday);
                    setSelectTextColor(CalendarUtil.getDayOfWeek());
                    loadCookData(thisWeekTimelist);


                    for (int i = 0; i < thisWeekTimelist.size(); i++) {
                        CookBookTimeModel cookBookTimeModel = thisWeekTimelist.get(i);
                        Log.d("CookbookLog", "获取到的是上"+weekCount + "周的数据-----time:" + cookBookTimeModel.time
                                +"------是否是选中的日期:"+cookBookTimeModel.isSelectDate );
                    }
                }
                break;
        }
    }

    /**
     * 点击图片透出图片浏览
     */
    private void imageBrower(String id, ArrayList<DynamicImageDataItem> list) {
        // "id" is the index string of the image to show first, and "url" carries the whole list as
        // a Serializable.
        Intent intent = new Intent(mActivity, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("url", list);
        bundle.putBoolean("isShowMenu", false);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        // The viewer's static type is set right after startActivity, before the new activity is
        // created.
        BigImageBrowseActivity.type = 0;
        mActivity.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the week for the stored offset, so returning to the fragment keeps the week the
        // user navigated to.
        thisWeekTimelist = CalendarUtil.getLastWeekTimelist(weekCount);
        dataView(thisWeekTimelist);
        // On the first resume, today's weekday is chosen and remembered. Later resumes check
        // lastWeekDay instead, so the previously viewed day stays selected.
        if (lastWeekDay == -1) {
            Weekday = CalendarUtil.getDayOfWeek();
            lastWeekDay = Weekday;
            getWeeks(Weekday);
        } else {
            getWeeks(lastWeekDay);
        }

        // Hides the bottom bar and sets the back icon and the cookbook title in the top bar.
        hideButtomFragment(true);
        mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
        mActivity.getTopFragment().setCenterText(sudukuName);
        classId = RenvivoAppction.getDataInitConfig().getCurrentClassesId();
        // Same visibility rule as the week buttons, keyed here on isParentLogin. The top-right
        // copy image is set only when the button is shown.
        if (!mDataInitConfig.isParentLogin()) {
            if (weekCount >= 0) {
                mActivity.getTopFragment().setRightLinearVisible(true);
                mActivity.getTopFragment().setRightImage(R.drawable.cook_book_copy);
                edidWeek.setVisibility(View.VISIBLE);
            } else {
                mActivity.getTopFragment().setRightLinearVisible(false);
                edidWeek.setVisibility(View.INVISIBLE);
            }
        } else {
            mActivity.getTopFragment().setRightLinearVisible(false);
            edidWeek.setVisibility(View.INVISIBLE);
        }
        // The top-bar listener is replaced on each resume: left goes back, right opens the
        // copy-last-week confirmation.
        mActivity.getTopFragment().setTopListener(new myTopListener() {

            @Override
            public void onClickLeft(View v) {
                super.onClickLeft(v);
                mActivity.onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                super.onClickRight(v);
                //复制上周食谱
                showCopyDialog();
            }

            @Override
            public void onClickCenter(View v) {
                super.onClickCenter(v);
            }
        });
        // Requests the day whose button is checked after getWeeks above.
        loadCookData();

    }

    /**
     * 从popwindow上点击班级回调的方法
     */
    @Override
    public void popWindowlistSelect(ClassData data) {
        // Reloads the checked day for the newly chosen class; a null selection only runs the base
        // handling.
        super.popWindowlistSelect(data);
        if (data != null) {
            loadCookData();
        }
    }

    private void dataView(List<CookBookTimeModel> list) {

        // Each button carries two tags: the plain tag is its day number 1..7, and the tag keyed by
        // its own view id is that day's date string. The list must hold at least seven entries.
        Mon.setTag(1);
        Mon.setTag(R.id.mon, list.get(0).time);
        Tur.setTag(2);
        Tur.setTag(R.id.tur, list.get(1).time);
        Web.setTag(3);
        Web.setTag(R.id.web, list.get(2).time);
        Thr.setTag(4);
        Thr.setTag(R.id.thr, list.get(3).time);
        Fri.setTag(5);
        Fri.setTag(R.id.fri, list.get(4).time);
        Sat.setTag(6);
        Sat.setTag(R.id.sat, list.get(5).time);
        Sun.setTag(7);
        Sun.setTag(R.id.sun, list.get(6).time);

        //获取当前日期
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = sDateFormat.format(new java.util.Date());
    }


    /**
     * Checks the button whose day-number tag equals weekday, shows its date in the header in
     * CalendarUtil.chanDateFormat form, and colors it as today only when its date is the current
     * date. Any unmatched value falls through to Sunday, e.g. 0 or 8 selects Sun. When this
     * changes the checked button, the RadioGroup calls onCheckedChanged, which loads that day.
     */
    private void getWeeks(int weekday) {
        if ((Integer) Mon.getTag() == weekday) {
            today = Mon;
            Mon.setChecked(true);
            String time = Mon.getTag(R.id.mon).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Tur.getTag() == weekday) {
            today = Tur;
            Tur.setChecked(true);
            String time = Tur.getTag(R.id.tur).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Web.getTag() == weekday) {
            today = Web;
            Web.setChecked(true);
            String time = Web.getTag(R.id.web).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }

        } else if ((Integer) Thr.getTag() == weekday) {
            today = Thr;
            Thr.setChecked(true);
            String time = Thr.getTag(R.id.thr).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Fri.getTag() == weekday) {
            today = Fri;
            Fri.setChecked(true);
            String time = Fri.getTag(R.id.fri).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Sat.getTag() == weekday) {
            today = Sat;
            Sat.setChecked(true);
            String time = Sat.getTag(R.id.sat).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else {
            today = Sun;
            Sun.setChecked(true);
            String time = Sun.getTag(R.id.sun).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            if (date.equals(time)) {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The date is read with checkedId as the tag key. This works because dataView keyed each
        // date by the button's own view id. A checkedId that matches no button, such as -1 after a
        // cleared check, does nothing.
        if (checkedId == Mon.getId()) {
            String time = Mon.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            loadCookData();

        } else if (checkedId == Tur.getId()) {
            String time = Tur.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            loadCookData();

        } else if (checkedId == Web.getId()) {
            String time = Web.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);

            cookbook_week.setText(chantime);
            loadCookData();

        } else if (checkedId == Thr.getId()) {
            String time = Thr.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);

            cookbook_week.setText(chantime);
            loadCookData();

        } else if (checkedId == Fri.getId()) {
            String time = Fri.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            loadCookData();

        } else if (checkedId == Sat.getId()) {
            String time = Sat.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            loadCookData();

        } else if (checkedId == Sun.getId()) {
            String time = Sun.getTag(checkedId).toString();
            String chantime = CalendarUtil.chanDateFormat(time);
            cookbook_week.setText(chantime);
            loadCookData();

        }
    }

    /**
     * 周一到周日中今天的时间变色
     */
    private void setSelectTextColor(int weeknum) {
        // When any date of the displayed week equals today, only the button for weeknum (today's
        // weekday) gets the today color, and the other buttons keep their colors. When today is
        // outside the week, e.g. weekCount -1, all seven buttons are reset to the normal color.
        boolean isContastDate = false;
        for (CookBookTimeModel cookBookTimeModel : thisWeekTimelist) {
            if (cookBookTimeModel.time.equals(date)) {
                isContastDate = true;
                if (weeknum == 1) {
                    Mon.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                } else if (weeknum == 2) {
                    Tur.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                } else if (weeknum == 3) {
                    Web.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                } else if (weeknum == 4) {
                    Thr.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                } else if (weeknum == 5) {
                    Fri.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                } else if (weeknum == 6) {
                    Sat.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                } else if (weeknum == 7) {
                    Sun.setTextColor(mActivity.getResources().getColorStateList(R.color.color_date_today));
                }
            }
        }

        if (!isContastDate) {
            Mon.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            Tur.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            Web.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            Thr.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            Fri.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            Sat.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
            Sun.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
        }
    }

    /**
     * Queues the COOKBOOK_LIST request with the day number and date. callbackMessages handles the
     * result under the same message type.
     */
    public void getInformation(int weekday, String date) {
        // 210: 查询食谱列表
        pushEvent(new CookBookListController(), RenvivoMessage.COOKBOOK_LIST, weekday, date);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        // Replies that arrive after the fragment is detached are ignored.
        if (getActivity() == null) {
            return true;
        }
        int type = msg.what;
        int arg1 = msg.arg1;
        switch (type) {
            case RenvivoMessage.COOKBOOK_LIST:// 查询食谱列表
                // Only arg1 == 0 is handled; any other result leaves the current views unchanged.
                if (arg1 == 0) {
                    JSONArray ja;
                    try {
                        // msg.obj is parsed through its string form, and only the first object of
                        // the array is used.
                        ja = new JSONArray("" + msg.obj);
                        Log.d("PublishCookBookActivity", "获取到的数据:" + msg.obj);
                        // An empty array clears the model and photos and shows the no-data image.
                        if (ja.length() <= 0) {
                            noData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.INVISIBLE);
                            currentModel = null;
                            foodImgAdapter.replaceAllData(new ArrayList<String>());
                            foodRecyclerView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            JSONObject jo = ja.getJSONObject(0);
                            CookBooksModel item = new CookBooksModel(jo);
                            // If the day has visible text or any image, the list is shown.
                            // Otherwise the model is still stored but the no-data image replaces
                            // the list. setAdapter then clears the photo strip, since this branch
                            // is only reached when there are no images.
                            if (!checkDescriptIsNull(item)) {//是否有文字
                                listView.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                                currentModel = item;
                                currentItem = currentModel.contents;
                                setAdapter(item);
                                if (isReturnToday) {//返回时判断选中哪个
                                    isReturnToday = false;
                                    getWeeks(Weekday);
                                }

                            } else {
                                currentModel = item;
                                currentItem = currentModel.contents;
                                listView.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                if (isReturnToday) {
                                    isReturnToday = false;
                                    getWeeks(Weekday);
                                }
                                setAdapter(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case RenvivoMessage.COPY_LAST_COOKBOOK:// 复制上周食谱
                // After a successful copy, the checked day is reloaded so the copied entries
                // appear.
                if (arg1 == 0) {
                    loadCookData();
                    ToastUtils.showLongToastSafe("复制成功");
                } else {
                    ToastUtils.showLongToastSafe("复制失败");
                }
                break;
        }
        return true;
    }


    /**
     * 是否全部显示都为null,或者空字符串
     */
    public boolean checkDescriptIsNull(CookBooksModel item) {
        // Returns true only when there are no images and either no contents or every content
        // description is null or empty. A null item returns false. For example, no images and
        // three contents with two empty descriptions gives count 2 ≠ 3, so the result is false.
        boolean isShowNullAll = false;
        if (item != null) {
            if (item.images.size() <= 0) {// 没有图片时检查文字是否都为null/空字符串
                if (item.contents.size() == 0) {// 没有
                    isShowNullAll = true;
                } else {
                    int count = 0;
                    ArrayList<Contt> contents = item.contents;
                    for (int i = 0; i < contents.size(); i++) {
                        Contt contt = contents.get(i);
                        if (TextUtils.isEmpty(contt.descript) || "".equals(contt.descript)) {
                            count++;
                        }
                    }
                    if (count == contents.size()) {
                        isShowNullAll = true;
                    }
                }
            }
        }
        return isShowNullAll;
    }


    /**
     * Sets Weekday from the checked button's day number; if no button is checked, the previous
     * value stays. lastWeekDay is updated so a later resume restores this day. Weekday must be
     * 1..7 for the index below, e.g. Wednesday (3) reads entry 2.
     */
    private void loadCookData() {
        if (Mon.isChecked()) {
            Weekday = (Integer) Mon.getTag();
        } else if (Tur.isChecked()) {
            Weekday = (Integer) Tur.getTag();
        } else if (Web.isChecked()) {
            Weekday = (Integer) Web.getTag();
        } else if (Thr.isChecked()) {
            Weekday = (Integer) Thr.getTag();
        } else if (Fri.isChecked()) {
            Weekday = (Integer) Fri.getTag();
        } else if (Sat.isChecked()) {
            Weekday = (Integer) Sat.getTag();
        } else if (Sun.isChecked()) {
            Weekday = (Integer) Sun.getTag();
        }
        lastWeekDay = Weekday;
        getInf(Weekday, thisWeekTimelist.get(Weekday - 1).time);

    }

    /**
     * Same lookup as the version above, but the date comes from the given list and lastWeekDay is
     * not updated.
     */
    private void loadCookData(List<CookBookTimeModel> list) {
        if (Mon.isChecked()) {
            Weekday = (Integer) Mon.getTag();
        } else if (Tur.isChecked()) {
            Weekday = (Integer) Tur.getTag();
        } else if (Web.isChecked()) {
            Weekday = (Integer) Web.getTag();
        } else if (Thr.isChecked()) {
            Weekday = (Integer) Thr.getTag();
        } else if (Fri.isChecked()) {
            Weekday = (Integer) Fri.getTag();
        } else if (Sat.isChecked()) {
            Weekday = (Integer) Sat.getTag();
        } else if (Sun.isChecked()) {
            Weekday = (Integer) Sun.getTag();
        }

        CookBookTimeModel cookBookTimeModel = list.get(Weekday - 1);
        getInf(Weekday, cookBookTimeModel.time);
    }


    /**
     * 清空当前列表后请求数据
     */
    private void getInf(int weekday, String date) {
        // Nothing is requested until the list adapter exists. The old rows and contents are
        // cleared before the request, so the reply starts from empty lists.
        if (mlistAdapter != null) {
            mlistAdapter.clear();
            currentItem.clear();
            getInformation(weekday, date);
        }
    }

    /**
     * 填充listview数据
     */
    private void setAdapter(CookBooksModel item) {

        // Only entries with a non-empty description become rows, e.g. four contents with one blank
        // description give three rows. The photo strip is replaced with the model's images and
        // hidden when there are none.
        List<String> imgs = item.images;
        if (mlistAdapter != null) {
            mlistAdapter.clear();
            content = new ArrayList();
            content.clear();
            ArrayList<Contt> contents = item.contents;
            for (int i = 0; i < contents.size(); i++) {
                Contt contt = contents.get(i);
                if (!TextUtils.isEmpty(contt.descript) && !"".equals(contt.descript)) {
                    content.add(contt);
                }
            }
            mlistAdapter.addAllItem(content);
            listView.setAdapter(mlistAdapter);

            foodImgAdapter.replaceAllData(imgs);
            if (imgs.size() == 0) {
                foodRecyclerView.setVisibility(View.GONE);
            } else {
                foodRecyclerView.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 文本溢出时弹窗显示全部内容
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row opens a dialog with its full text only when that text does not fit its TextView.
        TextView information = (TextView) view.findViewById(R.id.eat_food);
        if (isOverFlowed(information)) {
            InformationDialog dialog = new InformationDialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除默认标题
            dialog.setText(information.getText().toString());
            dialog.show();
        }

    }

    /**
     * 判断文本是否溢出
     */
    private boolean isOverFlowed(TextView tv) {
        // Compares the width of the whole text drawn as one line with the view's width minus its
        // horizontal padding. For example, text measuring 320 in a 300-wide view with 10 padding
        // on each side exceeds 280, so the result is true.
        Paint paint = tv.getPaint();

        float width = paint.measureText(tv.getText().toString());

        int tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (width > tvWidth) {
            return true;
        }
        return false;
    }


    /**
     * 复制上周周食谱信息
     */
    private void showCopyDialog() {
        // The dialog is built only while the fragment is attached to an activity.
        if (getActivity() != null) {
            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
            dialog.setCancelable(true);
            dialog.setRightBtnText(android.R.string.ok);

            String centext = "复制上周食谱，将会覆盖当前周内容，确认复制？";
            dialog.setText(centext);
            dialog.setCallback(new ConfirmDialog2.DialogCallback() {


                @Override
                public void submit() {
                    //复制上周的食谱自动填充当前的数据。
                    if (NetWorkStateUtils.checkNetworkState(getActivity())) {
                        // The copy request sends the first date of the displayed week, and its
                        // result returns as COPY_LAST_COOKBOOK in callbackMessages. Cancel does
                        // nothing.
                        if (thisWeekTimelist != null && thisWeekTimelist.size() > 0) {
                            // 955: 复制上周食谱
                            pushEvent(new CopyLastCookbookController(), RenvivoMessage.COPY_LAST_COOKBOOK, thisWeekTimelist.get(0).time);
                        }
                    } else {
                        ToastUtils.showLongToastSafe("当前无网络连接，请稍候再试");
                    }
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        }
    }


}
