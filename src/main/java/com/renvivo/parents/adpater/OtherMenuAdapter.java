/*
 * Shows menu entries in a RecyclerView with two modes, normal and edit. In normal mode a row can
 * show a prompt text and a red dot. In edit mode those are hidden and an extra button appears. The
 * mode, the prompt text and the entry list all live in this adapter, and each setter redraws the
 * whole list so that every bound row matches them. Taps are forwarded to an optional listener,
 * which also gets the current mode and the row's position.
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

import com.renvivo.parents.R;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.TintImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherMenuAdapter extends RecyclerView.Adapter {

    private List<MenuEntity> lists = new ArrayList<>();

    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * Prompt text shown only on the entry whose index is 7, and only outside edit mode.
     */
    private String babyOnlineShow;

    /**
     * Edit mode flag; it controls which of the prompt, the dot and the extra button are visible,
     * and it is passed to item click callbacks.
     */
    private boolean IsEdit = false;



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_menu,parent,false));
    }

    public void setEdit(boolean isEdit){
        IsEdit = isEdit;
        notifyDataSetChanged();
    }
    /**
     * Returns the list the adapter draws from, so changes made through it show only after a later
     * refresh.
     */
    public List<MenuEntity> getOtherList(){
        return lists;
    }

    /**
     * Uses ArrayList removal by index, so a position outside the list throws. The full refresh
     * then rebinds every row so the positions captured by the click handlers are current again.
     */
    public void removeItem(int position){
        lists.remove(position);
        notifyDataSetChanged();
    }
    public void addItem(MenuEntity entity){
        lists.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MenuEntity entity = lists.get(position);
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        setCateGoryData(categoryViewHolder, entity, position);
    }

    private void setCateGoryData(final CategoryViewHolder categoryViewHolder,final MenuEntity entity,final int position) {
        // Each branch sets the visibility of every optional view because holders are reused
        // between entries and modes.
        if (!IsEdit) {
            categoryViewHolder.add_img.setVisibility(View.INVISIBLE);
            if (entity.index == 7) {
                // The prompt is shown only when the helper does not treat the text as empty;
                // otherwise it is hidden and its text cleared.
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

            // Any positive dot value shows the red dot; zero or a negative value hides it.
            if(entity.isDot > 0){
                categoryViewHolder.redDot.setVisibility(View.VISIBLE);
            }else{
                categoryViewHolder.redDot.setVisibility(View.GONE);
            }
        } else {
            // Edit mode hides the prompt and the dot and shows the extra button.
            categoryViewHolder.kinderPrompt.setVisibility(View.INVISIBLE);
            categoryViewHolder.redDot.setVisibility(View.GONE);
            categoryViewHolder.add_img.setVisibility(View.VISIBLE);
        }
        // The text size is fixed at 11 sp on every bind.
        categoryViewHolder.gridViewItemTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        categoryViewHolder.gridViewItemTxt.setText(entity.name);
        LoadBitmap.setBitmapEx(categoryViewHolder.cateImg,entity.favicon,150,150, R.drawable.icon_home_default);

        // The container and the image report the same click, with the edit flag read at click time
        // but the position as bound.
        categoryViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRecyclerViewListener!=null){
                    onRecyclerViewListener.onItemClick(categoryViewHolder,IsEdit, entity,position);
                }
            }
        });

        categoryViewHolder.cateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRecyclerViewListener!=null){
                    onRecyclerViewListener.onItemClick(categoryViewHolder,IsEdit, entity,position);
                }
            }
        });

        // This button is only visible in edit mode, so its callback normally fires only then.
        categoryViewHolder.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRecyclerViewListener!=null){
                    onRecyclerViewListener.onAddClick(categoryViewHolder,position,entity);
                }
            }
        });
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout llContainer;

        private ImageView redDot;
        private TextView kinderPrompt;
        private ImageView add_img;
        private TextView gridViewItemTxt;
        private TintImageView cateImg;

        CategoryViewHolder(View view) {
            super(view);
            llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            cateImg = (TintImageView) view.findViewById(R.id.gridView_item_img);
            redDot = (ImageView) view.findViewById(R.id.kinder_reddot);
            kinderPrompt = (TextView) view.findViewById(R.id.kinder_prompt);
            gridViewItemTxt = (TextView) view.findViewById(R.id.geidView_item_txt);
            // The field named add_img is bound to the view with id delete_img.
            add_img = (ImageView)view.findViewById(R.id.delete_img);

        }
    }


    /**
     * Setting the prompt redraws all rows, since the row that shows it is found only at bind time.
     */
    public void setBabyOnlineShow(String babyOnlineShow) {
        this.babyOnlineShow = babyOnlineShow;
        notifyDataSetChanged();
    }

    /**
     * 创建OnRecyclerViewListener接口
     */
    public interface OnRecyclerViewListener{
        void onItemClick(final CategoryViewHolder categoryViewHolder,boolean IsEdit,MenuEntity entity, int position);
        void onAddClick(CategoryViewHolder categoryViewHolder,int position,MenuEntity entity);
    }
    /**
     * Copies the given entries into the adapter's own list and redraws; the given list itself is
     * not kept.
     */
    public void replaceAll(List<MenuEntity> list){
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }
    public void setRecyclerViewItemClickLister(OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
