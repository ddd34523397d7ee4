/*
 * Shows the parent's contacts as an expandable list of groups and their members, loaded once
 * through pushEvent and then filtered locally as the user types. The request result reaches
 * onEventEnd, which parses it into allData and fills the adapter. The search watcher then feeds
 * the adapter either allData itself or a filtered list built by searchDataFromAll. Tapping a
 * teacher or parent entry opens PeopleTypeActivity for that person.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ParentContactAdapter;
import com.renvivo.parents.controller.GetParentContactController;
import com.renvivo.parents.data.ParentContactModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentContactActivity extends BaseActivity{
    ExpandableListView e_list_view;
    EditText search_edit;
    private View search_tip;
    ParentContactAdapter adapter;
    /**
     * The full parsed list, kept unfiltered so every search starts from it; null until the request
     * succeeds.
     */
    ArrayList<ParentContactModel> allData;
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,ParentContactActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_contact);
        initView();
        // The response returns through onEventEnd with what set to PARENT_CONTACTS.
        pushEvent(new GetParentContactController(),RenvivoMessage.PARENT_CONTACTS);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.parent_contact_title);
    }

    private void initView() {
        search_edit = (EditText) findViewById(R.id.search_edit);
        e_list_view = (ExpandableListView) findViewById(R.id.e_list_view);
        search_tip = findViewById(R.id.search_tip);
        // Null removes the default expand/collapse arrow.
        e_list_view.setGroupIndicator(null);
        adapter = new ParentContactAdapter(this);
        e_list_view.setAdapter(adapter);
        e_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ParentContactModel.ChildModel childModel = (ParentContactModel.ChildModel) adapter.getChild(groupPosition, childPosition);
                // Only teacher and parent entries open a detail screen. A child whose getType() is
                // 2 is launched with type 3, and any other with type 2. The click is consumed in
                // every case.
                if(childModel instanceof ParentContactModel.TeacherModel||childModel instanceof ParentContactModel.ParentModel){
                    int type = 2;
                    if(childModel.getType() == 2){
                        type = 3;
                    }
                    PeopleTypeActivity.launch(ParentContactActivity.this,childModel.getId(),type);
                }


                return true;
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content =  search_edit.getText().toString();
                // The hint follows the raw text, while the filter below uses the trimmed text.
                // Spaces alone therefore hide the hint but still show the full list.
                if(TextUtils.isEmpty(content)){
                    search_tip.setVisibility(View.VISIBLE);
                }else {
                    search_tip.setVisibility(View.GONE);
                }
                // Before the contacts arrive there is nothing to filter, so the adapter is left as
                // it is.
                if(allData==null||allData.size() == 0){
                    return;
                }
                ArrayList<ParentContactModel> resultData = searchDataFromAll(content.trim());
                adapter.replaceAll(resultData);

            }
        });
    }

    @Override
    protected void onEventEnd(int what, int arg1, String obj) {
        if (what == RenvivoMessage.PARENT_CONTACTS){
            // arg1 0 means success. Only the first object of the returned array is parsed, and a
            // parse error is only printed, so allData and the list keep their earlier contents.
            if (arg1 == 0){
                try {
                    JSONArray jsonArray = new JSONArray(obj);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    allData= ParentContactModel.resolveJson(this,jsonObject);
                    adapter.replaceAll(allData);
                    if(adapter.getGroupCount()==0){
                        setEmptyViewVisibility(true);
                    }else{
                        setEmptyViewVisibility(false);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test. A group whose name matches is kept whole, as
     * the same object. Otherwise every child whose name matches is added to a copy of its group,
     * made by copyGroup on the first match, and groups with no match are dropped. Example:
     * searching "Li" in group "Class 1" with children "Li Ming" and "Wang" yields a "Class 1" copy
     * holding only "Li Ming". An empty search returns allData itself, not a copy.
     */
    private ArrayList<ParentContactModel> searchDataFromAll(String search){
        ArrayList<ParentContactModel> resultData;
        if(!TextUtils.isEmpty(search)){
            resultData = new ArrayList<>();
            for(int i =0;i<allData.size();i++){
                ParentContactModel groupModel = allData.get(i);
                if(groupModel.getGroupName()!=null&&groupModel.getGroupName().contains(search)){
                    resultData.add(groupModel);
                }else {
                    ArrayList<ParentContactModel.ChildModel> childModelArrayList = groupModel.getChildModels();
                    ParentContactModel newGroupModel = null;
                    for (int j = 0;j<childModelArrayList.size();j++){
                        ParentContactModel.ChildModel childModel = childModelArrayList.get(j);
                        if(childModel.getName()!=null&&childModel.getName().contains(search)){
                            if(newGroupModel == null){
                                newGroupModel = new ParentContactModel();
                                newGroupModel.copyGroup(groupModel);
                                resultData.add(newGroupModel);
                            }
                            newGroupModel.getChildModels().add(childModel);
                        }
                    }
                }
            }
        }else {
            resultData = allData;
        }
        return resultData;

    }
}
