/*
 * Shows a dialog listing extra rewards for answering questions and pays out a row's reward only
 * after a rewarded video. createDialog inflates the layout into a second instance made with the
 * theme constructor, returns it, and starts getExtraRewardList, whose response fills the
 * RecyclerView through RewardAdapter. Tapping a claimable row stores its level, task_id and gold
 * in this instance, removes the row and calls showVideoAd; the TopOn listener sets rewardState on
 * videoReward, and on videoClose receiveReward posts the claim only if the flag is set. setUnitStr
 * and setOnRefreshListener belong on the constructing instance, whose fields these steps read.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomExtraRewardBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class IdiomExtraRewardDialog extends BaseDialog {
    /**
     * The dialog actually shown, built and returned by createDialog; the exit button dismisses
     * this one, not the instance holding the state.
     */
    private IdiomExtraRewardDialog dialog;
    private Activity activity;
    private RecyclerView mRewardRv;
    /**
     * Count of correct answers, inserted as-is into the header text.
     */
    private String currectNum;

    private List<IdiomExtraRewardBean.ListBean> list;
    private RewardAdapter adapter;
    private int index;
    private String taskid;
    /**
     * Level and task id of the tapped row, sent as the two POST parameters of the claim.
     */
    private int level;
    /**
     * Reward of the tapped row, used for the toast, the local coin update and the award sync after
     * a successful claim.
     */
    private float gold;
    private int task_id;
    /**
     * Unit suffix for the reward toast; the value "BT" also swaps the title, so it must be set
     * before createDialog for that to show.
     */
    private String unitStr = "";
    /**
     * True only after the current video's videoReward callback; reset at the start of each
     * showVideoAd so a video closed without a reward makes no claim.
     */
    private boolean rewardState = false;
    /**
     * Notified when the exit button closes the dialog; read from this instance, not the returned
     * one.
     */
    private OnRefreshListener listener;

    public IdiomExtraRewardDialog(Activity activity, String currectNum) {
        super(activity);
        this.activity = activity;
        this.currectNum = currectNum;
    }

    /**
     * Used by createDialog; it leaves activity and currectNum null, so createDialog must not be
     * called on an instance built this way.
     */
    public IdiomExtraRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    /**
     * Needs activity, so only the Activity constructor's instances can call it. The list loads
     * asynchronously and stays without an adapter until a non-empty response arrives.
     */
    public IdiomExtraRewardDialog createDialog() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        Window win = getWindow();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = win.getAttributes();
        // On a 1080 x 2340 display this gives 925 x 2106, as integer math truncates 6480 / 7 to
        // 925.
        lp.width = width * 6 / 7;
        lp.height = height * 9 / 10;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_idiom_extra_reward, null);

        RoundTextView exitTv = layout.findViewById(R.id.exit_rtv);
        TextView quesNumTv = layout.findViewById(R.id.ques_num_tv);
        mRewardRv = layout.findViewById(R.id.reward_rv);
        quesNumTv.setText(String.format("当前累计答对题目数：%s题", currectNum));
        mRewardRv.setLayoutManager(new LinearLayoutManager(activity));
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens only when Utils.isTimeEnabled() returns true; the click is
                // tracked either way.
                if (Utils.isTimeEnabled()) {
                    if (listener != null) {
                        listener.doRefresh();
                    }
                    dialog.dismiss();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });

        TextView titleTv = layout.findViewById(R.id.dialog_idom_titletv);
        if ("BT".equals(unitStr)) {
            titleTv.setText("额外BT奖励");
        }


        // The width and height from this instance's window attributes reach the shown dialog only
        // as the content view's layout params.
        dialog = new IdiomExtraRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(layout, lp);
        // Pinned to the top of the screen, and outside taps cannot close it.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCanceledOnTouchOutside(false);
        getExtraRewardList();
        return dialog;
    }

    /**
     * Posts the level and task_id stored by the last row tap. Status 1 shows a toast with gold and
     * unitStr, adds gold to the local coin count and, when data is present, syncs the award by its
     * log id; other statuses show the server message, and exceptions, such as a null body, are
     * only printed.
     */
    private void receiveReward() {
        PostRequest mPostRequest = (PostRequest) OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/bu/get_reward")
                .params("level", level)
                .params("task_id", task_id);
        mPostRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                try {
                    NormalCallBack body = response.body();
                    if (body.getStatus() == 1) {
                        ToastCoinNum.showImageToas(activity, "+" + gold + unitStr);
                        AdConfigUtil.updateCoinNum(activity, gold);
                        NormalCallBack.Data data = body.getData();
                        if (data != null) {
                            SynAwardUtil.synAward(activity, data.getAward_log_id(), gold);
                        }
                    } else {
                        Toast.makeText(activity, body.getMsg() + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取额外奖励列表
     */
    private void getExtraRewardList() {
        // Only a non-null body with a non-empty list installs a new RewardAdapter; otherwise the
        // RecyclerView keeps its current adapter.
        OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/bu/reward_list")
                .execute(new NormalTypeCallback<IdiomExtraRewardBean>(IdiomExtraRewardBean.class) {
                    @Override
                    public void onSuccess(Response<IdiomExtraRewardBean> response) {
                        IdiomExtraRewardBean body = response.body();
                        if (body != null) {
                            List<IdiomExtraRewardBean.ListBean> list = body.getList();
                            if (list != null && list.size() > 0) {
                                adapter = new RewardAdapter(list);
                                mRewardRv.setAdapter(adapter);
                            }
                        }
                    }
                });
    }

    /**
     * Binds reward rows from the fetched list and shrinks that list in place when a row is
     * claimed.
     */
    class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {
        private List<IdiomExtraRewardBean.ListBean> list;

        public RewardAdapter(List<IdiomExtraRewardBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Removes the row when the position exists and rebinds every row, so click listeners,
         * which captured their bind-time position, get fresh positions.
         */
        public void updateItem(int position) {
            try {
                if (list != null && list.size() > position) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_idiom_reward_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RewardAdapter.ViewHolder holder, int position) {
            IdiomExtraRewardBean.ListBean bean = list.get(position);
            index = position;
            // Status 1 marks a claimable row: full progress bar and red button; other rows show
            // how many answers remain.
            if (bean.getStatus() == 1) {
                holder.itemNumTv.setText("已完成");
                holder.itemSpeedRtv.setMax(100);
                holder.itemSpeedRtv.setProgress(100);
                holder.itemReceiveRtv.getDelegate().setStrokeColor(ContextCompat.getColor(activity, R.color.red_FF0036));
                holder.itemReceiveRtv.setTextColor(ContextCompat.getColor(activity, R.color.red_FF0036));
            } else {
                holder.itemNumTv.setText(String.format("再答对%s题", bean.getLimit()));
                holder.itemSpeedRtv.setMax(bean.getMax_limit());
                // Progress counts answers already made: with max_limit 10 and limit 3 the bar
                // shows 7 of 10 and the text asks for 3 more.
                holder.itemSpeedRtv.setProgress((bean.getMax_limit() - bean.getLimit()));
                holder.itemReceiveRtv.getDelegate().setStrokeColor(ContextCompat.getColor(activity, R.color.gray_cc));
                holder.itemReceiveRtv.setTextColor(ContextCompat.getColor(activity, R.color.gray_cc));
            }
            // The reward is cast to int for display, so 12.8 shows as +12, while the claim toast
            // uses the full float.
            holder.itemGoldTv.setText(String.format("+%s", (int) bean.getReward_gold()));
            holder.itemReceiveRtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows not yet claimable do nothing beyond tracking; a claimable row
                    // leaves the list at once, before the video or the claim request runs.
                    if (bean.getStatus() == 1) {
                        level = bean.getLevel();
                        gold = bean.getReward_gold();
                        task_id = bean.getTask_id();
                        updateItem(position);
                        showVideoAd(activity);
                    }
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView itemNumTv;
            private TextView itemGoldTv;
            private RoundTextView itemReceiveRtv;
            private ZzHorizontalProgressBar itemSpeedRtv;


            public ViewHolder(View view) {
                super(view);
                itemNumTv = view.findViewById(R.id.item_num_tv);
                itemGoldTv = view.findViewById(R.id.item_gold_tv);
                itemReceiveRtv = view.findViewById(R.id.item_receive_rtv);
                itemSpeedRtv = view.findViewById(R.id.item_speed_pb);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void doRefresh();
    }

    /**
     * Runs when the video closes; the claim is sent only if videoReward fired first.
     */
    public void videoCloseCallback() {
        try {
            if (rewardState) {
                receiveReward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成之后回调
     */
    public void videoCompleteCallBack() {


    }

    /**
     * Clears rewardState first so a flag from an earlier video cannot carry over; a context that
     * is not an Activity throws a ClassCastException that is caught and printed, and no video
     * shows.
     */
    public void showVideoAd(Context context) {
        try {
            rewardState = false;
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * topon广告
     */
    private void showTTVideo(final Activity context) {
        // Registers this dialog's callbacks on the shared ad helper before the ad is requested.
        ShowVideoTopOn showVideoTopOn = ShowVideoTopOn.getInstance(context);
        showVideoTopOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                // Both load outcomes call hindDialog, so it runs whether or not the ad loaded.
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context, 3);
            }

            @Override
            public void videoComplete() {

                videoCompleteCallBack();
            }

            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoReward() {
                // The only place rewardState becomes true; videoClose reads it to decide whether
                // to claim.
                rewardState = true;
            }
        });
        showVideoTopOn.showTopOnAd(context, ConfigUtil.TOPON_VIDEO_SCENEID_IDIOM);
    }

}
