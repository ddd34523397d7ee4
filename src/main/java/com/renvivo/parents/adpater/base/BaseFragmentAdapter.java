/*
 * Backs a ViewPager with fragments built from an editable list of FragmentModel entries, whose ids
 * give each fragment a stable identity. getItem asks the subclass for a fragment and stores its
 * model, with the current position, in the fragment's arguments under the FragmentModel key. After
 * a list change, getItemPosition reads that model back to tell the pager whether the page stayed,
 * moved or is gone. destroyItem then removes fragments marked as gone from the FragmentManager,
 * and findFragment rebuilds the pager's fragment tag to look a fragment up.
 */
package com.renvivo.parents.adpater.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.view.NoScrollAndPreloadViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Entries are equal by id, so indexOf and remove match any model with the same id.
     */
    private final ArrayList<FragmentModel> fragmentModels = new ArrayList<FragmentModel>();
    private FragmentManager mFragmentManager;

    public BaseFragmentAdapter(FragmentManager manager, List<FragmentModel> list) {
        super(manager);
        this.mFragmentManager = manager;
        this.replaceAll(list);
    }

    /**
     * Clears before copying, so a null list leaves the adapter empty.
     */
    public void replaceAll(Collection<FragmentModel> list) {
        fragmentModels.clear();
        if(list != null) {
            fragmentModels.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void addAll(Collection<FragmentModel> list) {
        if(list != null) {
            fragmentModels.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void addItem(FragmentModel item) {
        fragmentModels.add(item);
        this.notifyDataSetChanged();
    }
    public void addItem(int pos,FragmentModel item) {
        fragmentModels.add(pos,item);
        this.notifyDataSetChanged();
    }

    public void addAllItem(List<FragmentModel> items) {
        fragmentModels.addAll(items);
        this.notifyDataSetChanged();
    }

    public void removeItem(FragmentModel fragmentModels) {
        this.fragmentModels.remove(fragmentModels);
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored, and no notification is sent.
        if (this.fragmentModels.size() > position) {
            this.fragmentModels.remove(position);
            this.notifyDataSetChanged();
        }
    }

    public List<FragmentModel> getAllItem() {
        return fragmentModels;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentModel fragmentModel = fragmentModels.get(position);
        // Records the index the fragment was created at; getItemPosition compares against it
        // later.
        fragmentModel.setPosition(position);
        Fragment fragment = newInstance(position, fragmentModel);
        if (fragment != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("FragmentModel", fragmentModel);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentModels.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments with this id, so two models with the same id would
        // be given the same fragment.
        return fragmentModels.get(position).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        FragmentModel fragmentModel = fragment.getArguments().getParcelable("FragmentModel");
        if(fragmentModel == null) {
            return super.getItemPosition(object);
        }
        // Example: with list A,B and B's fragment stored at 1, removing A makes indexOf(B) 0, so B
        // is recorded at 0 and 0 is returned, while A's fragment is marked POSITION_NONE.
        int newPosition = fragmentModels.indexOf(fragmentModel);
        if(newPosition < 0) {
            // The marker is written back to the arguments so destroyItem can see that this page
            // was dropped.
            fragmentModel.setPosition(POSITION_NONE);
            fragment.getArguments().putParcelable("FragmentModel", fragmentModel);
            return POSITION_NONE;
        }

        if(fragmentModel.getPosition() == newPosition) {
            return POSITION_UNCHANGED;
        } else {
            fragmentModel.setPosition(newPosition);
            fragment.getArguments().putParcelable("FragmentModel", fragmentModel);
            return newPosition;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass only detaches. Fragments whose model was marked as dropped are also
        // removed from the manager, so a later model with the same id gets a new fragment.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentModel fragmentModel = fragment.getArguments().getParcelable("FragmentModel");
        if(fragmentModel != null && fragmentModel.getPosition() == POSITION_NONE) {
            mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public Fragment findFragment(ViewPager viewPager, FragmentModel fragmentModel) {
        String tag = makeFragmentName(viewPager.getId(), fragmentModel.getId());
        return mFragmentManager.findFragmentByTag(tag);
    }

    public Fragment findFragment(NoScrollAndPreloadViewPager viewPager, FragmentModel fragmentModel) {
        String tag = makeFragmentName(viewPager.getId(), fragmentModel.getId());
        return mFragmentManager.findFragmentByTag(tag);
    }

    public Fragment findFragment(ViewPager viewPager, long id) {
        String tag = makeFragmentName(viewPager.getId(), id);
        return mFragmentManager.findFragmentByTag(tag);
    }


    public abstract Fragment newInstance(int position, FragmentModel fragmentModel);

    /**
     * Same format FragmentPagerAdapter uses for its fragment tags: view id, then item id.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
