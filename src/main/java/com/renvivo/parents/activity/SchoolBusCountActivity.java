/*
 * Shows today's attendance for one school bus line. launch puts the line model in the intent,
 * onCreate sends an attendance request with that line's id and today's date, and onEventEnd parses
 * the first object of the returned array. A type of "0" hides the count area and shows the empty
 * view. Any other type goes to updateData, which fills three grids (clocked, not clocked and all
 * students), each under a heading with its count highlighted. Tapping a student in any grid opens
 * that student's attendance history.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CountAdapter;
import com.renvivo.parents.controller.GetSchoolBusAttendController;
import com.renvivo.parents.data.SchoolBusAttendModel;
import com.renvivo.parents.data.SchoolBusModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.MyGridView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 校车统计页
 *
 *
 */

public class SchoolBusCountActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    TextView scenes;
    TextView count1;
    MyGridView gcount1;
    private CountAdapter adapter1;
    TextView count2;
    MyGridView gcount2;
    private CountAdapter adapter2;
    TextView count3;
    MyGridView gcount3;
    private CountAdapter adapter3;

    /**
     * Line model read from the intent in onCreate; it supplies the title text and the line id sent
     * with the request.
     */
    private SchoolBusModel data;

    public static void launch(Context context, SchoolBusModel data) {
        Intent it = new Intent(context, SchoolBusCountActivity.class);
        it.putExtra("data", data);
        context.startActivity(it);
    }

    /**
     * Scene labels indexed by the numeric response type. Slot 0 is empty because type "0" never
     * reaches updateData, so types 1 to 4 map to the four labels in order.
     */
    private String[] types = new String[]{
        "",
        RenvivoAppction.getApplication().getString(R.string.going_to_school_on_the_train),
        RenvivoAppction.getApplication().getString(R.string.going_to_school_get_off),
        RenvivoAppction.getApplication().getString(R.string.out_of_school_on_the_train),
        RenvivoAppction.getApplication().getString(R.string.out_of_school_get_off)
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_school_count);
        data = getIntent().getParcelableExtra("data");
        setTitleCenterText(data.getUsername());
        initView();
        // Today's date in year-month-day form with hyphens, sent with the request so only the
        // current day's attendance is asked for.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The reply arrives later in onEventEnd under the same GETSCHOOLBUSATTEND index; until
        // then the three grids stay empty.
        pushEvent(new GetSchoolBusAttendController(), RenvivoMessage.GETSCHOOLBUSATTEND, data.getLineid(), today);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
    }

    private void initView() {
        scenes = (TextView) findViewById(R.id.scenes);

        count1 = (TextView) findViewById(R.id.count1);
        gcount1 = (MyGridView) findViewById(R.id.g_count1);

        count2 = (TextView) findViewById(R.id.count2);
        gcount2 = (MyGridView) findViewById(R.id.g_count2);

        count3 = (TextView) findViewById(R.id.count3);
        gcount3 = (MyGridView) findViewById(R.id.g_count3);

        adapter1 = new CountAdapter();
        gcount1.setAdapter(adapter1);
        adapter2 = new CountAdapter();
        gcount2.setAdapter(adapter2);
        adapter3 = new CountAdapter();
        gcount3.setAdapter(adapter3);

        gcount1.setOnItemClickListener(this);
        gcount2.setOnItemClickListener(this);
        gcount3.setOnItemClickListener(this);
    }

    @Override
    protected void onEventEnd(int callindex, int event_result, String responseData) {
        super.onEventEnd(callindex, event_result, responseData);
        // Only a successful result (0) for this request is handled. Any other result leaves the
        // views as the layout set them.
        if (callindex == RenvivoMessage.GETSCHOOLBUSATTEND && event_result == 0) {
            try {
                JSONArray jsonArray = new JSONArray(responseData);
                // Only the first element of the array is read; any further elements are ignored.
                SchoolBusAttendModel data = new SchoolBusAttendModel(jsonArray.getJSONObject(0));
                if ("0".equals(data.getType())) {
                    findViewById(R.id.count_content).setVisibility(View.GONE);
                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.count_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    updateData(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateData(SchoolBusAttendModel data) {
        // Reached only for types other than "0", so the parsed value picks one of the four labels
        // in types.
        int index = Integer.parseInt(data.getType());
        scenes.setText(types[index]);
        // Types 1 and 3 use the boarded and not-boarded headings; all other types use the got-off
        // headings. The total heading is the same in both branches.
        if ("1".equals(data.getType()) || "3".equals(data.getType())) {
            // The highlight starts at offset 3 and runs for as many characters as the count has
            // digits, so each format string must place the count at offset 3. For example, a count
            // of 12 gives a span from 3 to 5.
            setCountTitle(count1, String.format(getString(R.string.school_bus_already_on), data.getClockedCount()), 3, String.valueOf(data.getClockedCount()).length() + 3);
            setCountTitle(count2, String.format(getString(R.string.school_bus_not_on), data.getNotclokedCount()), 3, String.valueOf(data.getNotclokedCount()).length() + 3);
            setCountTitle(count3, String.format(getString(R.string.school_bus_tacal), data.getAllCount()), 3, String.valueOf(data.getAllCount()).length() + 3);
        } else {
            setCountTitle(count1, String.format(getString(R.string.school_bus_already_off), data.getClockedCount()), 3, String.valueOf(data.getClockedCount()).length() + 3);
            setCountTitle(count2, String.format(getString(R.string.school_bus_not_under), data.getNotclokedCount()), 3, String.valueOf(data.getNotclokedCount()).length() + 3);
            setCountTitle(count3, String.format(getString(R.string.school_bus_tacal), data.getAllCount()), 3, String.valueOf(data.getAllCount()).length() + 3);
        }
        // Each adapter gets a full replacement list, so a later response leaves no stale rows
        // behind.
        adapter1.replaceAll(data.getClocked());
        adapter2.replaceAll(data.getNotcloked());
        adapter3.replaceAll(data.getAll());
    }

    /**
     * 设置title
     *
     * @param text            整个字符串
     * @param startIndex      特别字符串开始index
     * @param endIndex        特别字符串结束index
     */
    public void setCountTitle(TextView textView, String text, int startIndex, int endIndex) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Colors the characters from startIndex up to, but not including, endIndex.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge uncolored. Both indices
        // must lie within text, or setSpan throws.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#f8c11b")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three adapters hold student lists, so an item from any of the three grids is cast to
        // StudentBean. The null check skips positions that return no item.
        SchoolBusAttendModel.StudentBean data = (SchoolBusAttendModel.StudentBean) parent.getItemAtPosition(position);
        if (data != null) {
            AttendanceHistoryActivity.launch(this, data.getId(), data.getName(), true);
        }
    }
}
