/*
 * Shows a fixed web page in a WebView with JavaScript on and keeps every link it follows inside
 * that same view. While it is visible, the top bar gets a title and a back arrow, and the bottom
 * bar is hidden. The WebView is destroyed together with the fragment's view.
 */
package com.renvivo.parents.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.myTopListener;

@SuppressLint("ValidFragment")
public class BabyParkFragment extends BaseFragment {
	View v=null;
	private WebView mWebView;
	public BabyParkFragment(){
		
	}
	public BabyParkFragment(FrameActivity mActivity, String groupName) {
		super(mActivity, groupName);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_kinder_babypark, container, false);
		initView();
		return v;
	}
	private void initView(){
		mWebView =(WebView)v.findViewById(R.id.baby_park_wb);
		// From API 19 on, the WebView is drawn with a software layer instead of hardware.
		if(Build.VERSION.SDK_INT >= 19){
    		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        String url="http://m.beva.com/erge";   
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new bpClient());
        mWebView.loadUrl(url);
	}
	@Override
	public void onResume() {
		super.onResume();
		hideButtomFragment(true);
		mActivity.getTopFragment().setCenterText(R.string.kinder_babypark);
		mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
		mActivity.getTopFragment().setTopListener(new myTopListener(){
			@Override
			public void onClickLeft(View v) {
				super.onClickLeft(v);
				mActivity.onBackPressed();
			}
		});
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The destroyed WebView must not be used again; the next onCreateView inflates a new one.
		mWebView.destroy();
	}
	class bpClient extends WebViewClient {
        
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mWebView.loadUrl(url);

			return true;
        }
    }
}
