/*
 * Shows a full-screen popup that steps through a list of image resources, one per tap on its cover
 * layout. The constructor builds the content only when both the activity and the list are
 * non-null. After the last image, a further tap calls the listener and dismisses the popup;
 * clickCount is never reset.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiTipsPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Image resource ids; clickCount is the index of the one shown.
     */
    private List<Integer> imglist = new ArrayList<>();

    private int clickCount = 0;

    private View mParent;

    private ImageView imageView;

    private MutiPopWindowSelectListener mSelectListener;

    public MultiTipsPopWindow(Activity activity, List<Integer> imgs, MutiPopWindowSelectListener listener){
        if (activity == null) return;

        mSelectListener = listener;
        mParent = activity.getWindow().getDecorView();
        if (imgs != null) {
            imglist = imgs;

            Rect r = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            // Sets the activity window's own attributes to full width and height, not just the
            // popup's.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);

            View view = View.inflate(activity, R.layout.own_pager_tpis, null);
            setContentView(view);

            setWidth(DensityUtils.getScreenWidth());
            // Matches the parent's height, so it does not depend on the decor view having been laid
            // out.
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // A translucent dark backdrop fills the popup behind the image.
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#7F000000"));
            setBackgroundDrawable(dw);

            imageView = view.findViewById(R.id.guide_image);
            if (imgs.size() > 0)
                imageView.setBackgroundResource(imgs.get(0));

            view.findViewById(R.id.cover_layout).setOnClickListener(this);
        }
    }

    /**
     * Acts as a toggle: a call while showing dismisses it.
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {
            showAtLocation(mParent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // Without a listener taps do nothing, not even advance the image.
        if (mSelectListener == null) return;

        clickCount ++;
        // Example with three images: taps 1 and 2 show images 1 and 2, and tap 3 finds 2 < 3,
        // calls the listener and dismisses; an empty list ends on the first tap.
        if (imglist !=null && imglist.size() - 1 >= clickCount) {

            imageView.setBackgroundResource(imglist.get(clickCount));
        }else if (v.getId() == R.id.cover_layout) {

            mSelectListener.onGuideClickListener();
            this.dismiss();
        }


    }

    public interface MutiPopWindowSelectListener {

        void onGuideClickListener();
    }

}
