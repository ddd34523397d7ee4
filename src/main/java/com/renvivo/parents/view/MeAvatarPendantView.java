/*
 * Compound view holding a user avatar and a pendant image, inflated into this FrameLayout at
 * construction. The avatar is loaded through Glide with a circle crop. The pendant setters load
 * from a URL or a resource id, or stop drawing the pendant when given an empty value.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class MeAvatarPendantView extends FrameLayout {
    private Context ctx;

    private ImageView ivAvatar;
    private ImageView ivAvatarPendant;

    public MeAvatarPendantView(Context context) {
        super(context);
        initialize(context);
    }

    public MeAvatarPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MeAvatarPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context){
        this.ctx = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_avatar_pendant_me, this);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivAvatarPendant = view.findViewById(R.id.ivGJ);
    }

    public void setUserAvatar(String url,int plcad){
        // plcad is a drawable resource shown until the URL loads.
        Glide.with(ctx).
                load(url).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                placeholder(plcad).
                into(ivAvatar);
    }

    public void setUserAvatarPendant(String pendantUrl){
        if (TextUtils.isEmpty(pendantUrl)){
            // setWillNotDraw(true) stops the image from drawing but keeps it in the layout. A null
            // or empty URL lands here.
            ivAvatarPendant.setWillNotDraw(true);
        }else {
            ivAvatarPendant.setWillNotDraw(false);
            Glide.with(ctx).load(pendantUrl).into(ivAvatarPendant);
        }
    }

    public void setUserAvatarPendant(int resId){
        // 0 is never a valid resource id, so it serves as the no-pendant value.
        if (resId == 0){
            ivAvatarPendant.setWillNotDraw(true);
        }else{
            ivAvatarPendant.setWillNotDraw(false);
            Glide.with(ctx).load(resId).into(ivAvatarPendant);
        }
    }


}
