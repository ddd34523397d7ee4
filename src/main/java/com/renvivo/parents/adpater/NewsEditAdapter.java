/*
 * Binds a list of EditModel sections, each text, image or video, to editable rows. Each row has a
 * thumbnail, a plain-text preview, up/down/delete buttons and an insert button that opens an add
 * area with text, image and video buttons. The adapter only changes what is shown; every edit is
 * passed to the OnItemClick or OnItemLongClick callbacks, and the host applies it to the list. The
 * row whose add area was last opened is tracked in needRefreshPos. Before an add area is opened,
 * and on most taps, closeAddItemArea closes that row, refreshes it and resets the marker to -1.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.view.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class NewsEditAdapter extends MyRecyclerAdapter<EditModel> {

    /**
     * Kept as an Activity because the warning shown when the last row would be deleted builds a
     * ConfirmDialog from it.
     */
    private Activity ctx;

    public NewsEditAdapter(Activity ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    /**
     * Both listeners are optional. With onItemClick null, only the insert button, the content area
     * and the row body still change the add area; the other taps do nothing.
     */
    OnItemLongClick onItemLongClick = null;
    OnItemClick onItemClick = null;

    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_news_edit_section, parent, false);
        return new EditViewHolder(v);
    }

    /**
     * Position of the row whose add area was last opened, or -1 when none is tracked. Only
     * closeAddItemArea sets it back to -1.
     */
    int needRefreshPos = -1;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Casts to EditViewHolder, the only holder type onCreateViewHolder builds.
        final EditViewHolder editViewHolder = (EditViewHolder) holder;
        final EditModel item = getItem(position);

        // The add area's visibility is set from the model on every bind, because a recycled holder
        // still shows whatever state its previous row left.
        if (item.isShowAdditemArea()) {
            showAddItemArea(editViewHolder);
        } else {
            hideAddArea(editViewHolder);
        }

        if (!TextUtils.isEmpty(item.getText())) {
            String content = item.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                Spanned spanned;
                // Stored text may hold HTML markup. fromHtml followed by toString keeps only the
                // plain characters, so "<b>Hi</b>" displays as "Hi".
                spanned = Html.fromHtml(content);
                editViewHolder.text.setText(spanned.toString());
            }
        } else {
            editViewHolder.text.setText("");
        }


        // Up is hidden on the first row and down on the last. The click handlers below check the
        // same limits again before forwarding.
        if (position == 0) {
            editViewHolder.button_up.setVisibility(View.GONE);
        } else {
            editViewHolder.button_up.setVisibility(View.VISIBLE);
        }

        if (position == mList.size() - 1) {
            editViewHolder.button_down.setVisibility(View.GONE);
        } else {
            editViewHolder.button_down.setVisibility(View.VISIBLE);
        }

        switch (item.getType()) {
            case TEXT:
                editViewHolder.ivVideotag.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getPath())) {
                    // Clearing Glide's request for this view first stops a load started for the
                    // holder's previous row from later replacing the static drawable.
                    Glide.with(context).clear(editViewHolder.imgPic);
                    editViewHolder.imgPic.setImageResource(R.drawable.selector_txt_item);
                } else {

                    // The path is trimmed before loading. The same drawable serves as placeholder
                    // and error image, and results are cached on disk with DiskCacheStrategy.ALL.
                    Glide.with(context).load(item.getPath().trim())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.selector_txt_item)
                                    .error(R.drawable.selector_txt_item)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(editViewHolder.imgPic);
                }

                break;

            case IMAGE:
                editViewHolder.ivVideotag.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getPath())) {
                    Glide.with(context).clear(editViewHolder.imgPic);
                    editViewHolder.imgPic.setImageResource(R.drawable.selector_img_item);
                } else {

                    Glide.with(context).load(item.getPath().trim())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.selector_img_item)
                                    .error(R.drawable.selector_img_item)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(editViewHolder.imgPic);
                }
                break;

            case VIDEO:
                // Without a thumbnail, the video path itself is handed to Glide. Both branches use
                // the loading shape as placeholder and error image.
                if (TextUtils.isEmpty(item.getVideoThumbnail())) {
                    Glide.with(context).load(item.getVideoPath())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.shape_loading_bg)
                                    .error(R.drawable.shape_loading_bg)).into(editViewHolder.imgPic);
                } else {

                    Glide.with(context).load(item.getVideoThumbnail())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.shape_loading_bg)
                                    .error(R.drawable.shape_loading_bg)).into(editViewHolder.imgPic);
                }

                // The video tag is shown only for VIDEO rows and hidden in the TEXT and IMAGE
                // cases, so a recycled holder does not keep it.
                editViewHolder.ivVideotag.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached again on every bind and capture this bind's item and position.
        // Handlers that use position therefore see the value from the last bind, not a live
        // lookup.
        editViewHolder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    item.setShowAdditemArea(false);

                    //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);

                    onItemClick.onImgthumbnailClick(holder, position, item.getType());
                }
            }
        });

        editViewHolder.rlInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                if (needRefreshPos != -1) {
                    closeAddItemArea(needRefreshPos);
                }
                item.setShowAdditemArea(true);
                showAddItemArea(editViewHolder);
                // The previous row is closed first, then this row is recorded so that a later tap
                // anywhere can close it.
                needRefreshPos = position;

                if (onItemClick != null) {
                    onItemClick.onAddItemBtnClick(holder, position);
                }
            }
        });

        // Tapping the content area closes the add area even without onItemClick; the callback only
        // reports the tap.
        editViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setShowAdditemArea(false);

                //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                if (needRefreshPos != -1) {
                    closeAddItemArea(needRefreshPos);
                }
                hideAddArea(editViewHolder);

                if (onItemClick != null) {
                    onItemClick.onAddItemAreaClick(holder, position);
                }
            }
        });

        editViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setShowAdditemArea(false);

                //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                if (needRefreshPos != -1) {
                    closeAddItemArea(needRefreshPos);
                }
                hideAddArea(editViewHolder);

                if (onItemClick != null) {
                    // Passes the bind-time position together with the holder.
                    onItemClick.onRecycleryItemClick(editViewHolder, position);
                }
            }
        });

        // Returning false when no long-click listener is set leaves the event unhandled.
        editViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClick != null) {
                    item.setShowAdditemArea(false);

                    //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);

                    onItemLongClick.onItemLongClick(editViewHolder);
                    return true;
                }
                return false;
            }
        });

        editViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Unlike the thumbnail, insert and row taps, these handlers look up the
                    // holder's current position and ignore the tap when it is negative.
                    int myPos = getMyAdapterPosition(editViewHolder);
                    if (myPos >= 0) {
                        item.setShowAdditemArea(false);

                        //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);

                        // Tapping the text preview reports onAddClick with type TEXT, not
                        // onTxtClick.
                        onItemClick.onAddClick(editViewHolder, myPos, EditModel.EditType.TEXT);
                    }
                }
            }
        });

        editViewHolder.button_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    int myPos = getMyAdapterPosition(editViewHolder);
                    // Row 0 cannot move up, so only positions of 1 and above are forwarded.
                    if (myPos >= 1) {
                        item.setShowAdditemArea(false);

                        //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);

                        onItemClick.onUpClick(editViewHolder, myPos);
                    }
                }
            }
        });

        editViewHolder.button_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    int myPos = getMyAdapterPosition(editViewHolder);
                    // The last row, at getItemCount() - 1, cannot move down.
                    if (myPos >= 0 && myPos != getItemCount() - 1) {
                        item.setShowAdditemArea(false);

                        //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);

                        onItemClick.onDownClick(editViewHolder, myPos);
                    }
                }
            }
        });

        editViewHolder.button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    int myPos = getMyAdapterPosition(editViewHolder);
                    if (myPos < 0) {
                        return;
                    }
                    // With two or more rows, the delete is forwarded to the host. With one row,
                    // the add area is closed and a single-button, cancelable dialog asks to keep
                    // at least one input box; nothing is deleted.
                    if (getItemCount() >= 2) {
                        item.setShowAdditemArea(false);

                        //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);

                        onItemClick.onDeleteClick(editViewHolder, myPos);
                    } else {
                        item.setShowAdditemArea(false);

                        //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);

                        ConfirmDialog dialog = new ConfirmDialog(ctx);
                        dialog.setCancelable(true);
                        dialog.setRightBtnText(android.R.string.ok);
                        dialog.setText(RenvivoAppction.getApplication().getString(R.string.please_keep_at_least_one_input_box));
                        dialog.setSingleButton();
                        dialog.show();
                    }
                }


            }
        });


        editViewHolder.button_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {

                    item.setShowAdditemArea(false);

                    //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);

                    // Here the position is read after the area is closed and is passed on without
                    // the negative check used by the text, up, down and delete taps.
                    int myPos = getMyAdapterPosition(editViewHolder);
                    onItemClick.onTxtClick(editViewHolder, myPos);
                }
            }
        });

        editViewHolder.button_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {

                    item.setShowAdditemArea(false);

                    //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);

                    int myPos = getMyAdapterPosition(editViewHolder);
                    onItemClick.onAddClick(editViewHolder, myPos, EditModel.EditType.IMAGE);
                }
            }
        });

        editViewHolder.button_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {

                    item.setShowAdditemArea(false);

                    //隐藏选择添加控件的时候，另外的item控件也要回复正常状态
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);

                    int myPos = getMyAdapterPosition(editViewHolder);
                    onItemClick.onAddClick(editViewHolder, myPos, EditModel.EditType.VIDEO);
                }
            }
        });
    }


    /**
     * Finds each child of the row once by id. All click wiring happens in onBindViewHolder except
     * the text long-press below.
     */
    public class EditViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public View button_up;
        public View button_down;
        public View button_delete;
        public LinearLayout llAdditemArea;//item底部添加子控件几个按钮的container
        public RelativeLayout rlInsert;//插入按钮的container
        public LinearLayout llContainer;//点击隐藏item底部添加子控件几个按钮的container
        public View button_text;
        public View button_video;
        public View button_image;

        public ImageView imgPic;//展示文字、图片、视频第一帧的imageview
        public ImageView ivVideotag;//视频时标签

        public EditViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text_desc);
            button_up = itemView.findViewById(R.id.button_up);
            button_down = itemView.findViewById(R.id.button_down);
            button_delete = itemView.findViewById(R.id.button_delete);
            imgPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivVideotag = (ImageView) itemView.findViewById(R.id.iv_video_tag);
            llAdditemArea = (LinearLayout) itemView.findViewById(R.id.ll_additem_area);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_content);
            rlInsert = (RelativeLayout) itemView.findViewById(R.id.ll_insert_c);
            button_text = itemView.findViewById(R.id.button_text);
            button_image = itemView.findViewById(R.id.button_image);
            button_video = itemView.findViewById(R.id.button_video);

            // A long press on the text is redirected to the row, so the row's long-click handler
            // runs. The event is always consumed.
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemView.performLongClick();
                    return true;
                }
            });

        }


    }

    /**
     * Both drag callbacks are left empty; the adapter keeps no drag state of its own.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Returns true for every holder and ignores both arguments.
     */
    @Override
    public boolean isDragMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    /**
     * Receives the long-pressed row's holder after its add area has been closed.
     */
    public interface OnItemLongClick {
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    /**
     * Callbacks implemented by the host. The adapter closes the add area before calling each of
     * them except onAddItemBtnClick, which is called right after an area is opened.
     */
    public interface OnItemClick {
        /**
         * Raised by the text preview with TEXT, and by the add area's image and video buttons with
         * their own types.
         */
        void onAddClick(RecyclerView.ViewHolder holder, int position, EditModel.EditType type);

        /**
         * Raised only by the add area's text button.
         */
        void onTxtClick(RecyclerView.ViewHolder holder, int position);

        void onImgthumbnailClick(RecyclerView.ViewHolder holder, int position, EditModel.EditType type);

        void onRecycleryItemClick(RecyclerView.ViewHolder holder, int position);

        void onAddItemBtnClick(RecyclerView.ViewHolder holder, int position);

        void onAddItemAreaClick(RecyclerView.ViewHolder holder, int position);

        void onUpClick(RecyclerView.ViewHolder holder, int position);

        void onDownClick(RecyclerView.ViewHolder holder, int position);

        void onDeleteClick(RecyclerView.ViewHolder holder, int position);

    }

    /**
     * Showing the add area and hiding the insert button happen together, so exactly one of the two
     * is visible; hideAddArea reverses both.
     */
    private void showAddItemArea(EditViewHolder holder) {
        holder.rlInsert.setVisibility(View.GONE);
        holder.llAdditemArea.setVisibility(View.VISIBLE);
    }

    public void hideAddArea(EditViewHolder holder) {
        holder.llAdditemArea.setVisibility(View.GONE);
        holder.rlInsert.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭添加子项布局
     *
     * @param pos
     */
    public void closeAddItemArea(int pos) {
        // A value of -1 means no row is tracked, so there is nothing to close.
        if (pos == -1) {
            return;
        }
        EditModel item = getItem(pos);
        // If the item is null, needRefreshPos is left unchanged.
        if (item != null) {
            item.setShowAdditemArea(false);
            // notifyItemChanged rebinds the row, and the rebind hides its area because the flag is
            // now false.
            notifyItemChanged(pos);
            needRefreshPos = -1;
        }
    }

    /**
     * Lets the host find the row whose add area is open; returns -1 when none is tracked.
     */
    public int getNeedRefreshPos() {
        return needRefreshPos;
    }
}
