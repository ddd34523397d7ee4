/*
 * Lists the people counted in a notice's statistics, each row with an avatar, a name, and call and
 * SMS buttons. The readType and noticeType given at construction decide which analytics label
 * UMengUtils.pushEvent gets when a button is pressed. Each ViewHolder is the click listener for
 * its own two buttons and remembers the position it was last bound to, so a click acts on the item
 * the row shows now.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewNoticeCountModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;

public class NewNoticeCountAdapter extends SetBaseAdapter<NewNoticeCountModel> {
    Context mContext;
    /**
     * In the click handlers only 0 and 2 lead to an event, and 2 counts only when noitceType is 2.
     */
    private int readType;
    /**
     * Values 1, 2 and 3 each select a group of labels; any other value sends no event, though the
     * dial or SMS screen still opens.
     */
    private int noitceType;

    public NewNoticeCountAdapter(Context context, int readType, int noticeType) {
        mContext = context;
        this.readType = readType;
        this.noitceType = noticeType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NewNoticeCountAdapter.ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_notice_count, parent, false);
            holder = new NewNoticeCountAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NewNoticeCountAdapter.ViewHolder) convertView.getTag();
        }
        holder.bindData(position, parent);
        return view;
    }

    private class ViewHolder implements View.OnClickListener {
        /**
         * Rewritten by every bindData, because the listener is created once per view and must
         * resolve clicks to the row's current item.
         */
        private int position;

        public final View root;
        public final ImageView avatar;
        public final TextView name;
        public final ImageView call_phone;
        public final ImageView sms;

        public ViewHolder(View itemview) {
            this.avatar = itemview.findViewById(R.id.avatar);
            this.name = itemview.findViewById(R.id.name);
            this.call_phone = itemview.findViewById(R.id.call_phone);
            this.sms = itemview.findViewById(R.id.sms);
            // Listeners are attached once, in the constructor, not on each bind.
            this.call_phone.setOnClickListener(this);
            this.sms.setOnClickListener(this);
            this.root = itemview;
        }

        public void bindData(int position, ViewGroup parent) {
            this.position = position;
            final NewNoticeCountModel model = NewNoticeCountAdapter.this.getItem(position);
            // The avatar is requested at 200 by 200 with a circle transformation, and
            // avatar_default is used as the fallback drawable.
            LoadBitmap.setBitmapCallback(this.avatar, model.getAvatar(), 200, 200
                    , R.drawable.avatar_default, LoadBitmap.CircleTransformation);
            this.name.setText(model.getName());
        }

        @Override
        public void onClick(View v) {
            // The tel: intent starts only when the phone string is non-empty, but the analytics
            // event below is still pushed when it is empty.
            if (v == this.call_phone) {
                final NewNoticeCountModel model = NewNoticeCountAdapter.this.getItem(position);
                if (!TextUtils.isEmpty(model.getPhone())) {
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + model.getPhone()));
                    mContext.startActivity(dialIntent);
                }

                // Example: noitceType 2 with readType 2 pushes the callphone event with the second
                // label of that branch, while noitceType 1 with readType 2 pushes nothing.
                if (noitceType == 1) {
                    if (readType == 0) {
                        UMengUtils.pushEvent("e_click_notice_statistics_callphone", "\u70b9\u51fb\u666e\u901a\u901a\u77e5\u7edf\u8ba1\u6c47\u603b\u4e2d\u672a\u8bfbTab\u7684\u62e8\u53f7Icon");
                    }
                } else if (noitceType == 2) {
                    if (readType == 0) {
                        UMengUtils.pushEvent("e_click_notice_statistics_callphone", "\u70b9\u51fb\u6d3b\u52a8\u62a5\u540d\u7edf\u8ba1\u4e2d\u672a\u8bfbTab\u7684\u62e8\u53f7Icon");
                    } else if (readType == 2) {
                        UMengUtils.pushEvent("e_click_notice_statistics_callphone", "\u70b9\u51fb\u6d3b\u52a8\u62a5\u540d\u7edf\u8ba1\u4e2d\u4e0d\u53c2\u52a0Tab\u7684\u62e8\u53f7Icon");
                    }
                } else if (noitceType == 3) {
                    if (readType == 0) {
                        UMengUtils.pushEvent("e_click_notice_statistics_callphone", "\u70b9\u51fb\u6295\u7968\u901a\u77e5\u7edf\u8ba1\u6c47\u603b\u4e2d\u672a\u8bfbTab\u7684\u62e8\u53f7Icon");
                    }
                }
            }

            // Mirrors the call branch, using an smsto: URI and the msg event id; a view can equal
            // only one button, so at most one branch runs.
            if (v == this.sms) {
                final NewNoticeCountModel model = NewNoticeCountAdapter.this.getItem(position);
                if (!TextUtils.isEmpty(model.getPhone())) {
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + model.getPhone()));
                    mContext.startActivity(dialIntent);
                }

                if (noitceType == 1) {
                    if (readType == 0) {
                        UMengUtils.pushEvent("e_click_notice_statistics_msg", "\u70b9\u51fb\u666e\u901a\u901a\u77e5\u7edf\u8ba1\u6c47\u603b\u4e2d\u672a\u8bfbTab\u7684\u77ed\u4fe1Icon");
                    }
                } else if (noitceType == 2) {
                    if (readType == 0) {
                        UMengUtils.pushEvent("e_click_notice_statistics_msg", "\u70b9\u51fb\u6d3b\u52a8\u62a5\u540d\u7edf\u8ba1\u4e2d\u672a\u8bfbTab\u7684\u77ed\u4fe1Icon");
                    } else if (readType == 2) {
                        UMengUtils.pushEvent("e_click_notice_statistics_msg", "\u70b9\u51fb\u6d3b\u52a8\u62a5\u540d\u7edf\u8ba1\u4e2d\u4e0d\u53c2\u52a0Tab\u7684\u77ed\u4fe1Icon");
                    }
                } else if (noitceType == 3) {
                    if (readType == 0) {
                        UMengUtils.pushEvent("e_click_notice_statistics_msg", "\u70b9\u51fb\u6295\u7968\u901a\u77e5\u7edf\u8ba1\u6c47\u603b\u4e2d\u672a\u8bfbTab\u7684\u77ed\u4fe1Icon");
                    }
                }
            }
        }
    }
}
