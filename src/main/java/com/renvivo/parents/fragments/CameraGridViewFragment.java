/*
 * Puts a CameraGridAdapter into a pull-to-refresh grid and passes item clicks and pull-down events
 * on to listeners the host sets. Without an adapter the grid gets neither an adapter nor
 * listeners. UpdateImage only reports whether the adapter has the given key.
 */
package com.renvivo.parents.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CameraGridAdapter;
import com.renvivo.parents.view.PullToRefreshGridView;
import com.renvivo.parents.view.PulldownableGridView;
import com.renvivo.sdk.RenvivoCamera;

@SuppressLint("ValidFragment")
public class CameraGridViewFragment extends Fragment {
	CameraGridAdapter mAdapter;
	private OnPlayRenvivoCameraItemClick m_OnItemClck;
	private PulldownableGridView.OnPullDownListener mOnRefreshListener;

	public CameraGridViewFragment() {
	}

	/**
	 * The no-argument constructor leaves mAdapter null; this one supplies the adapter that
	 * onCreateView and UpdateImage need.
	 */
	CameraGridViewFragment(CameraGridAdapter adapter) {
		mAdapter = adapter;
	}
	public final CameraGridAdapter GetAdapter() {
		return mAdapter;
	}

	public boolean UpdateImage(String cameraKey) {
		// Needs an adapter; on a fragment built without one, this call throws
		// NullPointerException.
		return mAdapter.hasKey(cameraKey);
	}

	public interface OnPlayRenvivoCameraItemClick {
		void onRenvivoCamera(RenvivoCamera cam);
	}

	/**
	 * Both listeners are read only when an event happens, so the host may set them before or after
	 * onCreateView.
	 */
	public final void setOnItemClickListener(OnPlayRenvivoCameraItemClick e) {
		this.m_OnItemClck = e;
	}

	public final void setOnRefreshListener(PulldownableGridView.OnPullDownListener listener) {
		this.mOnRefreshListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.grid_frame, container, false);
		PullToRefreshGridView gv = (PullToRefreshGridView) v.findViewById(R.id.player_gridViewId);
		if (mAdapter != null) {
			gv.setAdapter(mAdapter);
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (m_OnItemClck != null) {
						// The grid position is shifted down by one, so grid position 1 reads
						// adapter item 0.
						m_OnItemClck.onRenvivoCamera((RenvivoCamera) mAdapter.getItem(position - 1));
					}
				}
			});
			gv.setOnPullDownListener(new PulldownableGridView.OnPullDownListener() {
				@Override
				public void onStartRun(PulldownableGridView layout) {
					// Nothing happens on a pull if no refresh listener has been set.
					if(mOnRefreshListener!=null){
						mOnRefreshListener.onStartRun(layout);
					}
				}
			});
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
