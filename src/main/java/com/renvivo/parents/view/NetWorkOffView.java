/*
 * Network-off overlay that puts itself into the given parent when constructed and removes itself
 * after a reload. Reload is skipped while NetworkConnected.offState returns true; otherwise it
 * calls LoadData.backLoad and then detaches, whatever that callback did.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NetWorkSetActivity;
import com.renvivo.parents.http.NetworkConnected;

@Deprecated
public class NetWorkOffView extends RelativeLayout implements View.OnClickListener {

    LoadData mLoadData;
    ViewGroup parent;

    public NetWorkOffView(Context context, ViewGroup parent, LoadData mLoadData) {
        super(context);
        this.mLoadData = mLoadData;
        this.parent = parent;
        initView();
        // Being its own click listener makes the overlay clickable, so taps on its background are
        // consumed.
        this.setOnClickListener(this);
        parent.removeView(this);
        parent.addView(this);
        findViewById(R.id.load).setOnClickListener(this);
        findViewById(R.id.network_link).setOnClickListener(this);
    }

    public interface LoadData {
        void backLoad();
    }


    private void initView() {
        // View.inflate with this as root attaches the layout's views directly to this view.
        LinearLayout.inflate(getContext(), R.layout.network_off, this);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.load) {//刷新
            if (NetworkConnected.offState(getContext())) {
                return;
            }
            if (mLoadData != null) {
                mLoadData.backLoad();
            }
            parent.removeView(this);
        } else if (i == R.id.network_link) {//检查网络
            NetWorkSetActivity.launch(getContext());

        }
    }

}
