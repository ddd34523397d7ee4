/*
 * Builds the daily task lists for a teacher role and a parent role, as lists of FlowerModel rows
 * that carry a display name, a rule text, a target count and a current count, all as strings. The
 * two init methods overwrite a JSON record of per-action counters in shared preferences, under the
 * key from RenvivoAppction.getFlowerSPKey(), with zeroed values and return fresh lists. The two
 * get methods read that record back and turn each counter into progress capped at the row's
 * target. Each getter needs every key its init method writes, so the teacher getter only works on
 * a teacher record and the parent getter on a parent record. A missing record or a missing key
 * throws JSONException, which is printed and gives an empty list.
 */
package com.renvivo.parents.utils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.FlowerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; the state the methods share is the single JSON string
 * kept in shared preferences.
 */
public class FlowerSystemHelp {

    /**
     * 初始化表现值(老师),登录默认完成为1
     */
    public static List<FlowerModel> initLoalFlwerSystemModelT(){
        // Created before the try so the caller always gets a list, even when building the record
        // fails.
        List<FlowerModel> list=new ArrayList<>();
        // Any JSONException stops the method before the loop runs, because the record is written
        // first, so the returned list is then empty.
        try {

                JSONObject jsonObject=new JSONObject();
                // A null name is written as an empty string because JSONObject.put with a null
                // value removes the key instead of storing it.
                jsonObject.put("name", RenvivoAppction.getDataInitConfig().getName()==null?"":RenvivoAppction.getDataInitConfig().getName());
                // For the teacher list this flag does not change the login row, since
                // getLocalFlwerSystemModelT shows that row as done either way.
                jsonObject.put("first_login",true);
                // Every counter starts at zero, and getLocalFlwerSystemModelT reads each of these
                // keys, so a renamed key here must be renamed there as well.
                jsonObject.put("send_dynamic",0);//动态
                jsonObject.put("send_video",0);
                jsonObject.put("send_comment",0);
                jsonObject.put("im_send_msg",0);
                jsonObject.put("share",0);
                jsonObject.put("send_notice",0);
                jsonObject.put("send_homework",0);
                jsonObject.put("remark",0);

                // The day is formatted as year-month-day in the device's default time zone, using
                // a new formatter for each call.
                Date today = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = formatter.format(today);
                jsonObject.put("time",currentTime);
                // The user id goes under the key "uesId" exactly as spelled. A null id is stored
                // as an empty string so the key is always present.
                jsonObject.put("uesId",RenvivoAppction.getDataInitConfig().getUserId()!=null?RenvivoAppction.getDataInitConfig().getUserId():"");
                // commit() writes synchronously and replaces any earlier record under the same
                // key, so calling this resets the day's counters. Its boolean result is ignored.
                RenvivoAppction.getDataInitConfig().getSharedPreferences().edit().putString(RenvivoAppction.getFlowerSPKey(), jsonObject.toString()).commit();
            // The index picks one row per pass, giving nine rows in a fixed order.
            // getLocalFlwerSystemModelT builds the same rows in the same order, so a position
            // means the same task in both lists.
            for(int i=0;i<9;i++){
                if(i==0) {
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_login);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value3);
                    // The login row is the only teacher row that starts complete, with current
                    // equal to target at 1.
                    model.totalCount="1";
                    model.currntCount="1";
                    list.add(model);
                }else if(i==1){
                    //动态 3次以上
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value3);
                    // The target is 3, and the getter caps the shown count at this value.
                    model.totalCount="3" ;//3次以上为完成
                    model.currntCount="0";
                    list.add(model);
                }else if(i==2){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic_video);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value5);
                    // The target is 2. The getter fills this row from the send_video counter.
                    model.totalCount="2";//2次以上为完成
                    model.currntCount="0";
                    list.add(model);
                }else if(i==3){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_comment);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value1);
                    // The comment row has the largest target at 10, so it is the row that can show
                    // up to 9 before it is complete.
                    model.totalCount="10";
                    model.currntCount="0";
                    list.add(model);
                }else if(i==4){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_share);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value4);
                    // The share target is 3, and the getter fills it from the "share" counter.
                    model.totalCount="3";
                    model.currntCount="0";
                    list.add(model);
                }else if(i==5){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_publish_hw);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value6);
                    // Publishing homework needs only one action, filled later from send_homework.
                    model.totalCount="1";
                    model.currntCount="0";
                    list.add(model);
                }else if(i==6){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_publish_notice);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value6);
                    // The notice row also needs one action, and it reads from send_notice, not
                    // send_homework.
                    model.totalCount="1";
                    model.currntCount="0";
                    list.add(model);
                }else if(i==7){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_msg);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value2);
                    // The message row has target 4, and the getter fills it from the im_send_msg
                    // counter.
                    model.totalCount="4";
                    model.currntCount="0";
                    list.add(model);
                }else if(i==8){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_review);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value4);
                    // The review row has target 4, and the getter fills it from the "remark"
                    // counter.
                    model.totalCount="4";
                    model.currntCount="0";
                    list.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list holds nine rows when the record was written, or none if building it threw.
        return list;
    }

    /**
     * 初始化表现值(家长)
     */
    public static   List<FlowerModel> initLoalFlwerSystemModelP(){

        // Same fallback as the teacher version: the list exists even if building the record fails.
        List<FlowerModel> list=new ArrayList<>();
        try {

                        // The parent record has its own key set, with read_article,
                        // publish_growing and commit_homework in place of the teacher's message,
                        // notice, homework and remark keys. A teacher getter run on this record
                        // would throw at its first missing key.
                        JSONObject jsonObject=new JSONObject();
                        // Stores an empty string for a null name so the key stays in the record.
                        jsonObject.put("name", RenvivoAppction.getDataInitConfig().getName()==null?"":RenvivoAppction.getDataInitConfig().getName());
                        // Stored as true, so getLocalFlwerSystemModelP shows the sign-in row as 0
                        // of 1 until the stored flag becomes false.
                        jsonObject.put("first_login",true);
                        jsonObject.put("send_video",0);//视频
                        jsonObject.put("send_dynamic",0);//动态
                        jsonObject.put("send_comment",0);//评论
                        // No parent row uses this counter or publish_growing. The getter still
                        // reads both keys, so they must be present.
                        jsonObject.put("read_article",0);//阅读文章
                        jsonObject.put("publish_growing",0);//小成长
                        jsonObject.put("share",0);//转发
                        jsonObject.put("commit_homework",0);//提交作业

                        // The day is stamped in the same year-month-day form as the teacher
                        // record.
                        Date today = new Date(System.currentTimeMillis());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String currentTime = formatter.format(today);
                        jsonObject.put("time",currentTime);
                        jsonObject.put("uesId",RenvivoAppction.getDataInitConfig().getUserId()!=null?RenvivoAppction.getDataInitConfig().getUserId():"");
                        // Writes the record synchronously and replaces any record already under
                        // the flower key, teacher or parent.
                        RenvivoAppction.getDataInitConfig().getSharedPreferences().edit().putString(RenvivoAppction.getFlowerSPKey(), jsonObject.toString()).commit();
              //初始化Flower任务列表
                    for(int i=0;i<6;i++){
                        // Unlike the teacher login row, the sign-in row starts incomplete at 0 of
                        // 1.
                        if(i==0) {
                            FlowerModel model=new FlowerModel();
                            model.name=RenvivoAppction.getApplication().getString(R.string.today_task_sign);
                            model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value3);
                            model.totalCount="1";
                            model.currntCount="0";
                            list.add(model);
                            }else if(i==1){//动态 3次以上
                            FlowerModel model=new FlowerModel();
                            model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic);
                            model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value3);
                            // Same dynamic target of 3 as the teacher list.
                            model.totalCount="3" ;//3次以上为完成
                            model.currntCount="0";
                            list.add(model);
                    }else if(i==2){
                            FlowerModel model=new FlowerModel();
                            model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic_video);
                            model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value5);
                            // The video target is 2, filled later from send_video.
                            model.totalCount="2";//2次以上为完成
                            model.currntCount="0";
                            list.add(model);
                     }else if(i==3){
                            FlowerModel model=new FlowerModel();
                            model.name=RenvivoAppction.getApplication().getString(R.string.today_task_comment);
                            model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value1);
                            // The comment target is 10, capped the same way in the getter.
                            model.totalCount="10";
                            model.currntCount="0";
                            list.add(model);

                    }else if(i==4){
                            FlowerModel model=new FlowerModel();
                            model.name=RenvivoAppction.getApplication().getString(R.string.today_task_share);
                            model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value4);
                            // The share target is 3.
                            model.totalCount="3";
                            model.currntCount="0";
                            list.add(model);

                    }else if(i==5){
                            FlowerModel model=new FlowerModel();
                            model.name=RenvivoAppction.getApplication().getString(R.string.today_task_commit_hw);
                            model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value6);
                            // Submitting homework is a single action, filled later from
                            // commit_homework.
                            model.totalCount="1";
                            model.currntCount="0";
                            list.add(model);

                    }
          }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list holds six rows, or none if building the record threw.
        return  list;
    }

    /**
     * 获取本地表现值(老师)
     */
    public static    List<FlowerModel> getLocalFlwerSystemModelT(){
        // Stays empty when reading fails, because every key is read before the loop starts.
        List<FlowerModel> list=new ArrayList<>();

        try {
            // The default of an empty string makes the next line throw JSONException, so with no
            // stored record the method returns an empty list.
            String json=RenvivoAppction.getDataInitConfig().getSharedPreferences().getString(RenvivoAppction.getFlowerSPKey(), "");
            JSONObject object=new JSONObject(json);
            // getBoolean and getInt throw when a key is missing. getInt also accepts numbers
            // stored as strings or doubles, truncating the doubles.
            boolean first_login=object.getBoolean("first_login");
            int  send_dynamic=object.getInt("send_dynamic");
            int send_video=object.getInt("send_video");
            int send_comment=object.getInt("send_comment");
            int im_send_msg=object.getInt("im_send_msg");
            int share=object.getInt("share");
            int send_notice=object.getInt("send_notice");
            int send_homework=object.getInt("send_homework");
            int remark=object.getInt("remark");
            // The rows, their order, names and targets match initLoalFlwerSystemModelT. Only the
            // current counts come from the record.
            for(int i=0;i<9;i++){
                if(i==0) {
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_login);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value3);
                    model.totalCount="1";
                    // Both branches set "1", so the login row always reads 1 of 1 whatever
                    // first_login holds.
                    if(first_login){
                        model.currntCount="1";
                    }else {
                        model.currntCount="1";

                    }
                    list.add(model);

                }else if(i==1){
                    //动态 3次以上
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value3);
                    model.totalCount="3" ;//3次以上为完成
                    // Caps the shown count at the target. For example, a stored 5 shows "3" and a
                    // stored 2 shows "2". A value below zero would pass through unchanged.
                    if(send_dynamic>=3){
                        model.currntCount="3";
                    }else{
                        // Concatenating with an empty string turns the int into its decimal text,
                        // so 1 becomes "1".
                        model.currntCount=""+send_dynamic;
                    }
                    list.add(model);

                }else if(i==2){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic_video);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value5);
                    model.totalCount="2";//2次以上为完成
                    // A stored 4 shows "2", and a stored 1 shows "1".
                    if(send_video>=2){
                        model.currntCount="2";
                    }else{
                        model.currntCount=""+send_video;
                    }
                    list.add(model);

                }else if(i==3){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_comment);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value1);
                    model.totalCount="10";
                    // With target 10, a stored 12 shows "10" and a stored 7 shows "7".
                    if(send_comment>=10){
                        model.currntCount="10";
                    }else{
                        model.currntCount=""+send_comment;
                    }
                    list.add(model);

                }else if(i==4){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_share);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value4);
                    model.totalCount="3";
                    // Caps share progress at 3.
                    if(share>=3){
                        model.currntCount="3";
                    }else{
                        model.currntCount=""+share;
                    }
                    list.add(model);

                }else if(i==5){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_publish_hw);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value6);
                    model.totalCount="1";
                    // Any count of 1 or more shows as "1". Only 0 or less keeps its own value.
                    if(send_homework>=1){
                        model.currntCount="1";
                    }else{
                        model.currntCount=""+send_homework;
                    }
                    list.add(model);

                }else if(i==6){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_publish_notice);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value6);
                    model.totalCount="1";
                    // Reads from send_notice, kept apart from the homework counter above.
                    if(send_notice>=1){
                        model.currntCount="1";
                    }else{
                        model.currntCount=""+send_notice;
                    }
                    list.add(model);

                }else if(i==7){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_msg);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value2);
                    model.totalCount="4";
                    // Caps at 4. For example, a stored im_send_msg of 6 shows "4".
                    if(im_send_msg>=4){
                        model.currntCount="4";
                    }else{
                        model.currntCount=""+im_send_msg;
                    }
                    list.add(model);

                }else if(i==8){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_review);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.today_task_performance_value4);
                    model.totalCount="4";
                    // The review row reads the "remark" counter and caps it at 4.
                    if(remark>=4){
                        model.currntCount="4";
                    }else{
                        model.currntCount=""+remark;
                    }
                    list.add(model);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list has nine rows when the record parsed and all nine keys were present, and is
        // empty otherwise.
        return list;
    }


    /**
     * 获取家长本地表现值
     */
    public static   List<FlowerModel> getLocalFlwerSystemModelP(){
        // Stays empty if the record is missing or lacks any parent key.
        List<FlowerModel> list=new ArrayList<>();

        try {
            // With no stored record the empty default makes JSONObject throw, so the method
            // returns an empty list.
            String json=RenvivoAppction.getDataInitConfig().getSharedPreferences().getString(RenvivoAppction.getFlowerSPKey(), "");
            JSONObject object=new JSONObject(json);
            boolean first_login=object.getBoolean("first_login");
            int send_video=object.getInt("send_video");
            int send_dynamic=object.getInt("send_dynamic");
            int send_comment=object.getInt("send_comment");
            // These two results are discarded, so the calls only make a missing key throw before
            // any row is built.
            object.getInt("read_article");
            object.getInt("publish_growing");
            int share=object.getInt("share");
            int commit_homework=object.getInt("commit_homework");
            // Builds six rows in the same order and with the same targets as
            // initLoalFlwerSystemModelP.
            for(int i=0;i<6;i++){
                if(i==0) {
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_sign);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value3);
                    model.totalCount="1";
                    // The flag is inverted here: true, as the init method stores it, gives 0 of 1,
                    // and false gives 1 of 1.
                    if(first_login){
                        model.currntCount="0";
                    }else {
                        model.currntCount="1";

                    }
                    list.add(model);

                }else if(i==1){
                    //动态 3次以上
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value3);
                    model.totalCount="3" ;//3次以上为完成
                    // For example, a stored send_dynamic of 4 shows "3", and 1 shows "1".
                    if(send_dynamic>=3){
                        model.currntCount="3";
                    }else{
                        model.currntCount=""+send_dynamic;
                    }
                    list.add(model);

                }else if(i==2){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_send_dynamic_video);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value5);
                    model.totalCount="2";//2次以上为完成
                    // Caps video progress at the target of 2.
                    if(send_video>=2){
                        model.currntCount="2";
                    }else{
                        model.currntCount=""+send_video;
                    }
                    list.add(model);

                }else if(i==3){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_comment);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value1);
                    model.totalCount="10";
                    // Caps comment progress at 10. For example, a stored 15 shows "10".
                    if(send_comment>=10){
                        model.currntCount="10";
                    }else{
                        model.currntCount=""+send_comment;
                    }
                    list.add(model);

                }else if(i==4){
                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_share);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value4);
                    model.totalCount="3";
                    // Caps share progress at 3.
                    if(share>=3){
                        model.currntCount="3";
                    }else{
                        model.currntCount=""+share;
                    }
                    list.add(model);

                }else if(i==5){

                    FlowerModel model=new FlowerModel();
                    model.name=RenvivoAppction.getApplication().getString(R.string.today_task_commit_hw);
                    model.rule=RenvivoAppction.getApplication().getString(R.string.flower_system_flower_value6);
                    model.totalCount="1";
                    // Any count of 1 or more shows as "1". A count of zero shows "0".
                    if(commit_homework>=1){
                        model.currntCount="1";
                    }else{
                        model.currntCount=""+commit_homework;
                    }
                    list.add(model);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list has six rows on success and is empty when parsing or any key lookup failed.
        return list;
    }





}
