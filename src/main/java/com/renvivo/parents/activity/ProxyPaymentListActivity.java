/*
 * Lists the people a school payment can be made for on someone's behalf, lets the user tick some
 * or all of them, and requests a payment page for the ticked ones. onCreate binds the views and
 * adapters, then calls requestData, which posts the launching ProxyPaymentModel's type and the
 * class id under what-code 1212. callbackMessages routes that reply to perseData, which reads role
 * from the first array entry and fills either the flat student list (role 1) or the expandable
 * family list (role 2). Selection lives in each model's isSelect flag, the running count in
 * allUser and the select-all state in allView's tag, and perseData, the select-all methods and
 * both choose callbacks must keep these three in step. Submitting posts the joined ids under 1213,
 * whose reply opens WebPaymentActivity, and picking another class in the top popup reloads the
 * list.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PRStudentstAdapter;
import com.renvivo.parents.adpater.PRUsersAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.PRStudentsModel;
import com.renvivo.parents.data.PRUsers;
import com.renvivo.parents.data.ProxyPaymentModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.TopPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPaymentListActivity extends BaseActivity implements PRUsersAdapter.ChooseParentBack,PRStudentstAdapter.ChooseBack,TopPopWindow.TopPopWindowListSelectListener, View.OnClickListener {
    ImageView iv;
    TextView count;
    /**
     * Supplies type and title; it is read from the "model" extra in onCreate and used by
     * requestData, the submit click and the 1213 reply.
     */
    ProxyPaymentModel model;
    private ImageView noDataImg, netError;
    protected TopPopWindow mTopPopWindow;
    BaseController mBaseController;
    PRUsersAdapter mPRUsersAdapter;
    PRStudentstAdapter mPRStudentAdapter;
    TextView titleName;
    protected ClassData mCurrentClass;
    LinearLayout titleLayout;
    TextView prompt;
    String classesId;
    protected String fragmentName;
    private View wait;
    private TextView allView;
    /**
     * Count of ticked entries shown in count; perseData resets it to 0 and the choose callbacks
     * move it by one per tap.
     */
    int allUser = 0;
    private ExpandableListView mEListView;
    private ListView mListView;
    private View submit;
    /**
     * 1 selects the student ListView, 2 the family ExpandableListView; onClick and choose branch
     * on it, with any value other than 1 treated as families.
     */
    int role;
    /**
     * Handles both request replies; the wait dialog is hidden for every message before the
     * what-code is checked.
     */
    @Override
    public boolean callbackMessages(Message msg) {
        hideDialog();
        switch (msg.what) {
            // Reply to requestData: the member list to show.
            case 1212:
                perseData(msg.obj.toString());
                break;
            // Reply to the submit request: the payment URL is taken from "payurl" of the first
            // array element.
            case 1213:
                try {
                    JSONArray jsonArray = new JSONArray(msg.obj.toString());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // When the local language is Lo the page is not opened and a toast is shown
                    // instead; this break only leaves the switch, so super.callbackMessages still
                    // runs.
                    if (MultiLanguageUtil.localLanguageIsLo()){
                        ToastUtils.showShortToast(R.string.google_play_features_no_permission);
                        break;
                    }else {
                        WebPaymentActivity.launch(this,jsonObject.getString("payurl"),model.title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.callbackMessages(msg);
    }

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

    /**
     * Fills the lists from the member-list reply. An empty body shows the no-data image; an empty
     * array also shows a toast. Otherwise it resets the selection counters, builds the prompt text
     * and loads the adapter that matches role.
     */
    private void perseData(String obj) {
        if (TextUtils.isEmpty(obj)) {
            noDataImg.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(obj);
            if (jsonArray.length()==0){
                RenvivoToast.showFailure(getString(R.string.own_t_contact_school_payment_function));
                noDataImg.setVisibility(View.VISIBLE);
                return;
            }
            // Clears select-all and the count before new rows arrive, so allUser starts from 0 for
            // the new list.
            allView.setTag(0);
            allView.setSelected(false);
            count.setText(R.string.proxy_payment_0);
            allUser = 0;
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // A missing or null role becomes 0, which takes the parent wording below but neither
            // list branch, leaving both lists as they were.
            role = jsonObject.has("role") && !jsonObject.isNull("role") ? jsonObject.getInt("role") : 0;
            String dname;
            if (role == 1) {
                dname = getString(R.string.proxy_payment_student);
            } else {
                dname = getString(R.string.proxy_payment_parnet);
            }
            // Type "1" takes the video wording and any other type the info wording; the student or
            // parent word is inserted through String.format.
            if (model.type.equals("1")) {
                dname = String.format(getString(R.string.proxy_payment_dredge_video), dname);
                prompt.setText(dname);
            } else {
                dname = String.format(getString(R.string.proxy_payment_dredge_info), dname);
                prompt.setText(dname);
            }
            if (role == 1) {
                mEListView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // A missing or null "students" key passes an empty string to parserData.
                ArrayList<PRStudentsModel> models = (ArrayList) PRStudentsModel.parserData(jsonObject.has("students") && !jsonObject.isNull("students") ? jsonObject.get("students").toString() : "");
                mPRStudentAdapter.replaceAll(models);
            } else if (role == 2) {
                mEListView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                ArrayList<PRUsers> prUsersArrayList = (ArrayList) PRUsers.parserData(jsonObject.has("users") && !jsonObject.isNull("users") ? jsonObject.get("users").toString() : "");
                mPRUsersAdapter.replaceAll(prUsersArrayList);
                // Every group is expanded; since onGroupClick consumes group clicks, they stay
                // expanded.
                for (int i=0;i<mPRUsersAdapter.getGroupCount();i++){
                    mEListView.expandGroup(i);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_proxy_list);
        this.noDataImg = (ImageView) findViewById(R.id.no_data);
        this.netError = (ImageView) findViewById(R.id.net_error);
        this.mEListView = (ExpandableListView) findViewById(R.id.expandablelist);
        mListView=(ListView)findViewById(R.id.list);
        this.wait = findViewById(R.id.wait);
        model = getIntent().getParcelableExtra("model");
        titleLayout = (LinearLayout) findViewById(R.id.top_view);
        iv = (ImageView) findViewById(R.id.no_data);
        // classesId starts from the configured current class and is replaced only in
        // popWindowlistSelect.
        classesId = mDataInitConfig.getCurrentClassesHWorkId();
        this.titleName = (TextView) findViewById(R.id.top_center_text);
        // Needs titleName, bound on the line above.
        initTopSelectClassText("");
        // The controller gets the config and the activity's handler; send is given the what-codes
        // that callbackMessages switches on.
        mBaseController = new BaseController(mDataInitConfig, mBasehandler);
        mPRUsersAdapter=new PRUsersAdapter(this,this);
        mPRStudentAdapter =new PRStudentstAdapter(this);
        mListView.setAdapter(mPRStudentAdapter);
        mEListView.setAdapter(mPRUsersAdapter);
        mEListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click so the user cannot collapse a group.
                return true;
            }
        });
        allView=(TextView)findViewById(R.id.all);
        allView.setOnClickListener(this);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);
        prompt = (TextView) findViewById(R.id.prompt);
        count = (TextView) findViewById(R.id.count);
        // Runs last because it needs model and classesId, both set above.
        requestData();
    }

    /**
     * Posts type and classid to openuserattribute_getchargeuserlist under 1212 and shows the wait
     * dialog, which callbackMessages hides. A JSONException while building only logs, and the
     * request is still sent.
     */
    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", model.type);
            jsonObject.put("classid", classesId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBaseController.send(mDataInitConfig.getUrl("openuserattribute_getchargeuserlist"), jsonObject, false, 1212);
        showWaitDialog("", true);
    }

    /**
     * The class popup opens only for a non-parent login while the network is on.
     */
    @Override
    protected void onCenterTitleClick(View v) {
        super.onCenterTitleClick(v);
        if (mDataInitConfig.isParentLogin() || NetworkConnected.offState(this)) {
            return;
        }
        showTopPopWindow(titleLayout, 0, titleLayout.getHeight());
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute a) {
        super.initActivityAttribute(a);
        a.isTitleLeftButton = true;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ProxyPaymentListActivity.class));
    }

    public static void launch(Context context, ProxyPaymentModel model) {
        Intent intent = new Intent(context, ProxyPaymentListActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * Builds the popup on first use and centres it under mView: the x offset is (view width −
     * popup width) / 2, so a 720-pixel bar and a 400-pixel popup give 160.
     */
    public void showTopPopWindow(View mView, int xoff, int yoff) {
        if (mDataInitConfig.isParentLogin()) return;
        if (mTopPopWindow == null) {
            mTopPopWindow = new TopPopWindow(this, this);
        }
        int width = mTopPopWindow.getWidth();
        int wm = mView.getWidth();
        mTopPopWindow.showPopupWindow(mView, (wm - width) / 2, 0);
    }

    /**
     * Sets the title to the class name followed by fragmentName. A parent login shows fragmentName
     * alone. Otherwise a drop-down arrow is drawn when the popup has classes, and the class comes
     * from the app-wide selection unless its id is "-1", falling back to the first listed class.
     */
    public void initTopSelectClassText(String fragmentName) {
        this.fragmentName = fragmentName;
        if (mDataInitConfig.isParentLogin()) {
            titleName.setText(this.fragmentName);
            return;
        }
        if (mTopPopWindow == null) {
            mTopPopWindow = new TopPopWindow(this, this);
        }
        ArrayList<ClassData> classListData = mTopPopWindow.getClassListData();
        if (classListData != null && classListData.size() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.xia_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleName.setCompoundDrawablePadding(20);
            titleName.setCompoundDrawables(null, null, drawable, null);
        }
        if (RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
            mCurrentClass = RenvivoAppction.getCurrntSelectClass();
        }
        if (mCurrentClass == null) {
            if (classListData.size() > 0) {
                mCurrentClass = classListData.get(0);
                titleName.setText(mCurrentClass.name + this.fragmentName);
            } else {
                titleName.setText(this.fragmentName);
            }
        } else {
            titleName.setText(mCurrentClass.name + this.fragmentName);
        }
    }

    /**
     * Saves the picked class to the config, then decides classesId: an app-wide selection whose id
     * is not "-1" wins; classData.id is used directly only when a class was already current and
     * the app-wide selection is null. The title is refreshed and the list reloaded.
     */
    @Override
    public void popWindowlistSelect(ClassData classData) {
        mDataInitConfig.setCurrentClasses(classData.id);
        if (mCurrentClass == null) {
            if (RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                classesId = mCurrentClass.id;
            }
        } else {
            if (RenvivoAppction.getCurrntSelectClass() != null) {
                if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                    mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                    classesId = mCurrentClass.id;
                }
            } else {
                if (mCurrentClass != null) {
                    classesId=classData.id;
                }
            }
        }
        initTopSelectClassText("");
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all:
                // The tag toggles between 0 and 1; perseData sets it to 0 so there is always a tag
                // to parse.
                int tag = Integer.valueOf(allView.getTag().toString());
                tag = tag == 0 ? 1 : 0;
                allView.setTag(tag);
                allView.setSelected(tag != 0);
                if (role==1){
                    selectAllStudent(tag != 0);
                }else {
                    selectAllUser(tag != 0);
                }
                break;
            // Collects the ids of ticked rows as a comma-joined string; with nothing ticked it
            // shows a toast and returns without sending.
            case R.id.submit:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", model.type);
                    jsonObject.put("role", role);
                    String userids ="";
                    if (role==1){
                        List<PRStudentsModel> prStudentsModels = mPRStudentAdapter.getAllItem();
                        for (PRStudentsModel prStudentsModel:prStudentsModels){
                            if (prStudentsModel.isSelect){
                                userids+=prStudentsModel.id+",";
                            }
                        }
                        if (TextUtils.isEmpty(userids)){
                            ToastUtils.showShortToastSafe(R.string.proxy_payment_select_roll);
                            return;
                        }
                        userids.substring(0,userids.length()-1);
                    }else {
                        List<PRUsers> prUsers = mPRUsersAdapter.mListObject;
                        for (PRUsers p:prUsers){
                            List<PRUsers.Family> familys = p.familys;
                            for (PRUsers.Family f:familys){
                                if (f.isSelect){
                                    userids+=f.id+",";
                                }
                            }
                        }
                        if (TextUtils.isEmpty(userids)){
                            ToastUtils.showShortToastSafe(R.string.proxy_payment_select_roll);
                            return;
                        }
                    }
                    // Drops the trailing comma, e.g. "12,15," becomes "12,15"; it runs only when
                    // userids is non-empty, because both branches return otherwise.
                    userids=userids.substring(0,userids.length()-1);
                    jsonObject.put("userids",userids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent under 1213 even if a JSONException left the body partly filled.
                mBaseController.send(mDataInitConfig.getUrl("openuserattribute_getpayurl"), jsonObject, false, 1213);

                break;
        }
    }

    /**
     * Sets every student's isSelect to tag and allUser to the list size or 0, e.g. 5 students
     * ticked shows 5 in the count text.
     */
    public void selectAllStudent(boolean tag) {
        int sum=0;
        List<PRStudentsModel> prStudentsModels = mPRStudentAdapter.getAllItem();
        for (PRStudentsModel prStudentsModel:prStudentsModels){
            prStudentsModel.isSelect=tag;
            sum++;
        }
        if (tag){
            allUser = sum;
        }else {
            allUser=0;
        }
        mPRStudentAdapter.notifyDataSetChanged();
        String str = getString(R.string.proxy_payment_list_select_count);
        str = String.format(str, allUser);
        count.setText(str);
    }

    /**
     * Walks every family in every group; groups holding 2 and 3 families give 5 when ticking, and
     * allUser is forced back to 0 when clearing.
     */
    public void selectAllUser(boolean tag) {
        List<PRUsers> prUsers = mPRUsersAdapter.mListObject;
        allUser=0;
        for (PRUsers p:prUsers){
            List<PRUsers.Family> familys = p.familys;
            for (PRUsers.Family f:familys){
                f.isSelect=tag;
                allUser++;
            }
        }
        if (!tag){
            allUser=0;
        }
        mPRUsersAdapter.notifyDataSetChanged();
        String str = getString(R.string.proxy_payment_list_select_count);
        str = String.format(str, allUser);
        count.setText(str);
    }
    /**
     * Called with a student whose isSelect already shows the new state: a tick adds one, an untick
     * subtracts one and clears select-all. When the count reaches the total, e.g. 4 of 4,
     * select-all is turned on; at 0 it returns before comparing.
     */
    @Override
    public void choose(PRStudentsModel prStudentsModel){
        if(prStudentsModel.isSelect){
            allUser++;
            }else {
            allUser--;
            allView.setTag(0);
            allView.setSelected(false);
            }
            String str = getString(R.string.proxy_payment_list_select_count);
            str = String.format(str, allUser);
            count.setText(str);
        if (allUser==0)return;
            int sum=0;
        if (role==1){
             sum=mPRStudentAdapter.getAllItem().size();
        }else {
            List<PRUsers> prUsers = mPRUsersAdapter.mListObject;
            for (PRUsers p:prUsers){
                List<PRUsers.Family> familys = p.familys;
                sum+=familys.size();
            }
        }
        if (allUser==sum){
            allView.setTag(1);
            allView.setSelected(true);
        }
    }
    /**
     * Same bookkeeping for a family row; for role 2 the total is the sum of family sizes across
     * all groups, e.g. 2 + 3 = 5.
     */
    @Override
    public void choose(PRUsers.Family pruf) {
        if(pruf.isSelect){
            allUser++;
        }else {
            allUser--;
            allView.setTag(0);
            allView.setSelected(false);
        }
        String	str = getString(R.string.proxy_payment_list_select_count);
        str = String.format(str, allUser);
        count.setText(str);
        if (allUser==0)return;
        int sum=0;
        if (role==1){
             sum=mPRStudentAdapter.getAllItem().size();
        }else {
            List<PRUsers> prUsers = mPRUsersAdapter.mListObject;
            for (PRUsers p:prUsers){
                List<PRUsers.Family> familys = p.familys;
                sum+=familys.size();
            }
        }
        if (allUser==sum){
            allView.setTag(1);
            allView.setSelected(true);
        }
    }

}
