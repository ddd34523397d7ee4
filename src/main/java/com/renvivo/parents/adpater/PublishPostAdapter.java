/*
 * Holds a post being written as an ordered list of text blocks and images, each a contentType.
 * Items of type 0 are shown as image rows, and every other type is shown as an editable text row.
 * Edits and focus changes are written back into the contentType at the holder's current adapter
 * position, so getAllListData returns the edited content. replaceAlsl and addAll refresh the list
 * themselves, but insertDate and removeDate only change it, leaving the caller to notify. Image
 * rows pass clicks and long clicks to the registered OnItemClickLitener.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.contentType;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PublishPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once here and never reassigned, so the null checks further down always find a list.
     */
    private List<contentType> list = new ArrayList<>();
    private Context context;
    private final int ITEM_EDITTEXT = 0;
    private final int ITEM_IMAGE = 1;


    public PublishPostAdapter(Context context) {
        this.context = context;
    }

    /**
     * The collection is raw, so any element that is not a contentType is only caught later. It
     * fails with ClassCastException when getItemViewType reads it. A null argument just empties
     * the list.
     */
    public void replaceAlsl(Collection list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * A null item is skipped. No notify is sent, so the caller must refresh the view.
     */
    public void insertDate(contentType hmObject) {
        if (hmObject != null) {
            list.add(hmObject);
        }
    }

    /**
     * A pos greater than the current size makes list.add throw IndexOutOfBoundsException. As with
     * the other insertDate, nothing is notified.
     */
    public void insertDate(int pos, contentType hmObject) {
        if (hmObject != null) {
            list.add(pos, hmObject);
        }
    }

    /**
     * A pos at or past the end is ignored, while a negative pos reaches list.remove and throws.
     * The caller must notify after removing.
     */
    public void removeDate(int pos) {
        if (list == null || list.size() <= pos) {
            return;
        }
        list.remove(pos);
    }

    public void addAll(Collection list) {
        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns one of the two constants, so the null return is not
        // reached through this adapter's own type mapping.
        if (viewType == ITEM_EDITTEXT) {
            return new EditTextHolder(LayoutInflater.from(context).inflate(R.layout.news_layout_edit, parent, false));
        } else if (viewType == ITEM_IMAGE) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.news_layout_iamge, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        contentType temp = list.get(position);
        // Type 0 means image, and anything else gets an edit field. The watcher stores text only
        // for type 1, so other types show editable text that is never saved.
        if (temp.getType() == 0) {
            return ITEM_IMAGE;
        }
        return ITEM_EDITTEXT;
    }

    public List<contentType> getAllListData() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EditTextHolder) {
            EditTextHolder mHolder = (EditTextHolder) holder;
            // The watcher from this row's previous bind is kept in the tag. It is removed before
            // setText so the old watcher cannot react to the new item's text.
            mHolder.editText.removeTextChangedListener((TextWatcher) mHolder.editText.getTag());
            // The text is set before the new watcher is added, so filling the field during bind
            // does not write back into the item.
            mHolder.editText.setText(list.get(position).getStr());
            // Both listeners read the holder's current adapter position when they fire, so they
            // follow inserts and removals made without a rebind.
            mHolder.editText.setOnFocusChangeListener(new EditTextFocusChange(mHolder, position));
            MyTextWatcher textWatcher = new MyTextWatcher(mHolder, position);
            mHolder.editText.addTextChangedListener(textWatcher);
            // Keeping the watcher in the tag lets the next bind of this reused row find and remove
            // it.
            mHolder.editText.setTag(textWatcher);
        } else if (holder instanceof ImageHolder) {
            ImageHolder mHolder = (ImageHolder) holder;
            LoadBitmap.setBitmapEx(mHolder.imageView, list.get(position).getStr(), R.drawable.shape_loading_bg);
            // Click listeners are attached only if a listener was registered before this bind.
            // They report getLayoutPosition at the moment of the click, not the bind position.
            if (mOnItemClickLitener != null) {
                mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(((ImageHolder) holder).imageView, pos);
                    }
                });
            }
            if (mOnItemClickLitener != null) {
                mHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(((ImageHolder) holder).imageView, pos);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        }
    }


    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    public class EditTextHolder extends RecyclerView.ViewHolder {
        public EditText editText;

        public EditTextHolder(View view) {
            super(view);
            editText = (EditText) view.findViewById(R.id.edit);
        }
    }

    public class MyTextWatcher implements TextWatcher {

        private EditTextHolder viewHolder;
        private int pos;

        public MyTextWatcher(EditTextHolder viewHolder, int pos) {
            this.viewHolder = viewHolder;
            this.pos = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The position is looked up when the text changes, because the bind-time pos can be
            // stale after inserts or removals.
            int current = viewHolder.getAdapterPosition();
            // NO_POSITION appears while the holder is being removed or laid out. The size check
            // stops a late callback from reading past the list.
            if (s != null && current != RecyclerView.NO_POSITION && current < list.size()) {
                contentType temp = list.get(current);
                if (temp.getType() == 1) {
                    if (s.length() > 0) {
                        temp.setStr(s.toString());
                    } else if (s.length() == 0) {
                        // Clearing the field also blanks the hint on this view, so a reused row
                        // keeps the empty hint afterwards.
                        viewHolder.editText.setHint("");
                        temp.setStr("");
                    }
                }
            }
        }
    }


    /**
     * Writes the focus flag onto the item at the holder's current position. Positions beyond the
     * current size are ignored.
     */
    public class EditTextFocusChange implements View.OnFocusChangeListener {//记录每个条目的焦点状态
        private EditTextHolder viewHolder;
        private int pos;

        public EditTextFocusChange(EditTextHolder viewHolder, int pos) {
            this.viewHolder = viewHolder;
            this.pos = pos;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The focus flag is only stored on the model. This adapter does not request focus back
            // from it when binding.
            int current = viewHolder.getAdapterPosition();
            if (hasFocus) {
                if (current != RecyclerView.NO_POSITION && current < list.size()) {
                    contentType temp = list.get(current);
                    temp.setFocus(true);
                }
            } else {
                if (current != RecyclerView.NO_POSITION && current < list.size()) {
                    contentType temp = list.get(current);
                    temp.setFocus(false);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // The list is never null, so this is simply the number of content blocks.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Both callbacks receive the row's layout position read at the moment of the click.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Must be set before rows bind, because onBindViewHolder attaches click listeners only when
     * this is non-null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
