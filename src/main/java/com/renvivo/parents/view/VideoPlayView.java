package com.renvivo.parents.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * Plays a local video (VideoListAdapter makes one per list).
 */
public class VideoPlayView extends VideoView {

	public VideoPlayView(Context context) {
		super(context);
	}

	public static VideoPlayView newInitVideoPlayView(Context context) {
		return new VideoPlayView(context);
	}
}
