/*
 * A text-only title menu: a 120 dp list shown right-aligned under an anchor, with the host
 * activity faded while it shows. Items are MenuModel entries added through addMenu or
 * replaceAllMenu. A row tap dismisses the popup and, after 100 ms, passes the model, row view and
 * position to the MenuClickListener. The constructor takes the platform dismiss listener for
 * itself, so the host window's alpha is always restored before the caller's OnDismissListener
 * runs.
 */
package com.renvivo.parents.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.utils.DensityUtils;

import java.util.ArrayList;

public class TitleMenuPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Activity mContext;

    private final int width;

    private int mPhoneW;

    private View conentView;

    private ListView mListView;

    private PopWindowAdapter mAdapter;

    private OnDismissListener dismissListener = null;

    private MenuClickListener listener;

    public interface MenuClickListener{
        void onClick(MenuModel menuModel,View anchor, int position);
    }

    public TitleMenuPopWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;

        conentView = View.inflate(this.mContext, R.layout.dialog_title_menu_popwindow,null);
        setContentView(conentView);

        // Width is fixed at 120 dp in pixels and reused for the x position in showPopupWindow.
        width = DensityUtils.dp2px(120);
        setWidth(width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setAnimationStyle(R.style.TitleMenuPopWindowAnimation);

        mListView = (ListView) conentView.findViewById(R.id.menu_list);
        mAdapter = new PopWindowAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Uses super because the override below only records the caller's listener. This hook
        // fades the window from 0.5 back to 1, then forwards the event.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext,0.5f,1f);
                if (dismissListener != null){
                    dismissListener.onDismiss();
                }
            }
        });


    }

    public void addMenu(ArrayList<MenuModel> menus){
        mAdapter.addAllItem(menus);
    }

    public void addMenu(MenuModel model){
        mAdapter.addItem(model);
    }

    public void replaceAllMenu(ArrayList<MenuModel> items){
        mAdapter.replaceAll(items);
    }

    public void setMenuClickListener(MenuClickListener listener){
        this.listener = listener;
    }

    private class PopWindowAdapter extends SetBaseAdapter<MenuModel> {

        @Override
        public long getItemId(int position) {

            // Same id, 0, for every row.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated with no parent on every call, so no state carries over between
            // rows.
            View mView = View.inflate(mContext, R.layout.adapter_title_menu,null);
            TextView mText = (TextView) mView.findViewById(R.id.memu_name);

            MenuModel itemModel = getItem(position);

            // Only the MenuModel text field is shown; any icon id is not used here.
            mText.setText(itemModel.text);

            return mView;
        }
    }



    /**
     * 设置Dismiss监听
     */
    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        // Stored for the constructor's hook, which calls it after restoring the alpha.
        this.dismissListener = dismissListener;
    }

    private ValueAnimator animator;

    /**
     * Runs a 200 ms linear animation of the activity window's alpha between the two values. The
     * previous animation is cancelled so the show and dismiss fades do not overlap. The exact
     * float comparison holds because callers pass the literal 0.5f. A target of 0.5 adds
     * FLAG_DIM_BEHIND; any other target clears it.
     */
    private void backgroundAlpha(Activity context, float startVal,float endVal){
        if (animator != null){
            animator.cancel();
        }
        if (endVal == 0.5f){
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        animator = ValueAnimator.ofFloat(startVal,endVal);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = (Float) animation.getAnimatedValue();
                context.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }


    /**
     * Calling while the popup is visible dismisses it, so one button can open and close the menu.
     * Example: an anchor at screen x 600 and width 120, popup width 360, x 0 and y 0 gives left =
     * 600 + 120 - 360 = 360. The popup's right edge then sits at 720, the anchor's right edge, and
     * its top sits at the anchor's bottom.
     */
    public void showPopupWindow(View anchor, int x, int y){

        if (!this.isShowing()) {
            backgroundAlpha(mContext,1f,0.5f);

            int[] pos = new int[2];
            anchor.getLocationOnScreen(pos);


            this.showAtLocation(anchor,
                    Gravity.TOP | Gravity.LEFT,
                    pos[0] + anchor.getWidth() - width - x,
                    pos[1] + anchor.getHeight() + y
                    );

        } else {
            this.dismiss();
        }
    }

    /**
     * 取消弹窗
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        PopWindowAdapter adapter = (PopWindowAdapter) parent.getAdapter();
        final MenuModel data = adapter.getItem(position);
        // The 100 ms delay lets dismiss run first. The listener field is read when the runnable
        // fires, so clearing it in the meantime drops the event.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onClick(data,view,position);
                }
            }
        },100);

        dismiss();
    }
}
