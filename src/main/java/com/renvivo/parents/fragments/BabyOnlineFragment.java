package com.renvivo.parents.fragments;

import androidx.fragment.app.Fragment;

import com.renvivo.sdk.RenvivoCamera;

import java.io.File;

/**
 * The class cameras as a page (CameraGridAdapter's host): a camera's snapshot is cached as
 * RenvivoCache/<Key>.jpg under the app's cache dir, as in BabyOnlineActivity.
 */
public class BabyOnlineFragment extends Fragment {

	public String GetCacheFilePath(RenvivoCamera cam) {
		File cacheDir = new File(getActivity().getCacheDir(), "RenvivoCache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir.getAbsolutePath() + File.separator + cam.Key + ".jpg";
	}
}
