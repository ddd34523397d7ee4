/*
 * Shows a grid of camera items from the adapter handed to the constructor and passes a tapped item
 * to the listener set through setOnItemClickListener. The adapter lives only in a field, so a
 * fragment built with the no-argument constructor shows an empty grid and handles no taps.
 */
package com.renvivo.parents.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CameraGridAdapterB;
import com.renvivo.parents.data.RenvivoYsyCameraModel;

/**
 * One page of the class cameras' grid (BabyOnlineActivity's pager); a tap hands the camera to the listener.
 */
@SuppressLint("ValidFragment")
public class CameraGridViewFragmentB extends Fragment {
	CameraGridAdapterB mAdapter;
	private OnPlayRenvivoCameraItemClick m_OnItemClck;

	public CameraGridViewFragmentB() {
	}

	/**
	 * The adapter is kept only in this field and not in the fragment's arguments.
	 */
	public CameraGridViewFragmentB(CameraGridAdapterB adapter) {
		mAdapter = adapter;
	}

	public interface OnPlayRenvivoCameraItemClick {
		void onRenvivoCamera(RenvivoYsyCameraModel cam);
	}

	/**
	 * This can be set before or after the view is built, because the click handler reads the field
	 * on each tap. With no listener set, taps do nothing.
	 */
	public final void setOnItemClickListener(OnPlayRenvivoCameraItemClick e) {
		this.m_OnItemClck = e;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.grid_frame, container, false);
		GridView gv = (GridView) v.findViewById(R.id.player_gridViewId);
		// Without an adapter the grid stays empty and no click listener is attached.
		if (mAdapter != null) {
			gv.setAdapter(mAdapter);
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (m_OnItemClck != null) {
						// The item at the tapped position is cast to the camera model, so the
						// adapter must hold only those models.
						m_OnItemClck.onRenvivoCamera((RenvivoYsyCameraModel) mAdapter.getItem(position));
					}
				}
			});
		}
		return v;
	}
}
