/*
 * Shows a full-screen guide overlay above an activity, with the given image on a half-transparent
 * dark backdrop. The constructor sizes the popup to the screen width and the full activity height,
 * and sends clicks on the cover layer to this class. showPopupWindow toggles the overlay at the
 * top of the decor view. A tap on the cover notifies the listener and then closes the overlay.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;

public class TipsPopWindow extends PopupWindow implements View.OnClickListener{

    private View mParent;

    public TipsPopWindow(Activity mContext,PopWindowSelectListener listener, int lod_id) {
        super();
        // A null activity leaves the window with no content, listener or parent view.
        if (mContext == null){
            return;
        }

        this.mSelectListener = listener;

        // The decor view is the parent that showAtLocation places the overlay against.
        mParent = mContext.getWindow().getDecorView();

        Rect outRect=new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        View mView = View.inflate(mContext, R.layout.own_pager_tpis, null);

        setContentView(mView);
        setWidth(DensityUtils.getScreenWidth());
        setHeight(DensityUtils.getFullActivityHeight(mContext));
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7F000000")));

        ImageView mGuideimage = (ImageView) mView.findViewById(R.id.guide_image);
        // lod_id is applied as the image view's background, not its image source.
        mGuideimage.setBackgroundResource(lod_id);

        mView.findViewById(R.id.cover_layout).setOnClickListener(this);
    }

    public interface PopWindowSelectListener{
        void onGuideClickListener();
    }

    public void showPopupWindow(){
        if (!this.isShowing()){
            this.showAtLocation(mParent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else {
            this.dismiss();
        }
    }

    private PopWindowSelectListener mSelectListener;

    @Override
    public void onClick(View v) {

        // Without a listener the handler returns before dismiss, so this tap does not close the
        // overlay.
        if (mSelectListener == null){
            return;
        }

        switch (v.getId()){
            case R.id.cover_layout:
                mSelectListener.onGuideClickListener();
                this.dismiss();
                break;

        }
    }
}
