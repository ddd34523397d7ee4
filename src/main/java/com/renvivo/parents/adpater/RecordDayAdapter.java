/*
 * Lists growth records as day cards, each with a year-month header, a day number, an optional
 * description, an image grid, a share button and a menu button. The adapter keeps its own list
 * instead of using SetBaseAdapter. It calls back into GrowingFragment to expand a record's images
 * and into DeleteData to delete one. initData binds every row. The menu dialog sends edit to a
 * RecordAddFragment and delete to the callback, and a grid click opens either the video player or
 * the big image browser.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.VideoPlayActivity;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.fragments.GrowingFragment;
import com.renvivo.parents.fragments.RecordAddFragment;
import com.renvivo.parents.listener.ShareDialog;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.FragmentUtil;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RecordDayAdapter extends BaseAdapter {

    /**
     * Initialised at declaration, so both constructors start from a non-null list.
     */
    private ArrayList<RecordModel> mList = new ArrayList<RecordModel>();
	private GrowingFragment mFragment;
	private Context mContext;
	private DeleteData mDeleteData;

	public RecordDayAdapter(Context context, GrowingFragment fragment, DeleteData data) {
		this.mFragment = fragment;
        this.mContext = context;
        this.mDeleteData = data;
	}

	public RecordDayAdapter(Context context, List<RecordModel> list, GrowingFragment fragment, DeleteData data) {
		// The second constructor copies the given records, so the list passed in must not be null.
		mList.addAll(list);
		this.mFragment = fragment;
        this.mContext = context;
        this.mDeleteData = data;
	}

	/**
	 * Puts the new record where an equal one sits, keeping its order. The item must already be in
	 * the list by equals, because an index of -1 makes remove throw.
	 */
	public void replaceModel(RecordModel item){
        int pos = mList.indexOf(item);
        mList.remove(pos);
        mList.add(pos, item);
        notifyDataSetChanged();
    }

	public void addData(List<RecordModel> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void remove(RecordModel model) {
		mList.remove(model);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RecordModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mList == null || mList.size() == 0)
			return null;
		ViewHolderDay mViewHolderDay;
		RecordModel model = (RecordModel) mList.get(position);
		if (convertView == null) {
			mViewHolderDay = new ViewHolderDay();
			// Inflated without a parent, so the row root keeps no layout params from the list.
			convertView = LinearLayout.inflate(mContext, R.layout.fragment_record_list_item, null);
			mViewHolderDay.month = (TextView) convertView.findViewById(R.id.record_item_title_data_month);
			mViewHolderDay.day = (TextView) convertView.findViewById(R.id.record_item_title_data_day);
			mViewHolderDay.title = (TextView) convertView.findViewById(R.id.record_item_content_txt);
			mViewHolderDay.gridView = (MyGridView) convertView.findViewById(R.id.record_item_content_images);
			mViewHolderDay.share = (ImageView) convertView.findViewById(R.id.record_item_title_data_share);
			mViewHolderDay.more = (ImageView) convertView.findViewById(R.id.record_item_title_data_more);
			convertView.setTag(mViewHolderDay);
		} else {
			mViewHolderDay = (ViewHolderDay) convertView.getTag();
		}
		initData(mViewHolderDay, model);
		return convertView;
	}

    private void initData(ViewHolderDay mViewHolderDay, final RecordModel model){

        String createDay = model.getCreateday();
        // The header reads year, localized year label, month, localized month label, with each
        // part taken from the create-day string by DateUtil.
        mViewHolderDay.month.setText(DateUtil.getYear(createDay)
                + mContext.getString(R.string.fragment_record_viewpager_title_year)
                + DateUtil.getMonth(createDay)
                + mContext.getString(R.string.fragment_record_viewpager_title_month)
        );
        mViewHolderDay.day.setText(DateUtil.getDay(createDay));
        // 标题
        String descript = model.getDescript();
        // Visibility is set back to VISIBLE first, so a recycled row hidden for an earlier empty
        // description shows again.
        mViewHolderDay.title.setVisibility(View.VISIBLE);
        if (StringUtil.stringIsNull(descript)){
            mViewHolderDay.title.setVisibility(View.GONE);
        }
        mViewHolderDay.title.setText(descript);
        // 分享
        mViewHolderDay.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share passes the first image's thumbnail when there is one and null otherwise,
                // together with the record's share URL and description.
                String urlImg = null;
                if (model.getImageList().size() > 0) {
                    urlImg = model.getImageList().get(0).getThumburl();
                }
                ShareDialog sd = new ShareDialog(0, mContext, urlImg);
                sd.setUrl(model.getShareurl());
                sd.setDescription(model.getDescript());
                sd.showdialog();
            }
        });
        mViewHolderDay.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog(model);
            }
        });
        // 图片
        List<ImageModel> images = model.getImageList();
        MyGridView gridView = mViewHolderDay.gridView;
        // A new grid adapter is built on every bind, so a recycled row never shows a previous
        // record's images; false goes to RecordImagesAdapter as given.
        RecordImagesAdapter Adapter = new RecordImagesAdapter(mContext, false);
        gridView.setAdapter(Adapter);
        mViewHolderDay.gridView.setOnItemClickListener(new ImageListener(model));
        Adapter.add(images);

    }

    /**
     * Empties the list without notifying; addData notifies once new records are added.
     */
    public void clearList(){
        mList.clear();
    }

    private void showMenuDialog(final RecordModel model){
        // Builds a bottom sheet: full width, content height, a slide animation and gravity BOTTOM
        // set just before show.
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_edit_delete);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置显示动画
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);

        //初始化dialog视图
        Button delete = (Button)window.findViewById(R.id.delete);
        Button cancel = (Button)window.findViewById(R.id.cancel);
        Button edit = (Button) window.findViewById(R.id.edit);

        // One listener serves all three buttons. Edit opens a RecordAddFragment with "2" and the
        // record, which needs mContext to be both a FragmentActivity and a FrameActivity. Delete
        // hands the record to DeleteData. Cancel matches no case. Every click ends by dismissing
        // the dialog.
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.edit:
                        FragmentUtil.addFragmentCenter((FragmentActivity) mContext,
                                new RecordAddFragment((FrameActivity) mContext, "2", model), true);
                        break;
                    case R.id.delete:
                        mDeleteData.delete(model);
                        break;

                }
                dialog.dismiss();
            }
        };
        delete.setOnClickListener(onItemClick);
        cancel.setOnClickListener(onItemClick);
        edit.setOnClickListener(onItemClick);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }

    static class ViewHolderDay {

		TextView month;
		TextView day;
		TextView title;
		MyGridView gridView;
        public ImageView share;
        public ImageView more;
	}

	/**
	 * One listener per record, so a grid click resolves against that record's image list.
	 */
	class ImageListener implements AdapterView.OnItemClickListener {

        RecordModel model;

        public ImageListener(RecordModel model) {
            this.model = model;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            View img = view.findViewById(R.id.record_images_adapter);
            // A cell whose image view is tagged "more_tag" asks the fragment to show all of the
            // record's images. Any other position indexes the image list directly, so grid
            // positions must match image indexes.
            if (img.getTag() != null && img.getTag().equals("more_tag")) {
                 mFragment.setShowMore(model);
            } else {
                // An image tagged "2" is a video and opens the player with its video URL, which
                // needs mContext to be an Activity. Anything else opens the browser at that
                // position, passed as a string.
                if (model.getImageList().get(position).getTag().equalsIgnoreCase("2")){
                    ImageModel video = model.getImageList().get(position);
                    VideoPlayActivity.launch((Activity) mContext, video.getVideourl());
                } else {
                    BigImageBrowseActivity.imageBrower(mContext, position+"", BigImageBrowseActivity.newDynamicModelList(model), true);
                }
            }
        }
    }

    /**
     * Implemented by the host to delete a record; the adapter does not remove the record from its
     * own list.
     */
    public interface DeleteData {
        void delete(RecordModel data);
    }
}
