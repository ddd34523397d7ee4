/*
 * Shows one cell per day of the sign-in calendar held in a SignBean, each filled from an InfoBean
 * of getInfo() by its position. setParams works out a fixed cell width that onCreateViewHolder
 * applies to each new cell's root layout, so it must be called before cells are created.
 * onBindViewHolder first resets every view to the unsigned gold style, then sets reward type,
 * multiplier tag and signed state by comparing the day number with the user's sign day. setData
 * only swaps the bean, so the caller must notify the adapter to redraw.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.model.TaskCenterBean;
import com.peldevo.taskcenter.util.ScreenUtils;

import java.text.DecimalFormat;

public class TaskSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private TaskCenterBean.TaskDataBean.SignBean signBean;
    /**
     * Stays 0 until setParams runs; cells created before then get a width of 0.
     */
    private int itemWidth = 0;


    public TaskSignAdapter(Context mContext, TaskCenterBean.TaskDataBean.SignBean signBean) {
        this.context = mContext;
        this.signBean = signBean;
    }

    /**
     * @param itemWidth 容器宽度
     * @param limit     一屏显示的个数
     */
    public void setParams(int itemWidth, int limit) {
        // Subtracts 50 px and 8 dp from the container width and splits the rest evenly with
        // integer division; for example 1080 px, 8 dp as 24 px and limit 5 gives (1080 - 50 - 24)
        // / 5 = 201. A limit of 0 throws ArithmeticException.
        this.itemWidth = (itemWidth - 50 - ScreenUtils.dip2px(context, 8.0F)) / limit;
    }

    public void setData(TaskCenterBean.TaskDataBean.SignBean signBean) {
        // Replaces the bean without notifying, so the list keeps its old cells until a notify
        // call.
        this.signBean = signBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskcenter_signin, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder's fields are filled here rather than in its constructor, so every holder must
        // come from this method.
        holder.leto_picture = view.findViewById(R.id.leto_picture);
        holder.leto_line_left = view.findViewById(R.id.leto_line_left);
        holder.leto_line_right = view.findViewById(R.id.leto_line_right);
        holder.leto_picture_coin = view.findViewById(R.id.leto_picture_coin);
        holder.leto_picture_rmb = view.findViewById(R.id.leto_picture_rmb);
        holder.tv_dayindex = view.findViewById(R.id.tv_dayindex);
        holder.leto_ll_video_tag = view.findViewById(R.id.leto_ll_video_tag);
        holder.leto_ll_video_tag_arrow = view.findViewById(R.id.leto_ll_video_tag_arrow);
        holder.leto_video_multiple = view.findViewById(R.id.leto_video_multiple);
        holder.item_layout_root = view.findViewById(R.id.item_layout_root);
        ViewGroup.LayoutParams layoutParams = holder.item_layout_root.getLayoutParams();//取根布局当前的布局参数
        // Width is set only when a cell is created; cells made before a later setParams call keep
        // their old width.
        layoutParams.width = itemWidth;

        holder.item_layout_root.setLayoutParams(layoutParams);//把设置好的宽度应用到根布局
        return holder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recycled cells keep the state of their last day, so everything below is reset to the
        // gold, unsigned, no-tag style before the per-day rules run.
        TaskCenterBean.TaskDataBean.SignBean.InfoBean item = signBean.getInfo().get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tv_dayindex.setText(item.getNum() + "天");
        holder1.tv_dayindex.setTextColor(context.getResources().getColor(R.color.color_yellow));
        holder1.leto_picture.setImageResource(R.drawable.coin_gold);
        holder1.leto_picture_coin.setTextColor(context.getResources().getColor(R.color.color_light_gold));
        holder1.leto_picture_rmb.setTextColor(context.getResources().getColor(R.color.color_light_gold));
        holder1.leto_ll_video_tag.setVisibility(View.INVISIBLE);
        holder1.leto_ll_video_tag_arrow.setVisibility(View.INVISIBLE);
        holder1.leto_picture_coin.setVisibility(View.GONE);
        holder1.leto_picture_rmb.setVisibility(View.GONE);
        holder1.leto_picture_coin.setText(String.valueOf(item.getAct_min_amount()));
        DecimalFormat format = new DecimalFormat("#.##");

        // Amounts are divided by 10000 and shown with at most two decimals; show_min_amount 15000
        // and show_max_amount 50000 give "1.5~5元".
        holder1.leto_picture_rmb.setText(format.format(item.getShow_min_amount() * 1.0 / 10000) + "~" + format.format(item.getShow_max_amount() * 1.0 / 10000) + "元");
        holder1.leto_line_left.setVisibility(View.VISIBLE);
        holder1.leto_line_right.setVisibility(View.VISIBLE);

        // The connector line is hidden left of the first day and right of the last, so the row
        // starts and ends with no loose line.
        if (position == 0) {
            holder1.leto_line_left.setVisibility(View.INVISIBLE);
        }
        if (position == (getItemCount() - 1)) {
            holder1.leto_line_right.setVisibility(View.INVISIBLE);
        }

        // Type 1 shows the coin amount and gold coin icon; any other type shows the money range
        // and red money icon.
        if (item.getType() == 1) {//收益 类型是金币
            holder1.leto_picture_coin.setVisibility(View.VISIBLE);
            holder1.leto_picture.setImageResource(R.drawable.coin_gold);
        } else {//收益 类型是RMB
            holder1.leto_picture_rmb.setVisibility(View.VISIBLE);
            holder1.leto_picture.setImageResource(R.drawable.rmb_red);
        }

        // Only values above 1 show the multiplier tag, e.g. 2 shows the tag with "2"; 0 or 1 leave
        // it hidden.
        if (item.getIs_bei() > 1) {//是否是翻倍任务
            holder1.leto_ll_video_tag.setVisibility(View.VISIBLE);
            holder1.leto_ll_video_tag_arrow.setVisibility(View.VISIBLE);
            holder1.leto_video_multiple.setText(String.valueOf(item.getIs_bei()));
        }

        // With sign_day 3 and is_sign 1, days 1 and 2 turn gray; with is_sign 0, days 1 to 3 turn
        // gray. getUser() must not be null here. A grayed day also hides its multiplier tag, and
        // its icon switches to the gray version of its reward type.
        if ((item.getNum() < signBean.getUser().getSign_day()) || (item.getNum() == signBean.getUser().getSign_day() && signBean.getUser().getIs_sign() != 1)) {//已领 设置灰色样式
            holder1.leto_ll_video_tag.setVisibility(View.INVISIBLE);
            holder1.leto_ll_video_tag_arrow.setVisibility(View.INVISIBLE);
            holder1.tv_dayindex.setText("已签");
            holder1.tv_dayindex.setTextColor(context.getResources().getColor(R.color.color_gray));

            holder1.leto_picture_coin.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            holder1.leto_picture_rmb.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            if (item.getType() == 1) {
                holder1.leto_picture.setImageResource(R.drawable.coin_gray);
            } else {
                holder1.leto_picture.setImageResource(R.drawable.rmb_gray);

            }
        }

        // Only the label changes: on today's signed day it reads "今天", while colors and icon keep
        // the style set above.
        if (signBean.getUser().getIs_sign() == 1 && signBean.getUser().getSign_day() == item.getNum()) {
            holder1.tv_dayindex.setText("今天");
        }
    }

    @Override
    public int getItemCount() {
        // A missing bean or day list counts as zero days, so nothing is bound before data arrives.
        if (signBean == null || signBean.getInfo() == null) {
            return 0;
        } else {
            return signBean.getInfo().size();
        }
    }


    @Override
    public long getItemId(int postion) {
        // Uses the position itself as the item id.
        return postion;
    }

    /**
     * Fields are assigned by onCreateViewHolder after construction, not inside this constructor.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView leto_picture;
        private TextView tv_dayindex;
        private TextView leto_picture_coin;
        private TextView leto_picture_rmb;
        private View leto_line_left;
        private View leto_line_right;
        private LinearLayout leto_ll_video_tag;
        private ImageView leto_ll_video_tag_arrow;
        private TextView leto_video_multiple;
        LinearLayout item_layout_root;

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
