/*
 * Shows a list of holiday messages, each row with avatar, name, like count, text, relative time
 * and reply count, and routes taps to callbacks set by the owning screen. getView reuses rows
 * through a ViewHolder, and setData binds one message, wiring the like and reply views to the
 * adapter's own onClick and the whole row to per-item click and long-press listeners. A long press
 * opens a bottom menu to copy the text, delete one's own message or report someone else's, and
 * reporting opens a second menu of reasons. Like, item click, delete and report go out through
 * optional interfaces that stay null until their setters are called.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ChristmasMsgActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ChristmasMsgModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.CircleImageView;

/**
 *
 * 圣诞留言列表
 *
 */
public class ChristmasMsgAdapter extends SetBaseAdapter<ChristmasMsgModel> implements View.OnClickListener {

    private Activity context;
    /**
     * Shared config, used here to tell whether a message was written by the signed-in user.
     */
    DataInitConfig mConfig = DataInitConfig.getInstance();
    /**
     * When true, the reply label is hidden on every row, whatever each message's reply total.
     */
    public boolean hideReply = false;

    public ChristmasMsgAdapter(Activity context) {
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_christmas_msg, null);
            // The whole row is kept so setData can attach the click and long-press listeners to
            // it.
            viewHolder.view=convertView;
            viewHolder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);//头像
            viewHolder.name = (TextView) convertView.findViewById(R.id.name); //名称
            viewHolder.like = (TextView) convertView.findViewById(R.id.like); //点赞数量；
            viewHolder.content = (TextView) convertView.findViewById(R.id.content); //圣诞留言
            viewHolder.time = (TextView) convertView.findViewById(R.id.time); //时间
            viewHolder.reply = (TextView) convertView.findViewById(R.id.reply); //回复几条

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        ChristmasMsgModel item = getItem(position);
        LoadBitmap.setBitmapEx(holder.head_img, item.useravatar, 100, 100, R.drawable.avatar_default);
        holder.name.setText(item.username);
        // The like control appears only once a LikeComment callback is set; this is read at bind
        // time, so setting it later shows on the next redraw.
        if (mLikeComment != null) {
            holder.like.setVisibility(View.VISIBLE);
            // Any iszan other than "0" marks the like as selected; a zancount of "0" shows empty
            // text, so five likes read "5" and none read nothing.
            if (item.iszan.equals("0")) {
                holder.like.setSelected(false);
            } else {
                holder.like.setSelected(true);
            }
            if (item.zancount.equals("0")) {
                holder.like.setText("");
            } else {
                holder.like.setText(item.zancount);
            }
            // The tag carries the message to onClick, which only receives the view.
            holder.like.setTag(item);
            holder.like.setOnClickListener(this);
        } else {
            holder.like.setVisibility(View.GONE);
        }
        holder.content.setText(item.content);
        holder.time.setText(DateUtil.getAfterNumberOfDays(item.createdate));

        // A reply total of "3" shows "3 条回复" and opens the thread on tap; a total of "0" hides the
        // label.
        if (hideReply || item.totalnum.equals("0")) {
            holder.reply.setVisibility(View.GONE);
        } else {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText(item.totalnum + " 条回复");
            holder.reply.setTag(item);
            holder.reply.setOnClickListener(this);
        }
        //长按 复制粘贴举报
        holder.view.setOnLongClickListener(new LongListener(item));
        // Row clicks are wired only if an ItemClick callback is set by the time the row is bound.
        if (mItemClick != null) {
            holder.view.setOnClickListener(new ClickItemListener(item));
        }
    }

    /**
     * Only stores the flag; rows change on their next bind.
     */
    public void hideReply(boolean hideReply) {
        this.hideReply = hideReply;
    }

    class ClickItemListener implements View.OnClickListener {
        ChristmasMsgModel item;

        public ClickItemListener(ChristmasMsgModel item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            mItemClick.itemClick(item);
        }
    }

    class LongListener implements View.OnLongClickListener {
        ChristmasMsgModel item;

        public LongListener(ChristmasMsgModel item) {
            this.item = item;
        }

        @Override
        public boolean onLongClick(View v) {
            // Entries 1 to 3 are copy, then delete or report, then cancel; both the label and the
            // action of entry 2 depend on whether the author's user id equals the signed-in
            // user's.
            String copy = item.content;
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            dialog.addMenu(new MenuModel(2,
                    item.userid.equals(mConfig.getUserId()) ? RenvivoAppction.getApplication().getString(R.string.delete_video)
                            : RenvivoAppction.getApplication().getString(R.string.report)));
            dialog.addMenu(new MenuModel(3,
                    RenvivoAppction.getApplication().getString(R.string.img_browse_cancle)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel model, View v, int id) {
                    if (model.id == 1) {
                        // Puts the message text on the system clipboard as an unlabeled plain-text
                        // clip.
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, copy));
                    } else if (model.id == 2) {
                        if (item.userid.equals(mConfig.getUserId())) {
                            // Deletion is left to the Delete callback; with none set, choosing
                            // delete does nothing.
                            if (mDelete != null) {
                                mDelete.del(item);
                            }
                        } else {
                            report(item);
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            // Returning true consumes the long press, so the row's click listener does not fire
            // on release.
            return true;
        }
    }

    /**
     * Shows six report reasons with cancel as entry 7; any reason passes the message id and text
     * to the Report callback, if one is set.
     */
    public void report(final ChristmasMsgModel item) {
        final BottomMenuDialog dialog = new BottomMenuDialog(context);
        dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.chirstmas_Illegal_information)));
        dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.chirstams_erotic_vulgarity)));
        dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.chirstams_advertising)));
        dialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.chirstams_smash)));
        dialog.addMenu(new MenuModel(5, RenvivoAppction.getApplication().getString(R.string.chirstams_Plagiarize_my_content)));
        dialog.addMenu(new MenuModel(6, RenvivoAppction.getApplication().getString(R.string.chirstams_republish)));

        dialog.addMenu(new MenuModel(7, RenvivoAppction.getApplication().getString(R.string.publish_grwing_cancle)));
        dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel model, View v, int id) {
                if (model.id == 7) {
                    dialog.dismiss();
                } else {
                    if (mReport != null) {
                        mReport.reportContent(item.id, item.content);
                    }
                }
            }
        });
        dialog.show();
    }

    public Report mReport;

    public interface Report {
        void reportContent(String id, String content);
    }

    public void setReport(Report report) {
        this.mReport = report;
    }

    @Override
    public void onClick(View v) {
        // Like and reply views both use this adapter as their listener, so the view id picks the
        // action; each reads its message from the tag set in setData.
        switch (v.getId()) {
            case R.id.like:
                ChristmasMsgModel item2 = (ChristmasMsgModel) v.getTag();
                if (mLikeComment != null) {
                    mLikeComment.clikLike(item2);
                }
                break;
            case R.id.reply:
                ChristmasMsgModel item = (ChristmasMsgModel) v.getTag();
                // Opens the reply thread for the tapped message.
                ChristmasMsgActivity.launch(context, item);
                break;
        }
    }

    public interface LikeComment {
        void clikLike(ChristmasMsgModel item);
    }

    public LikeComment mLikeComment;

    public void setLikeComment(LikeComment like) {
        this.mLikeComment = like;
    }

    public interface ItemClick {
        void itemClick(ChristmasMsgModel item);
    }

    public ItemClick mItemClick;

    public void setItemClick(ItemClick it) {
        this.mItemClick = it;
    }

    public interface Delete {
        void del(ChristmasMsgModel item);
    }

    public Delete mDelete;

    public void setDelete(Delete it) {
        this.mDelete = it;
    }


    /**
     * The given model must match an existing entry through equals; that slot is overwritten with
     * the new object and the list redrawn, so updated like or reply counts show.
     */
    public void replaceItem(ChristmasMsgModel item){
        mListObject.set(mListObject.indexOf(item),item);
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        CircleImageView head_img; //头像
        TextView name;//名字
        TextView like;//点赞按钮
        TextView content; //圣诞留言
        TextView time; //时间
        TextView reply; //回复； 点击显示回复；

        View view;
    }
}
