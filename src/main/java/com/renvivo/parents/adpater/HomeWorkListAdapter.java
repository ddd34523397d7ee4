/*
 * Binds homework records from the SetBaseAdapter list into rows of the adapter_homework layout,
 * and reuses row views through a holder kept on the view's tag. getView inflates the layout and
 * looks up its views only for new rows. initData then fills the text, shows the first image if
 * there is one, and calls setReadState to toggle the unread dot.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.HomeWorkModel;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;

public class HomeWorkListAdapter extends SetBaseAdapter<HomeWorkModel> {

	Context mContext;

	public HomeWorkListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderHomework mViewHolderHomework;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// five child views are looked up once and stored on the tag; a recycled row gets the same
		// holder back from its tag.
		if (convertView == null) {
			mViewHolderHomework = new ViewHolderHomework();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_homework, null);
			mViewHolderHomework.homework_content = (TextView) convertView.findViewById(R.id.homework_content);
			mViewHolderHomework.homework_date = (TextView) convertView.findViewById(R.id.homework_date);
			mViewHolderHomework.homework_pic = (ImageView) convertView.findViewById(R.id.homework_pic);
			mViewHolderHomework.homework_title = (TextView) convertView.findViewById(R.id.homework_title);
			mViewHolderHomework.reddotImg = (ImageView)convertView.findViewById(R.id.homework_reddot);
			convertView.setTag(mViewHolderHomework);
		} else {
			mViewHolderHomework = (ViewHolderHomework) convertView.getTag();
		}

        initData(mViewHolderHomework, position);
		return convertView;
	}

    /**
     * Caches a row's child views so findViewById runs only when the row is first created.
     */
    private static class ViewHolderHomework {
		public TextView homework_title;
		public TextView homework_content;
		public TextView homework_date;
		public ImageView homework_pic;
		public ImageView reddotImg;
	}

    private void initData(final ViewHolderHomework mViewHolderHomework, int position){
        HomeWorkModel model = getItem(position);
        mViewHolderHomework.homework_date.setText(model.getCreate_time());
        mViewHolderHomework.homework_title.setText(model.getName());
        mViewHolderHomework.homework_content.setText(model.getDescript());
        ArrayList<String> imgs = model.getImageList();
        // A row with no images hides the picture. Otherwise only the first URL is loaded, at 300
        // by 300 with a default drawable, and VISIBLE is set again because a recycled row may have
        // been hidden.
        if (imgs.size() == 0) {
            mViewHolderHomework.homework_pic.setVisibility(View.GONE);
        } else {
            mViewHolderHomework.homework_pic.setVisibility(View.VISIBLE);
            LoadBitmap.setBitmapEx(mViewHolderHomework.homework_pic, imgs.get(0),300 ,300, R.drawable.image_default);
        }

        setReadState(mViewHolderHomework.reddotImg, model);
    }

    private void setReadState(ImageView imageView, HomeWorkModel item) {
        // The dot shows for any unread value other than the string "0", such as "1" or "3".
        // getUnread must not return null here.
        if (item.getUnread().equals("0")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
