/*
 * Shows attendance records as list rows of three view types. Type 0 is a row with a time-of-day
 * title plus check-in and check-out photos and times. Type 1 is the same row without a title. Type
 * 2 is a title-only row. getView builds a view and holder for the row's type once, tags the photo
 * views with the check-in or check-out record, then fills text and images. Tapping a photo reads
 * that record back from the tag and opens an image browser with the record's one or two photos,
 * starting at the photo that was tapped.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.chat.utils.BitmapDownloadCallbackForRound;
import com.renvivo.parents.data.CheckOnWorkData;
import com.renvivo.parents.data.CheckOnWorkModel;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;
import java.util.Collection;

public class CheckOnWorkAdapter extends SetBaseAdapter<CheckOnWorkModel> implements View.OnClickListener{
    private Context context;
    /**
     * Indexed by the model's timeType, so timeType must be 0 or 1; 0 picks the first title and 1
     * the second.
     */
    private String[] timeTitles = new String[]{"上午","下午"};
    /**
     * Static, so one round-image callback is shared by every instance and every image load.
     */
    private static BitmapDownloadCallbackForRound callback=new BitmapDownloadCallbackForRound();


    public CheckOnWorkAdapter(Context mContext) {
        this.context = mContext;
    }
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        CheckOnWorkModel item= getItem(position);
        return item.viewType;

    }

    /**
     * Only delegates to the base class; row types come from each model's own viewType.
     */
    @Override
    public void replaceAll(Collection<CheckOnWorkModel> collection) {
        super.replaceAll(collection);

    }

    //View对象的动态获得

    private View createViewByType(int type){
        // Returns null for any type other than 0, 1 or 2, so models must carry one of those view
        // types.
        View v = null;
        switch (type){
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.adaprer_amorpm_checkonwork, null);
                break;
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.adaprer_checkonwork, null);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.adaprer_empty_checkonwork, null);
                break;
        }
        return v;
    }
    /**
     * Type 2 binds only the title, leaving every image and time field null; getView relies on this
     * through its null checks. Types 0 and 1 register this adapter as the click listener of all
     * four photo views.
     */
    private ViewHolder initViewHolder(int type,View view){
        ViewHolder holder = new ViewHolder();
        switch (type){
            case 0:
                holder.time_title = (TextView) view.findViewById(R.id.time_title);
                holder.check_in_image1= (ImageView) view.findViewById(R.id.check_in_image1);
                holder.check_in_image2= (ImageView) view.findViewById(R.id.check_in_image2);
                holder.check_in_status= (TextView) view.findViewById(R.id.check_in_status);
                holder.check_in_time = (TextView) view.findViewById(R.id.check_in_time);

                holder.check_out_image1= (ImageView) view.findViewById(R.id.check_out_image1);
                holder.check_out_image2= (ImageView) view.findViewById(R.id.check_out_image2);
                holder.check_out_status= (TextView) view.findViewById(R.id.check_out_status);
                holder.check_out_time = (TextView) view.findViewById(R.id.check_out_time);

                holder.check_in_image1.setOnClickListener(this);
                holder.check_out_image1.setOnClickListener(this);
                holder.check_in_image2.setOnClickListener(this);
                holder.check_out_image2.setOnClickListener(this);

                break;
            case 1:
                holder.check_in_image1= (ImageView) view.findViewById(R.id.check_in_image1);
                holder.check_in_image2= (ImageView) view.findViewById(R.id.check_in_image2);
                holder.check_in_status= (TextView) view.findViewById(R.id.check_in_status);
                holder.check_in_time = (TextView) view.findViewById(R.id.check_in_time);

                holder.check_out_image1= (ImageView) view.findViewById(R.id.check_out_image1);
                holder.check_out_image2= (ImageView) view.findViewById(R.id.check_out_image2);
                holder.check_out_status= (TextView) view.findViewById(R.id.check_out_status);
                holder.check_out_time = (TextView) view.findViewById(R.id.check_out_time);

                holder.check_in_image1.setOnClickListener(this);
                holder.check_out_image1.setOnClickListener(this);
                holder.check_in_image2.setOnClickListener(this);
                holder.check_out_image2.setOnClickListener(this);
                break;
            case 2:
                holder.time_title = (TextView) view.findViewById(R.id.time_title);
                break;

        }
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if (convertView==null){
            // The type is read only when inflating; a recycled view is already of this position's
            // type because ListView recycles by type.
            int type = getItemViewType(position);
            convertView = createViewByType(type);
            holder=initViewHolder(type,convertView);
            convertView.setTag(holder);

        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        CheckOnWorkModel item = getItem(position);
        // Photo views get the record as their tag so onClick can recover it; type 2 rows have no
        // photo views and skip this.
        if(holder.check_in_image1!=null && item.in!=null) {
            holder.check_in_image1.setTag(item.in);
            holder.check_in_image2.setTag(item.in);
        }
        if(holder.check_out_image1!=null && item.out!=null) {
            holder.check_out_image1.setTag(item.out);
            holder.check_out_image2.setTag(item.out);
        }
        initData(holder,position);
        return convertView;
    }

    private void initData(ViewHolder holder,int position) {
        CheckOnWorkModel item= getItem(position);
        switch (item.viewType){
            case 0:
                // Type 0 is type 1 plus the title; both read item.in without a null check, so a
                // record for check-in must exist for those rows.
                holder.time_title.setText(timeTitles[item.timeType]);
                setImageData(holder.check_in_image2,item.in.capture);
                setImageData(holder.check_in_image1,item.in.ipccapture);
                holder.check_in_time.setText(item.in.attendtime);
                if(item.out!=null) {
                    holder.check_out_image1.setVisibility(View.VISIBLE);
                    holder.check_out_image2.setVisibility(View.VISIBLE);
                    holder.check_out_time.setVisibility(View.VISIBLE);
                    setImageData(holder.check_out_image2, item.out.capture);
                    setImageData(holder.check_out_image1, item.out.ipccapture);
                    holder.check_out_time.setText(item.out.attendtime);
                }else{
                    // INVISIBLE rather than GONE keeps the check-out slot's space, so rows with
                    // and without a check-out line up.
                    holder.check_out_image1.setVisibility(View.INVISIBLE);
                    holder.check_out_image2.setVisibility(View.INVISIBLE);
                    holder.check_out_time.setVisibility(View.INVISIBLE);

                }
                break;
            case 1:
                setImageData(holder.check_in_image2, item.in.capture);
                setImageData(holder.check_in_image1,item.in.ipccapture);
                holder.check_in_time.setText(item.in.attendtime);
                if (item.out != null) {
                    holder.check_out_image1.setVisibility(View.VISIBLE);
                    holder.check_out_image2.setVisibility(View.VISIBLE);
                    holder.check_out_time.setVisibility(View.VISIBLE);
                    setImageData(holder.check_out_image2, item.out.capture);
                    setImageData(holder.check_out_image1, item.out.ipccapture);
                    holder.check_out_time.setText(item.out.attendtime);
                }else{
                    holder.check_out_image1.setVisibility(View.INVISIBLE);
                    holder.check_out_image2.setVisibility(View.INVISIBLE);
                    holder.check_out_time.setVisibility(View.INVISIBLE);
                }

                break;
            case 2:
                holder.time_title.setText(timeTitles[item.timeType]);
                break;
        }

    }

    private void setImageData(ImageView iv, String url) {
        // TextUtils.isEmpty treats null and "" alike, so a missing URL hides the view while
        // keeping its space.
        if (!TextUtils.isEmpty(url)){
            iv.setVisibility(View.VISIBLE);
            // Loads a 150x150 image through the shared callback, drawn as a circle, with the
            // default avatar until the load finishes.
            LoadBitmap.setBitmapCallback(iv, url, 150, 150, R.drawable.avatar_default,callback,"circle");
        }else{
            iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is null only on photo views that have never been bound to a record.
        Object tag = v.getTag();
        if(tag!=null) {
            ArrayList<String> urls = new ArrayList<>();
            int defPosition = 0;
            CheckOnWorkData.Students item = (CheckOnWorkData.Students) tag;
            switch (v.getId()) {
                // The first photo opens the list [ipccapture, capture] at index 0, with capture
                // added only if present; if ipccapture is empty the tap is ignored.
                case R.id.check_in_image1:
                case R.id.check_out_image1:
                    if (!TextUtils.isEmpty(item.ipccapture)) {

                        defPosition = 0;
                        urls.add(item.ipccapture);
                        if (!TextUtils.isEmpty(item.capture)) {
                            urls.add(item.capture);
                        }
                    } else {
                        return;
                    }
                    break;
                // The second photo puts ipccapture first when present and starts at capture; with
                // both present, urls is [ipccapture, capture] and defPosition is 1, and with only
                // capture it is [capture] and 0.
                case R.id.check_in_image2:
                case R.id.check_out_image2:
                    if (!TextUtils.isEmpty(item.capture)) {
                        if (!TextUtils.isEmpty(item.ipccapture)) {
                            urls.add(item.ipccapture);
                        }
                        defPosition = urls.size();
                        urls.add(item.capture);

                    } else {
                        return;
                    }
                    break;
            }
            ImageBrowseActivity.launch(this.context, urls, defPosition);
        }
    }


    /**
     * Only the fields that match the row's type are non-null.
     */
    public static class ViewHolder {
        TextView time_title, check_in_time, check_in_status, check_out_time, check_out_status;
        ImageView check_in_image1, check_in_image2, check_out_image1, check_out_image2;
    }
}
