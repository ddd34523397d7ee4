/*
 * Binds AliShopModel items to rows with a picture, a title and a subtitle. Each row's images are
 * resized to full screen width minus margins, with a fixed height-to-width ratio. The picture is
 * loaded with Glide, and rows reuse their views through a ViewHolder kept in the tag.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.AliShopModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AliShopAdapter extends SetBaseAdapter<AliShopModel> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder = null;
        View view = convertView;
        if(convertView == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ali_shop,parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Read back from the tag on both paths, including the holder just created.
        holder = (ViewHolder)view.getTag();
        AliShopModel model = getItem(position);
        bindData(parent.getContext(),holder,model);
        return view;
    }

    protected void bindData(Context context, ViewHolder holder, AliShopModel model){
        // Screen width less 8dp of margin on each side.
        int screenWight = DensityUtils.getScreenWidth() - DensityUtils.dp2px(8) * 2;
        ViewGroup.LayoutParams defaultImgLayoutParams = holder.riDefaultImg.getLayoutParams();
        // FIT_XY stretches the image to the computed box rather than cropping it.
        holder.riDefaultImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Keeps a 702:352 width-to-height ratio. For example, a 1080px screen with 8dp equal to
        // 24px gives 1032, and 1032*352/702 gives 517 after integer division. Multiplying first
        // keeps that precision.
        defaultImgLayoutParams.height = screenWight * 352 / 702;
        holder.riDefaultImg.setLayoutParams(defaultImgLayoutParams);

        ViewGroup.LayoutParams picImgLayoutParams = holder.riPicImg.getLayoutParams();
        holder.riPicImg.setScaleType(ImageView.ScaleType.FIT_XY);
        picImgLayoutParams.height = screenWight * 352 / 702;
        holder.riPicImg.setLayoutParams(picImgLayoutParams);
        // The pictUrl image loads into riPicImg with shape_loading_bg shown until it arrives.
        // riDefaultImg is only sized here and gets no image.
        Glide.with(context)
                .load(model.getPictUrl())
                .apply(new RequestOptions().placeholder(R.drawable.shape_loading_bg))
                .into(holder.riPicImg);
        holder.tvTitle.setText(model.getTiitle());
        holder.tvTitleSub.setText(model.getSubTiitle());
    }

    protected class ViewHolder{
        RoundedImageView riPicImg;
        RoundedImageView riDefaultImg;
        TextView tvTitle;
        TextView tvTitleSub;

        public ViewHolder(View view){
            riPicImg = (RoundedImageView) view.findViewById(R.id.ri_pic_img);
            riDefaultImg = (RoundedImageView) view.findViewById(R.id.ri_default_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitleSub = (TextView) view.findViewById(R.id.tv_title_sub);
        }
    }
}
