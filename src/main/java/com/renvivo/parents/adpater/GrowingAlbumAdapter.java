/*
 * Pages through a fixed list of fragments, each with a title. The page count comes from the titles
 * array, so data must hold at least that many fragments or getItem fails. Pages that are torn down
 * are fully removed from the FragmentManager, not just detached.
 */
package com.renvivo.parents.adpater;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class GrowingAlbumAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final String[] title;
    private final List<Fragment> data;

    public GrowingAlbumAdapter(FragmentManager mFragmentManager, String[] title, List<Fragment> data) {
        super(mFragmentManager);
        this.mFragmentManager = mFragmentManager;
        this.title = title;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        // A null titles array gives zero pages, and then getItem and getPageTitle are never asked
        // for a page.
        return title != null ? title.length : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to the base class, which reports every page as unchanged, so notifyDataSetChanged
        // does not recreate existing fragments.
        return super.getItemPosition(object);
    }

    private FragmentTransaction mCurTransaction;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Remove and detach go on this adapter's own transaction, which is created on first use
        // and committed at once.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove(fragment);
        mCurTransaction.detach(fragment);
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index: with 3 titles, position 4 gives title[1].
        return title[position % title.length];
    }
}
