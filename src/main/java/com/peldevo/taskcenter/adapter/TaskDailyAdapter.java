/*
 * Binds daily task beans to RecyclerView rows and routes button taps to the matching task flow.
 * onBindViewHolder picks the button look from the bean's action code, its vtimes/num progress and
 * its task_status, and for action 38 it runs a countdown that gates the next video. Taps either
 * hand the bean to clickCallBackListener to claim coins, play a rewarded video through showAd, or
 * go through clickEvent, which opens web pages, activities or installed apps, or loads an SDK
 * dialog by reflection. Reward callbacks change the same bean objects the list holds, then call
 * notifyItemChanged so the rebind shows the new state. Several flows also read or write static
 * fields on TaskCenterItemEvent.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.SecurityUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.fragment.TaskCenterFrag;
import com.peldevo.taskcenter.model.TaskCenterBean.TaskDataBean.TaskDailyBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.CommonClickUtils;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.peldevo.taskcenter.weight.AnimTextView;
import com.peldevo.taskcenter.weight.DialogCoinNotice;
import com.peldevo.taskcenter.weight.DialogWeight;
import com.peldevo.taskcenter.weight.countdownview.CountdownView;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Keeps the caller's list by reference, so bean changes made in reward callbacks show up after
 * notifyItemChanged. Adding or removing items elsewhere still needs the usual notify calls.
 */
