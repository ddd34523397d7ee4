/*
 * Shows category tiles in a RecyclerView, each with an image and a title and sized to a quarter of
 * the screen width. The list is owned by the adapter and filled only through replaceAll. A tap on
 * a tile hands its model to an optional listener.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.OffspringWorldModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;
import java.util.List;

public class OffspingWorldRvAdapter extends RecyclerView.Adapter<OffspingWorldRvAdapter.MyViewHolder> {

    /**
     * The adapter's own list; replaceAll copies entries into it, so later changes to the caller's
     * list do not show here.
     */
    private List<OffspringWorldModel.RecyclerViewModel> lists = new ArrayList<>();
    private OnRecyclerViewItemClickLister onClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_category,parent,false));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //设置自身的宽度为屏幕四分之一
        ViewGroup.LayoutParams layoutParams = holder.ll.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth()/4;
        holder.ll.setLayoutParams(layoutParams);

        final OffspringWorldModel.RecyclerViewModel recyclerViewModel = lists.get(position);
        LoadBitmap.setBitmapEx(holder.cateImg,recyclerViewModel.imgurl,R.drawable.shape_loading_bg);
        holder.title.setText(recyclerViewModel.title);

        // The listener captures this bind's model, so a reused holder reports the item now shown
        // in it.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener!=null){
                    onClickListener.onRecyclerViewItemClick(recyclerViewModel);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView cateImg;
        private TextView title;
        private LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            cateImg = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * 放置新的数据
     */
    public void replaceAll(List<OffspringWorldModel.RecyclerViewModel> list){
        // Clears and refills, then redraws everything; an empty list leaves no tiles.
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 创建OnRecyclerViewItemClickLister接口
     */
    public interface OnRecyclerViewItemClickLister{
        void onRecyclerViewItemClick(OffspringWorldModel.RecyclerViewModel recyclerViewModel);
    }

    public void setRecyclerViewItemClickLister(OnRecyclerViewItemClickLister onClickListener){
        this.onClickListener = onClickListener;
    }

}
