/*
 * Adapts a list of FansAndAttentionModel rows for a fans or followed-users list, showing each
 * user's circular avatar, name, an official mark and a follow toggle. getView recycles rows
 * through a ViewHolder kept in the view tag and hands every row to bindData, which sets the toggle
 * from the model's islinked and isHandlerRequesting fields. Taps on the toggle and the avatar go
 * to the single OnAttentionClickLintener set through setOnAttentionClickLintener. The adapter
 * itself never changes islinked or isHandlerRequesting, so a new state shows only after the model
 * is updated and the list is redrawn.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.FansAndAttentionModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class FansListAdapter extends SetBaseAdapter<FansAndAttentionModel> {

    /**
     * Null until set; both click handlers check for null, so taps do nothing before a listener is
     * registered.
     */
    private OnAttentionClickLintener onAttentionClickLintener;

    private boolean isMe = false;
    public FansListAdapter(boolean isMe) {
        this.isMe = isMe;
    }

    /**
     * Static, so one circle-crop transformation object is shared by every instance of this adapter
     * and by every avatar load.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fans_and_attention_list_item, parent, false);
            holder.processView = (ImageView) view.findViewById(R.id.process_view);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.official_mark = (ImageView) view.findViewById(R.id.official_mark);
            holder.nickName = (TextView) view.findViewById(R.id.iv_name);
            holder.fansBtn = (TextView) view.findViewById(R.id.fans_btn);
            holder.fansContainer = (RelativeLayout) view.findViewById(R.id.fans_container);
            view.setTag(holder);
        }
        FansAndAttentionModel fansAndAttentionModel = getItem(pos);
        bindData(holder, pos, fansAndAttentionModel);

        return view;
    }

    class ViewHolder {
        ImageView processView;
        ImageView avatar;
        ImageView official_mark;
        TextView nickName;
        TextView fansBtn;
        RelativeLayout fansContainer;
    }

    public void bindData(ViewHolder holder, final int position, final FansAndAttentionModel fansAndAttentionModel) {

        LoadBitmap.setBitmapCallback(holder.avatar, fansAndAttentionModel.userheader,
                200, 200, R.drawable.parent_default_avatar, callback);
        holder.nickName.setText(fansAndAttentionModel.username);

        // The current user's own row hides the follow control entirely, so no one is offered a
        // button to follow themselves.
        if (RenvivoAppction.getDataInitConfig().getNewUserId().equals(fansAndAttentionModel.userid)) {
            holder.fansContainer.setVisibility(View.GONE);
        } else {
            holder.fansContainer.setVisibility(View.VISIBLE);
            // While a follow request is in flight, the button text is cleared and the progress
            // view is shown. Otherwise the selected state of the container and button follows
            // islinked: "0" shows "+ 关注" unselected, and any other value, including null, shows
            // "已关注" selected.
            if (!fansAndAttentionModel.isHandlerRequesting) {
                holder.processView.setVisibility(View.GONE);
                if ("0".equals(fansAndAttentionModel.islinked)) {
                    holder.fansBtn.setText("+ 关注");
                    holder.fansContainer.setSelected(false);
                    holder.fansBtn.setSelected(false);
                } else {
                    holder.fansBtn.setText("已关注");
                    holder.fansContainer.setSelected(true);
                    holder.fansBtn.setSelected(true);
                }
            } else {
                holder.fansBtn.setText("");
                holder.processView.setVisibility(View.VISIBLE);
            }
        }

        if ("1".equals(fansAndAttentionModel.isofficial)) {
            holder.official_mark.setVisibility(View.VISIBLE);
        } else {
            holder.official_mark.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind, so a recycled row reports its current position
        // and model rather than the ones it first showed.
        holder.fansBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a pending request are ignored, so a second request cannot start for
                // the same row.
                if (onAttentionClickLintener != null && !fansAndAttentionModel.isHandlerRequesting) {
                    onAttentionClickLintener.onAttentionClick(position, fansAndAttentionModel);
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps are forwarded even while a follow request is pending.
                if (onAttentionClickLintener != null) {
                    onAttentionClickLintener.onAvatarClick(fansAndAttentionModel);
                }
            }
        });

    }

    public void setOnAttentionClickLintener(OnAttentionClickLintener onAttentionClickLintener) {
        this.onAttentionClickLintener = onAttentionClickLintener;
    }

    public interface OnAttentionClickLintener {
        void onAttentionClick(int position, FansAndAttentionModel fansAndAttentionModel);

        void onAvatarClick(FansAndAttentionModel fansAndAttentionModel);
    }
}
