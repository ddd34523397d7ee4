/*
 * Adapts a list of growth records into rows that show a date header, an optional description and a
 * grid of media thumbnails. getView reuses rows through ViewHolderDay and hands each one to
 * initData, which binds the text and attaches the share, more-menu, long-press and grid click
 * handlers for that row's record. The owner supplies a DeleteData callback, which the edit/delete
 * dialog calls, and can supply a BrowseListener, which is told about a record before its images
 * open in the browser. replace, addBackData and getRecordModel find records with indexOf, so
 * matching follows RecordModel.equals rather than object identity.
 */
package com.renvivo.parents.adpater;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.GrowingMoreActivity;
import com.renvivo.parents.activity.PublicGrowingActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.MyGridView;

import java.util.List;

public class GrowingAdapter extends SetBaseAdapter<RecordModel> {
    /**
     * Starts true, so the two-argument constructor shows the year-month header and leaves
     * mBrowseListener null; only the four-argument constructor can turn the header off or set a
     * listener.
     */
    private boolean isShowYM = true;
    public Context mContext;
    private DeleteData mDeleteData;
    private BrowseListener mBrowseListener;

    public interface DeleteData {
        void delete(RecordModel model);
    }

    public GrowingAdapter(Context context, DeleteData deleteData) {
        this.mContext = context;
        this.mDeleteData = deleteData;
    }

    public GrowingAdapter(Context context, DeleteData deleteData, boolean isShowYM, BrowseListener browseListener) {
        this.mContext = context;
        this.mDeleteData = deleteData;
        this.isShowYM = isShowYM;
        this.mBrowseListener = browseListener;
    }

    /**
     * 获取前20条数据
     */
    public List<RecordModel> getTop20Data() {
        // Returns a subList view, not a copy: with 35 records it covers indices 0 to 19, and with
        // 7 records it covers 0 to 6. Writes through the view reach the backing list, and a later
        // structural change to that list makes the view unusable.
        return mListObject.subList(0, Math.min(20, mListObject.size()));
    }

    /**
     * Overwrites the stored record that equals model and redraws; a record with no match is
     * ignored and nothing is redrawn.
     */
    public void replace(RecordModel model) {
        List<RecordModel> items = getAllItem();
        int idx = items.indexOf(model);
        if (idx < 0) {
            return;
        }
        items.set(idx, model);
        notifyDataSetChanged();

    }

    /**
     * Upsert: appends model when no equal record exists, otherwise overwrites the equal one in
     * place so the row keeps its position, then redraws either way.
     */
    public void addBackData(RecordModel model) {
        List<RecordModel> items = getAllItem();
        int index = items.indexOf(model);
        if (index < 0) {
            items.add(model);
        } else {
            items.set(index, model);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the instance held in the list that equals model, which may be a different object
     * than the argument, or null when there is no match.
     */
    public RecordModel getRecordModel(RecordModel model) {
        List<RecordModel> items = getAllItem();
        int index = items.indexOf(model);
        if (index < 0) {
            return null;
        } else {
            return items.get(index);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderDay holder = null;
        RecordModel model = getItem(position);
        // The row is inflated and its views looked up only once; recycled rows get their holder
        // back from the tag, so initData must reset every property it changes.
        if (convertView == null) {
            holder = new ViewHolderDay();
            convertView = LinearLayout.inflate(mContext, R.layout.fragment_record_list_item, null);
            holder.month = (TextView) convertView.findViewById(R.id.record_item_title_data_month);
            holder.day = (TextView) convertView.findViewById(R.id.record_item_title_data_day);
            holder.title = (TextView) convertView.findViewById(R.id.record_item_content_txt);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.record_item_content_images);
            holder.share = (ImageView) convertView.findViewById(R.id.record_item_title_data_share);
            holder.more = (ImageView) convertView.findViewById(R.id.record_item_title_data_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderDay) convertView.getTag();
        }

        // Runs for both new and recycled rows, so a recycled row's old text, visibility and
        // listeners are replaced here.
        initData(holder, model);

        return convertView;
    }

    static class ViewHolderDay {
        TextView month;
        TextView day;
        TextView title;
        MyGridView gridView;
        ImageView share;
        ImageView more;
    }

    private void initData(final ViewHolderDay holder, final RecordModel model) {

        String strCreateday = model.getCreateday();
        // With isShowYM false the month header is hidden and only the day is shown.
        if (!isShowYM) {
            holder.month.setVisibility(View.GONE);
        } else {
            // Builds the header from the year text, the year label string, the month text and the
            // month label string, in that order.
            holder.month.setText(DateUtil.getYear(strCreateday) +
                    mContext.getString(R.string.fragment_record_viewpager_title_year) +
                    DateUtil.getMonth(strCreateday) +
                    mContext.getString(R.string.fragment_record_viewpager_title_month));
        }
        holder.day.setText(DateUtil.getDay(strCreateday));


        String descript = model.getDescript();

        // Resets visibility first, because a recycled row may have been hidden by an earlier
        // record that had no description.
        holder.title.setVisibility(View.VISIBLE);

        if (StringUtil.stringIsNull(descript)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(descript);
            // The description is stored as the tag because the shared long-press listener reads
            // the text to copy from the view it receives.
            holder.title.setTag(descript);
            holder.title.setOnLongClickListener(onLongClickListener);
        }

        final List<ImageModel> list = model.getImageList();

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first media item's thumbnail as the share image, or null when the
                // record has no images.
                String imageUrl = model.getImageList().size() > 0 ? model.getImageList().get(0).getThumburl() : null;
                ShareDialogActivity.launch(mContext, 0, model.getShareurl(), false, imageUrl,
                        "", "", model.getDescript(), false);
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog(model);
            }
        });


