/*
 * ListView adapter of classes that can be checked. A single click listener shared by all rows
 * reads the model stored as the check button's tag, toggles it and refreshes. In single mode it
 * first unchecks every other class. Every notifyDataSetChanged, whether from a click or from
 * selectAll, recomputes whether all classes are checked and reports that to the select-all
 * listener.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.HomeWorkClassesModel;

import java.util.List;

public class HomeWorkClassesAdapter extends SetBaseAdapter<HomeWorkClassesModel> {
	private Context mContext;
	/**
	 * Only the two-argument constructor sets this; otherwise several classes may be checked at
	 * once.
	 */
	private boolean isSingle=false;
	/**
	 * Holds the last computed all-checked result; it is only updated while a select-all listener
	 * is set.
	 */
	private boolean isSelectAll=false;
	private OnSelectAllListener selectAllListener=null;

	public HomeWorkClassesAdapter(Context context) {
		mContext = context;
	}
	
	public HomeWorkClassesAdapter(Context context,boolean isSingle) {
		mContext = context;
		this.isSingle=isSingle;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_homework_classes, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

	
		initData(holder,position);
	
		return view;
	}

	private void initData(final ViewHolder holder, int position) {
		HomeWorkClassesModel itemData = getItem(position);

		holder.classesname.setText(itemData.getClassname());
		if(itemData.isCheck()){
			holder.checkico.setImageResource(R.drawable.check);

		}else{
			holder.checkico.setImageResource(R.drawable.uncheck);
		}
		// Each bind stores the current row's model on the button, so the shared listener acts on
		// the row the recycled view now shows.
		holder.checkbtn.setTag(itemData);
		
	}
	
	View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 HomeWorkClassesModel model = (HomeWorkClassesModel) v.getTag();
             // Example in single mode: A is checked and B is clicked, so A is set false and B
             // toggles to true. Clicking an already checked A unchecks the others and then toggles
             // A to false, leaving none checked.
             if (isSingle){
            	 for (HomeWorkClassesModel hmodel:mListObject) {
            		 if(!model.equals(hmodel)){
            			 hmodel.setCheck(false);
            		 }
				}
             }
			model.setCheck(!model.isCheck());
			// Goes through the override below, so the select-all state is reported after every
			// click.
			notifyDataSetChanged();
		}
	};
	

	  /**
	   * Sets every item to the same value, then refreshes. With a non-empty list the listener then
	   * reports select; with an empty list it reports false.
	   */
	  public synchronized void selectAll(boolean select) {
	    	 List<HomeWorkClassesModel> list= getAllItem();
	    	 for (HomeWorkClassesModel data : list) {
	    		 data.setCheck(select);
	    	 }
	    	
	    	 notifyDataSetChanged();
	     }
	    
	    

	public class ViewHolder  {
		public final ImageView checkico;
		public final TextView  classesname;
		public final LinearLayout checkbtn;
		public final View root;
	  
		public ViewHolder(final @NonNull View itemView) {
			checkico=(ImageView) itemView.findViewById(R.id.check_ico);
			classesname=(TextView) itemView.findViewById(R.id.classes_name);
			checkbtn=(LinearLayout) itemView.findViewById(R.id.check_btn);
			this.root=itemView;
			checkbtn.setOnClickListener(onClickListener);
		}
		
		
		
	}
	
	/**
	 * Overridden so that every refresh also recomputes and reports the select-all state.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		isSelectAll();
	}
	
	/**
	 * Does nothing while no listener is set. An empty list reports false. Otherwise it reports
	 * true only if every item is checked, stopping at the first unchecked one; for example,
	 * [checked, unchecked, checked] reports false after two checks.
	 */
	public  void isSelectAll(){
		if(selectAllListener==null){
			return;
		}
		int count=mListObject.size();
		if(count==0){
			isSelectAll=false;
			selectAllListener.onChange(isSelectAll);
		}else{
			isSelectAll=true;
			for (int i = 0; i < count; i++) {
				if(!mListObject.get(i).isCheck()){
					isSelectAll=false;
					break;
				}
			}
			selectAllListener.onChange(isSelectAll);
		}

	}
	
	
	public void setSelectAllListener(OnSelectAllListener selectAllListener) {
		this.selectAllListener = selectAllListener;
	}

	
	
	public interface OnSelectAllListener{
		public void onChange(boolean  isselect);
	}
	
	


}
