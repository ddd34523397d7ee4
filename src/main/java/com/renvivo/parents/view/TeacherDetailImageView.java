/*
 * Draws the image cropped to fill the view, with rounded top corners and square bottom corners.
 * onDraw opens an offscreen layer, lets ImageView draw the picture into it, then draws a cached
 * mask bitmap over it with DST_IN, so only pixels under the mask's opaque area stay before
 * restore() composites the layer. The mask comes from createOvalBitmap and is cached together with
 * the pixel radius it was built for. That radius is a dip value times the display density, set in
 * init and in setRadiusForDip.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvivo.parents.data.CanvasLegacy;

public class TeacherDetailImageView extends ImageView{
    /**
     * Combined save flags passed to saveLayerAlpha in onDraw.
     */
    private final static int LAYER_FLAGS = CanvasLegacy.MATRIX_SAVE_FLAG |
            CanvasLegacy.CLIP_SAVE_FLAG |
            CanvasLegacy.HAS_ALPHA_LAYER_SAVE_FLAG |
            CanvasLegacy.FULL_COLOR_LAYER_SAVE_FLAG |
            CanvasLegacy.CLIP_TO_LAYER_SAVE_FLAG;
    /**
     * DST_IN keeps the already drawn image only where the mask is opaque and scales its alpha by
     * the mask's alpha.
     */
    private final static Xfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private float density = 1.0f;
    private float radiusForDip = 5.0f;

    /**
     * Overwritten in init with radiusForDip times density, e.g. 5 dip at density 3 gives 15 px.
     */
    private float radius = 15.0f;
    /**
     * Radius the cached mask was built with; onDraw compares it with radius to detect a change.
     */
    private float currentRadius = 0;
    private Bitmap mask;
    private Paint paint;

    public TeacherDetailImageView(Context context) {
        super(context);
        init(context);
    }

    public TeacherDetailImageView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        init(context);
    }

    public TeacherDetailImageView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
        // The three-argument constructor has already run init, so init runs twice here; the null
        // check on paint keeps the second pass from building another Paint.
        init(context);
    }

    private void init(Context context){
        density = context.getResources().getDisplayMetrics().density;
        radius = radiusForDip * density;
        if (paint == null) {
            paint = new Paint();
            paint.setFilterBitmap(false);
            paint.setAntiAlias(true);
            paint.setXfermode(MASK_XFERMODE);
        }
        // Runs after the ImageView constructor has read attributes, so it replaces any scaleType
        // given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRadiusForDip(float radiusForDip) {
        this.radiusForDip = radiusForDip;
        radius = radiusForDip * density;
        // The next onDraw finds currentRadius different from radius and rebuilds the mask.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The separate layer limits DST_IN to this view's own image; without it the mask would
        // also cut into whatever is already on the canvas.
        canvas.saveLayerAlpha(0, 0, w, h, 0xFF, LAYER_FLAGS);
        super.onDraw(canvas);
        // The mask is rebuilt when missing, recycled, the radius changed or the view size no
        // longer matches its width and height.
        if (mask == null || mask.isRecycled() || currentRadius != radius
                || mask.getWidth() != w || mask.getHeight() != h) {
            currentRadius = radius;
            mask = createOvalBitmap(w, h, radius);
        }
        canvas.drawBitmap(mask, 0, 0, paint);
        canvas.restore();
    }

    public Bitmap createOvalBitmap(int width,int height,float radius) {
        Bitmap bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 上部圆角、下部直角的遮罩
        paint.setStyle(Paint.Style.FILL);
        // The union of both shapes forms the mask: for width 100, height 80 and radius 15, the
        // plain rect covers y 15 to 80 and the round rect covers y 0 to 30, so its lower rounded
        // corners fall inside the plain rect and only the top corners stay rounded.
        canvas.drawRect(new RectF(0,radius,(float)width,(float)height), paint);
        canvas.drawRoundRect(new RectF(0,0,(float)width,2*radius), radius, radius, paint);
        return bitmap;
    }
}
