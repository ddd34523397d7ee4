/*
 * Shows the teacher's home grid: the school name in a text view and one cell per entry of the
 * login's home menu list, each with its name and a Glide-loaded icon. onViewCreated builds the
 * adapter over the shared mMenus list and fills it once through showMenus. onResume fills it again
 * only when the static isRefresh flag is set, and clears the flag first. A tap passes the tapped
 * MenuEntity, its index, name and grid position, and the expire days from mDataInitConfig to
 * HomePageJumpUtils.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.utils.HomePageJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's home tab: the school's name and the home menus of the login, each opening its page
 * through HomePageJumpUtils as the parents' home grid does.
 */
public class TeacherHomePageFragment extends MainBaseFragment {
    /** Set when the login changed: the menus are read again on the next resume. */
    public static boolean isRefresh;

    /**
     * Backing list of the adapter; showMenus refills this one instance in place, so the adapter
     * and the click listener both read it by position.
     */
    private final List<MenuEntity> mMenus = new ArrayList<>();
    private BaseAdapter mAdapter;
    private TextView mTvSchool;

    public static TeacherHomePageFragment newInstance() {
        TeacherHomePageFragment fragment = new TeacherHomePageFragment();
        // An empty bundle, so getArguments does not return null for a fragment made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_home_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvSchool = view.findViewById(R.id.tv_teacher_home_school);
        GridView grid = view.findViewById(R.id.gv_teacher_home_menu);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMenus.size();
            }

            @Override
            public MenuEntity getItem(int position) {
                return mMenus.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The GridView passes back a recycled cell when it has one; only a fresh cell is
                // inflated, and both kinds are rebound below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_home_menu, parent, false);
                }
                MenuEntity menu = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_teacher_home_menu)).setText(menu.name);
                Glide.with(convertView).load(menu.favicon).placeholder(R.drawable.os_gen_image_placeholder)
                        .into((ImageView) convertView.findViewById(R.id.iv_teacher_home_menu));
                return convertView;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, v, position, id) -> {
            MenuEntity menu = mMenus.get(position);
            HomePageJumpUtils.getInstance().jumpToActivityPage(getActivity(), menu.index, menu.name, position,
                    mDataInitConfig.getExpireDays(), menu);
        });
        showMenus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is null until onViewCreated has run, so a flag raised before then stays set for
        // a later resume; onViewCreated shows the menus on its own anyway.
        if (isRefresh && mAdapter != null) {
            isRefresh = false;
            showMenus();
        }
    }

    private void showMenus() {
        // Cleared first so a null login leaves the grid empty instead of keeping the previous
        // login's menus.
        mMenus.clear();
        LoginData login = mDataInitConfig.getLoginData();
        if (login != null) {
            mMenus.addAll(login.homeMenuList);
        }
        mTvSchool.setText(mDataInitConfig.getCurrentSchoolName());
        // Must follow the list change, since getCount reads mMenus.size() when the grid redraws.
        mAdapter.notifyDataSetChanged();
    }
}
