/*
 * Shows one page of cameras as grid cells, each with a name, an online or offline label and a
 * cached snapshot. The constructor copies one page out of the full camera list. getView reuses
 * cells through a Holder and asks it to refresh. The Holder gets the snapshot's cache path from
 * the owning fragment. If no file exists at that path, it shows a placeholder; otherwise it
 * decodes the file at reduced size.
 */
package com.renvivo.parents.adpater;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.fragments.BabyOnlineFragment;
import com.renvivo.parents.utils.Loger;
import com.renvivo.sdk.RenvivoCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Page-sized list adapter; its items come only from the slice copied in the constructor, not from
 * the caller's list afterwards.
 */
public class CameraGridAdapter  extends BaseAdapter{

    private BabyOnlineFragment mContext;
    private List<RenvivoCamera> mLists;
    
    /**
     * Cell size in pixels, applied to every cell in getView; these ints start at 0, so the owner
     * assigns them before the grid lays out.
     */
    public int mGridWidth;
    public int mGridHeight;
    
    /**
     * Matches keys without regard to case, so "AB12" finds a camera keyed "ab12"; returns on the
     * first hit and gives false for an empty page.
     */
    public boolean hasKey(String key)
    {
    	for (RenvivoCamera ca : mLists)
    	{
    		if (0 == ca.Key.compareToIgnoreCase(key))
    			return true;
    	}
    	return false;
    }

    /**
     * Copies indices from frist*end up to (frist+1)*end, clipped at list.size(); with frist=1,
     * end=4 and six cameras, only indices 4 and 5 are copied.
     */
    public CameraGridAdapter(BabyOnlineFragment context,List<RenvivoCamera> list,int frist,int end) {
        mContext = context;
        mLists = new ArrayList<RenvivoCamera>();
        for (int i = frist*end; (i<list.size() && i<(frist+1)*end) ; i++)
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
	public View getView(int position, View convertView, ViewGroup parent) {
	    Holder holder;
	    if (convertView == null) {
	    	holder = new Holder(mContext);
	        // Inflated without a parent, so the size is set explicitly further down on every bind.
	        convertView = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.item_video, null);
	        holder.img = (ImageView) convertView.findViewById(R.id.row_icon);
	        holder.contentText = (TextView) convertView.findViewById(R.id.row_title);
	        convertView.setTag(holder);
	    } else {
	        holder = (Holder) convertView.getTag();
	    }

	    // The camera is rebound on every call because a recycled cell may still hold another
	    // position's camera.
	    holder.cam = mLists.get(position);
	    
	    holder.UpdateImage();
	    convertView.setLayoutParams(new AbsListView.LayoutParams(mGridWidth,mGridHeight));
	    return convertView;
	}
    

    /**
     * Keeps a cell's views and the camera currently shown in them; the fragment is needed to
     * resolve the snapshot cache path.
     */
    private static class Holder {
        private BabyOnlineFragment mContext;

        TextView contentText;
        ImageView img;
        RenvivoCamera cam;

        Holder(BabyOnlineFragment cont) {
            mContext = cont;
        }
        
        void UpdateImage()
        {
        	Loger.i("","UpdateImage");
        	// The path is resolved before the online check because both label and image depend on
        	// the same camera.
        	String fileName = mContext.GetCacheFilePath(cam);
        	if (cam.isOnline)
        	{
        		contentText.setText(cam.Name + "(在线)");
        	}
        	else
        	{
        		contentText.setText(cam.Name + "(离线)");
        	}
        	File snappicPic = new File(fileName);
        	if(!snappicPic.exists()) {
        		if (cam.isOnline)
            	{
        			img.setImageResource(R.drawable.placeholder_large);
                	img.setScaleType(ImageView.ScaleType.FIT_XY);
            	}
            	else
            	{
            		img.setImageResource(R.drawable.placeholder_large);
                	img.setScaleType(ImageView.ScaleType.FIT_XY);
            	}
        		
        	}else{
        		BitmapFactory.Options options = new BitmapFactory.Options();
     			// Sample size 2 halves each side, so an 800x600 snapshot decodes to 400x300, a
     			// quarter of the pixels.
     			options.inSampleSize = 2;
     			Bitmap bm = BitmapFactory.decodeFile(fileName, options);
     			img.clearAnimation();
     			img.setImageBitmap(bm);
     			img.setScaleType(ImageView.ScaleType.FIT_XY);
        	}
        	img.invalidate();
        }
    }
}