public class TaskDailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, resources, toasts and starting activities. The tap paths cast it to
     * Activity, so it must be one for those paths to work.
     */
    private Context context;
    private List<TaskDailyBean> orderList;
    /**
     * Receives claim taps on rows in status 3. If it is left null, those taps do nothing.
     */
    public clickCallBackListener callBackListener;
    /**
     * Source tag passed on to web pages and the idiom game. The value 2 also makes a finished
     * video task call signTaskTitleCallBack.
     */
    private int typeFrom = 1;

    public interface clickCallBackListener {
        void onAddCoin(TaskDailyBean mTaskDailyBean, int position);
    }

    /**
     * Called only from showAd's success path, when typeFrom is 2 and the video task reaches its
     * goal count.
     */
    public interface refreshSignCompleteTitleCallBack{
        void refreshTitle();
    }

    public void setCallBackListener(clickCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public refreshSignCompleteTitleCallBack signTaskTitleCallBack;

    public void setSignCompleteTitleCallBack(refreshSignCompleteTitleCallBack mSignTaskTitleCallBack){
        this.signTaskTitleCallBack = mSignTaskTitleCallBack;
    }

    /**
     * Fragment that starts the idiom game for a result. If it is null, that branch throws inside
     * clickEvent's outer try, which swallows the error.
     */
    TaskCenterFrag taskCenterFrag = null;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the adapter. For message code 1000 it only unboxes a Boolean from obj; any other obj
     * type would throw ClassCastException.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                ((Boolean) msg.obj).booleanValue();
            }
        }
    };

    /**
     * mType becomes typeFrom. The context and fragment are stored as given, and the list is not
     * copied.
     */
    public TaskDailyAdapter(Context mContext, List<TaskDailyBean> settingsInfos, int mType,TaskCenterFrag mTaskCenterFrag) {
        context = mContext;
        orderList = settingsInfos;
        typeFrom = mType;
        taskCenterFrag = mTaskCenterFrag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row inflates the same layout into one holder type, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskcenter_taskdaily, viewGroup, false);
        return new ViewHolder0(view);
    }

    /**
     * Resets the views on each bind, because recycled holders keep state from earlier rows. It
     * then picks one of three display modes: actions 102 and 103 follow task_status only, action
     * 38 follows progress plus a cooldown timer, and all other actions follow progress first and
     * then status.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final TaskDailyBean mEntity = orderList.get(position);
        final ViewHolder0 mHolder0 = (ViewHolder0) viewHolder;
        String icon = mEntity.getIcon();
        // Loads only when the icon string passes stringAvalable. Otherwise the ImageView is not
        // touched.
        if (StringUtilMy.stringAvalable(icon)) {
            Glide.with(context).load(icon).into(mHolder0.task_icon);
        }
        mHolder0.task_title.setText(""+mEntity.getTitle());
        mHolder0.coinNum.setText(""+mEntity.getAmount());
        mHolder0.task_desc.setText(""+mEntity.getDesc());

        int vtimes = mEntity.getVtimes();
        final int num = mEntity.getNum();
        // Caps the displayed progress at the goal. For example, vtimes 5 with num 3 shows 3/3 and
        // a full bar.
        if (vtimes >= num) {
            vtimes = num;
        }
        // Prefixing an empty string turns the int into a String. Passing the int alone would pick
        // the setText(int) overload, which treats it as a resource id.
        mHolder0.leto_tv_progress.setText(""+vtimes);
        mHolder0.leto_tv_total_progress.setText(""+num);
        // num 0 leaves the bar at 0 and avoids dividing by zero. The division is done in float and
        // then truncated, so 1 of 3 gives 33.
        int progress = 0;
        if (num > 0) {
            progress = (int) (((float) vtimes / num) * 100);
        }
        mHolder0.leto_progress.setProgress(progress);

        final int taskStatue = mEntity.getTask_status();
        int action = mEntity.getAction();

        // Captured for the click listener. It holds the capped value from this bind, so later bean
        // changes are not seen until the row is rebound.
        final int hasCompleteNew = vtimes;

        // Default visibility, which the branches below may undo. It is needed because a reused
        // holder may have had the timer showing.
        mHolder0.leto_progress_layout.setVisibility(View.VISIBLE);
        mHolder0.btn_play.setVisibility(View.VISIBLE);
        mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
        // Actions 102 and 103 hide the progress strip and style the button from task_status alone.
        if (action == 102 ||action == 103) {
            mHolder0.leto_progress_layout.setVisibility(View.GONE);
            // Statuses outside 1 to 4 match no case, so the recycled button keeps its previous
            // look.
            switch (taskStatue) {
                case 1:   /*未完成*/
                case 2:    /*进行中*/
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                    if (action == 102) {
                        // The label depends on the static laxinPkgInstalled. A non-empty value
                        // gives the ten-second play label; otherwise it shows the go-do label.
                        if(StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled)){
                            mHolder0.btn_play.setText("试玩10秒");
                        }else{
                            mHolder0.btn_play.setText("去完成");
                        }
                    }else if(action == 103){
                        String pullPkg = mEntity.getPullPkg();
                        if(StringUtilMy.stringAvalable(pullPkg)){
                            mHolder0.btn_play.setText("试玩10秒");
                        }else{
                            mHolder0.btn_play.setText("试玩10秒");
                        }
                    }
                    break;

                case 3:   /* 已完成,待领取*/
                    // Claimable rows pulse via doAnimScale. The other styled states call
                    // stopAnimScale, so a recycled button that was pulsing stops.
                    mHolder0.btn_play.doAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                    mHolder0.btn_play.setText("点击领取");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                    break;
                case 4:   /*全部完成*/
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setText("已完成");
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                    break;

            }
        } else {


            // For action 38 the row shows progress, and sy_time is a remaining cooldown in seconds
            // before the next video.
            if(action == 38){
                if (vtimes < num) {  /*未完成*/
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setText("去完成");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                    int sy_time = mEntity.getSy_time() ;
                    LogUtil.e("sytime==="+sy_time);

                    // A cooldown of zero or less makes the video playable at once. canInvite on
                    // the bean is the flag the tap handler checks before calling showAd.
                    if(sy_time <= 0){
                        mHolder0.btn_play.setVisibility(View.VISIBLE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                        mEntity.setCanInvite(true);
                    }else{
                        mEntity.setCanInvite(false);
                        mHolder0.btn_play.setVisibility(View.GONE);
                        mHolder0.item_timer_cv_layout.setVisibility(View.VISIBLE);
                        // CountdownView takes milliseconds. For example, sy_time 30 starts a 30000
                        // ms timer while the button is hidden.
                        mHolder0.itemTimerCv.start(sy_time*1000);
                    }

                } else {   /*已经完成*/
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setVisibility(View.VISIBLE);
                    mHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                    mHolder0.btn_play.setText("已完成");
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                }



                // Set on every action-38 bind, finished rows included. When the countdown ends it
                // brings the button back and sets canInvite so the next tap can play a video. It
                // writes through the holder captured at bind time.
                mHolder0.itemTimerCv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // Reads the live bean, not the capped local value, so a task finished
                        // during the countdown keeps its finished look.
                        if (mEntity.getVtimes() >= num) {
                            return;
                        }
                        final ViewHolder0 viewHolder0 = (ViewHolder0) viewHolder;

                        viewHolder0.btn_play.stopAnimScale();
                        viewHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                        viewHolder0.btn_play.setText("去完成");
                        viewHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                        viewHolder0.btn_play.setVisibility(View.VISIBLE);
                        viewHolder0.item_timer_cv_layout.setVisibility(View.GONE);
                        mEntity.setCanInvite(true);
                    }

                    @Override
                    public void onPregress(int time) {
                    }
                });
            }else {

                // Progress decides first. Status matters only once vtimes reaches num, and
                // statuses other than 3 or 4 leave the button styled as it was before.
                if (vtimes < num) {  /*未完成*/
                    mHolder0.btn_play.stopAnimScale();
                    mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg));
                    mHolder0.btn_play.setText("去完成");
                    mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                } else {
                    switch (taskStatue) {
                        case 3:  /* 已完成,待领取*/
                            mHolder0.btn_play.doAnimScale();
                            mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_yellow));
                            mHolder0.btn_play.setText("点击领取");
                            mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_blue));
                            break;
                        case 4:  /*全部完成*/
                            mHolder0.btn_play.stopAnimScale();
                            mHolder0.btn_play.setText("已完成");
                            mHolder0.btn_play.setBackground(context.getResources().getDrawable(R.drawable.play_btn_bg_gray));
                            mHolder0.btn_play.setTextColor(context.getResources().getColor(R.color.task_tv_go_grayc3));
                            break;

                    }
                }
            }
        }
        SecurityUtil.setNoSimulateClick(mHolder0.btn_play);
        // Routing mirrors the display modes. For 102 and 103, taskStatue captured at bind time
        // decides: 3 claims, 1 or 2 starts the task, and 4 does nothing. For other actions the
        // capped progress decides first, and a row at its goal only claims when its status is 3.
        mHolder0.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 激活上报
                ActionReportUtil.activeReport(context);

                int action = mEntity.getAction();
                if (action == 102 || action == 103) {
                    if (taskStatue == 3) {   /* 待领取*/
                        if (callBackListener != null) {
                            callBackListener.onAddCoin(mEntity,position);
                        }
                    } else if (taskStatue == 1 || taskStatue == 2){  /* 未完成进行中*/
                        // The cast runs before clickEvent's try block, so context must be an
                        // Activity here.
                        clickEvent((Activity) context, mEntity, position);
                    }
                } else {     /*其他类型*/
                    if (hasCompleteNew < num) {
                        if(action == 38){  //激励视频
                            if (taskStatue == 3) {   /* 待领取*/
                                if (callBackListener != null) {
                                    callBackListener.onAddCoin(mEntity,position);
                                }
                            } else {
                                // canInvite is false while a cooldown runs, so taps during the
                                // timer are ignored.
                                if (mEntity.isCanInvite()) {
                                    showAd(mEntity, position);
                                }
                            }
                        }else {
                            clickEvent((Activity) context, mEntity, position);
                        }
                    } else {
                        if (taskStatue == 3) {   /* 待领取*/
                            if (callBackListener != null) {
                                callBackListener.onAddCoin(mEntity,position);
                            }
                        }
                    }
                }
                // Passes the tap to the click-tracking hook after routing, whichever branch ran.
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so its current size decides the row count.
        return orderList.size();
    }


    /**
     * Caches each row's view lookups once per inflated layout, so binding does no findViewById
     * calls.
     */
    private class ViewHolder0 extends RecyclerView.ViewHolder {
        private LinearLayout item_timer_cv_layout;
        private CountdownView itemTimerCv;
        private ImageView task_icon;
        private TextView task_title;
        private LinearLayout title_coin_bar;
        private ImageView coin_icon;
        private TextView coinNum;
        private TextView task_desc;
        private ProgressBar leto_progress;
        private TextView leto_tv_progress;
        private TextView leto_tv_total_progress;
        private LinearLayout leto_progress_layout;
        private AnimTextView btn_play;

        private ViewHolder0(View convertView) {
            super(convertView);
            item_timer_cv_layout = convertView.findViewById(R.id.item_timer_cv_layout);
            itemTimerCv =  convertView.findViewById(R.id.item_timer_cv);
            task_icon = convertView.findViewById(R.id.task_icon);
            task_title = convertView.findViewById(R.id.task_title);
            title_coin_bar = convertView.findViewById(R.id.title_coin_bar);
            coin_icon = convertView.findViewById(R.id.coin_icon);
            coinNum = convertView.findViewById(R.id.coin);
            task_desc = convertView.findViewById(R.id.task_desc);
            leto_progress_layout = (LinearLayout) convertView.findViewById(R.id.leto_progress_layout);
            leto_progress = (ProgressBar) convertView.findViewById(R.id.leto_progress);
            leto_tv_progress = (TextView) convertView.findViewById(R.id.leto_tv_progress);
            leto_tv_total_progress = (TextView) convertView.findViewById(R.id.leto_tv_total_progress);
            btn_play = convertView.findViewById(R.id.btn_play);

        }
    }

    /**
     * Dispatches a started task by action code; the last branch dispatches by item id. Everything
     * runs inside one try, so any failure is printed and swallowed and the row stays as it was.
     */
    public void clickEvent(Activity mContext, TaskDailyBean taskDailyBean, int position) {
        try {
            int action = taskDailyBean.getAction();
            String actionvalue = taskDailyBean.getActionvalue();
            LogUtil.e("action==" + action + "   actionValue=" + actionvalue);

            // Action 100 does nothing on tap.
            if (action == 100) {
                return;
            } else if (action == 38) {
                showAd(taskDailyBean, position);
            } else if (action == 6 || action == 7) {  //打开网页
                try {
                    // Builds the address as actionvalue plus "?b=" plus the common parameters. For
                    // example, the value p becomes p?b=<params>.
                    Utils.gotoNoHeaderWebActivityParam(taskCenterFrag ,actionvalue + "?" + "b=" + HttpParamUtils.initCommonParam(context), false, typeFrom, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (action == 102) {  //拉新
                // Actions 102 and 103 both need usage-access permission first. Without it, the
                // user is sent to PackageUsageAct instead.
                if(PermissUtil.isGrantedUsagePremission(context)){
                    // If the remembered package is set and installed, it is launched directly.
                    // Otherwise the notice dialog starts the video flow using the bean's ad type.
                    if(StringUtilMy.stringAvalable(TaskCenterItemEvent.laxinPkgInstalled)){
                        if(AppUtil.isInstall(context,TaskCenterItemEvent.laxinPkgInstalled)){
                            AppUtil.launchApp(context,TaskCenterItemEvent.laxinPkgInstalled,"");
                        }else{
                            showLaxinNoticeDialog(taskDailyBean,taskDailyBean.getAd());
                        }
                    }else{
                        showLaxinNoticeDialog(taskDailyBean,taskDailyBean.getAd());
                    }
                }else{
                    context.startActivity(new Intent(context, PackageUsageAct.class));
                }
            }  else if (action == 103) {  // 拉活
                if (PermissUtil.isGrantedUsagePremission(context)) {
                     int itemId = taskDailyBean.getItemid();
                    // The package goes into shared static state before it is checked. The item id
                    // is stored only when the app is installed and launched; if the package is
                    // empty or not installed, nothing further happens.
                    TaskCenterItemEvent.pullAlivePkg = taskDailyBean.getPullPkg();
                    if (StringUtilMy.stringAvalable(TaskCenterItemEvent.pullAlivePkg)) {
                        if (AppUtil.isInstall(context, TaskCenterItemEvent.pullAlivePkg)) {
                            TaskCenterItemEvent.pullAliveItemId = itemId;
                            AppUtil.launchApp(context, TaskCenterItemEvent.pullAlivePkg, "");
                        }
                    }
                } else {
                    context.startActivity(new Intent(context, PackageUsageAct.class));
                }
            }else if (action == 104) {  //SDK
                // Only statuses 1 and 2 start the SDK flow. The dialog class is looked up by name,
                // and it must offer an (Activity, Object) constructor and a
                // showTmsdkAdDialog(String) method. A missing class or method throws into the
                // catch below, which logs it.
                try {
                    int task_status = taskDailyBean.getTask_status();
                    if (task_status == 1 || task_status == 2){
                        // Handles calls by method name only. onClose with a true first argument
                        // reports success, onError shows a toast, and every call returns null.
                        InvocationHandler handler = new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                System.out.println(method);
                                if(method.getName().equals("onClose")){
                                    // args[0] must be a Boolean, because unboxing a null would
                                    // throw.
                                    boolean taskSuccess = (boolean) args[0];
                                    LogUtil.e("回调完成了taskSuccess===" + taskSuccess);

                                    if (taskSuccess) {
                                        ActionReportUtil.reportShanhu(context, taskDailyBean.getId(), new ReportListener() {
                                            @Override
                                            public void reportSuccess(String logid) {
                                                // Counts one completion and sets status 4 once num
                                                // is reached; below num the status is left as it is.
                                                // For example, vtimes 2 of 3 becomes 3 and status 4,
                                                // and notifyItemChanged then rebinds the row.
                                                taskDailyBean.setVtimes(taskDailyBean.getVtimes() + 1);
                                                if (taskDailyBean.getVtimes() >= taskDailyBean.getNum()) {
                                                    taskDailyBean.setTask_status(4);
                                                }
                                                notifyItemChanged(position);
                                                //金额
                                                AdConfigUtil.updateCoinNum(context, taskDailyBean.getAmount());
                                                new DialogCoinNotice(context).showView(taskDailyBean.getAmount(), "" + taskDailyBean.getUnit());    //弹框提示

                                                //同步奖励
                                                if (StringUtilMy.stringAvalable(logid)) {
                                                    SynAwardUtil.synAward(context, logid, taskDailyBean.getAmount());
                                                }
                                            }

                                            @Override
                                            public void reportFail() {

                                            }
                                        });
                                    }
                                }else if(method.getName().equals("onError")){
                                    Toast.makeText(context,"活动太火爆了，稍后再试",Toast.LENGTH_SHORT).show();
                                }
                                return null;
                            }
                        };
                        Class<?> dialogClass = Class.forName("com.peldevo.shanhu.util.DialogTmsdkAd");
                        if (dialogClass != null) {
                            Object dialogAd = dialogClass.getConstructor(Activity.class,Object.class).newInstance(context,handler);
                            Method dialogMethod = dialogClass.getMethod("showTmsdkAdDialog",String.class);
                            if(dialogMethod != null){
                                LogUtil.e("dialogMethod ok");
                                dialogMethod.invoke(dialogAd,"下载试玩");
                            }
                        }
                    }
                }catch(Exception e1){
                    e1.printStackTrace();
                    LogUtil.e("异常了===" + e1.getMessage());
                }
            } else {
                // Fallback branch: the item id picks a special screen, and any other id goes to
                // CommonClickUtils with the action and its value.
                int itemId = taskDailyBean.getItemid();
                LogUtil.e("itemId==" + itemId);
                if (itemId == 44) {     //刮卡
                    // Puts the common parameters into the b query parameter of a fixed page.
                    String mscrollUrl = String.format("https://task_async.taskserver.example/index.php/guaka?backshow=1&b=%s", HttpParamUtils.initCommonParam(context));
                    Utils.gotoNoHeaderWebActivityParam(taskCenterFrag,mscrollUrl, false, typeFrom, position);
                } else if (itemId == 42) {  //成语
                    Intent intent = new Intent(context, IdiomGameActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", typeFrom);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    // Started from the fragment with request code 1012, so the result comes back
                    // to the fragment. typeFrom and the row position travel in the extras.
                    taskCenterFrag.startActivityForResult(intent, 1012);
                } else if (itemId == 1 || itemId == 39) {  //不处理
                } else {
                    CommonClickUtils.itemCommonClick(mContext, action, actionvalue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset to false before each show and set true only by videoReward, so closing without that
     * callback grants nothing. It is a single field, so overlapping shows would share it.
     */
    private boolean rewardState = false;

    /**
     * 播放视频广告
     */
    public void showAd(final TaskDailyBean taskDailyBean, final int position) {
        try {
            rewardState = false;
            ShowVideoTopOn instance = ShowVideoTopOn.getInstance(context);
            instance.setVideoAdListener(new VideoAdListener() {
                @Override
                public void loadSuccess() {
                }

                @Override
                public void onAdShow() {
                    // Reports that the ad was shown, using code 7.
                    LoginUtil.videoReport(context,7);
                }

                @Override
                public void videoReward() {
                    rewardState = true;
                }

                @Override
                public void videoComplete() {
                }

                @Override
                public void videoClose() {
                    try {
                        if (rewardState) {
                            // The server update comes first. Bean changes, coins and the dialog
                            // follow only in reportSuccess, and reportFail does nothing.
                            ActionReportUtil.updateVideoTimesNew(context, taskDailyBean.getId(), new ReportListener() {
                                @Override
                                public void reportSuccess(String logid) {
                                    try {
                                        int vtimes = taskDailyBean.getVtimes();
                                        int num = taskDailyBean.getNum();
                                        int currentNum = 1;
                                        // Adds one view. Below num the task stays at status 1 and
                                        // copies cdtime into sy_time, so the rebind starts the
                                        // cooldown timer. Reaching num sets status 4 and caps
                                        // vtimes. For example, vtimes 1 of 3 becomes 2 with a
                                        // cooldown, while vtimes 2 of 3 becomes 3 and status 4.
                                        if ((vtimes + currentNum) < num) {
                                            taskDailyBean.setVtimes(vtimes + currentNum);
                                            taskDailyBean.setTask_status(1);
                                            taskDailyBean.setSy_time(taskDailyBean.getCdtime());
                                        } else {
                                            taskDailyBean.setTask_status(4);
                                            taskDailyBean.setVtimes(num);

                                            try {
                                                // Only rows from source 2 refresh the sign task
                                                // title, and only when a callback is set.
                                                if(typeFrom == 2){
                                                    if(signTaskTitleCallBack != null){
                                                        signTaskTitleCallBack.refreshTitle();
                                                    }

                                                }
                                            }catch(Exception e1){
                                                e1.printStackTrace();
                                            }

                                        }

                                        notifyItemChanged(position);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                    //金额
                                    AdConfigUtil.updateCoinNum(context, taskDailyBean.getAmount());
                                    new DialogCoinNotice(context).showView(taskDailyBean.getAmount(), taskDailyBean.getUnit());    //弹框提示

                                    //同步奖励
                                    if (StringUtilMy.stringAvalable(logid)) {
                                        SynAwardUtil.synAward(context, logid, taskDailyBean.getAmount());
                                    }
                                }

                                @Override
                                public void reportFail() {
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void loadFail() {
                }
            });

            // context must be an Activity. Any failure while setting up or showing is printed and
            // swallowed.
            instance.showTopOnAd((Activity) context, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one notice dialog reference is kept. Both of its buttons dismiss it and clear the
     * field.
     */
    private DialogWeight myMainDialog;

    /**
     * Shows the notice dialog. Closing only dismisses it, while the start button saves the bean's
     * logid and item id into TaskCenterItemEvent and then plays a video with the given ad type.
     */
    public void showLaxinNoticeDialog(final TaskDailyBean taskDailyBean, final int adType){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_begin_laxin, null);
        ImageView im_close = (ImageView) view.findViewById(R.id.im_close);
        TextView btn_task_do = (TextView) view.findViewById(R.id.btn_begin_task);

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        btn_task_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                // Written into shared static state before the video starts, so it is set even if
                // the ad never shows.
                TaskCenterItemEvent.logidStep2 = taskDailyBean.getLogid();
                Log.e("aaa","TaskCenterItemEvent.logidStep2==="+TaskCenterItemEvent.logidStep2);
                TaskCenterItemEvent.laxinItemId  = taskDailyBean.getItemid();
                superRewardVideo((Activity) context, adType,taskDailyBean.getAmount());
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        myMainDialog = new DialogWeight(context, view, true);
        myMainDialog.show();
    }

    /**
     * Plays a video where only an ad click has an effect: it starts MyService and sets
     * laxinClicked. Closing the video or getting its reward grants nothing here.
     */
    public void superRewardVideo(final Activity context,int ad,int coinNum){
        ShowVideoTopOn instance = ShowVideoTopOn.getInstance(context);
        instance.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void videoReward() {

            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoClose() {

            }

            @Override
            public void onAdClick() {
                // Starts MyService with no extras, then sets laxinClicked.
                Intent intent = new Intent(context, MyService.class);
                context.startService(intent);
                TaskCenterItemEvent.laxinClicked = true;

            }

            @Override
            public void loadFail() {

            }
        });

        instance.showTopOnAd(context,"");
    }
}
