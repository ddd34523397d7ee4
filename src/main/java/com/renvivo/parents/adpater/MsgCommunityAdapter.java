/*
 * Renders community notifications, picking one of six row layouts from each CommunityModel's type
 * string and filling in time, nickname, round avatar, an official badge and, for some types, a
 * comment line. getItemViewType maps the type to a view type. getView uses that view type to
 * inflate a new row, and the list's per-type recycling hands back rows whose holder fields match
 * the same layout. Avatar taps go to the listener registered with setonAvatarClickLintener, if one
 * is set.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.CommunityModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class MsgCommunityAdapter extends SetBaseAdapter<CommunityModel> {
    public static final String TAG = "SecretaryAdapter";

    /**
     * Callback for avatar taps; it receives the model bound to the tapped row at its latest bind.
     */
    public interface onAvatarClickLintener{
        void onAvatarClcik(CommunityModel model);
    }

    private onAvatarClickLintener onAvatarClick;

    /**
     * Shared by all instances and passed to every avatar load, so avatars are drawn through the
     * circle transformation.
     */
    private static CircleBitmapTransformationCallback callback=new CircleBitmapTransformationCallback();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type=getItemViewType(position);
        if(convertView==null){
            holder=new ViewHolder();
            // Only the layouts with a text line look up tv_comment; for view types 0, 2 and 4
            // holder.comment stays null, which the binding code below checks.
            if(type==0){
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_community_concerned_item,parent,false);
            }else if(type==1){
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_community_comment_item,parent,false);
                holder.comment=(TextView)convertView.findViewById(R.id.tv_comment);
            }else if(type==2||type==4){
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_community_zan_item,parent,false);
                TextView tv_describe=(TextView) convertView.findViewById(R.id.tv_describe);
                // The description is set once at inflation because a type 2 or 4 view is only
                // recycled for rows of that same type: model type "3" reads as a liked post, "5"
                // as a liked comment.
                if (getItemViewType(position) == 2){
                    tv_describe.setText(R.string.like_your_post);
                }else{
                    tv_describe.setText(R.string.liked_your_comment);
                }

            }else if(type==3){
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_community_collect_item,parent,false);
                holder.comment=(TextView)convertView.findViewById(R.id.tv_comment);
            }else if(type==5){
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_community_commentreply_item,parent,false);
                holder.comment=(TextView)convertView.findViewById(R.id.tv_comment);
            }

            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.official_mark = (ImageView) convertView.findViewById(R.id.official_mark);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        final CommunityModel communityModel= getItem(position);
        holder.time.setText(DateUtil.getAfterNumberOfDays(communityModel.date));
        holder.nickname.setText(communityModel.username);

        // A new listener is set on each bind so it captures this row's model, not the one a
        // recycled view showed before.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAvatarClick!=null){
                    onAvatarClick.onAvatarClcik(communityModel);
                }
            }
        });

        // Both branches are needed because a recycled row may still show the badge from an earlier
        // official author.
        if("1".equals(communityModel.isofficial)){
            holder.official_mark.setVisibility(View.VISIBLE);
        }else{
            holder.official_mark.setVisibility(View.GONE);
        }

        LoadBitmap.setBitmapCallback(holder.avatar,communityModel.userhead, 100,100,R.drawable.parent_default_avatar,callback);

        // Text is set only for types "2", "4" and "6"; type "4" wraps the content, so "Reading" is
        // shown as "#Reading#".
        if("4".equals(communityModel.type)){//收藏类型 topicname
            if(holder.comment!=null){
                holder.comment.setText("#"+communityModel.content+"#");
            }
        }else if("2".equals(communityModel.type)||"6".equals(communityModel.type)){
            if(holder.comment!=null){
                holder.comment.setText(communityModel.content );
            }
        }
        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps type strings "1" to "6" to view types 0 to 5 in order, e.g. "4" gives 3; any other
        // string, null included, gives -1.
        CommunityModel model=getItem(position);
        if("1".equals(model.type)){
            return 0;
        }else if("2".equals(model.type)){
            return 1;
        }else if("3".equals(model.type)){
            return 2;
        }else if("4".equals(model.type)){
            return 3;
        }else if("5".equals(model.type)){
            return 4;
        }else if("6".equals(model.type)){
            return 5;
        }
        return -1;
    }

    class ViewHolder{
        TextView time;
        TextView nickname;
        TextView comment;
        ImageView avatar;
        ImageView official_mark;
    }

    public void setonAvatarClickLintener(onAvatarClickLintener onAvatarClick){
        this.onAvatarClick=onAvatarClick;
    }

}