        MyGridView gridView = holder.gridView;
        // A fresh image adapter is created on every bind, and the grid's click listener is bound
        // to this row's record so the listener looks up taps in the right image list.
        RecordImagesAdapter adapter = new RecordImagesAdapter(mContext, false);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageListener(model));
        adapter.add(list);
    }

    /**
     * One listener is shared by every row; it takes its text from the tag set in initData. Menu id
     * 1 copies that text to the clipboard, and id 2 does nothing in the click handler.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final String copy = v.getTag().toString();

            BottomMenuDialog dialog = new BottomMenuDialog(mContext);
            dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.cancel)));

            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menu, View view, int position) {
                    if (menu.id == 1) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip gets a null label; only the text matters to paste targets.
                        ClipData clip = ClipData.newPlainText(null, copy);
                        clipboard.setPrimaryClip(clip);
                    }
                }
            });
            dialog.show();
            return true;
        }
    };

    public interface BrowseListener {
        void backBrowseModel(RecordModel model);
    }

    /**
     * Shows a full-width dialog anchored to the bottom with delete, edit and cancel buttons that
     * share one click handler. Delete passes the record to mDeleteData, edit opens
     * PublicGrowingActivity for it, and cancel matches no case. Each of the three buttons then
     * dismisses the dialog.
     */
    private void showMenuDialog(final RecordModel model) {
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_edit_delete);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button delete = (Button) window.findViewById(R.id.delete);
        Button cancel = (Button) window.findViewById(R.id.cancel);
        Button edit = (Button) window.findViewById(R.id.edit);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.delete:
                        mDeleteData.delete(model);
                        break;
                    case R.id.edit:
                        PublicGrowingActivity.launch(mContext, model);
                        break;

                }

                dialog.dismiss();
            }
        };

        delete.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);
        // The layout attributes are changed after the buttons are wired and applied before show,
        // so the bottom gravity takes effect when the window opens.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;

        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.show();

    }

    /**
     * Holds the record for one row's grid, so a tap on position n looks in that record's image
     * list.
     */
    class ImageListener implements AdapterView.OnItemClickListener {

        RecordModel model;

        public ImageListener(RecordModel model) {
            this.model = model;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // An item whose inner view is tagged "more_tag" is the overflow cell; it opens
            // GrowingMoreActivity with the whole record before the image list is indexed.
            final View view1 = view.findViewById(R.id.record_images_adapter);
            if (view1.getTag() != null && view1.getTag().equals("more_tag")) {
                GrowingMoreActivity.launch(mContext, model);
                return;
            }
            // A tag of "2" picks video playback, with saving turned on, from the item's video URL;
            // any other tag goes to the image branch.
            if (model.getImageList().get(position).getTag().equalsIgnoreCase("2")) {
                //视频
                ImageModel imageModel =  model.getImageList().get(position);

                new VideoPlayInfo(imageModel.getVideourl())
                        .setSave(true)
                        .startPlay(mContext);
            } else {
                //图片
                if (mBrowseListener != null) {
                    // The browse listener is told first, then BigImageBrowseActivity opens at the
                    // tapped position, passed as a string, over the record's media list.
                    mBrowseListener.backBrowseModel(model);
                }

                BigImageBrowseActivity.imageBrower(mContext, position + "", BigImageBrowseActivity.newDynamicModelList(model), true);
            }
        }
    }
}
