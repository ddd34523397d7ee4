/*
 * White overlay shown on a network error, holding a centred network_err layout with a reload
 * button and a network-settings button. Reload does nothing while NetworkConnected.offState
 * returns true. Otherwise it calls the registered ReloadListener and hides this view only when
 * onReload returns true. The settings button opens NetWorkSetActivity.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NetWorkSetActivity;
import com.renvivo.parents.http.NetworkConnected;

public class NetWorkErrView extends RelativeLayout implements View.OnClickListener {

    public NetWorkErrView(Context context) {
        super(context);
        initView();
    }


    public NetWorkErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetWorkErrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflated without attaching so it can be added with the centring layout params below.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.network_err, this, false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(root,params);
        findViewById(R.id.load).setOnClickListener(this);
        findViewById(R.id.network_link).setOnClickListener(this);
        setBackgroundColor(Color.WHITE);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.load) {//刷新
            if (NetworkConnected.offState(getContext())) {
                return;
            }
            // With no listener set, reload does nothing and the overlay stays visible.
            if (reloadListener!=null){
                if (reloadListener.onReload()){
                    this.setVisibility(GONE);
                }
            }
        } else if (i == R.id.network_link) {//检查网络
            NetWorkSetActivity.launch(getContext());

        }
    }



    public interface ReloadListener {
        boolean onReload();
    }

    private ReloadListener reloadListener =null;

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
