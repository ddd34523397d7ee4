/*
 * Shows a grid of menu entries, each with an icon, a name, an optional red dot and an optional
 * prompt text, and switches every cell between a normal mode and an edit mode that reveals a
 * delete icon. The adapter holds the entry list, the edit flag and the prompt string. Each setter
 * or mutator changes one of them and calls notifyDataSetChanged, so every visible cell is rebound.
 * Binding sends clicks, long clicks and delete taps to one OnRecyclerViewListener and passes the
 * edit flag, so the listener decides what a tap means.
 */
package com.renvivo.parents.adpater;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.TintImageView;

import java.util.ArrayList;
import java.util.List;

public class DragCategoryAdapter extends RecyclerView.Adapter {
    private List<MenuEntity> lists = new ArrayList<>();
    /**
     * When true, cells hide the red dot and prompt and show the delete icon, and long presses are
     * forwarded to the listener.
     */
    private boolean IsEdit = false;

    public DragCategoryAdapter() {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_category, parent, false));
    }

    public void setEdit(boolean edit) {
        IsEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself rather than a copy, so any reordering a caller makes on it
     * is what later binds display.
     */
    public List<MenuEntity> getDragList() {
        return lists;
    }

    public void addItem(MenuEntity item) {
        lists.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes by object match through List.remove(Object), then rebinds all rows so each cell's
     * captured position is refreshed.
     */
    public void removeItem(int position, MenuEntity item) {
        lists.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuEntity recyclerViewModel = lists.get(position);
        setCateGoryData((CategoryViewHolder) holder, recyclerViewModel, position);
    }


    /**
     * 显示数据(区分是编辑还是正常状态)
     *
     * @param categoryViewHolder
     * @param recyclerViewModel
     */
    private void setCateGoryData(final CategoryViewHolder categoryViewHolder, final MenuEntity recyclerViewModel, final int position) {
        // In normal mode the delete icon is hidden but keeps its space (INVISIBLE). The prompt can
        // appear only on the entry whose index is 7.
        if (IsEdit == false) {
            categoryViewHolder.cateImg.setClickable(true);
            categoryViewHolder.delete_img.setVisibility(View.INVISIBLE);

            if (recyclerViewModel.index == 7) {
                // For example, when babyOnlineShow holds text, the index-7 cell shows it. If
                // StringUtil.stringIsNull reports it null, the prompt is hidden and cleared, so a
                // recycled cell keeps no old text.
                if (!StringUtil.stringIsNull(babyOnlineShow)) {
                    categoryViewHolder.kinderPrompt.setVisibility(View.VISIBLE);
                    categoryViewHolder.kinderPrompt.setText(babyOnlineShow);
                } else {
                    categoryViewHolder.kinderPrompt.setVisibility(View.INVISIBLE);
                    categoryViewHolder.kinderPrompt.setText("");
                }
            } else {
                categoryViewHolder.kinderPrompt.setVisibility(View.INVISIBLE);
                categoryViewHolder.kinderPrompt.setText("");
            }
            // Any positive isDot value shows the dot; zero or a negative value removes it from the
            // layout.
            if (recyclerViewModel.isDot > 0)
                categoryViewHolder.redDot.setVisibility(View.VISIBLE);
            else {
                categoryViewHolder.redDot.setVisibility(View.GONE);
            }
        } else {
            // Edit mode suppresses both badges regardless of the entry's data.
            categoryViewHolder.cateImg.setClickable(false);
            categoryViewHolder.kinderPrompt.setVisibility(View.INVISIBLE);
            categoryViewHolder.redDot.setVisibility(View.GONE);
            categoryViewHolder.delete_img.setVisibility(View.VISIBLE);
        }
        categoryViewHolder.gridViewItemTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);//设置文字大小
        categoryViewHolder.gridViewItemTxt.setText(recyclerViewModel.name);//设置名称
        // Loads the favicon at a 150 by 150 target, falling back to the default home icon.
        LoadBitmap.setBitmapEx(categoryViewHolder.cateImg, recyclerViewModel.favicon, 150, 150, R.drawable.icon_home_default);


        // Listeners are created anew on every bind, so they capture this bind's entry and
        // position. The IsEdit field is read when the tap happens, not when the cell is bound.
        categoryViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(categoryViewHolder, IsEdit, recyclerViewModel, position);
                }
            }
        });
        categoryViewHolder.llContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are forwarded only in edit mode. Returning false leaves the long
                // press unconsumed.
                if (onRecyclerViewListener != null && IsEdit) {
                    onRecyclerViewListener.onItemLongClick(categoryViewHolder);
                }
                return false;
            }
        });
        // The icon gets the same long-press and click handling as the container, so presses on
        // either behave alike.
        categoryViewHolder.cateImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onRecyclerViewListener != null && IsEdit) {
                    onRecyclerViewListener.onItemLongClick(categoryViewHolder);
                }
                return false;
            }
        });
        categoryViewHolder.cateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(categoryViewHolder, IsEdit, recyclerViewModel, position);
                }
            }
        });
        // Delete taps are forwarded without checking the mode, since the icon is visible only in
        // edit mode.
        categoryViewHolder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onDeleteClick(categoryViewHolder, position, recyclerViewModel);
                }
            }
        });
    }

    /**
     * 数据集全部替换
     *
     * @param list
     */
    public void replaceAll(List<MenuEntity> list) {
        // Clears the list, then copies in the new entries. The argument must not be null, or
        // addAll throws.
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches each cell's child views, looked up once per inflated cell.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llContainer;
        private TintImageView cateImg;
        private ImageView redDot;
        private TextView kinderPrompt;

        private TextView gridViewItemTxt;
        private ImageView delete_img;

        public CategoryViewHolder(View view) {
            super(view);
            llContainer = view.findViewById(R.id.ll_container);
            cateImg = view.findViewById(R.id.gridView_item_img);
            redDot = view.findViewById(R.id.kinder_reddot);
            kinderPrompt = view.findViewById(R.id.kinder_prompt);

            gridViewItemTxt = view.findViewById(R.id.geidView_item_txt);
            delete_img = view.findViewById(R.id.delete_img);
        }
    }

    /**
     * 长按点击，点击事件接口
     */
    public interface OnRecyclerViewListener {
        void onItemClick(CategoryViewHolder cateViewHold, boolean isEdit, MenuEntity recyclerViewModel, int position);

        void onDeleteClick(CategoryViewHolder cateViewHold, int position, MenuEntity recyclerViewModel);

        void onItemLongClick(CategoryViewHolder cateViewHold);
    }

    /**
     * The single receiver for all cell events; while it is null, taps are ignored.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setRecyclerViewItemClickLister(OnRecyclerViewListener l) {
        this.onRecyclerViewListener = l;
    }

    /**
     * Prompt text for the index-7 entry; when StringUtil.stringIsNull reports it null, the prompt
     * stays hidden.
     */
    private String babyOnlineShow;

    public void setBabyOnlineShow(String babyOnlineShow) {
        this.babyOnlineShow = babyOnlineShow;
        notifyDataSetChanged();
    }
}
