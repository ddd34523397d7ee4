/*
 * Binds contact record rows made of a round teacher avatar, the teacher name, a date text and a
 * description line. The date shows a formatted start-to-end range when is_new is "1" and only
 * start_date otherwise. The description depends on which app is running: in the teacher app, a
 * record with have_newreply "1" shows a tip prefix in a highlight colour followed by the reply
 * text, and every other case shows the plain content in grey. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ContactRecordListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ContactRecordListAdapter extends SetBaseAdapter<ContactRecordListModel> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_contact_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactRecordListModel item = getItem(position);
        bindData(parent.getContext(), holder, item);
        return convertView;
    }

    protected void bindData(Context context, ViewHolder holder, ContactRecordListModel item) {
        Glide.with(context)
                .load(item.teacher_avatarurl)
                .apply(new RequestOptions().placeholder(R.drawable.parent_default_avatar).circleCrop()
                        .error(R.drawable.parent_default_avatar)).into(holder.iv_avatar);
        holder.tv_nick.setText(item.teacher_name);
        // The format resource receives start_date and end_date in that order.
        if ("1".equals(item.is_new))
            holder.tv_time.setText(String.format(RenvivoAppction.getApplication().getString(R.string.contast_manual_date), item.start_date, item.end_date));
        else
            holder.tv_time.setText(item.start_date);
        // Only the teacher app, where isParentApp is false, highlights new replies; the parent app
        // always takes the grey branch.
        if (!RenvivoAppction.isParentApp && "1".equals(item.have_newreply)) {
            // 老师app
            holder.tv_description.setTextColor(Color.parseColor("#3c3c3c"));
            String contentTips = RenvivoAppction.getApplication().getString(R.string.teacher_reply_tips);
            String contentStr = contentTips + item.reply_content;
            SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FDC975"));
            // The span covers only the tip prefix: for a 4-character tip, start 0 and end 4 colour
            // characters 0 to 3 and leave the reply text in the base colour. With
            // INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it and text inserted at
            // its end does not.
            int start = 0;
            int end = contentTips.length();
            style.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_description.setText(style);
        } else {
            holder.tv_description.setTextColor(Color.parseColor("#adadad"));
            holder.tv_description.setText(item.content);
        }
    }

    protected class ViewHolder {

        ImageView iv_avatar;
        TextView tv_nick;
        TextView tv_time;
        TextView tv_description;

        public ViewHolder(View view) {
            this.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            this.tv_nick = (TextView) view.findViewById(R.id.tv_nick);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_description = (TextView) view.findViewById(R.id.tv_description);
        }

    }
}
