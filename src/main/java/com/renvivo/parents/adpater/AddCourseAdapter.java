/*
 * Shows an editable list of course entries, one EditText per CourseItemModel, with a delete button
 * on each row. Typing writes straight back into the model through a TextWatcher. Each bind
 * renumbers the model's class hour from its current position.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.CourseItemModel;

public class AddCourseAdapter extends SetBaseAdapter<CourseItemModel> {

	/**
	 * Used for inflation instead of the parent's context.
	 */
	private Context context;
	
	public AddCourseAdapter(Context context){
		this.context = context;
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new row is inflated on every call and convertView is ignored. Each EditText therefore
		// carries only the one watcher added below, tied to this row's model.
		view = LayoutInflater.from(context).inflate(R.layout.item_add_courses,null);
		EditText editText = (EditText) view.findViewById(R.id.courses_inf);
		ImageView deleteImage = (ImageView) view.findViewById(R.id.delete_image);
		final CourseItemModel itemModel = getItem(position);
		// Class hours follow list order whenever a row is drawn. For example, after deleting the
		// second of three rows, the old third row is drawn at position 1 and gets hour 2.
		itemModel.setClasshour(position + 1);
		deleteImage.setTag(itemModel);
		editText.setTag(itemModel);
		// The text is set before the watcher is attached, so this initial fill does not trigger a
		// write back into the model.
		editText.setText(itemModel.getContent());
		deleteImage.setOnClickListener(deleteOnClickListener);
		editText.addTextChangedListener(new TextWatcher() {

	         @Override
	         public void onTextChanged(CharSequence s, int start, int before, int count) {

	         }
	         @Override
	         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	         }

	         @Override
	         public void afterTextChanged(Editable s) {
	        	 itemModel.setContent(s.toString());
	         }
	     });
		return view;
	}

	
	/**
	 * Shared by all rows; the row's model comes from the view tag set in getView and is passed to
	 * removeItem.
	 */
	View.OnClickListener deleteOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CourseItemModel model = (CourseItemModel) v.getTag();
			removeItem(model);
		}
	};
}
