/*
 * A RecyclerView adapter shows an ordered list of content items as rows. An item of type 0 gets an
 * image row, and an item of any other type gets an editable text row. Each bind of a text row
 * swaps in a new text watcher and focus listener. These write the edited text and the focus state
 * back into the item. Image rows pass clicks and long clicks to the optional OnItemClickLitener.
 * The adapter owns the list, getAllListData returns it live, and the single-item insert and remove
 * methods make no notify call.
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

public class NewsUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<contentType> list;
    /**
     * View type ids; getItemViewType only ever returns one of these two values, 0 or 1.
     */
    private final int ITEM_EDITTEXT, ITEM_IMAGE;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * A null collection leaves the list empty, and the full refresh runs in both cases.
     */
    public void replaceAlsl(Collection collection) {
        list.clear();
        if (collection != null) {
            list.addAll(collection);

        }
        notifyDataSetChanged();
    }

    /**
     * No notify call here, so the RecyclerView sees the new item only after a later notify.
     */
    public void insertDate(contentType item) {
        if (item != null) {
            list.add(item);
        }
    }

    public void insertDate(int pos, contentType item) {
        if (item != null) {
            list.add(pos, item);
        }
    }

    /**
     * A position at or past the end is ignored, and no notify call is made.
     */
    public void removeDate(int pos) {
        if (list != null) {
            if (list.size() > pos) {
                list.remove(pos);
            }
        }
    }

    public void addAll(Collection collection) {
        if (collection != null) {
            list.addAll(collection);
        }
        notifyDataSetChanged();
    }


    public NewsUpdateAdapter(Context context) {
        list = new ArrayList<>();
        ITEM_EDITTEXT = 0;
        ITEM_IMAGE = 1;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType yields only 0 or 1, so one of these two branches always matches.
        if (viewType == ITEM_EDITTEXT) {
            return new EditTextHolder(LayoutInflater.from(context).inflate(R.layout.news_layout_edit, parent, false));
        } else if (viewType == ITEM_IMAGE) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.news_layout_iamge, parent, false));
        }
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to the image row and every other type maps to the edit row. For example,
        // types 1 and 2 both give an EditTextHolder.
        int type = list.get(position).getType();

        if (type == 0) {
            return ITEM_IMAGE;
        }
        return 0;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip notification.
     */
    public List<contentType> getAllListData() {
        if (list == null) {
            return new ArrayList<contentType>();
        }
        return list;
    }

    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EditTextHolder) {


            EditTextHolder editTextHolder = (EditTextHolder) holder;
            // The old watcher is detached before setText. Otherwise setting this item's text on a
            // recycled view would fire the watcher from the previous bind. The watcher is kept in
            // the view tag so the next bind can find it.
            editTextHolder.editText.removeTextChangedListener((TextWatcher) editTextHolder.editText.getTag());

            editTextHolder.editText.setText(list.get(position).getStr());
            // Both listeners read the holder's current adapter position when they fire, so they
            // follow inserts and removals made without a rebind.
            editTextHolder.editText.setOnFocusChangeListener(new EditTextFocusChange(editTextHolder, position));
            MyTextWatcher textWatcher = new MyTextWatcher(editTextHolder, position);
            editTextHolder.editText.addTextChangedListener(textWatcher);
            editTextHolder.editText.setTag(textWatcher);


        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            LoadBitmap.setBitmapEx(imageHolder.imageView, list.get(position).getStr(), R.drawable.shape_loading_bg);

            // The listeners are attached only if a listener was registered before this bind. Rows
            // bound earlier get none.
            if (mOnItemClickLitener != null) {
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position is read at click time, so the reported index follows
                        // the row's current place.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(((ImageHolder) holder).imageView, pos);
                    }
                });
            }

            if (mOnItemClickLitener != null) {
                imageHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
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

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's EditText. The text watcher and focus listener are attached per bind, not
     * here.
     */
    public class EditTextHolder extends RecyclerView.ViewHolder {
        public EditText editText;

        public EditTextHolder(View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.edit);

        }
    }


    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageHolder(View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.image);


        }
    }

    public class EditTextFocusChange implements View.OnFocusChangeListener {
        private EditTextHolder viewHolder;
        private int pos;

        public EditTextFocusChange(EditTextHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            pos = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The flag is set on the item at the holder's current position. An unbound holder
            // (NO_POSITION) or a position past the list end is skipped.
            int current = viewHolder.getAdapterPosition();
            if (hasFocus) {
                if (current != RecyclerView.NO_POSITION && current < list.size()) {
                    list.get(current).setFocus(true);
                }

            } else {
                if (current != RecyclerView.NO_POSITION && current < list.size()) {
                    list.get(current).setFocus(false);
                }
            }
        }
    }

    public class MyTextWatcher implements TextWatcher {
        private EditTextHolder viewHolder;
        private int pos;

        public MyTextWatcher(EditTextHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            pos = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Reads the position at edit time, since the one from bind time goes stale when
                // rows are inserted or removed above this one.
                int current = viewHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION || current >= list.size()) {
                    return;
                }
                contentType contentType = list.get(current);
                // Only type-1 items take the edited text. Edit rows for other non-zero types
                // display text but never store edits.
                if (contentType.getType() == 1) {
                    if (s.length() > 0) {
                        contentType.setStr(s.toString());
                    } else if (s.length() == 0) {
                        viewHolder.editText.setHint("");
                        contentType.setStr("");
                    }
                }


            }
        }
    }

    /**
     * Both callbacks receive the clicked ImageView and its layout position at the time of the
     * click.
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
