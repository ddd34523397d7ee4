/*
 * Binds article rows for a list view: the title, a like count, a read count and an optional
 * thumbnail. Row views are reused through a holder stored in each view's tag, so every visible
 * field, visibility included, is set again on each bind. A single entry can be swapped in place,
 * which refreshes the list.
 */
package com.renvivo.parents.adpater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.OffspringWorldModel;
import com.renvivo.parents.utils.LoadBitmap;

public class OffspingWorldLvAdapter extends SetBaseAdapter<OffspringWorldModel.ListViewModel>{

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A reused view keeps its holder in its tag; a new view gets a fresh holder bound to its
        // children.
        View view = convertView;
        if(convertView==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_offsping_worldlv,parent,false);
            initView(holder,view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        OffspringWorldModel.ListViewModel listViewModel = getItem(position);
        initData(holder,listViewModel);
        return view;
    }

    /**
     * 绑定控件
     */
    private void initView(ViewHolder holder,View view){
        holder.offspring_pic = (ImageView) view.findViewById(R.id.offspring_pic);
        holder.offspring_title = (TextView) view.findViewById(R.id.offspring_title);
        holder.category = (TextView)view.findViewById(R.id.category);
        holder.offspring_world_readcount = (TextView) view.findViewById(R.id.offspring_world_readcount);
    }

    /**
     * 给控件放置数据
     */
    private void initData(ViewHolder holder,OffspringWorldModel.ListViewModel listViewModel){
        holder.offspring_title.setText(listViewModel.getTitle());
        // The like count goes into the view named category, turned to text by string
        // concatenation.
        holder.category.setText(listViewModel.likecount+"");
        holder.offspring_world_readcount.setText(listViewModel.getPageviews());

        //图片
        String thumbnail = listViewModel.getThumbnail();

        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item.
        if(!TextUtils.isEmpty(thumbnail)){
            //不为空
            holder.offspring_pic.setVisibility(View.VISIBLE);
            // Loads the thumbnail at 200 by 200 with a default image until it arrives.
            LoadBitmap.setBitmapEx(holder.offspring_pic,thumbnail,200,200, R.drawable.dynamic_img_defult2);
        }else{
            //为空,隐藏这个控件
            holder.offspring_pic.setVisibility(View.GONE);
        }

        // Compares the page-view text with "0", so the value must not be null; a value such as
        // "00" would still be shown.
        if(listViewModel.getPageviews().equals("0")){
            //为0隐藏
            holder.offspring_world_readcount.setVisibility(View.GONE);
        }else{
            holder.offspring_world_readcount.setVisibility(View.VISIBLE);
        }



    }

    /**
     * 替换元素
     */
    public void replaceItem(OffspringWorldModel.ListViewModel listViewModel)
    {
        // The entry is found by the model's equals; when nothing matches, the list and display
        // stay unchanged.
        int index = mListObject.indexOf(listViewModel);
        if(index>=0)
        {
            mListObject.set(index,listViewModel);
            notifyDataSetChanged();
        }
    }


    class ViewHolder{
        //标题
        private TextView offspring_title;
        //点赞数
        private TextView category;
        //阅读量
        private TextView offspring_world_readcount;
        //图片
        private ImageView offspring_pic;
    }

}
