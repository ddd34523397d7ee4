/*
 * Extends the activity list with per-row select toggles, capped at 20 selected items. selectCount
 * tracks how many items are selected and is rebuilt from the items' own select flags on every
 * notifyDataSetChanged. A SelectChangeListener hears about changes from taps, from clearAllSelect
 * and from recounts that change the total.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.view.RenvivoToast;

import java.util.List;

public class ActivitesListCheckAdapter extends ActivitesListAdapter {

	/**
	 * Kept in step with the models' select flags. Taps adjust it by one, and checkSelect recounts
	 * it from scratch.
	 */
	int selectCount = 0;
	public interface SelectChangeListener{
		void onSelectChange(int position,boolean isSelect,int selectCount);
	}
	
	SelectChangeListener selectChangeListener = null;
	public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
		this.selectChangeListener = selectChangeListener;
	}
	
	/**
	 * Calls super.notifyDataSetChanged to skip the recount, since the count is already known to be
	 * 0. The listener fires, with position 0, false and 0, only if something was selected before.
	 */
	public void clearAllSelect(){
		List<ActivitesModel> allItem = getAllItem();
		int oldSelectCount = selectCount;
		for(int i=0;i<allItem.size();i++){
			allItem.get(i).setSelect(false);
		}
		selectCount = 0;
		super.notifyDataSetChanged();
		if(selectCount != oldSelectCount){
			if(selectChangeListener != null){
				selectChangeListener.onSelectChange(0, false, 0);
			}
		}
	}
	
	@Override
	protected View createView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_activity_check,null);
	}

	@Override
	protected ViewHolder createViewHolder(View converView) {
		return new CheckViewHolder(converView);
	}
	
	/**
	 * The single click listener reads the row position from the button's tag at click time. This
	 * works because a recycled holder serves different rows.
	 */
	protected class CheckViewHolder extends ViewHolder{
		ImageView btnSelect;
		public CheckViewHolder(View view) {
			super(view);
			btnSelect = (ImageView) view.findViewById(R.id.btn_select);
			btnSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds an Integer set in initData; it is turned into a string and
					// parsed back.
					int position = Integer.parseInt(""+v.getTag());
					ActivitesModel model = getItem(position);
					if(!model.isSelect()){
						// With 20 already selected, selecting one more only shows a failure toast
						// and leaves state unchanged. Deselecting is never blocked.
						if(selectCount >= 20){
							RenvivoToast.showFailure(RenvivoAppction.getApplication().getString(R.string.activitys_list_check_count_err));
							return;
						}
						selectCount++;
						model.setSelect(true);
					}else{
						selectCount--;
						model.setSelect(false);
					}
					// Updates the button state right away, without waiting for a redraw.
					v.setSelected(model.isSelect());
					if(selectChangeListener != null){
						selectChangeListener.onSelectChange(position,model.isSelect(),selectCount);
					}
				}
			});
		}
	}

	@Override
	protected void initData(ViewHolder holder, int position) {
		super.initData(holder, position);
		ActivitesModel item = getItem(position);
		CheckViewHolder checkViewHolder = (CheckViewHolder) holder;
		// The tag is refreshed on every bind, so a reused button reports its current row.
		checkViewHolder.btnSelect.setTag(position);
		checkViewHolder.btnSelect.setSelected(item.isSelect());
		// Hides the audit badge in this list whatever audittype is.
		checkViewHolder.audittype.setVisibility(View.GONE);

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		checkSelect();
	}
	
	/**
	 * Recounts selected items. The listener gets position 0, the first item's select flag and the
	 * new count, but only when the total differs from before. An empty list yields count 0 and
	 * flag false.
	 */
	private void checkSelect(){
		List<ActivitesModel> allItem = getAllItem();
		int oldSelectCount = selectCount;
		boolean position = false;
		selectCount = 0;
		for (int i = 0; i < allItem.size(); i++) {
			if(i == 0){
				position = allItem.get(0).isSelect();
			}
			if(allItem.get(i).isSelect()){
				selectCount++;
			}
		}
		if(selectCount != oldSelectCount){
			if(selectChangeListener != null){
				selectChangeListener.onSelectChange(0, position, selectCount);
			}
		}
	}

	
}
