/*
 * Binds each EditModel in a reorderable list to a row that shows its text, a thumbnail, move up
 * and down buttons, a delete button and an insert trigger. The insert trigger expands into
 * add-text and add-image buttons. The needRefreshPos field holds the row whose add area was last
 * opened through the insert trigger. Most other clicks first close that row through
 * closeAddItemArea, which clears its model flag and rebinds it. Each handler then passes the
 * holder and position to the registered OnItemClick or OnItemLongClick, which makes the actual
 * list change. Handlers do nothing without a listener, except the insert, container and whole-row
 * taps, which still toggle the area.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.data.EditModel.EditType;
import com.renvivo.parents.view.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class EditAdapter extends MyRecyclerAdapter<EditModel> {

    /**
     * Both listeners start null, and every handler checks for null before calling them, so they
     * can be set before or after rows are bound.
     */
    OnItemLongClick onItemLongClick = null;
    OnItemClick onItemClick = null;

    /**
     * Stored as an Activity so the delete handler can build a ConfirmDialog from it when the last
     * remaining row is deleted.
     */
    private Activity ctx;
    //需要刷新的位置
    int needRefreshPos = -1;

    /**
     * The activity goes to the base adapter and is also kept here for the dialog.
     */
    public EditAdapter(Activity ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public void setOnItemLongClick(OnItemLongClick itemLongClick) {
        this.onItemLongClick = itemLongClick;
    }

    public void setOnItemClick(OnItemClick itemClick) {
        this.onItemClick = itemClick;
    }

    /**
     * Every row uses the same layout whatever the viewType, which is why onBindViewHolder can
     * always cast the holder to EditViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_section, parent, false);
        return new EditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EditViewHolder editViewHolder = (EditViewHolder) holder;
        // The model owns whether the add area is open, and the branch below reapplies that flag,
        // because a reused holder still shows the visibility left by its previous row.
        final EditModel item = getItem(position);
        //是否显示隐藏内容
        if (item.isShowAdditemArea()) {
            showAddItemArea(editViewHolder);
        } else {
            hideAddArea(editViewHolder);
        }
        //文本
        if (!TextUtils.isEmpty(item.getText())) {
            // The stored text may contain HTML. Html.fromHtml parses it and toString drops the
            // styling, so "<b>Hi</b>" is shown as "Hi".
            String text = item.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                Spanned spanned = Html.fromHtml(text);
                editViewHolder.text.setText(spanned.toString());
            }
        } else {
            // Clearing is required because a recycled holder would otherwise keep the previous
            // row's text.
            editViewHolder.text.setText("");
        }
        //上移图标
        if (position == 0) {
            // The first row cannot move up, so its up button is hidden.
            editViewHolder.button_up.setVisibility(View.GONE);
        } else {
            editViewHolder.button_up.setVisibility(View.VISIBLE);
        }
        //下移图标
        if (position == (mList.size() - 1)) {
            // The last row cannot move down. With a single item, position 0 is also the last
            // index, so both move buttons are hidden.
            editViewHolder.button_down.setVisibility(View.GONE);
        } else {
            editViewHolder.button_down.setVisibility(View.VISIBLE);
        }
        // Both types show a thumbnail. An empty path falls back to the type's default drawable.
        // Otherwise Glide loads the trimmed path with that drawable as placeholder and error
        // image, and caches both the source and the transformed image on disk.
        switch (item.getType()) {
            case IMAGE:
                if (TextUtils.isEmpty(item.getPath())) {
                    editViewHolder.imgPic.setImageResource(R.drawable.selector_img_item);
                } else {
                    Glide.with(context)
                            .load(item.getPath().trim())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.selector_img_item)
                                    .error(R.drawable.selector_img_item)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(editViewHolder.imgPic);
                }
                break;
            case TEXT:
                if (TextUtils.isEmpty(item.getPath())) {
                    editViewHolder.imgPic.setImageResource(R.drawable.selector_txt_item);
                } else {
                    Glide.with(context)
                            .load(item.getPath().trim())
                            .apply(new RequestOptions().placeholder(R.drawable.selector_txt_item)
                                    .error(R.drawable.selector_txt_item)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(editViewHolder.imgPic);
                }
                break;
            // Any other type leaves the thumbnail as it is.
            default:
                break;
        }
        /**图片*/
        editViewHolder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    // This is the close sequence most handlers share: clear this item's flag,
                    // close the remembered open row (which rebinds it and resets needRefreshPos),
                    // then collapse this holder directly so the change shows at once without
                    // waiting for a rebind.
                    item.setShowAdditemArea(false);
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);
                    onItemClick.onImgthumbnailClick(holder, position);
                }
            }
        });

        /**点击插入布局*/
        editViewHolder.rlInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //编辑状态下，关闭之前未关闭的编辑区
                if (needRefreshPos != -1) {
                    // Closing the previously opened row first means only the row tapped now keeps
                    // its add area open.
                    closeAddItemArea(needRefreshPos);
                }
                item.setShowAdditemArea(true);
                showAddItemArea(editViewHolder);
                // Remembered so that the next click on any row can close this one through
                // closeAddItemArea.
                needRefreshPos = position;

                if (null != onItemClick) {
                    onItemClick.onAddItemBtnClick(holder, position);
                }
            }
        });

        /**点击低部空白*/
        editViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty bottom area collapses the add area even when no listener is
                // set. Only the callback depends on onItemClick.
                item.setShowAdditemArea(false);
                if (needRefreshPos != -1) {
                    closeAddItemArea(needRefreshPos);
                }
                hideAddArea(editViewHolder);
                if (null != onItemClick) {
                    onItemClick.onAddItemAreaClick(holder, position);
                }
            }
        });

        /**点击整个recycleyItem*/
        editViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere else on the row also collapses any open add area before the click
                // is reported.
                item.setShowAdditemArea(false);
                if (needRefreshPos != -1) {
                    closeAddItemArea(needRefreshPos);
                }
                hideAddArea(editViewHolder);
                if (null != onItemClick) {
                    onItemClick.onRecycleryItemClick(editViewHolder, position);
                }
            }
        });

        /**长按监听*/
        editViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The press counts as consumed only when a listener exists. With no listener it
                // returns false, and no add area is closed.
                if (null != onItemLongClick) {
                    item.setShowAdditemArea(false);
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


        /**点击文本*/
        editViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    // This handler and the buttons below read the holder's current adapter
                    // position from the base class, not the position captured at bind time. The
                    // text tap is skipped when that position is negative.
                    int pos = getMyAdapterPosition(editViewHolder);
                    if (pos >= 0) {
                        item.setShowAdditemArea(false);
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);
                        // A text tap is reported as an add request of type TEXT for this position.
                        onItemClick.onAddClick(editViewHolder, pos, EditType.TEXT);
                    }
                }
            }
        });
        /**点击上移Button*/
        editViewHolder.button_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    int pos = getMyAdapterPosition(editViewHolder);
                    // Position 0 cannot move up, so the callback fires only from index 1.
                    if (pos >= 1) {
                        item.setShowAdditemArea(false);
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);
                        onItemClick.onUpClick(editViewHolder, pos);
                    }
                }
            }
        });
        /**点击下移Button*/
        editViewHolder.button_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    int pos = getMyAdapterPosition(editViewHolder);
                    // A row can move down only if it is not the last one. With 3 items, positions
                    // 0 and 1 pass and position 2 is rejected.
                    if (pos >= 0 && pos != getItemCount() - 1) {
                        item.setShowAdditemArea(false);
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);
                        onItemClick.onDownClick(editViewHolder, pos);
                    }
                }
            }
        });
        /**点击删除Btn*/
        editViewHolder.button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    int pos = getMyAdapterPosition(editViewHolder);
                    if (pos < 0) {
                        return;
                    }
                    // Deletion is passed on only while at least two items exist. With a single
                    // item, the area is still closed, but a single-button dialog asks the user to
                    // keep at least one input box, and onDeleteClick is not called.
                    if (getItemCount() >= 2) {
                        item.setShowAdditemArea(false);
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);
                        onItemClick.onDeleteClick(editViewHolder, pos);
                    } else {
                        item.setShowAdditemArea(false);
                        if (needRefreshPos != -1) {
                            closeAddItemArea(needRefreshPos);
                        }
                        hideAddArea(editViewHolder);
                        // The dialog is built from the stored Activity, and its message comes from
                        // the application's string resources.
                        ConfirmDialog confirmDialog = new ConfirmDialog(ctx);
                        confirmDialog.setCancelable(true);
                        confirmDialog.setRightBtnText(android.R.string.ok);
                        confirmDialog.setText(RenvivoAppction.getApplication().getString(R.string.please_keep_at_least_one_input_box));
                        confirmDialog.setSingleButton();
                        confirmDialog.show();
                    }
                }
            }
        });
        /**点击添加文字*/
        editViewHolder.button_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    item.setShowAdditemArea(false);
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);
                    int pos = getMyAdapterPosition(editViewHolder);
                    // The add-text button uses its own callback, onTxtClick, while the add-image
                    // button goes through onAddClick with type IMAGE.
                    onItemClick.onTxtClick(editViewHolder, pos);
                }
            }
        });
        /**点击添加图片*/
        editViewHolder.button_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    item.setShowAdditemArea(false);
                    if (needRefreshPos != -1) {
                        closeAddItemArea(needRefreshPos);
                    }
                    hideAddArea(editViewHolder);
                    int pos = getMyAdapterPosition(editViewHolder);
                    onItemClick.onAddClick(editViewHolder, pos, EditType.IMAGE);
                }
            }
        });
    }

    /**
     * The insert trigger and the add area never show together: opening hides rlInsert and shows
     * the text and image buttons, and hideAddArea does the reverse.
     */
    private void showAddItemArea(EditViewHolder editViewHolder) {
        editViewHolder.rlInsert.setVisibility(View.GONE);
        editViewHolder.llAdditemArea.setVisibility(View.VISIBLE);
    }

    /**
     * Public so callers can collapse a holder they have. It changes only the views, not the model
     * flag.
     */
    public void hideAddArea(EditViewHolder editViewHolder) {
        editViewHolder.llAdditemArea.setVisibility(View.GONE);
        editViewHolder.rlInsert.setVisibility(View.VISIBLE);
    }

    /**
     * Works on the model instead of a view, because the row at pos may be scrolled off or
     * recycled. notifyItemChanged rebinds it so the cleared flag is applied. An argument of -1
     * does nothing, and needRefreshPos is reset only when getItem returns a model.
     */
    public void closeAddItemArea(int pos) {
        if (pos != -1) {
            EditModel editModel = getItem(pos);
            if (editModel != null) {
                editModel.setShowAdditemArea(false);
                notifyItemChanged(pos);
                needRefreshPos = -1;
            }
        }
    }

    /**
     * -1 means no row's add area is remembered as open.
     */
    public int getNeedRefreshPos() {
        return needRefreshPos;
    }

    /**
     * Looks up each row's views once per inflated layout. rlInsert is bound to the view with id
     * ll_insert_c.
     */
    public class EditViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View button_up;
        public View button_down;
        public View button_delete;
        public ImageView imgPic;
        public LinearLayout llAdditemArea, llContainer;
        public RelativeLayout rlInsert;
        public View button_text;
        public View button_image;

        public EditViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_desc);
            button_up = itemView.findViewById(R.id.button_up);
            button_down = itemView.findViewById(R.id.button_down);
            button_delete = itemView.findViewById(R.id.button_delete);
            imgPic = itemView.findViewById(R.id.iv_pic);
            llAdditemArea = itemView.findViewById(R.id.ll_additem_area);
            llContainer = itemView.findViewById(R.id.ll_container);
            rlInsert = itemView.findViewById(R.id.ll_insert_c);
            button_text = itemView.findViewById(R.id.button_text);
            button_image = itemView.findViewById(R.id.button_image);
            //长按文本时转交给整个条目处理
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Passing the long press to itemView fires the row's long-click listener set
                    // in onBindViewHolder. Returning true keeps the text view from handling the
                    // press itself.
                    itemView.performLongClick();
                    return true;
                }
            });

        }
    }

    /**
     * Callbacks for every row action. The adapter itself changes only add-area visibility and
     * leaves inserting, moving and deleting items to the implementer.
     */
    public interface OnItemClick {
        /**
         * 点击插入图片或文字
         *
         * @param holder
         * @param position
         */
        void onAddItemBtnClick(RecyclerView.ViewHolder holder, int position);

        /**
         * 点击添加
         *
         * @param viewHolder
         * @param position
         * @param type
         */
        void onAddClick(RecyclerView.ViewHolder viewHolder, int position, EditType type);

        /**
         * 点击编辑区
         *
         * @param viewHolder
         * @param position
         */
        void onRecycleryItemClick(RecyclerView.ViewHolder viewHolder, int position);

        //点击下移
        void onDownClick(RecyclerView.ViewHolder holder, int position);

        //点击上移
        void onUpClick(RecyclerView.ViewHolder holder, int position);

        //点击插入区域回收
        void onAddItemAreaClick(RecyclerView.ViewHolder holder, int position);

        //点击删除
        void onDeleteClick(RecyclerView.ViewHolder holder, int position);

        //点击图片缩略图
        void onImgthumbnailClick(RecyclerView.ViewHolder holder, int position);

        //点击添加文字
        void onTxtClick(RecyclerView.ViewHolder holder, int position);
    }

    //长按监听
    public interface OnItemLongClick {
        /**
         * 长按编辑区
         *
         * @param holder
         */
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    /**
     * Every row is reported as draggable. The two empty hooks below add no behavior when a row is
     * selected or released.
     */
    @Override
    public boolean isDragMove(RecyclerView recyclerView, RecyclerView.ViewHolder ViewHolder) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

}
