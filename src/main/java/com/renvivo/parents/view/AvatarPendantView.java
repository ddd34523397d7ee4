/*
 * Stacks a circular user avatar, an optional pendant image over it and a user-type icon inside one
 * FrameLayout inflated from view_avatar_pendant. Images are loaded with Glide from a url or a
 * resource id. The type icon starts as user_vip_type and can be replaced or hidden. An empty
 * pendant source turns off the pendant view's drawing instead of loading anything.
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 头像挂件 view
 *
 */
public class AvatarPendantView extends FrameLayout {

    /**
     * Icon shown in ivUserType; applied once in initialize and again whenever setTypeByDrawableId
     * changes it.
     */
    private int drawableId = R.drawable.user_vip_type;

    private Context ctx;

    private ImageView ivAvatar, ivAvatarPendant, ivUserType;

    public AvatarPendantView(Context context) {
        super(context);
        initialize(context);
    }

    public AvatarPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AvatarPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {

        ctx = context;

        // Inflating with this as parent attaches the layout's views as children, so the lookups
        // below run on the returned root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_avatar_pendant, this);

        ivAvatar = rootView.findViewById(R.id.ivAvatar);
        ivAvatarPendant = rootView.findViewById(R.id.ivGJ);
        ivUserType = rootView.findViewById(R.id.ivUserType);

        ivUserType.setImageResource(drawableId);
    }

    /**
     * 资源图片 ID
     * @param resId R.drawable.resourceId
     */
    public void setTypeByDrawableId(int resId) {
        drawableId = resId;
        ivUserType.setImageResource(drawableId);
    }

    /**
     * 设置是否显示类型图标
     */
    public void setTypeVisibility(boolean isShow) {
        // INVISIBLE keeps the icon's space in the layout, so the other images do not shift when it
        // is hidden.
        ivUserType.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置用户头像
     *
     * @param url              url 地址
     * @param drawableId 默认头像ID
     */
    public void setUserAvatar(String url, int drawableId) {
        // The placeholder is the drawableId parameter, which shadows the field of the same name;
        // the type icon is not affected.
        Glide.with(ctx)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(drawableId)
                .into(ivAvatar);
    }

    /**
     * 设置用户头像挂件
     *
     * @param url url 地址
     */
    public void setUserAvatarPendant(String url) {
        // A null or empty url marks the pendant view as drawing nothing rather than clearing it or
        // setting it GONE. A later non-empty url turns drawing back on before loading.
        if (TextUtils.isEmpty(url)) {
            ivAvatarPendant.setWillNotDraw(true);
        } else {
            ivAvatarPendant.setWillNotDraw(false);
            Glide.with(ctx)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(url)
                    .into(ivAvatarPendant);
        }
    }

    /**
     * 设置用户头像挂件
     */
    public void setUserAvatarPendant(int avatarPendantResId) {
        // A resource id of 0 means no pendant, the same as an empty url in the other overload.
        if (avatarPendantResId == 0) {
            ivAvatarPendant.setWillNotDraw(true);
        } else {
            ivAvatarPendant.setWillNotDraw(false);
            Glide.with(ctx)
                    .load(avatarPendantResId)
                    .into(ivAvatarPendant);
        }
    }
}
