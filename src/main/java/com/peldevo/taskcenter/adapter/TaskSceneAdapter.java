/*
 * Shows the task center's game entries, one cell per GamesBean in the list passed to the
 * constructor. getItemViewType turns an entry's item id into a view type, onCreateViewHolder
 * inflates the layout and holder for that type, and onBindViewHolder loads the icon and sets a
 * click handler for normal entries. When the RecyclerView uses a GridLayoutManager, a span lookup
 * installed on attach makes entries with id 48 or 10001 fill a whole row while the others take one
 * column.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.CommonClickUtils;
import com.peldevo.taskcenter.util.GlideLoadUtils;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

import java.util.List;

/**
 * 游戏适配器
 */
public class TaskSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Read by position in the span lookup, getItemViewType and onBindViewHolder, so it must hold
     * an entry for every position RecyclerView asks about; only getItemCount treats null as empty.
     */
    private List<TaskCenterBean.TaskDataBean.GamesBean> list;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; these fields are public and writable, so the three values must stay
     * distinct for the layouts to match.
     */
    public int typeChat = 1;
    public int typeNomal = 0;
    public int typeAd = 2;

    public TaskSceneAdapter(Activity activity, List<TaskCenterBean.TaskDataBean.GamesBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The span lookup is set only when the layout manager is already a GridLayoutManager at
        // attach time; any other manager keeps its default sizing.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, id 48 or 10001 returns 4 and takes the full row,
                    // while id 7 returns 1 and shares the row with up to three others.
                    if (list != null && (list.get(position).getItemid() == 48 || list.get(position).getItemid() == 10001)) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout and holder class are chosen by the code from getItemViewType, so
        // each holder cast in onBindViewHolder relies on this mapping.
        if (viewType == typeNomal) { //类型为0的 普通游戏
            View view = LayoutInflater.from(activity).inflate(R.layout.item_taskcenter_scene, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else if (viewType == typeChat) {//类型为1 占整个版面的聊天区域
            View view = LayoutInflater.from(activity).inflate(R.layout.leto_mgc_me_reward_chat, parent, false);
            RecyclerView.ViewHolder viewHolder = new ChatHolder(view);
            return viewHolder;
        } else if (viewType == typeAd) {//类型为2 广告区域
            View view = LayoutInflater.from(activity).inflate(R.layout.item_press_ad, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder3(view);
            return viewHolder;
        }


        return new ViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only normal entries get data and a click handler; the chat holder is cast but nothing is
        // set on it, and ad holders are left as inflated.
        int type = getItemViewType(position);
        if (type == typeNomal) {//普通类型
            final TaskCenterBean.TaskDataBean.GamesBean bean = list.get(position);
            // Loads the entry's icon URL into the cell's image through the shared Glide helper.
            GlideLoadUtils.getInstance().glideLoad(activity, bean.getIcon(), ((ViewHolder) holder).itemGameIv);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each click is reported first, before the entry's action is looked at.
                        ActionReportUtil.activeReport(activity);
                        int action = bean.getAction();
                        String actionValue = bean.getActionvalue();
                        int itemId = bean.getItemid();
                        LogUtil.e("action=" + action + "  actionValue=" + actionValue + "  itemId=" + itemId);
                        // An action of 100 makes the click do nothing beyond the report and the
                        // tracking call.
                        if (action != 100) {
                            if(itemId==44) {  //需要带上公共参数打开
                                // The common request parameters are built for this activity and
                                // placed into the query string before the header-less web page is
                                // opened.
                                String url = String.format("https://task.example/index.php/guaka?backshow=1&b=%s", HttpParamUtils.initCommonParam(activity));
                                Utils.gotoNoHeaderWebActivity(activity, url, false);
                            }
                            else if (itemId == 42) {
                                Intent intent = new Intent(activity, IdiomGameActivity.class);
                                // Starts the idiom game screen directly for item 42 instead of
                                // going through the shared click handler.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } else {
                                // Every other item id is routed by its action code and action
                                // value through CommonClickUtils.
                                CommonClickUtils.itemCommonClick(activity, bean.getAction(), bean.getActionvalue());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while routing is printed and swallowed, so the click never
                        // crashes the list and the tracking call below still runs.
                        e.printStackTrace();
                    }
                    // The analytics click hook runs after routing on every click, whatever branch
                    // was taken.
                    ViewClickHookAop.trackViewOnClick(v);
                }
            });
        } else if (type == typeChat) {
            ChatHolder holder2 = ((ChatHolder) holder);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Id 48 maps to the chat type and every other id to the normal type; for example id 10001
        // binds as a normal cell even though the span lookup gives it the full row width.
        int itemId = list.get(position).getItemid();
        //48 为聊天区域
        if (itemId == 48) {
            return typeChat;
        } else if (itemId == 48) {
            return typeChat;
        } else {
            return typeNomal;
        }
    }

    /**
     * item 的view管理器
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Icon view looked up once when the holder is built, then reused as cells are recycled.
         */
        public ImageView itemGameIv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemGameIv = itemView.findViewById(R.id.item_game_iv);
        }
    }

    private class ViewHolder3 extends RecyclerView.ViewHolder {
        /**
         * Ad slot container and divider are looked up here but never filled by this adapter.
         */
        private ViewGroup ad_container;
        private View divider;

        private ViewHolder3(View itemView) {
            super(itemView);
            ad_container = itemView.findViewById(R.id.ad_container);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * 聊天布局
     */
    private class ChatHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the chat layout, looked up once in the constructor.
         */
        LinearLayout layout_chat_root;
        TextView leto_chat_tip;
        ProgressBar leto_chat_progress;
        RecyclerView recyclerView;
        View split_space;

        public ChatHolder(View itemView) {
            super(itemView);
            layout_chat_root = itemView.findViewById(R.id.layout_chat_root);
            leto_chat_tip = itemView.findViewById(R.id.leto_chat_tip);
            leto_chat_progress = itemView.findViewById(R.id.leto_chat_progress);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            split_space = itemView.findViewById(R.id.split_space);
        }
    }

}
