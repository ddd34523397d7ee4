/*
 * Shows assistant messages either as a plain text row or as a media card with title, content and a
 * wide image, chosen by each AssistantBean's type. getView inflates the matching layout for a new
 * row. On every bind it sets the time header and the text and, for cards, the image and a card
 * click that goes to the listener set by setOnCardViewClickLintener. Each item's time is compared
 * with the previous item's, so a header appears only at the top of the list or after a gap.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.im.bean.AssistantBean;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgSecretaryAdapter extends SetBaseAdapter<AssistantBean> {
    public static final String TAG = "SecretaryAdapter";

    private OnCardViewClickLintener onCardViewClickLintener;

    public interface OnCardViewClickLintener{
        void onCardViewClick(AssistantBean model);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            if(getItemViewType(position)==0)
            { convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_secretary_content_item,parent,false);
                holder.time=(TextView)convertView.findViewById(R.id.timestamp);
                holder.content=(TextView)convertView.findViewById(R.id.content);
                convertView.setTag(holder);}

            else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_secretary_media_item, parent,false);
                holder.msgsecretaryContainer=(CardView) convertView.findViewById(R.id.cv_msgsecretary);
                holder.time =(TextView) convertView.findViewById(R.id.timestamp);
                holder.title =(TextView) convertView.findViewById(R.id.tv_secretary_title);
                holder.content =(TextView) convertView.findViewById(R.id.tv_content);
                holder.cImag=(ImageView) convertView.findViewById(R.id.img);
                // The image fills the screen width less a margin on each side, at a 23:13 ratio;
                // e.g. a 1080 px screen with dp2px returning 41 gives width 1080 - 82 = 998 and
                // height 998 * 13 / 23 = 564 with integer division.
                ViewGroup.LayoutParams layoutParams=holder.cImag.getLayoutParams();
                int margin=2*DensityUtils.dp2px(13.67f);
                int maxWith=DensityUtils.getScreenWidth()-margin;
                layoutParams.width=maxWith;
                layoutParams.height=maxWith*13/23;
                holder.cImag.setLayoutParams(layoutParams);
                convertView.setTag(holder);

            }

        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final AssistantBean secretarymodel=getItem(position);
        String timestamp =secretarymodel.getTime();
        // Bean times are seconds held as strings and are multiplied by 1000 for Date. The first
        // row always shows its time; later rows only when they differ from the previous item by
        // more than 3 minutes either way, e.g. 1000 and 1100 seconds differ by 100000 ms, under
        // 180000, so the header is hidden.
        if(position==0){
            holder.time.setVisibility(View.VISIBLE);
            Date data  = new Date(Long.parseLong(timestamp)*1000);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String timestring = format.format(data);
            holder.time.setText(timestring);
        }else{

            String timestampOld   =getItem( position-1).getTime();
            long diff = (Long.parseLong(timestamp)*1000)-(Long.parseLong(timestampOld)*1000);
            if(Math.abs(diff)>3*60*1000){
                holder.time.setVisibility(View.VISIBLE);
                Date data  = new Date(Long.parseLong(timestamp)*1000);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String timestring = format.format(data);
                holder.time.setText(timestring);
            }else{
                // GONE is set explicitly because a recycled row may still show an earlier header.
                holder.time.setVisibility(View.GONE);
            }
        }

        if(  getItemViewType(position)==0)
        {
            holder.content.setText(secretarymodel.getContent());
        }else{
            holder.title.setText(secretarymodel.getTitle());
            holder.content.setText(secretarymodel.getContent());
            LoadBitmap.setBitmapEx(holder.cImag,secretarymodel.getImgurl(),R.drawable.shape_loading_bg);
        }

        // Only media cards are clickable; the listener is replaced on each bind so it captures the
        // current bean.
        if(getItemViewType(position) == 1&&holder.msgsecretaryContainer!=null){
            holder.msgsecretaryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCardViewClickLintener !=null){
                        onCardViewClickLintener.onCardViewClick(secretarymodel);
                    }
                }
            });
        }
        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the type string "0" selects the text row; any other value, null included, gives the
        // media card.
        if("0".equals(getItem(position).getType()))
        {
            return 0;
        }else{
            return 1;
        }
    }

    class ViewHolder{
        CardView msgsecretaryContainer;
        TextView time;
        TextView title;
        TextView content;
        ImageView cImag;

    }

    public void setOnCardViewClickLintener(OnCardViewClickLintener onCardViewClickLintener){
        this.onCardViewClickLintener=onCardViewClickLintener;
    }

}
