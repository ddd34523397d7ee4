/*
 * Drops a small menu list under a title-bar anchor, right-aligned to it, while the activity behind
 * fades to half alpha. The adapter renders MenuModel rows with an optional icon, and callers fill
 * it through addMenu or replaceAllMenu. showPopupWindow dims the host window and shows the list.
 * Every dismissal passes through the internal dismiss hook, which restores full opacity before
 * forwarding to the caller's OnDismissListener. An item click dismisses at once and reports the
 * item to the MenuClickListener 100 ms later.
 */
package com.renvivo.parents.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.utils.DensityUtils;

import java.util.ArrayList;

public class TitleIconMenuPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Activity mContext;

    /**
     * Popup width in pixels; showPopupWindow also uses it to right-align the popup with the
     * anchor.
     */
    private final int width;

    private View conentView;

    private ListView mListView;

    private PopWindowAdapter mAdapter;

    private OnDismissListener dismissListener = null;

    private MenuClickListener listener;

    public interface MenuClickListener{
        void onClick(MenuModel menuModel, View anchor, int position);
    }

    public TitleIconMenuPopWindow(Activity mContext) {
        // Defaults the width to 120 dp, converted to pixels.
        this(mContext,DensityUtils.dp2px(120));
    }

    public TitleIconMenuPopWindow(Activity mContext,int width) {
        super(mContext);
        this.mContext = mContext;
        this.width = width;
        conentView = View.inflate(this.mContext, R.layout.dialog_title_menu_popwindow,null);
        setContentView(conentView);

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

        // Registered on super because this class overrides setOnDismissListener to only store the
        // caller's listener. This hook fades the window from 0.5 back to 1, then forwards the
        // event.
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

            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View mView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_title_icon_menu,parent,false);
            ImageView mImg = (ImageView) mView.findViewById(R.id.menu_ico);
            TextView mText = (TextView) mView.findViewById(R.id.memu_name);
            MenuModel itemModel = getItem(position);
            // A resource id of 0 or below hides the icon with GONE, so the text moves into its
            // space.
            if (itemModel.getIcoResId() > 0) {
                mImg.setVisibility(View.VISIBLE);
                mImg.setImageResource(itemModel.getIcoResId());
            }else{
                mImg.setVisibility(View.GONE);
            }
            // Each call inflates a new row and never reuses convertView, so hiding the divider
            // only on the first row needs no branch that shows it again.
            if (position == 0){
                mView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            mText.setText(itemModel.text);

            return mView;
        }
    }

    /**
     * 设置Dismiss监听
     */
    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        // Keeps the caller's listener for the internal hook to forward to; the platform listener
        // slot stays with that hook.
        this.dismissListener = dismissListener;
    }

    private ValueAnimator animator;

    /**
     * Animates the activity window's alpha from startVal to endVal over 200 ms, linearly. A
     * running animation is cancelled first, so a quick show-then-dismiss does not leave two
     * animators writing alpha. An endVal of exactly 0.5 counts as dimming and turns
     * FLAG_DIM_BEHIND on; any other end value clears it.
     */
    private void backgroundAlpha(Activity context, float startVal, float endVal){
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
     * Calling while the popup is showing dismisses it instead. The left edge is anchorX +
     * anchorWidth - width - x, so the popup's right edge meets the anchor's right edge, moved left
     * by x. The top is y pixels below the anchor's bottom. Example: an anchor at (800, 50) sized
     * 200 x 100, with width 300, x 10 and y 5, puts the popup at (690, 155).
     */
    public void showPopupWindow(View anchor, int x, int y){

        if (!this.isShowing()) {
            backgroundAlpha(mContext,1f,0.5f);

            int[] pos = new int[2];
            // getLocationOnScreen gives the anchor's absolute position, which the offsets below
            // build on.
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
        // The no-argument Handler binds to the calling thread's looper, which is the UI thread for
        // a click. The callback runs 100 ms later, after dismiss has started, using the captured
        // item, view and position.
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
