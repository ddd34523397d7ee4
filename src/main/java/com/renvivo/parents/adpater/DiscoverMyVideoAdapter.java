/*
 * Fills a ListView-style adapter with uploaded videos. Each row shows title, subtitle, author,
 * view and like counts and a Glide-loaded cover, plus a review-status label and an edit button
 * whose look depends on the item's display code. Rows are reused through convertView, with a
 * ViewHolder kept in the view's tag, so initData rewrites the row's state on every call. Taps on
 * the more and edit buttons go to the listener set by setOnVideoAdapterClienter, and a cover tap
 * opens DynamicVideoPlayerActivity. For codes 2 and 3, a tap on the status label expands or
 * collapses a panel showing the item's reason.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DiscoverVideoModel;
import com.renvivo.parents.view.RoundedImageView;
import com.renvivo.parents.view.customVideo.DynamicVideoPlayerActivity;
import com.bumptech.glide.Glide;

public class DiscoverMyVideoAdapter extends SetBaseAdapter<DiscoverVideoModel> implements View.OnClickListener {
    private Activity mContext;
    /**
     * Receives more and edit taps. It also gates the status-label toggle, which does nothing while
     * this field is null.
     */
    private OnVideoAdapterClienter litener;

    public DiscoverMyVideoAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listContainer_dynamic;
        ViewHolder holder;
        // A null convertView means there is no row to reuse: one is inflated, its subviews are
        // looked up once, and the holder is stored as the tag. Otherwise the holder from that
        // earlier inflation is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_descover_video, parent, false);
            initView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiscoverVideoModel item = getItem(position);
        initData(holder, item);
        listContainer_dynamic = convertView;
        return listContainer_dynamic;
    }

    /**
     * tvUpdate is bound to the tvEdit id, so the edit button is the view the rest of the code
     * calls tvUpdate.
     */
    private void initView(ViewHolder holder, View convertView) {
        holder.tvReviewStatus = convertView.findViewById(R.id.tvReviewStatus);
        holder.tvLoadMore = (TextView) convertView.findViewById(R.id.tvLoadMore);
        holder.tvUpdate = (TextView) convertView.findViewById(R.id.tvEdit);
        holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
        holder.tvZan = (TextView) convertView.findViewById(R.id.tvZan);
        holder.tvPlayNum = (TextView) convertView.findViewById(R.id.tvPlayNum);
        holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        holder.ivCover = convertView.findViewById(R.id.ivCover);
        holder.rlVideoErrContainer = convertView.findViewById(R.id.rlVideoErrContainer);
        holder.tvErrInfo = convertView.findViewById(R.id.tvErrInfo);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs for new and reused rows alike, so every listener is replaced and each one captures the
     * current item. The status styling is applied first and the error-panel block after it,
     * because the panel block may swap the right-hand icon the status branch just set.
     */
    private void initData(ViewHolder holder, final DiscoverVideoModel item) {
        holder.tvDesc.setText(item.subtitle);
        holder.tvTitle.setText(item.title);
        holder.tvName.setText(item.author);
        holder.tvPlayNum.setText(item.views);
        holder.tvZan.setText(item.likes);
        Glide.with(mContext).load(item.cover).placeholder(R.drawable.shape_loading_bg).into(holder.ivCover);
        holder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for both null and empty, so a missing videoUrl makes
                // the cover tap do nothing.
                if (!TextUtils.isEmpty(item.videoUrl))
                    DynamicVideoPlayerActivity.startTActivity(mContext, null, item.videoUrl, item.cover, true);

            }
        });
        // display picks the label. 0 shows under review in green with no icon and hides edit. 1
        // hides the label and shows edit. 2 shows withdrawn in grey with an icon and hides edit. 3
        // shows audit failure in red with an icon and shows edit. Any other value changes neither
        // view, so both keep what the reused row last showed.
        if (item.display == 0) {
            holder.tvReviewStatus.setVisibility(View.VISIBLE);
            holder.tvUpdate.setVisibility(View.GONE);
            holder.tvReviewStatus.setText(RenvivoAppction.getApplication().getString(R.string.adapter_under_review));
            holder.tvReviewStatus.setTextColor(Color.parseColor("#71D7B9"));
            // Clears the icon and padding that a row reused from a code 2 or 3 item would
            // otherwise carry.
            holder.tvReviewStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvReviewStatus.setCompoundDrawablePadding(0);
        } else if (item.display == 1) {
            holder.tvReviewStatus.setVisibility(View.GONE);
            holder.tvUpdate.setVisibility(View.VISIBLE);
        } else if (item.display == 2) {
            Drawable drawable = RenvivoAppction.getApplication().getResources().getDrawable(R.drawable.icon_video_xiajia);
            holder.tvReviewStatus.setVisibility(View.VISIBLE);
            holder.tvUpdate.setVisibility(View.GONE);
            holder.tvReviewStatus.setText(RenvivoAppction.getApplication().getString(R.string.adapter_withdrawn));
            holder.tvReviewStatus.setTextColor(Color.parseColor("#999999"));
            holder.tvReviewStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.tvReviewStatus.setCompoundDrawablePadding(12);
        } else if (item.display == 3) {
            holder.tvUpdate.setVisibility(View.VISIBLE);
            Drawable drawable = RenvivoAppction.getApplication().getResources().getDrawable(R.drawable.icon_video_xiajia);
            holder.tvReviewStatus.setVisibility(View.VISIBLE);
            holder.tvReviewStatus.setText(RenvivoAppction.getApplication().getString(R.string.adapter_audit_failure));
            holder.tvReviewStatus.setTextColor(Color.parseColor("#FF756B"));
            holder.tvReviewStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.tvReviewStatus.setCompoundDrawablePadding(12);
        }
        // The more button passes only the item's uuid, while the edit button below passes the
        // whole model.
        holder.tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (litener != null) {
                    litener.onMoreClick(item.uuid);
                }
            }
        });
        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (litener != null) {
                    litener.onEditClick(item);
                }
            }
        });
        // Codes 0 and 1 never show the reason panel. Removing the status click listener keeps a
        // reused row from carrying over a toggle bound to an earlier item.
        if (item.display == 0 || item.display == 1) {
            holder.rlVideoErrContainer.setVisibility(View.GONE);
            holder.tvReviewStatus.setOnClickListener(null);
        } else {
            // isShowErrInfo lives on the model, so an expanded panel stays expanded when the row
            // scrolls away and is rebound. While expanded, the error icon replaces the icon set by
            // the status branch.
            if (item.isShowErrInfo) {
                holder.rlVideoErrContainer.setVisibility(View.VISIBLE);
                holder.tvErrInfo.setText(item.reason);
                Drawable drawable = RenvivoAppction.getApplication().getResources().getDrawable(R.drawable.icon_video_review_err);
                holder.tvReviewStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.tvReviewStatus.setCompoundDrawablePadding(12);
            } else {
                holder.rlVideoErrContainer.setVisibility(View.GONE);
                holder.tvErrInfo.setText(item.reason);
            }
            // Each tap flips isShowErrInfo and updates the panel and icon in place without
            // notifying the adapter, which keeps the model and the visible row in step. This
            // branch also covers display codes other than 0 to 3, and the inner check makes those
            // codes ignore the tap.
            holder.tvReviewStatus.setOnClickListener(v -> {
                if (litener == null) return;
                if (item.display == 2 || item.display == 3)
                    if (item.isShowErrInfo) {
                        item.isShowErrInfo = false;
                        holder.rlVideoErrContainer.setVisibility(View.GONE);
                        holder.tvErrInfo.setText(item.reason);

                        Drawable drawable = RenvivoAppction.getApplication().getResources().getDrawable(R.drawable.icon_video_xiajia);
                        holder.tvReviewStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.tvReviewStatus.setCompoundDrawablePadding(12);

                    } else {
                        item.isShowErrInfo = true;
                        holder.rlVideoErrContainer.setVisibility(View.VISIBLE);
                        holder.tvErrInfo.setText(item.reason);
                        Drawable drawable = RenvivoAppction.getApplication().getResources().getDrawable(R.drawable.icon_video_review_err);
                        holder.tvReviewStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.tvReviewStatus.setCompoundDrawablePadding(12);
                    }
            });
        }
    }

    public void setOnVideoAdapterClienter(OnVideoAdapterClienter litener) {
        this.litener = litener;
    }

    public interface OnVideoAdapterClienter {
        void onMoreClick(String dyUUID);

        void onleftTipsViewClick(String dyUUID, View leftTipsView);

        void onEditClick(DiscoverVideoModel item);
    }

    /**
     * Holds one row's subviews; getView stores it as the row view's tag.
     */
    class ViewHolder {
        private RelativeLayout rlVideoErrContainer;
        private TextView tvReviewStatus;
        private TextView tvLoadMore;
        private TextView tvUpdate;
        private TextView tvName;
        private TextView tvZan;
        private TextView tvPlayNum;
        private TextView tvDesc;
        private TextView tvTitle;
        private RoundedImageView ivCover;
        private TextView tvErrInfo;


    }
}
