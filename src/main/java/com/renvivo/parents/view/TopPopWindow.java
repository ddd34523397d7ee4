/*
 * Builds the class list from the shared TeacherLoginData.classes, marks one entry as selected, and
 * shows it full-width under an anchor while the activity behind fades to half alpha. The selection
 * mark lives on each ClassData object as dynamicIsSelect, so the adapter and the lists it was
 * filled from share the same marks. A row tap stores the class as the app-wide current selection,
 * moves the mark to that row, reports it to the listener and dismisses. Any dismissal runs the
 * hook installed in the constructor, which restores the window alpha before calling the caller's
 * OnDismissListener.
 */
package com.renvivo.parents.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Class picker that drops below an anchor. A check marks the selected class, and a pick is stored
 * app-wide through RenvivoAppction.
 */
public class TopPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Activity mContext;

    private int mPhoneW;

    private View conentView;

    private ListView mListView;

    private PopWindowAdapter mAdapter;

    private TopPopWindowListSelectListener mListSelectListener;

    private OnDismissListener dismissListener = null;

    public interface TopPopWindowListSelectListener{
        void popWindowlistSelect(ClassData data);
    }

    private DataInitConfig mDataInitConfig;


    /**
     * Top of the activity's visible display frame in pixels, read once in the constructor and
     * exposed as a public field.
     */
    public int mStatusBarHeight;


    public TopPopWindow(Activity mContext,TopPopWindowListSelectListener listener) {

        this.mContext = mContext;
        this.mListSelectListener = listener;

        mDataInitConfig = RenvivoAppction.getDataInitConfig();

        mContext.getWindowManager().getDefaultDisplay().getHeight();
        // Display width in pixels, used as the popup width.
        mPhoneW = mContext.getWindowManager().getDefaultDisplay().getWidth();

        Rect outRect=new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        mStatusBarHeight = outRect.top;
        conentView = View.inflate(this.mContext, R.layout.dialog_select_classes,null);
        setContentView(conentView);
        LinearLayout mBgLayout = (LinearLayout) conentView.findViewById(R.id.dialog_select_bg);
        // A tap on the backdrop layout closes the popup.
        mBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopPopWindow.this.dismiss();
            }
        });

        setWidth(mPhoneW);
        // The popup height is fixed at 300 dp; the list inside is narrowed to 270 dp below.
        setHeight(DensityUtils.dp2px(300));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setAnimationStyle(R.style.PopWindowAnimationPreview);

        mListView = (ListView) conentView.findViewById(R.id.class_list);
        android.view.ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.width = DensityUtils.dp2px(270);
        mListView.setLayoutParams(params);

        mAdapter = new PopWindowAdapter();
        mListView.setAdapter(mAdapter);

        mDataInitConfig.getTeacherLoginData();
        // The adapter copies references from this shared list, so the marks set next land on the
        // same ClassData objects.
        ArrayList<ClassData> mList = TeacherLoginData.classes;
        // Picks the row to mark. With a stored class whose id is not "-1", every row with a
        // matching id is marked. With a stored id of "-1" or no stored class, the first row is
        // marked. Marks are only set here, never cleared, so a row marked earlier keeps its mark.
        if (RenvivoAppction.getCurrntSelectClass() != null){
            if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")){
                for (ClassData data : mList){
                    ClassData mCurrent = RenvivoAppction.getCurrntSelectClass();
                    if (data.id.equals(mCurrent.id)){
                        data.dynamicIsSelect = true;
                    }
                }
            }else{
                if (mList.size() > 0){
                    ClassData classData = mList.get(0);
                    classData.dynamicIsSelect = true;
                }
            }
        }else{
            if (mList.size() > 0){
                mList.get(0).dynamicIsSelect = true;
            }
        }

        mAdapter.addList(mList);

        mListView.setOnItemClickListener(this);
        // Registered on super because the override below only stores the caller's listener. This
        // hook fades the window from 0.5 back to 1 first.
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

    /**
     * 设置Dismiss监听
     */
    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private class PopWindowAdapter extends BaseAdapter{

        ArrayList<ClassData> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        public void addList(ArrayList<ClassData> lists){
            // Replaces the contents rather than appending, then refreshes the list.
            list.clear();
            list.addAll(lists);
            notifyDataSetChanged();
        }

        public ArrayList<ClassData> getList(){
            return this.list;
        }

        @Override
        public ClassData getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View mView = View.inflate(mContext, R.layout.adapter_select_classes,null);

            mView.getLayoutParams();
            TextView mTv = (TextView) mView.findViewById(R.id.classes_name);
            ImageView mPatich = (ImageView) mView.findViewById(R.id.patich);

            // Each row's text is forced to a height of 60 dp.
            mTv.setHeight(DensityUtils.dp2px(60));

            ClassData data = getItem(position);

            // INVISIBLE keeps the check mark's space, so class names line up whether or not a row
            // is marked.
            if (data.dynamicIsSelect){
                mPatich.setVisibility(View.VISIBLE);
            }else {
                mPatich.setVisibility(View.INVISIBLE);
            }
            mTv.setText(data.name);

            return mView;
        }
    }

    /**
     * Null or empty input is ignored and the current rows stay. When no class is stored yet and
     * the first entry has id "-1", only that entry is marked and all the others are cleared.
     * Otherwise the list is shown with the marks it already carries.
     */
    public void setClassListData(ArrayList<ClassData> list){

        if (list == null){
            return;
        }

        if (list.size() == 0){
            return;
        }

        if (RenvivoAppction.getCurrntSelectClass() == null &&
                list.get(0).id.equals("-1")){
            for (int i=0 ; i<list.size() ; i++){
                if (RenvivoAppction.getCurrntSelectClass() == null){
                    if (i == 0){
                        ClassData classData = list.get(0);
                        classData.dynamicIsSelect = true;
                    }else{
                        ClassData classData = list.get(i);
                        classData.dynamicIsSelect = false;
                    }

                }
            }
        }
        mAdapter.addList(list);
    }

    public ArrayList<ClassData> getClassListData(){
        return mAdapter.getList();
    }

    /**
     * Fades the window to half alpha and drops the popup at offset (x, y) from the anchor's
     * bottom-left, or dismisses it if it is already showing.
     */
    public void showPopupWindow(View anchor, int x, int y){

        if (!this.isShowing()) {
            backgroundAlpha(mContext,1f,0.5f);

            this.showAsDropDown(anchor, x,y);

        } else {
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopWindowAdapter adapter = (PopWindowAdapter) parent.getAdapter();

        ClassData data = adapter.getItem(position);
        // Stored before the marks change, so the app-wide current class is already the tapped row
        // when the listener runs.
        RenvivoAppction.setCurrntSelectClass(data);

        ArrayList<ClassData> mList = adapter.getList();

        // Exactly one row, the tapped position, ends up marked.
        for (int i=0 ; i<mList.size() ; i++){
            ClassData mData = adapter.getList().get(i);
            if (i == position){
                mData.dynamicIsSelect = true;
            }else{
                mData.dynamicIsSelect = false;
            }
        }
        adapter.notifyDataSetChanged();


        // Called without a null check, so the listener passed to the constructor must not be null.
        mListSelectListener.popWindowlistSelect(data);

        // Dismissing triggers the constructor's hook, which restores the window alpha.
        dismiss();
    }

    private ValueAnimator animator;

    /**
     * A linear 200 ms tween of the activity window's alpha; any previous animator is cancelled so
     * fades cannot stack. A target of 0.5 turns FLAG_DIM_BEHIND on, and any other target turns it
     * off.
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
}
