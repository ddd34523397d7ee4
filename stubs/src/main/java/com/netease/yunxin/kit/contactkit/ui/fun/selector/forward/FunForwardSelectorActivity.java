// Stand-in for the NetEase IM UIKit: page choosing where a message is forwarded; returns the chosen conversation id.
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;

import java.util.ArrayList;
import java.util.List;

public abstract class FunForwardSelectorActivity extends AppCompatActivity {
    public static final String KEY_FORWARD_SELECTED_CONVERSATIONS = "forward_selected_conversations";

    protected BackTitleBar titleBar;
    protected ViewPager2 viewPager;
    protected EditText searchEditText;
    protected TabLayout tabLayout;
    protected RecyclerView recentForwardRecyclerView;
    protected View recentForwardLayout;
    protected RecyclerView rvSelected;
    protected View selectedLayout;
    protected View ivSelectedDetail;
    protected View selectedDivider;
    protected View ivSearchClear;
    protected final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView(savedInstanceState));
        initFragments();
        initView();
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected abstract void initFragments();

    protected void initView() {
        titleBar.setTitle("Forward to");
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            Fragment f = fragments.get(position);
            tab.setText(f instanceof ForwardTargetFragment ? ((ForwardTargetFragment) f).title() : "");
        }).attach();
        if (ivSearchClear != null) ivSearchClear.setOnClickListener(v -> searchEditText.setText(""));
    }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }

    void onSelected(String conversationId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(conversationId);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_FORWARD_SELECTED_CONVERSATIONS, ids));
        finish();
    }
}
