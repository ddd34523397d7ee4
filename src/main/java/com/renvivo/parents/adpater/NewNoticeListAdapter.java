/*
 * Builds notice list rows from NewNoticeModel items, with two constructor flags that decide
 * whether the footer counts and the read-state icon appear. A type 4 row takes its content from
 * the first operational activity in the app's login config instead of from the model. Other types
 * take title, cover, info line and icons from the model, chosen by type, audit state and read,
 * register or vote fields. Since row views are recycled, each bind sets visibility, padding and
 * the click listener again on the views it uses.
 */
package com.renvivo.parents.adpater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.data.OperationalActivitiesMsgModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.view.RoundedImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewNoticeListAdapter extends SetBaseAdapter<NewNoticeModel> {
    /**
     * When true, the footer shows a count against a total, chosen by notice type.
     */
    private boolean isShowFooter = false;
    /**
     * When false, the state icon is hidden unless the notice is pending audit.
     */
    private boolean isShowUnreadSate = false;

    public NewNoticeListAdapter(boolean isShowFooter, boolean isShowUnreadSate) {
        this.isShowFooter = isShowFooter;
        this.isShowUnreadSate = isShowUnreadSate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_notice_list, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position, parent);
        return view;
    }

    private class ViewHolder {
        public int position;

        public final View root;
        public final RoundedImageView image;
        public final TextView title;
        public final TextView info;
        public final ImageView type_ico;
        public final ImageView unread_ico;
        public final TextView unread_msg;
        public final LinearLayout footer_view;
        public final LinearLayout right_layout;

        public ViewHolder(View itemview) {
            this.image = itemview.findViewById(R.id.image);
            this.title = itemview.findViewById(R.id.title);
            this.info = itemview.findViewById(R.id.info);
            this.type_ico = itemview.findViewById(R.id.type_ico);
            this.unread_ico = itemview.findViewById(R.id.unread_ico);
            this.unread_msg = itemview.findViewById(R.id.unread_msg);
            this.footer_view = itemview.findViewById(R.id.footer_view);
            this.right_layout = itemview.findViewById(R.id.right_layout);
            this.root = itemview;
        }

        public void bindData(int postion, ViewGroup parent) {
            this.position = postion;
            NewNoticeModel model = NewNoticeListAdapter.this.getItem(postion);

            // type 4: operational advertisement entry
            if (model.getType() == 4) {
                // Only the first configured activity is shown, whatever the row's position; from
                // the model this branch reads nothing but its type.
                List<OperationalActivitiesMsgModel> operationalActivitiesMsgModel = RenvivoAppction.getDataInitConfig().getParentLoginData().operationalActivitiesModel.msgOperationalActivities;
                // With no configured activity, the row is cleared and the method returns.
                if (operationalActivitiesMsgModel == null || operationalActivitiesMsgModel.size() == 0) {
                    this.image.setVisibility(View.GONE);
                    this.title.setText("");
                    this.info.setText("");
                    this.type_ico.setImageDrawable(null);
                    this.unread_ico.setVisibility(View.GONE);
                    this.footer_view.setVisibility(View.GONE);
                    // Removing the listener matters because a recycled view may still hold the
                    // click handler an earlier ad row set.
                    this.root.setOnClickListener(null);
                    this.root.setClickable(false);
                    return;
                }

                OperationalActivitiesMsgModel gg = operationalActivitiesMsgModel.get(0);

                String coverUrl = gg.getImage();
                String title = gg.getTitle();
                String summary = gg.getIntro();
                String activeUrl = gg.getLink();

                // Without a cover, the text column gets 36dp of left padding in place of the
                // image; with a cover the padding goes back to 0, since a recycled view may still
                // have the 36dp.
                if (TextUtils.isEmpty(coverUrl)) {
                    this.image.setVisibility(View.GONE);
                    this.right_layout.setPadding(DensityUtils.dp2px(36), 0, 0, 0);
                } else {
                    this.image.setVisibility(View.VISIBLE);
                    this.right_layout.setPadding(0, 0, 0, 0);
                    // Glide loads the cover at 200 by 200, with shape_loading_bg1 shown until it
                    // arrives.
                    Glide.with(parent.getContext()).load(coverUrl).override(200, 200).placeholder(R.drawable.shape_loading_bg1).into(this.image);
                }

                this.title.setText(title);
                this.info.setText(summary);
                this.type_ico.setImageResource(R.drawable.notice_fuli);
                // Ad rows always show the ad state icon and never the footer, whatever the two
                // constructor flags say.
                this.unread_ico.setVisibility(View.VISIBLE);
                this.unread_ico.setImageResource(R.drawable.notice_state_ad);
                this.footer_view.setVisibility(View.GONE);

                // The lambda captures this row's link; an empty link makes the click do nothing,
                // but the row stays clickable.
                this.root.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(activeUrl)) {
                        WebViewActivity.launch(parent.getContext(), activeUrl, "");
                    }
                });
            } else {
                // Non-ad rows drop any listener and clickability that a recycled ad row may have
                // left.
                this.root.setOnClickListener(null);
                this.root.setClickable(false);
                if (TextUtils.isEmpty(model.getCoverUrl())) {
                    this.image.setVisibility(View.GONE);
                    this.right_layout.setPadding(DensityUtils.dp2px(36), 0, 0, 0);
                } else {
                    this.image.setVisibility(View.VISIBLE);
                    this.right_layout.setPadding(0, 0, 0, 0);
                    Glide.with(parent.getContext()).load(model.getCoverUrl()).override(200, 200).placeholder(R.drawable.shape_loading_bg1).into(this.image);
                }

                this.title.setText(model.getTitle());
                // Types 1 and 2 show the creation time and creator name with two spaces between
                // them; type 3 shows its deadline through a format string.
                switch (model.getType()) {
                    case 1:
                        this.info.setText(model.getCreateTime() + "  " + model.getCreateUserName());
                        this.type_ico.setImageResource(R.drawable.notice_normal);
                        break;
                    case 2:
                        this.info.setText(model.getCreateTime() + "  " + model.getCreateUserName());
                        this.type_ico.setImageResource(R.drawable.notice_doing);
                        break;
                    case 3:
                        this.info.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_notice_list_deadline), model.getDeadline()));
                        this.type_ico.setImageResource(R.drawable.notice_vote);
                        break;
                }

                // Priority order: auditType 1 always shows the pending icon; otherwise the flag
                // may hide the icon; otherwise the read fields pick it.
                if (model.getAuditType() == 1) {
                    this.unread_ico.setVisibility(View.VISIBLE);
                    this.unread_ico.setImageResource(R.drawable.notice_state_pending);
                } else if (isShowUnreadSate == false) {
                    this.unread_ico.setVisibility(View.GONE);
                } else {
                    this.unread_ico.setVisibility(View.VISIBLE);

                    if (model.getUnread() == 0) {// 0 - 未读 1 - 已阅读
                        this.unread_ico.setImageResource(R.drawable.notice_state_unread);
                    } else {
                        // A read notice shows an icon by type: for type 2, register 0 means plain
                        // read, 1 means joined and any other value not joined (so register 2 shows
                        // notjoin); for type 3, vote 0 means plain read and any other value means
                        // voted.
                        switch (model.getType()) {
                            case 1:
                                this.unread_ico.setImageResource(R.drawable.notice_state_read);
                                break;
                            case 2:
                                if (model.getRegister() == 0) {
                                    this.unread_ico.setImageResource(R.drawable.notice_state_read);
                                } else {
                                    this.unread_ico.setImageResource(model.getRegister() == 1 ? R.drawable.notice_state_join : R.drawable.notice_state_notjoin);
                                }
                                break;
                            case 3:
                                if (model.getVote() == 0) {
                                    this.unread_ico.setImageResource(R.drawable.notice_state_read);
                                } else {
                                    this.unread_ico.setImageResource(R.drawable.notice_state_vote);
                                }
                                break;
                        }
                    }
                }

                // Each footer format string gets two arguments, a count then getTotal: readers for
                // type 1, registrations for type 2 and votes for type 3.
                if (isShowFooter == false) {
                    this.footer_view.setVisibility(View.GONE);
                } else {
                    this.footer_view.setVisibility(View.VISIBLE);

                    switch (model.getType()) {
                        case 1:
                            this.unread_msg.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_notice_list_read_count), model.getReaderCount(), model.getTotal()));
                            break;
                        case 2:
                            this.unread_msg.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_notice_list_registed), model.getRegisterCount(), model.getTotal()));
                            break;
                        case 3:
                            this.unread_msg.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_notice_list_voted), model.getVoteCount(), model.getTotal()));
                            break;

                    }
                }
            }
        } // end bindData

    }

}
