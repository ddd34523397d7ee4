/*
 * Shows the entries recorded for one activity id. launch puts the id into the intent, and onCreate
 * reads it and sends a GET_ACTIVITY request through pushEvent. onEventEnd turns the JSON array in
 * the reply into ExercisesData items and hands them to the nested adapter, which draws one row per
 * item.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.controller.GetActivityController;
import com.renvivo.parents.data.ExercisesData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetExercisesActivity extends BaseActivity{
    private ListView listView;
    private TextView fname,fpname,ftel,fdate,no_baby;
    protected ExercisesAdapter adapter;
    /**
     * Read from the "exercisesid" extra set by launch; if the extra is missing it is null and is
     * still sent as the request argument.
     */
    String exercisesid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_exercises);
        setTitle(getTitle());
        // initView must run before the request is sent, because the reply handler writes into the
        // adapter that initView creates.
        initView();
        exercisesid = getIntent().getStringExtra("exercisesid");
        getExercises(exercisesid);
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
     * Started with startActivity, so no result comes back to the caller.
     */
    public static void launch(Activity context, String exercisesid){
        Intent intent = new Intent(context,GetExercisesActivity.class);
        intent.putExtra("exercisesid",exercisesid);
        context.startActivity(intent);

    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_exercises_info);
    }

    private void initView(){
        listView = findViewById(R.id.pictures);
        fname = findViewById(R.id.fname);
        fpname = findViewById(R.id.fpname);
        ftel = findViewById(R.id.ftel);
        fdate = findViewById(R.id.fdate);
        no_baby = findViewById(R.id.no_baby);
        adapter  = new ExercisesAdapter(this);
        listView.setAdapter(adapter);
    }

    private void getExercises(String object){
        // The reply arrives later in onEventEnd under the same GET_ACTIVITY id, which is how the
        // handler picks it out.
        pushEvent(new GetActivityController(),RenvivoMessage.GET_ACTIVITY,object);

    }

    @Override
    protected void onEventEnd(final int id, int result, String jsonString) {
        super.onEventEnd(id, result, jsonString);
        if(id == RenvivoMessage.GET_ACTIVITY){
            if(result == 0){
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    ArrayList<ExercisesData> list = new ArrayList<>();
                    for (int i = 0,length = jsonArray.length(); i<length;i++){
                        list.add(new ExercisesData(jsonArray.getJSONObject(i)));
                    }
                    // The items reach the adapter in one call after the loop, so a JSONException
                    // on any element adds none of them, not even the ones already parsed.
                    adapter.addAllItem(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class ExercisesAdapter extends SetBaseAdapter<ExercisesData> {
        private Context context;
        public ExercisesAdapter(Context context) {
            this.context = context;
        }
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new row is inflated on every call and replaces the view passed in, then its four
            // text fields are filled from the item at this position.
            v= LayoutInflater.from(context).inflate(R.layout.item_exercises,null);
            TextView name =  v.findViewById(R.id.name);
            TextView time =  v.findViewById(R.id.time);
            TextView pname =  v.findViewById(R.id.pname);
            TextView tel =  v.findViewById(R.id.tel);
            ExercisesData test = getItem(position);
            name.setText(test.getStudentname());
            time.setText(test.getCreatedate());
            pname.setText(test.getParentname());
            tel.setText(test.getParenttel());
            return v;
        }
    }
}
