/*
 * Drives a RecyclerView that shows one post as a single flat list. The list holds an optional
 * title row, the post's text and image blocks, a row with comment and like counts plus up to three
 * recommended posts, and then the comments. Each add and replace method finds a section by
 * searching the list for the first item of a given type, so rows must stay grouped in that order
 * for insert positions to line up. commentStartPosition is kept up to date by replaceRecommendItem
 * and syncCommentStartPosition, and it drives the floor numbers drawn on comments. Taps, long
 * presses and likes are passed to the OnItemListener set by the host.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.data.PostCommentModel;
import com.renvivo.parents.data.PostDetailsModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.QiniuUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// 条目类型: 0 内容(文字 0 / 图片 1), 2 推荐及评论数, 3 评论, 4 标题
public class PostDetailsAdapter extends MyRecyclerAdapter<PostDetailsModel> {

    /**
     * Receives the comment and recommend row callbacks. While it is null those taps do nothing,
     * and the like buttons do not toggle either.
     */
    OnItemListener onItemListener = null;
    /**
     * Supplies the comment count that numbers the floors and the image list used by the image
     * browser. Floors stay blank and image taps are ignored until it is set.
     */
    private DiscoverPostModel postModel;

    // 推荐项之后第一条评论的位置，-1 表示尚未设置
    private int commentStartPosition = -1;
    /**
     * Width that content images are scaled to: the screen width minus a 15 dp margin on each side,
     * fixed at construction.
     */
    private final int imgWidth;

    public PostDetailsAdapter(Context context) {
        super(context);
        imgWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(15.0F) * 2;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Only read at bind time and no refresh is triggered, so rows already on screen pick up the
     * new post on their next bind.
     */
    public void setPostModel(DiscoverPostModel postModel) {
        this.postModel = postModel;
    }

    /**
     * Inserts just before the recommend row, else just before the first comment, else at the end,
     * which keeps content above the lower sections. Example: in [title, text, recommend, comment]
     * the new item goes to index 2 and the recommend row moves to 3, so commentStartPosition is
     * resynced to 4.
     */
    public void addContentItem(PostDetailsModel item) {
        int index = getTypeIndex(2);
        if (index < 0) {
            index = getTypeIndex(3);
        }
        if (index < 0) {
            mList.add(item);
        } else {
            mList.add(index, item);
        }
        syncCommentStartPosition();
        notifyDataSetChanged();
    }

    /**
     * Uses the same placement as addContentItem, but the whole batch goes in at one index and
     * keeps its own order.
     */
    public void addAllContentItem(List<PostDetailsModel> items) {
        int index = getTypeIndex(2);
        if (index < 0) {
            index = getTypeIndex(3);
        }
        if (index < 0) {
            mList.addAll(items);
        } else {
            mList.addAll(index, items);
        }
        syncCommentStartPosition();
        notifyDataSetChanged();
    }

    /**
     * Appends the comment after everything else. A zeroed recommend row is created first when
     * missing, because floor numbers count from the row after it; replaceRecommendItem sets
     * commentStartPosition in that case.
     */
    public void addCommentItem(PostDetailsModel item) {
        int ori = getTypeIndex(2);
        if (ori < 0) {
            PostDetailsModel model = new PostDetailsModel(2);
            model.setCommentCount(0);
            model.setLikeCount(0);
            replaceRecommendItem(model);
        }

        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Puts the comment directly under the recommend row, ahead of all earlier comment rows, so it
     * gets the highest floor number. When the row is missing it is created and its index looked up
     * again, because ori would otherwise still be -1 and ori + 1 would insert at 0.
     */
    public void addCommentItemToFirst(PostDetailsModel item) {
        int ori = getTypeIndex(2);
        if (ori < 0) {
            PostDetailsModel model = new PostDetailsModel(2);
            model.setCommentCount(0);
            model.setLikeCount(0);
            replaceRecommendItem(model);
            ori = getTypeIndex(2);
        }

        mList.add(ori + 1, item);
        notifyDataSetChanged();
    }

    /**
     * Batch form of addCommentItem: after a zeroed recommend row is ensured, the comments are
     * appended in their given order.
     */
    public void addAllCommentItem(List<PostDetailsModel> commentList) {
        int ori = getTypeIndex(2);
        if (ori < 0) {
            PostDetailsModel model = new PostDetailsModel(2);
            model.setCommentCount(0);
            model.setLikeCount(0);
            replaceRecommendItem(model);
        }

        mList.addAll(commentList);
        notifyDataSetChanged();
    }

    /**
     * Only type 2 items are accepted; anything else is ignored without notice.
     */
    public void replaceRecommendItem(PostDetailsModel item) {
        if (item.getType() != 2) {
            return;
        }

        // An existing row is removed and the new one is put at the same index. Without one, the
        // row goes in front of the first comment, or at the end when there are no comments. Either
        // way commentStartPosition ends as the index just after the row: after an append, a
        // five-item list puts the row at index 5 and mList.size() gives a start of 6.
        int ori = getTypeIndex(2);
        if (ori < 0) {
            ori = getTypeIndex(3);
        } else {
            mList.remove(ori);
        }

        if (ori < 0) {
            mList.add(item);
            commentStartPosition = mList.size();
        } else {
            mList.add(ori, item);
            commentStartPosition = ori + 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Only type 4 items are accepted. The title replaces an existing title in place or is inserted
     * at index 0, which shifts every later row, so commentStartPosition is resynced.
     */
    public void replaceTitleItem(PostDetailsModel item) {
        if (item.getType() != 4) {
            return;
        }

        int ori = getTypeIndex(4);
        if (ori < 0) {
            ori = 0;
        } else {
            mList.remove(ori);
        }
        mList.add(ori, item);
        syncCommentStartPosition();
        notifyDataSetChanged();
    }

    /**
     * Swaps the content section for replaceList. That section runs from after the title (or from
     * index 0) up to the recommend row, the first comment or the list end. Example: [title, a, b,
     * c, recommend, comment] gives start 1 and end 4, so three items are removed at index 1 and
     * then replaceList is inserted at 1. A null replaceList only clears the section.
     */
    public void replaceAllContent(Collection<PostDetailsModel> replaceList) {
        int ori = getTypeIndex(2);
        if (ori < 0) {
            ori = getTypeIndex(3);
        }
        if (ori < 0) {
            ori = mList.size();
        }
        int start = getTypeIndex(4);
        if (start >= 0) {
            start += 1;
        } else {
            start = 0;
        }

        // Nothing is removed when the end index is 0.
        if (ori > 0) {
            // Always removes at start: each removal shifts the next content row down into that
            // index, so the loop runs end minus start times.
            for (int i = start; i < ori; i ++) {
                mList.remove(start);
            }
        }
        if (replaceList != null) {
            mList.addAll(start, replaceList);
        }

        syncCommentStartPosition();
        notifyDataSetChanged();
    }

    /**
     * Cuts the list from the first comment to the end, so this assumes comments form the tail. Any
     * missing recommend item is added through replaceRecommendItem, which sets commentStartPosition.
     */
    public void replaceAllComment(Collection<PostDetailsModel> replaceList) {
        // Removing at the same index until the size drops to it trims everything from the first
        // comment onward.
        int ori = getTypeIndex(3);
        if (ori >= 0) {
            while (mList.size() > ori) {
                mList.remove(ori);
            }
        }

        // With the comments gone, a missing recommend row is appended at the end, so the new
        // comments follow it.
        int ori2 = getTypeIndex(2);
        if (ori2 < 0) {
            PostDetailsModel model = new PostDetailsModel(2);
            model.setCommentCount(0);
            model.setLikeCount(0);
            replaceRecommendItem(model);
        }
        if (replaceList != null) {
            mList.addAll(replaceList);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first element equal to a probe model built only from the type, or
     * -1 when there is none, so the result depends on how PostDetailsModel defines equality. Each
     * call scans the list linearly.
     */
    public int getTypeIndex(int type) {
        PostDetailsModel internalItem = new PostDetailsModel(type);
        return mList.indexOf(internalItem);
    }

    /**
     * Moves commentStartPosition to the row after the recommend row; with no such row the old
     * value is kept.
     */
    private void syncCommentStartPosition() {
        int rec = getTypeIndex(2);
        if (rec >= 0) {
            commentStartPosition = rec + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Content rows report the content type of their content model rather than type 0, so text
        // and image blocks get different holders; other rows report their own type.
        PostDetailsModel model = getItem(position);
        return model.getType() == 0 ? model.getContentModel().getContentType() : model.getType();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 gives the text layout, 1 the image, 2 the recommend row and 4 the title. Every
        // other value, including 3, falls through to the comment layout.
        if (viewType == 0) {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.adapter_post_details_content_text, parent, false);
            holder = new TextViewHolder(inflaterView);
        } else if (viewType == 4) {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.adapter_post_details_content_title, parent, false);
            holder = new TitleHolder(inflaterView);
        } else if (viewType == 1) {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.adapter_post_details_content_img, parent, false);
            holder = new ImageViewHolder(inflaterView);
        } else if (viewType == 2) {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.adapter_post_details_center, parent, false);
            holder = new RecommendViewHolder(inflaterView);
        } else {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.adapter_post_details_comment, parent, false);
            holder = new CommentViewHolder(inflaterView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        PostDetailsModel model = getItem(position);
        // Dispatches on the holder class made by onCreateViewHolder, so each branch reads only the
        // parts of the model its row type carries.
        if (holder instanceof TitleHolder) {
            TitleHolder holder1 = (TitleHolder) holder;
            holder1.title.setText(model.getTitle());
            holder1.browseCount.setText(model.getBrowseCount());
        } else if (holder instanceof TextViewHolder) {
            DiscoverPostModel.PostContentModel contentModel = model.getContentModel();
            TextViewHolder holder1 = (TextViewHolder) holder;
            holder1.content_text.setText(contentModel.getContent());
        } else if (holder instanceof ImageViewHolder) {
            DiscoverPostModel.PostContentModel contentModel = model.getContentModel();

            // A height of -1 means no size could be parsed from the content string.
            int imgHeight = -1;
            if (!TextUtils.isEmpty(contentModel.getContent())) {
                QiniuUtils.Size size = QiniuUtils.analysisRenvivoSize(contentModel.getContent());
                if (size != null && imgWidth > 0) {
                    // The height keeps the image's aspect ratio at the fixed width, and
                    // multiplying before dividing keeps integer precision. Example: a 1080 by 720
                    // image at imgWidth 1000 gives 720 * 1000 / 1080 = 666.
                    imgHeight = size.height * imgWidth / size.width;

                    ImageViewHolder holder1 = (ImageViewHolder) holder;
                    ViewGroup.LayoutParams lp = holder1.content_img.getLayoutParams();
                    lp.height = imgHeight;
                    holder1.content_img.setLayoutParams(lp);
                }
            }
            // The height is set on every bind, so a recycled holder whose earlier image had a size
            // goes back to WRAP_CONTENT when this one has none.
            ImageViewHolder holder1 = (ImageViewHolder) holder;
            ViewGroup.LayoutParams lp = holder1.content_img.getLayoutParams();
            lp.height = imgHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : imgHeight;
            holder1.content_img.setLayoutParams(lp);
            LoadBitmap.setBitmapEx(holder1.content_img, contentModel.getContent(), 400, 400, R.drawable.shape_loading_bg);
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder holder1 = (RecommendViewHolder) holder;
            // Counts are joined with strings so that setText takes them as text.
            holder1.curCommentCount.setText(model.getCommentCount() + "条评论");
            holder1.post_like_count.setText(model.getLikeCount() + "");
            holder1.like.setSelected(model.isLike());
            // A null list hides the whole recommend block. Otherwise slot n shows only when there
            // are more than n recommends, and the loop fills at most three. Example: two
            // recommends show slots 1 and 2, hide slot 3, and fill indexes 0 and 1.
            if (model.getRecommends() != null) {
                holder1.recommendLayout.setVisibility(View.VISIBLE);

                ArrayList<DiscoverPostModel> recommends = model.getRecommends();
                holder1.recommendItem1.setVisibility(recommends.size() > 0 ? View.VISIBLE : View.GONE);
                holder1.recommendItem2.setVisibility(recommends.size() > 1 ? View.VISIBLE : View.GONE);
                holder1.recommendItem3.setVisibility(recommends.size() > 2 ? View.VISIBLE : View.GONE);
                for (int i = 0; i < recommends.size() && i < 3; i++) {
                    DiscoverPostModel childModel = recommends.get(i);

                    RecommendItemHolder childHolder = holder1.itemViews.get(i);
                    childHolder.postTitle.setText(childModel.getTitle());
                    childHolder.browseCount.setText(childModel.getBrowseCount() + "");
                    childHolder.commentCount.setText(childModel.getCommentCount()+ "");
                    childHolder.likeCount.setText(childModel.getLikeCount()+ "");
                }

            } else {
                holder1.recommendLayout.setVisibility(View.GONE);
            }
        } else {
            // A row without a comment model is not bound.
            PostCommentModel commentModel = model.getCommentModel();
            if (commentModel == null) {
                return;
            }

            CommentViewHolder holder1 = (CommentViewHolder) holder;
            LoadBitmap.setBitmapCallback(holder1.avatar, commentModel.getUseravatar(), 100, 100, R.drawable.parent_default_avatar, LoadBitmap.CircleTransformation);
            holder1.content.setText(commentModel.getContent());

            // Floors count down from the post's comment count, starting at commentStartPosition.
            // Example: a count of 10 and a start of 5 give position 5 floor 10 and position 14
            // floor 1, which shows "沙发" instead of a number. The label stays empty until the post
            // model is set and a start position exists.
            String floor = "";
            if (postModel != null && commentStartPosition > 0) {
                int f = postModel.getCommentCount() - (position - commentStartPosition);
                if (f == 1) {
                    floor = "沙发";
                } else {
                    floor = f + "楼";
                }
            }
            holder1.floor.setText(floor);
            // The computed floor is stored on the comment model, so listeners that receive that
            // model can read it.
            commentModel.setFloor(floor);
            holder1.date.setText(DateUtil.getAfterNumberOfDays(commentModel.getCreatedate()));
            holder1.name.setText(commentModel.getUsername());
            // The like state and the official mark are string flags compared against "1"; a null
            // or "0" like count shows nothing.
            holder1.like.setSelected("1".equals(commentModel.getIszan()));
            String likeCount = commentModel.getZancount();
            holder1.likeText.setText(likeCount == null || "0".equals(likeCount) ? "" : likeCount);

            // The reply count appears only when the total is non-empty and not "0".
            if (TextUtils.isEmpty(commentModel.getTotalnum()) || "0".equals(commentModel.getTotalnum())) {
                holder1.reply_count.setVisibility(View.GONE);
            } else {
                holder1.reply_count.setVisibility(View.VISIBLE);
                holder1.reply_count.setText(commentModel.getTotalnum() + "条回复");
            }
            if ("1".equals(commentModel.getIsofficial())) {
                holder1.official_mark.setVisibility(View.VISIBLE);
            } else {
                holder1.official_mark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Views of the type 4 row.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView browseCount;

        public TitleHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            browseCount = itemView.findViewById(R.id.browse_count);
        }
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView content_text;

        public TextViewHolder(View itemView) {
            super(itemView);

            content_text = itemView.findViewById(R.id.content_text);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView content_img;

        public ImageViewHolder(View itemView) {
            super(itemView);

            content_img = itemView.findViewById(R.id.content_img);
            // Tapping opens the browser on the post's full image list at this image's index; an
            // image not found in that list opens on its own. Nothing happens until setPostModel
            // has been called.
            content_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getMyAdapterPosition(ImageViewHolder.this);
                    PostDetailsModel model = getItem(position);
                    DiscoverPostModel.PostContentModel contentModel = model.getContentModel();
                    if (contentModel == null || postModel == null) {
                        return;
                    }

                    ArrayList<String> imgs = postModel.getImgs();
                    int index = imgs.indexOf(contentModel.getContent());
                    if (index >= 0) {
                        ImageBrowseActivity.launch(v.getContext(), imgs, index);
                    } else {
                        ImageBrowseActivity.launch(v.getContext(), contentModel.getContent());
                    }
                }
            });
        }
    }


    /**
     * Views of one recommended-post slot. itemViews keeps them in slot order, so index i in
     * onBindViewHolder matches recommend i.
     */
    private class RecommendItemHolder {
        private int position;
        private TextView postTitle;
        private TextView commentCount;
        private TextView likeCount;
        private TextView browseCount;

        public RecommendItemHolder(View view, int position) {
            this.position = position;

            postTitle = view.findViewById(R.id.post_title);
            commentCount = view.findViewById(R.id.comment_count);
            likeCount = view.findViewById(R.id.like_count);
            browseCount = view.findViewById(R.id.browse_count);
        }
    }

    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout recommendLayout;
        private RelativeLayout recommendItem1;
        private RelativeLayout recommendItem2;
        private RelativeLayout recommendItem3;

        private LinearLayout commentCountLayout;
        private TextView curCommentCount;
        private ImageView like;
        private TextView post_like_count;
        private View report;

        /**
         * Time of the last accepted like tap on this holder. Because holders are recycled, it
         * carries over between rows.
         */
        private long lastLikeTime = 0;
        private ArrayList<RecommendItemHolder> itemViews = new ArrayList<>();

        public RecommendViewHolder(View itemView) {
            super(itemView);

            recommendLayout = itemView.findViewById(R.id.recommend_layout);
            // onRecommendClick is already non-null here although it is declared below, because
            // Java runs field initializers after super() and before the rest of the constructor
            // body.
            recommendItem1 = recommendLayout.findViewById(R.id.recommend_item1);
            recommendItem1.setOnClickListener(onRecommendClick);
            itemViews.add(new RecommendItemHolder(recommendItem1, 0));

            recommendItem2 = recommendLayout.findViewById(R.id.recommend_item2);
            recommendItem2.setOnClickListener(onRecommendClick);
            itemViews.add(new RecommendItemHolder(recommendItem2, 1));

            recommendItem3 = recommendLayout.findViewById(R.id.recommend_item3);
            recommendItem3.setOnClickListener(onRecommendClick);
            itemViews.add(new RecommendItemHolder(recommendItem3, 2));

            commentCountLayout = itemView.findViewById(R.id.comment_count_layout);
            curCommentCount = commentCountLayout.findViewById(R.id.cur_comment_count);
            like = itemView.findViewById(R.id.like);
            post_like_count = itemView.findViewById(R.id.post_like_count);
            report = itemView.findViewById(R.id.report);

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps within one second of the last accepted one are dropped.
                    if ((System.currentTimeMillis() - lastLikeTime) <= 1000) {
                        return;
                    }
                    lastLikeTime = System.currentTimeMillis();

                    int position = getMyAdapterPosition(RecommendViewHolder.this);
                    if (onItemListener != null) {
                        // The button is toggled before the listener is called, so the listener
                        // gets the new state and the view already shows it; with no listener
                        // nothing changes.
                        like.setSelected(!like.isSelected());
                        onItemListener.onPostLikeClick(v, position, like.isSelected());
                    }
                }
            });
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getMyAdapterPosition(RecommendViewHolder.this);
                    if (onItemListener != null) {
                        onItemListener.onReportClick(v, position);
                    }
                }
            });
        }

        /**
         * One listener serves all three slots. It tells them apart by view identity and fires only
         * when the row's recommend list has an entry for that slot.
         */
        private View.OnClickListener onRecommendClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener == null) {
                    return;
                }

                int position = getMyAdapterPosition(RecommendViewHolder.this);
                PostDetailsModel model = getItem(position);
                if (model.getRecommends() == null) {
                    return;
                }

                if (v == recommendItem1 && model.getRecommends().size() > 0) {
                    onItemListener.onRecommendClick(v, position, model.getRecommends().get(0));
                } else if (v == recommendItem2 && model.getRecommends().size() > 1) {
                    onItemListener.onRecommendClick(v, position, model.getRecommends().get(1));
                } else if (v == recommendItem3 && model.getRecommends().size() > 2) {
                    onItemListener.onRecommendClick(v, position, model.getRecommends().get(2));
                }
            }
        };
    }

    /**
     * Row for one comment. Tap, long press, like and avatar each report the row's comment model,
     * and only when both the listener and that model exist.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView content;
        private TextView date;
        private TextView floor;
        private RelativeLayout like;
        private TextView likeText;
        private TextView reply_count;
        private ImageView official_mark;

        private long lastLikeTime = 0;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            date = itemView.findViewById(R.id.date);
            floor = itemView.findViewById(R.id.floor);
            reply_count = itemView.findViewById(R.id.reply_count);
            like = itemView.findViewById(R.id.like);
            likeText = like.findViewById(R.id.like_text);
            official_mark = itemView.findViewById(R.id.official_mark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getMyAdapterPosition(CommentViewHolder.this);
                    PostDetailsModel model = getItem(position);
                    if (onItemListener != null && model.getCommentModel() != null) {
                        onItemListener.onCommentClick(v, position, model.getCommentModel());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getMyAdapterPosition(CommentViewHolder.this);
                    PostDetailsModel model = getItem(position);
                    if (onItemListener != null && model.getCommentModel() != null) {
                        onItemListener.onCommentLongClick(v, position, model.getCommentModel());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same one-second guard and toggle-before-callback order as the post like
                    // button.
                    if ((System.currentTimeMillis() - lastLikeTime) <= 1000) {
                        return;
                    }
                    lastLikeTime = System.currentTimeMillis();

                    int position = getMyAdapterPosition(CommentViewHolder.this);
                    PostDetailsModel model = getItem(position);
                    if (onItemListener != null && model.getCommentModel() != null) {
                        like.setSelected(!like.isSelected());
                        onItemListener.onCommentLikeClick(v, position, like.isSelected(), model.getCommentModel());
                    }
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getMyAdapterPosition(CommentViewHolder.this);
                    PostDetailsModel model = getItem(position);
                    if (onItemListener != null && model.getCommentModel() != null) {
                        onItemListener.onAvatarClick(v, position, model.getCommentModel());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row interactions. position is the adapter position found at tap time, and each
     * like flag carries the state the button was just toggled to.
     */
    public interface OnItemListener {
        void onCommentLongClick(View view, int position, PostCommentModel model);
        void onCommentClick(View view, int position, PostCommentModel model);
        void onCommentLikeClick(View view, int position, boolean like, PostCommentModel model);
        void onPostLikeClick(View view, int position, boolean like);
        void onReportClick(View view, int position);
        void onRecommendClick(View view, int position, DiscoverPostModel model);
        void onAvatarClick(View view, int position, PostCommentModel model);
    }
}
