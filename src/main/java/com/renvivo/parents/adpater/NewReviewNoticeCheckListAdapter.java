/*
 * Lists notice items from the SetBaseAdapter base, showing a cover image, a title and an info line
 * and icon chosen by type. When isShowReviewBtn is true, each row also has a select toggle whose
 * taps flip the item's flag, with at most 20 selected at once. These taps keep selectCount in step
 * and report to SelectChangeListener. Every notifyDataSetChanged then recounts the flags from the
 * items and reports only when the count differs. clearAllSelect resets flags and count together,
 * and the replace helpers put the new item at the top.
 */
package com.renvivo.parents.adpater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.RoundedImageView;

import java.util.List;

public class NewReviewNoticeCheckListAdapter extends SetBaseAdapter<NewNoticeModel> {

    /**
     * Number of selected items, changed by taps and recounted by checkSelect when the select
     * button is shown.
     */
    private SelectChangeListener selectChangeListener = null;
    private int selectCount = 0;

    /**
     * Only set in the constructor, so every row of one adapter either shows or hides the select
     * button, and the recount runs only when shown.
     */
    private boolean isShowReviewBtn;
    public NewReviewNoticeCheckListAdapter(boolean isShowReviewBtn) {
       this. isShowReviewBtn = isShowReviewBtn;
    }


    /**
     * Removes the item at position but inserts the new one at index 0, not in place: position 3 of
     * 5 puts item first and shifts old items 0 to 2 down by one.
     */
    public void replaceByPosition(int position, NewNoticeModel item) {
        // A position not below getCount() changes nothing.
        if (position < getCount()) {
            mListObject.remove(position);
            mListObject.add(0, item);
            notifyDataSetChanged();
        }
    }

    public void removeByPosition(int position) {
        if (position < getCount()) {
            mListObject.remove(position);
            notifyDataSetChanged();
        }
    }

    public interface SelectChangeListener {
        void onSelectChange(int position, boolean isSel, int selTotalCount);
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener){
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Clears every flag and calls the base notify so checkSelect does not recount; the listener is
     * told once below instead.
     */
    public  void clearAllSelect(){
        List<NewNoticeModel> list = getAllItem();
        int oldSelectCount = selectCount;
        for (int i = 0;i<list.size(); i++){
            list.get(i).setSelect(false);
        }
        selectCount = 0;
        super.notifyDataSetChanged();

        // Fires only if something was selected before, always with position 0, false and a total
        // of 0.
        if (selectCount != oldSelectCount){
            if (selectChangeListener != null)
                selectChangeListener.onSelectChange(0,false,0);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_review_notice_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bindData(position);

        return convertView;
    }



    private class ViewHolder {
        RoundedImageView image;
        TextView title;
        TextView info;
        ImageView type_ico;
        ImageView btn_select;
        public int position;
        public  final LinearLayout right_layout;
        public final View root;
        public  ViewHolder(View root) {
            this.image = (RoundedImageView) root.findViewById(R.id.image);
            this.title = (TextView) root.findViewById(R.id.title);
            this.info = (TextView) root.findViewById(R.id.info);
            this.type_ico = (ImageView) root.findViewById(R.id.type_ico);
            this.btn_select = (ImageView) root.findViewById(R.id.btn_select);
            this.right_layout  = (LinearLayout) root.findViewById(R.id.right_layout);

            this.root = root;
        }



        public void bindData(int position) {
            this.position = position;

            // Each bind reads the item afresh, since a recycled row may have shown another
            // position.
            NewNoticeModel newNoticeModel = getItem(position);

            //显示图片 或者隐藏图片
            if (TextUtils.isEmpty(newNoticeModel.getCoverUrl())){
                this.root.findViewById(R.id.image).setVisibility(View.GONE);
                this.right_layout.setPadding(DensityUtils.dp2px(36),0,0,0);
            }else {
                this.root.findViewById(R.id.image).setVisibility(View.VISIBLE);
                this.right_layout.setPadding(0,0,0,0);
                LoadBitmap.setBitmapEx(image, newNoticeModel.getCoverUrl(),200,200,R.drawable.shape_loading_bg1);
            }

            this.title.setText(newNoticeModel.getTitle());

            int type = newNoticeModel.getType();
            // Types 1 and 2 show the creation time and creator name joined by two spaces, and type
            // 3 shows the deadline through a format string. Any other type leaves text and icon as
            // the row was last bound.
            switch (type){
                case 1:
                    this.info.setText(newNoticeModel.getCreateTime() + "  " + newNoticeModel.getCreateUserName());
                    this.type_ico.setImageResource(R.drawable.notice_normal);
                    break;
                case 2:
                    this.info.setText(newNoticeModel.getCreateTime() + "  " + newNoticeModel.getCreateUserName());
                    this.type_ico.setImageResource(R.drawable.notice_doing);
                    break;
                case 3:
                    this.info.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_review_end_time), newNoticeModel.getDeadline()));
                    this.type_ico.setImageResource(R.drawable.notice_vote);
                    break;
            }


            if (isShowReviewBtn){
                // The tag carries the position to the click handler, which reads it back through
                // its string form: tag 4 becomes "4" and then 4.
                this.btn_select.setTag(position);
                this.btn_select.setSelected(newNoticeModel.isSelect());



                this.btn_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedPosition = Integer.parseInt("" + v.getTag());
                        NewNoticeModel newNoticeModelTmp = getItem(selectedPosition);
                        if (!newNoticeModelTmp.isSelect()) {
                            // With 20 already selected, selecting another shows a failure toast
                            // and returns unchanged; deselecting is never capped.
                            if (selectCount >= 20) {
                                RenvivoToast.showFailure(RenvivoAppction.getApplication().getString(R.string.activitys_list_check_count_err));
                                return;
                            }
                            selectCount++;
                            newNoticeModelTmp.setSelect(true);
                        }else {
                            selectCount--;
                            newNoticeModelTmp.setSelect(false);
                        }

                        v.setSelected(newNoticeModelTmp.isSelect());

                        // Reports the tapped position, its new state and the running total.
                        if (null != selectChangeListener)
                            selectChangeListener.onSelectChange(selectedPosition,newNoticeModelTmp.isSelect(), selectCount);
                    }
                });
            }else {
                this.btn_select.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Every data change recounts selections, so the listener also hears of changes made outside
     * the select button.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (isShowReviewBtn)
            checkSelect();
    }

    /**
     * Recounts from the item flags. The reported position is always 0 and the state is the first
     * item's flag: items [on, off, on] after a count of 1 give onSelectChange(0, true, 2). An
     * empty list counts 0 with state false.
     */
    private void checkSelect() {
        List<NewNoticeModel> list = getAllItem();
        int oldSelectCount = selectCount;

        selectCount = 0;
        boolean selVal = false;
        for (int i = 0;i<list.size(); i++){
            if (i == 0){
                selVal = list.get(0).isSelect();
            }

            if (list.get(i).isSelect()){
                selectCount++;
            }
        }

        if(selectCount != oldSelectCount){
            if (selectChangeListener != null)
                selectChangeListener.onSelectChange(0,selVal,selectCount);
        }
    }

    /**
     * 在最前面添加数据 并删除原来的数据
     */
    public boolean replaceItem(NewNoticeModel newItem, NewNoticeModel oldItem) {
        // Returns false and changes nothing if either item is null or oldItem is absent; true only
        // after the swap.
        if (newItem == null || oldItem == null) {
            return false;
        }

        if (getAllItem().contains(oldItem)) {
            getAllItem().remove(oldItem);
            addItem(0, newItem);
            return true;
        }

        return false;
    }

}
