/*
 * Shows one page of a paged camera grid. The constructor copies the slice of cameras for page
 * layer, and getView binds each cell through a Holder. Type 0 cameras show a cached snapshot file
 * whose path comes from GetCache; other cameras load a remote pic_url through Glide. Both paths
 * first check the static BabyOnlineActivity.isWatch and the camera's online flag to choose which
 * drawable to show.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BabyOnlineActivity;
import com.renvivo.parents.data.RenvivoYsyCameraModel;
import com.renvivo.sdk.RenvivoCamera;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CameraGridAdapterB extends BaseAdapter{
	/**
	 * The caller supplies the snapshot cache path for a camera.
	 */
	public interface GetCache
	{
		String GetCacheFilePath(RenvivoCamera c);
	}

	private List<RenvivoYsyCameraModel> mLists;
	private Activity mContext;
	private GetCache mGetCache;

	/**
	 * Only type 0 cameras are compared, and the key match ignores case.
	 */
	public boolean hasKey(String key)
	{
		for(RenvivoYsyCameraModel camera: mLists)
		{
			if(camera.type == 0 && camera.Key.compareToIgnoreCase(key) == 0)
				return true;
		}
		return  false;
	}
	/**
	 * Replaces the page contents without reapplying the paging slice; a null collection leaves the
	 * page empty.
	 */
	public void replaceAll(Collection<RenvivoYsyCameraModel> items) {
		mLists.clear();
		if(items != null)
			mLists.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so changes made through it bypass notifyDataSetChanged.
	 */
	public List<RenvivoYsyCameraModel> getAllItem()
	{
		return mLists;
	}
	public CameraGridAdapterB(Activity context, List<RenvivoYsyCameraModel> list, int layer, int pagesize, GetCache _c) {
		mContext = context;
		mGetCache = _c;
		mLists = new ArrayList<>();

		// Example: layer 2 with pagesize 6 gives indices 12 to 17; a 15-item list yields 12, 13
		// and 14. A layer past the end yields an empty page.
		int start = layer * pagesize;
		int end = start + pagesize;
		for(int i = start; i < list.size() && i < end; ++i)
		{
			mLists.add(list.get(i));
		}
	}

	@Override
    public int getCount() {
	    	return mLists.size();
	    }

	@Override
    public Object getItem(int position) {
		return mLists.get(position);
	    }

	@Override
    public long getItemId(int position) {
		return 0;
    }

	@Override
    public View getView(int position, View view, ViewGroup parent) {

	    	Holder h;
	    	if(view == null)
	    	{
	    		// Holder is static, so it receives the activity and the cache provider explicitly
	    		// and keeps the activity only weakly.
	    		h = new Holder(mContext, mGetCache);
	    		view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
	    		h.img = (ImageView)view.findViewById(R.id.row_icon);
	    		h.contentText = (TextView)view.findViewById(R.id.row_title);
	    		view.setTag(h);
	    	}
	    	else
	    	{
	    		h = (Holder)view.getTag();
	    	}

	    	// cam is assigned on every bind before the update, because both update methods read
	    	// it.
	    	h.cam = mLists.get(position);
	    	if(h.cam.type == 0)
		    	h.UpdateImage();
	    	else
		    	h.UpdateYsyImage();
	    	return view;
    }

	private static class Holder
	{
		/**
		 * Lets the activity be collected; Glide is only started while the activity is still
		 * reachable.
		 */
		WeakReference<Activity> mWeakReference;
		TextView contentText;
		ImageView img;
		RenvivoYsyCameraModel cam;
		GetCache getCache;

		Holder(Activity context, GetCache _getCache){
			mWeakReference =  new WeakReference<>(context);
			getCache = _getCache;
		}
		void UpdateImage()
		{
			String fn = getCache.GetCacheFilePath(cam);
			contentText.setText(String.format(RenvivoAppction.getApplication().getString(R.string.baby_online_camera_name),cam.Name));
			// Order of cases: not watching shows the un-watch icon; no snapshot file shows the
			// online default or the offline icon; a file with an online camera loads the file;
			// otherwise the offline icon is shown.
			if(!BabyOnlineActivity.isWatch)
			{
				img.setImageResource(R.drawable.icon_new_un_watch);
				img.setScaleType( ImageView.ScaleType.FIT_XY);
			}
			else if(!new File(fn).exists())
			{
				if(cam.isOnline)
				{
					img.setImageResource(R.drawable.icon_teacher_baby_online_default);
					img.setScaleType( ImageView.ScaleType.FIT_XY);
				}
				else
				{
					img.setImageResource(R.drawable.icon_new_teacher_online);
					img.setScaleType( ImageView.ScaleType.FIT_XY);
				}
			}
			else if(cam.isOnline){
				img.setScaleType( ImageView.ScaleType.FIT_XY);
				Activity ac = mWeakReference.get();
				if(ac != null) {
					// Both of Glide's caches are bypassed, so a file changed under the same path
					// is read again on each bind instead of being served from cache.
					Glide.with(ac)
							.load(fn)
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.placeholder(R.drawable.icon_teacher_baby_online_default)
							.into(img);
				}
			}
			else
			{
				img.setImageResource(R.drawable.icon_new_teacher_online);
				img.setScaleType( ImageView.ScaleType.FIT_XY);
			}
		}

		void UpdateYsyImage()
		{
			// Remote cameras are labelled with ysyName instead of Name.
			contentText.setText(String.format(RenvivoAppction.getApplication().getString(R.string.baby_online_camera_name),cam.ysyName));
			if(!BabyOnlineActivity.isWatch)
			{
				img.setImageResource(R.drawable.icon_new_un_watch);
				img.setScaleType( ImageView.ScaleType.FIT_XY);
			}
			else if(!cam.isOnline)
			{
				img.setImageResource(R.drawable.icon_new_teacher_online);
				img.setScaleType( ImageView.ScaleType.FIT_XY);
			}
			else {
				img.setScaleType( ImageView.ScaleType.FIT_XY);
				// If the activity is gone, the method returns early and the cell keeps whatever
				// image it last had.
				if(mWeakReference.get() == null)
				    return;
				// Uses Glide's default caching and shows the online default drawable while the
				// remote picture loads.
				Glide.with(mWeakReference.get())
						.load(cam.pic_url)
						.apply(new RequestOptions().placeholder(R.drawable.icon_teacher_baby_online_default))
						.into(img);
			}
		}

	}
}
