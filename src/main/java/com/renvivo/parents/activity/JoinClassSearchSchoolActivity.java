/*
 * Lets the user search schools by keyword and hands the chosen school back to the calling activity
 * as its result. Pressing the keyboard's search action starts a fresh query from offset zero.
 * Reaching the bottom of the list asks for the next page with the same keyword. Both requests go
 * through pushEvent calls, and their responses arrive in onEventEnd. There the JSON array is
 * parsed, adapter rows are replaced or appended depending on whether start was zero, and start is
 * moved past the rows received.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.JoinClassSearchSchoolAdapter;
import com.renvivo.parents.controller.JoinClassGetSchoolController;
import com.renvivo.parents.data.JoinClassSchoolModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinClassSearchSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollBottomLoadListView.OnScrollBottomListener {

    /**
     * Offset of the next page to request. Every new search resets it to 0, and onEventEnd advances
     * it by the rows received, which also tells onEventEnd whether to replace or append.
     */
    int start = 0;
    /**
     * Page size. A response with fewer rows than this is taken as the last page.
     */
    int count = 20;

    ImageView searchcancel;
    EditText searchedit;
    LinearLayout searchtip;
    ScrollBottomLoadListView listview;

    ImageView emptyview;

    JoinClassSearchSchoolAdapter adapter;

    /**
     * Trimmed keyword of the last submitted search. It stays null until the first search, so
     * onBottomLoad requests nothing before then.
     */
    private String searchContent;


    /**
     * Uses startActivityForResult, so the caller gets the picked school back in onActivityResult
     * under the given request code.
     */
    public static void launch(Activity activity,int requestCode){
        Intent intent = new Intent(activity, JoinClassSearchSchoolActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_search_school);
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        searchcancel = (ImageView) findViewById(R.id.search_cancel);
        searchedit = (EditText) findViewById(R.id.search_edit);
        searchtip = (LinearLayout) findViewById(R.id.search_tip);
        listview = (ScrollBottomLoadListView) findViewById(R.id.list_view);
        emptyview = (ImageView) findViewById(R.id.iv_emptyview);

        adapter = new JoinClassSearchSchoolAdapter(this);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(this);

        searchcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = searchedit.getText().toString();
                    // Whitespace-only input such as "  " trims to empty and is rejected with a
                    // toast; returning false leaves the action unhandled.
                    if(TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        showToast(getString(R.string.chat_input_content_empty));
                        return false;
                    }
                    searchContent = searchedit.getText().toString().trim();
                    // Resetting the offset makes the coming response replace the list instead of
                    // appending to it.
                    start = 0;
                    pushEvent(new JoinClassGetSchoolController(), RenvivoMessage.JOIN_CLASS_GETSCHOOLS,
                            searchContent, start, count);
                    return true;
                }
                return false;
            }
        });

        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip shows only while the field is empty; typing alone never starts a search.
                if (TextUtils.isEmpty(s)) {
                    searchtip.setVisibility(View.VISIBLE);
                } else {
                    searchtip.setVisibility(View.GONE);
                }
            }
        });


        listview.setCanRun(false);
        listview.setOnScrollBottomListener(this);
        // The bottom view stays hidden until a search returns rows.
        listview.hideBottomView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // The instanceof check skips rows that are not school models. On a match, the model goes
        // back to the caller under the key "data" and the screen closes.
        if(item != null && item instanceof JoinClassSchoolModel){
            JoinClassSchoolModel model = (JoinClassSchoolModel) item;
            Intent intent = new Intent();
            intent.putExtra("data", model);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView viewParam) {
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        // Requests the page beginning at the current offset, using the saved keyword.
        pushEventNoDialog(new JoinClassGetSchoolController(), RenvivoMessage.JOIN_CLASS_GETSCHOOLS,
                searchContent, start, count);
    }

    @Override
    protected void onEventEnd(int moudleType, int statusCode, String retMsg) {

        if (moudleType == RenvivoMessage.JOIN_CLASS_GETSCHOOLS) {
            // Loading is ended before the status check, so a failed request ends it too; a
            // non-zero status leaves the list and offset unchanged.
            listview.endLoad();
            if (statusCode == 0) {
                try {
                    JSONArray array = new JSONArray(retMsg);
                    ArrayList<JoinClassSchoolModel> models = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        models.add(new JoinClassSchoolModel(object));
                    }
                    // An offset of 0 means this response answers a new search, so earlier results
                    // are discarded.
                    if(start == 0){
                        adapter.replaceAll(models);
                    }else{
                        adapter.addAll(models);
                    }

                    // With count 20, a full page of 20 rows keeps bottom loading enabled, while a
                    // page of 7 marks the end.
                    listview.hasMoreLoad(models.size() >= count);

                    // After a first page of 20 rows the offset becomes 20, so the next bottom load
                    // asks for rows from 20 onward.
                    start += models.size();
                    // The empty image depends on the adapter's total rows, so an empty later page
                    // does not show it once earlier rows exist.
                    if(adapter.getCount() == 0){
                        emptyview.setVisibility(View.VISIBLE);
                        listview.hideBottomView();
                    }else{
                        emptyview.setVisibility(View.GONE);
                        listview.showBottomView();
                    }

                } catch (Exception e) {
                    // A parse failure is only logged; the rows and the offset stay as they were.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();

        //umeng
        MobclickAgent.onPause(this);
    }
}
