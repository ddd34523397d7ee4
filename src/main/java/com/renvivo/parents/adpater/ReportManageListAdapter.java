/*
 * Binds grouped report-management rows into a RecyclerView through the RecyclerGroupAdapter hooks.
 * Title rows use one of two header layouts chosen by view type. Item rows show an avatar, a name,
 * a phone number and either a login note or a recommend-install icon. A row's divider is hidden
 * when the preceding row has view type 0, so the create and bind methods rely on the same type
 * numbering. The isReportParent flag, fixed at construction, only picks the default avatar
 * drawable. Taps on the recommend-install icon go to an optional OnItemClickListener with the
 * holder's adapter position.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.RecyclerGroupAdapter;
import com.renvivo.parents.data.ReportManageListData;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class ReportManageListAdapter extends RecyclerGroupAdapter<ReportManageListData> {

    /**
     * Chosen once in the constructor: true makes parent_default_avatar the avatar placeholder,
     * false makes it teacher_default_avatar.
     */
    private boolean isReportParent;

    public ReportManageListAdapter(Context context, boolean isReportParent) {
        super(context);
        this.isReportParent = isReportParent;
    }

    /**
     * Null until setOnItemClickListener is called, and while null, taps on the recommend-install
     * icon do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent, int viewType) {
        // View type 0 yields the Title1 layout, which is bound with getName(). Any other value
        // yields the Title2 layout, which is bound with getBabyname().
        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_reportlist_title1, parent, false);
            return new Title1ViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_reportlist_title2, parent, false);
            return new Title2ViewHolder(view);
        }
    }

    /**
     * Static, so one instance is shared by every adapter and passed to LoadBitmap on each avatar
     * load.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_reportlist_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        ReportManageListData data = getItem(position);
        if (viewType == 0) {
            ((Title1ViewHolder) holder).title1.setText(data.getName());
        } else {
            ((Title2ViewHolder) holder).title2.setText(data.getBabyname());
            // A Title2 header directly after a type-0 row hides its divider. For example, if row 3
            // has type 0, row 4's divider is GONE. Row 0 always shows its divider because there is
            // no row before it.
            if (position > 0 && getItemViewType(position - 1) == 0) {
                ((Title2ViewHolder) holder).title2_divider.setVisibility(View.GONE);
            } else {
                ((Title2ViewHolder) holder).title2_divider.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportManageListData data = getItem(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.name.setText(data.getName());
        // Item rows follow the same divider rule as Title2 headers: a row right after a type-0 row
        // has its divider hidden.
        if (position > 0 && this.getItemViewType(position - 1) == 0) {
            itemHolder.item_divider.setVisibility(View.GONE);
        } else {
            itemHolder.item_divider.setVisibility(View.VISIBLE);
        }
        itemHolder.phone.setText(data.getPhone());

        // An empty or null time means no login time is known, so the recommend-install icon takes
        // the place of the login text.
        if (TextUtils.isEmpty(data.getTime())) {
            itemHolder.loginstatus.setVisibility(View.GONE);
            itemHolder.recommendinstall.setVisibility(View.VISIBLE);
            try {
                // The icon is selected when getTimes() parses to a positive count: "2" selects it
                // and "0" deselects it. A value that fails to parse is caught and printed, and
                // setSelected is not called on that bind.
                if (Integer.parseInt(data.getTimes()) > 0) {
                    itemHolder.recommendinstall.setSelected(true);
                } else {
                    itemHolder.recommendinstall.setSelected(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            itemHolder.loginstatus.setVisibility(View.VISIBLE);
            itemHolder.recommendinstall.setVisibility(View.GONE);
            // The login text is the result of DateUtil.getAfterNumberOfDays for the stored time,
            // followed by the report_manage_list_login string.
            itemHolder.loginstatus.setText(DateUtil.getAfterNumberOfDays(data.getTime()) +
                    RenvivoAppction.getApplication().getString(R.string.report_manage_list_login));
        }

        if (isReportParent) {
            LoadBitmap.setBitmapCallback(itemHolder.avatar, data.getAvatarurl(), 100, 100, R.drawable.parent_default_avatar,
                    callback);
        } else {
            LoadBitmap.setBitmapCallback(itemHolder.avatar, data.getAvatarurl(), 100, 100, R.drawable.teacher_default_avatar,
                    callback);
        }
    }

    private class Title2ViewHolder extends RecyclerView.ViewHolder {

        TextView title2;
        View title2_divider;

        public Title2ViewHolder(View itemView) {
            super(itemView);
            title2_divider = itemView.findViewById(R.id.title2_divider);
            title2 = itemView.findViewById(R.id.title2);
        }
    }

    private class Title1ViewHolder extends RecyclerView.ViewHolder {
        TextView title1;

        public Title1ViewHolder(View itemView) {
            super(itemView);
            title1 = itemView.findViewById(R.id.title1);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView loginstatus;
        TextView phone;
        View item_divider;
        ImageView recommendinstall;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item_divider = itemView.findViewById(R.id.item_divider);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            loginstatus = itemView.findViewById(R.id.login_status);
            recommendinstall = itemView.findViewById(R.id.recommend_install);
            // Only the recommend-install icon is clickable, not the whole row. The position is
            // read at tap time so it reflects where the holder is now, and a result of -1 is not
            // passed on.
            recommendinstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int position = getMyAdapterPosition(ItemViewHolder.this);
                        if (position != -1) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });
        }
    }

}
