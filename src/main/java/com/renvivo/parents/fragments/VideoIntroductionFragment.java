/*
 * Shows an album's introduction as HTML in a WebView. The fragment registers with the default
 * EventBus in onCreate and unregisters in onDestroy. Each SendDiscoverMusicListDataEvent posted
 * between those calls has its intro converted by HtmlUtils.discoverH5CodeConver and loaded on the
 * main thread.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.event.SendDiscoverMusicListDataEvent;
import com.renvivo.parents.utils.HtmlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The introduction tab of a serial: the album's intro, as the host activity sends it with
 * SendDiscoverMusicListDataEvent.
 */
public class VideoIntroductionFragment extends BaseFragment {

    private WebView webView;

    public static VideoIntroductionFragment newInstance() {
        Bundle args = new Bundle();
        VideoIntroductionFragment fragment = new VideoIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before onCreateView, so an event can arrive while webView is still
        // null; the handler checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_introduction, container, false);
        webView = view.findViewById(R.id.webview);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptDiscoverDataEvent(SendDiscoverMusicListDataEvent event) {
        String intro = HtmlUtils.discoverH5CodeConver(event.getDisconverMusicPlayDetailModel().intro);
        // An event that comes before the view exists, or whose converted intro is empty, is
        // dropped and not kept for later.
        if (webView != null && !TextUtils.isEmpty(intro)) {
            // The base URL is null and the text is UTF-8 HTML; each load replaces the intro shown
            // before.
            webView.loadDataWithBaseURL(null, intro, "text/html", "UTF-8", null);
        }
    }
}
