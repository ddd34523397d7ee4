/*
 * Shows a list of MenuEntity entries as category tiles in a RecyclerView, each with an icon, a
 * label, an optional red dot and a prompt line. replaceAll swaps in a new data set, and
 * setBabyOnlineShow supplies the prompt text. Both trigger a full rebind through
 * notifyDataSetChanged. Taps on a tile's container or its icon go to the single registered
 * OnRecyclerViewItemClickLister, with the bound position and entity.
 */
package com.renvivo.parents.adpater;

import android.util.TypedValue;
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

public class TeacherCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: replaceAll copies the caller's elements into this list, so later
     * changes to the caller's list are not seen here.
     */
    private List<MenuEntity> lists = new ArrayList<>();
    private TeacherCategoryAdapter.OnRecyclerViewItemClickLister onClickListener;
    /**
     * Prompt text for the index-7 entry only. While StringUtil.stringIsNull reports it empty, that
     * entry's prompt stays hidden.
     */
    private String babyOnlineShow;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherCategoryAdapter.CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_homepage_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuEntity recyclerViewModel = lists.get(position);
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder
        // instances.
        setCateGoryData((TeacherCategoryAdapter.CategoryViewHolder) holder, recyclerViewModel, position);
    }

    private void setCateGoryData(final TeacherCategoryAdapter.CategoryViewHolder holder, final MenuEntity recyclerViewModel, final int position) {
        // Only the entry with index 7 shows the babyOnlineShow prompt
        if (recyclerViewModel.index == 7) {
            if (!StringUtil.stringIsNull(babyOnlineShow)) {
                holder.kinderPrompt.setVisibility(View.VISIBLE);
                holder.kinderPrompt.setText(babyOnlineShow);
            } else {
                holder.kinderPrompt.setVisibility(View.INVISIBLE);
                holder.kinderPrompt.setText("");
            }
        } else {
            // Holders are recycled, so every branch must reset visibility and text. Otherwise a
            // reused holder would keep the prompt of the entry it showed before. INVISIBLE keeps
            // the prompt's space in the layout.
            holder.kinderPrompt.setVisibility(View.INVISIBLE);
            holder.kinderPrompt.setText("");
        }

        holder.gridViewItemTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.gridViewItemTxt.setText(recyclerViewModel.name);
        // The "more" tile is recognised by its label matching the localised string resource. It
        // gets a bundled icon instead of a favicon download.
        if (RenvivoAppction.getApplication().getString(R.string.home_category_more).equals(recyclerViewModel.name)) {
            holder.cateImg.setImageResource(R.drawable.icon_grid_more);
        } else {
            LoadBitmap.setBitmapEx(holder.cateImg,recyclerViewModel.favicon,150,150,R.drawable.icon_home_default);
        }
        // Any positive isDot shows the dot. Zero or a negative value removes it with GONE.
        if (recyclerViewModel.isDot > 0) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind. The position passed on click is the one captured
        // at bind time, not re-read from the holder.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onRecyclerViewItemClick(position, recyclerViewModel);
                }
            }
        });

        holder.cateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onRecyclerViewItemClick(position, recyclerViewModel);
                }
            }
        });
    }

    /**
     * The argument must be non-null, because ArrayList.addAll throws NullPointerException on null.
     */
    public void replaceAll(List<MenuEntity> list) {
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up the tile's child views once per inflated item, so binding does no findViewById
     * calls.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TintImageView cateImg;
        private TextView gridViewItemTxt;
        private TextView kinderPrompt;
        private ImageView redDot;
        private LinearLayout llContainer;

        CategoryViewHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.item_adapter_home_category_linearlayout);
            cateImg = (TintImageView) itemView.findViewById(R.id.gridView_item_img);
            redDot = (ImageView) itemView.findViewById(R.id.kinder_reddot);
            kinderPrompt = (TextView) itemView.findViewById(R.id.kinder_prompt);
            gridViewItemTxt = (TextView) itemView.findViewById(R.id.geidView_item_txt);
        }
    }

    public void setRecyclerViewItemClickLister(OnRecyclerViewItemClickLister lister) {
        this.onClickListener = lister;
    }

    public interface OnRecyclerViewItemClickLister {
        void onRecyclerViewItemClick(int position, MenuEntity menuEntity);
    }

    /**
     * A full refresh is used so that the index-7 tile rebinds with the new prompt wherever it sits
     * in the list.
     */
    public void setBabyOnlineShow(String babyOnlineShow) {
        this.babyOnlineShow = babyOnlineShow;
        this.notifyDataSetChanged();
    }
}
