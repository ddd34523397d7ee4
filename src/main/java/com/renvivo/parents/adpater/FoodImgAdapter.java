/*
 * Binds a list of image sources to RecyclerView cells, each loaded with Glide and carrying a
 * delete button. The adapter owns its list: replaceAllData and clear change it and refresh every
 * cell. getAllItem hands out the same live list, so changes made through it show only after a
 * notify call. Image and delete taps are passed, with the cell's position, to the one
 * OnClickListener set through setOnLickListener.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FoodImgAdapter extends RecyclerView.Adapter<FoodImgAdapter.MyViewHolder> {

    private List<String> mdatas = new ArrayList<>();
    private Context ctx;

    public FoodImgAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public List<String> getAllItem() {
        return mdatas;
    }

    public void clear() {
        mdatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * affect it.
     */
    public void replaceAllData(List<String> stringList){
        mdatas.clear();
        mdatas.addAll(stringList);
        notifyDataSetChanged();
    }


    @Override
    public FoodImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        return new FoodImgAdapter.MyViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.adapter_foodimg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FoodImgAdapter.MyViewHolder holder,
                                 final int position) {
        // Each source string goes straight to Glide, which loads it into the cell's picture view.
        Glide.with(ctx).load(mdatas.get(position)).into(holder.child_choose_pic);
        holder.child_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener==null) return;
                listener.onImgClickListener(position);
            }
        });

        holder.child_delete_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener==null) return;
                // The position tells the receiver which image to remove.
                listener.onImgDeleteClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }


    private OnClickListener listener;
    public void setOnLickListener(OnClickListener listener) {
        this.listener=listener;
    }
    public interface OnClickListener{
        //点击了item     position表示点击的是那个条目
         void onImgClickListener(int position);
        //点击了具体按钮
         void onImgDeleteClickListener(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView child_choose_pic;
        ImageView child_delete_pic;


        public MyViewHolder(View itemView) {
            super(itemView);
            child_choose_pic=(ImageView)itemView.findViewById(R.id.child_choose_pic);
            child_delete_pic=(ImageView)itemView.findViewById(R.id.child_delete_pic);
        }
    }
}
