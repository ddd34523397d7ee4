/*
 * Shows at most eight MenuEntity items as category tiles in a RecyclerView, each with an icon, a
 * name, a red dot and an optional prompt text. replaceAll swaps the items and setBabyOnlineShow
 * sets the prompt text; both force a full rebind. onBindViewHolder passes each tile to
 * setCateGoryData, which chooses visibility, icon source and click handling from the entity's
 * fields. Taps on the tile container or on its icon go to the listener set through
 * setRecyclerViewItemClickLister, if one is set.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.TintImageView;

import java.util.ArrayList;
import java.util.List;

public class ParentCategoryAdapter extends RecyclerView.Adapter {

    private List<MenuEntity> lists = new ArrayList<>();
    private OnRecyclerViewItemClickLister onClickListener;
    /**
     * Prompt text that appears only on the tile whose entity index is 7. When
     * StringUtil.stringIsNull reports it as null, that tile's prompt is hidden.
     */
    private String babyOnlineShow;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llContainer;
        private TintImageView cateImg;
        private ImageView redDot;
        private TextView kinderPrompt;
        private TextView gridViewItemTxt;

        CategoryViewHolder(View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.ll_container);
            cateImg = itemView.findViewById(R.id.gridView_item_img);
            redDot = itemView.findViewById(R.id.kinder_reddot);
            kinderPrompt = itemView.findViewById(R.id.kinder_prompt);
            gridViewItemTxt = itemView.findViewById(R.id.geidView_item_txt);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_homepage_category, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is capped at 8, so a list of 12 entities shows only the first 8 and entries
        // past position 7 are never bound; a list of 5 shows 5.
        return lists.size() <= 8 ? lists.size() : 8;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuEntity recyclerViewModel = lists.get(position);
        setCateGoryData((CategoryViewHolder) holder, recyclerViewModel, position);
    }

    private void setCateGoryData(CategoryViewHolder holder, MenuEntity recyclerViewModel, int position) {
        // index is a field of the entity, not the adapter position. Every branch sets both
        // visibility and text because a recycled holder may still hold another tile's prompt.
        if (recyclerViewModel.index == 7) {
            if (!StringUtil.stringIsNull(babyOnlineShow)) {
                holder.kinderPrompt.setVisibility(View.VISIBLE);
                holder.kinderPrompt.setText(babyOnlineShow);
            } else {
                // INVISIBLE keeps the prompt's layout space, unlike the red dot below, which uses
                // GONE.
                holder.kinderPrompt.setVisibility(View.INVISIBLE);
                holder.kinderPrompt.setText("");
            }
        } else {
            holder.kinderPrompt.setVisibility(View.INVISIBLE);
            holder.kinderPrompt.setText("");
        }
        holder.gridViewItemTxt.setText(recyclerViewModel.name);
        // Only a positive isDot shows the dot; zero or a negative value hides it.
        if (recyclerViewModel.isDot > 0) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        // The name is compared with the localized "more" string. A matching tile gets the bundled
        // more icon, and its favicon is not loaded.
        if (RenvivoAppction.getApplication().getString(R.string.home_category_more).equals(recyclerViewModel.name)) {
            holder.cateImg.setImageResource(R.drawable.icon_grid_more);
        } else {
            // Every other tile loads its favicon at 150 by 150, with the default home icon passed
            // as fallback.
            LoadBitmap.setBitmapEx(holder.cateImg, recyclerViewModel.favicon, 150, 150, R.drawable.icon_home_default);
        }
        // New listeners are made on every bind and capture this bind's position and entity. The
        // container and the icon report the same call.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding is
                // still used.
                if (onClickListener != null)
                    onClickListener.onRecyclerViewItemClick(position, recyclerViewModel);
            }
        });
        holder.cateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onRecyclerViewItemClick(position, recyclerViewModel);
            }
        });

    }

    public void replaceAll(List<MenuEntity> list) {
        lists.clear();
        // list must be non-null here, because addAll(null) throws a NullPointerException.
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickLister {
        void onRecyclerViewItemClick(int postion, MenuEntity mods);
    }

    public void setRecyclerViewItemClickLister(OnRecyclerViewItemClickLister onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setBabyOnlineShow(String babyOnlineShow) {
        this.babyOnlineShow = babyOnlineShow;
        // Forces a rebind of all tiles, even though only the tile with index 7 uses this text.
        notifyDataSetChanged();
    }

}
