/*
 * Shows the replies under one holiday message, each with avatar, a name line, like control, text,
 * relative time and its own reply count, and sends taps to callbacks set by the owner. The parent
 * message passed to the constructor decides how names read: a reply to it shows only the author,
 * while a reply to another reply shows who answered whom. Rows are reused through a ViewHolder;
 * setData binds one reply and wires the like and reply views to the adapter's onClick and the row
 * to per-item click and long-press listeners. A long press offers copy, delete for one's own reply
 * or report, and report leads to a menu of reasons.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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
 * 圣诞留言回复列表
 *
 */
public class ChristmasMsgChildAdapter extends SetBaseAdapter<ChristmasMsgModel> implements View.OnClickListener {

    private Activity context;
    /**
     * Parent message of this thread; its id is compared with each reply's fcommentid to choose the
     * name format.
     */
    private ChristmasMsgModel mainModel;
    DataInitConfig mConfig = DataInitConfig.getInstance();
    /**
     * When true, the reply label is hidden on every row, whatever each reply's own total.
     */
    public boolean hideReply = false;

    public ChristmasMsgChildAdapter(Activity context, ChristmasMsgModel item) {
        this.context = context;
        this.mainModel = item;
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

    /**
     * Holds the last formatted name line; each bind that needs one overwrites it.
     */
    private Spanned hf;
    private void setData(ViewHolder holder, int position) {
        ChristmasMsgModel item = getItem(position);
        LoadBitmap.setBitmapEx(holder.head_img, item.useravatar,R.drawable.avatar_default);
        // A reply whose parent id equals the thread's message shows just the author; otherwise
        // username "A" and fcommentname "B" render as "A 回复 B" with the middle word in grey,
        // parsed from HTML.
        if(item.fcommentid.equals(mainModel.id)){
            holder.name.setText(item.username);
        }else {
            hf = Html.fromHtml( item.username+" <font color='#999999'> 回复 </font> "+item.fcommentname);
            holder.name.setText(hf);
        }
        // The like control appears only once a LikeComment callback is set; this is read at bind
        // time, so setting it later shows on the next redraw.
        if (mLikeComment != null) {
            holder.like.setVisibility(View.VISIBLE);
            // Unlike the message list, the count shows only while iszan is not "0": with iszan "0"
            // the text is empty whatever zancount holds, and with iszan "1" and zancount "4" it
            // reads "4".
            if (item.iszan.equals("0")) {
                holder.like.setSelected(false);
                holder.like.setText("");
            } else {
                holder.like.setSelected(true);
                holder.like.setText(item.zancount);
            }
            // The tag carries the reply to onClick, which only receives the view.
            holder.like.setTag(item);
            holder.like.setOnClickListener(this);
        } else {
            holder.like.setVisibility(View.GONE);
        }
        holder.time.setText(DateUtil.getAfterNumberOfDays(item.createdate));

        holder.content.setText(item.content);
        // A reply total of "2" shows "2 条回复" and opens that reply's thread on tap; "0" hides the
        // label.
        if(hideReply || item.totalnum.equals("0")){
            holder.reply.setVisibility(View.GONE);
        }else {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText(item.totalnum+" 条回复");
            holder.reply.setTag(item);
            holder.reply.setOnClickListener(this);
        }
        //长按 复制粘贴举报
        holder.view.setOnLongClickListener(new LongListener(item));
        // Row clicks are wired only if an ItemClick callback is set by the time the row is bound.
        if(mItemClick!=null){
            holder.view.setOnClickListener(new ClickItemListener(item));
        }
    }

    /**
     * Only stores the flag; rows change on their next bind.
     */
    public void hideReply(boolean hideReply){
        this.hideReply=hideReply;
    }


    class ClickItemListener implements View.OnClickListener{
        ChristmasMsgModel item;
        public ClickItemListener(ChristmasMsgModel item){
            this.item=item;
        }
        @Override
        public void onClick(View v) {
            mItemClick.itemClick(item);
        }
    }

    class LongListener implements View.OnLongClickListener{
        ChristmasMsgModel item;
        public LongListener(ChristmasMsgModel item){
            this.item=item;
        }
        @Override
        public boolean onLongClick(View v) {
            // Entries 1 to 3 are copy, then delete or report, then cancel; both the label and the
            // action of entry 2 depend on whether the author's user id equals the signed-in
            // user's.
            String copy = item.content;
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            dialog.addMenu(new MenuModel(2, item.userid.equals(mConfig.getUserId()) ? RenvivoAppction.getApplication().getString(R.string.delete_video)
                    : RenvivoAppction.getApplication().getString(R.string.report)));
            dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.cancel)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel model, View v, int id) {
                    if(model.id == 1){
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Puts the reply text on the system clipboard as an unlabeled plain-text
                        // clip.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, copy));
                    }else if(model.id == 2){
                        if (item.userid.equals(mConfig.getUserId())) {
                            // Deletion is left to the Delete callback; with none set, choosing
                            // delete does nothing.
                            if(mDelete!=null){
                                mDelete.del(item);
                            }
                        } else {
                            report(item);
                        }
                    }else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            // The long press is consumed, so the row's click listener does not fire on
            // release.
            return true;
        }
    }


    /**
     * Shows six report reasons with cancel as entry 7; any reason passes the reply's id and text
     * to the Report callback, if one is set.
     */
    public void report(final ChristmasMsgModel item) {
        final BottomMenuDialog dialog = new BottomMenuDialog(context);
        dialog.addMenu(new MenuModel(1,RenvivoAppction.getApplication().getString( R.string.chirstmas_Illegal_information)));
        dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.chirstams_erotic_vulgarity)));
        dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.chirstams_advertising)));
        dialog.addMenu(new MenuModel(4,RenvivoAppction.getApplication().getString( R.string.chirstams_smash)));
        dialog.addMenu(new MenuModel(5, RenvivoAppction.getApplication().getString(R.string.chirstams_Plagiarize_my_content)));
        dialog.addMenu(new MenuModel(6, RenvivoAppction.getApplication().getString(R.string.chirstams_republish)));
        dialog.addMenu(new MenuModel(7, RenvivoAppction.getApplication().getString(R.string.publish_grwing_cancle)));
        dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel model, View v , int id) {
                if(model.id==7){
                    dialog.dismiss();
                }else {
                    if (mReport!=null){
                        mReport.reportContent(item.id,item.content);
                    }
                }
            }
        });
        dialog.show();

    }

    public Report mReport;

    public interface Report{
        void reportContent(String commentId,String content);
    }

    public void setReport(Report report){
        this.mReport=report;
    }


    @Override
    public void onClick(View v) {
        // Like and reply views both use this adapter as their listener, so the view id picks the
        // action; each reads its reply from the tag set in setData.
        switch (v.getId()) {
            case R.id.like:
                ChristmasMsgModel item2 = (ChristmasMsgModel) v.getTag();
                if (mLikeComment != null) {
                    mLikeComment.clikLike(item2);
                }
                break;
            case R.id.reply:
                ChristmasMsgModel item = (ChristmasMsgModel) v.getTag();
                // Opens the thread of replies under the tapped reply.
                ChristmasMsgActivity.launch(context,item);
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

    public Delete mDelete;

    public interface Delete {
        void del(ChristmasMsgModel item);
    }

    public void setDelete(Delete del){
        this.mDelete=del;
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
