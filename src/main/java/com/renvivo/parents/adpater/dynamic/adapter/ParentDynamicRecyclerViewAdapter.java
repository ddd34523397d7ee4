/*
 * Multi-type list adapter for a dynamic feed, built on the BRVAH provider adapter. The displayed
 * list is put together from two lists kept apart, local items first and then server items, and,
 * when enabled, ad placeholder entries are inserted at configured indices. getItemType picks a
 * provider type for each entry from its ad flag, image count and video field. Most methods change
 * the list and then call notifyAdapterDataSetChanged, which rereads the comment-close setting
 * before a full refresh; addAdStreamData and removeItem change the list without notifying.
 */
package com.renvivo.parents.adpater.dynamic.adapter;

import android.app.Activity;
import android.view.View;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.adpater.dynamic.itemprovider.AdItemProvider;
import com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider;
import com.renvivo.parents.adpater.dynamic.itemprovider.Img1ItemProvider;
import com.renvivo.parents.adpater.dynamic.itemprovider.MultiImg4ItemProvider;
import com.renvivo.parents.adpater.dynamic.itemprovider.MultiImg9ItemProvider;
import com.renvivo.parents.adpater.dynamic.itemprovider.VideoItemProvider;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ParentDynamicRecyclerViewAdapter extends BaseProviderMultiAdapter<DynamicModel> {

    private DataInitConfig mDataInitConfig =  RenvivoAppction.getDataInitConfig();
    private boolean isCloseComment;
    /**
     * Taken from getData() once at construction; every edit in this class goes through this
     * reference.
     */
    private List<DynamicModel> mListObject = getData();
    private boolean isAddAdViewToDynamic = false;           //是否添加banner布局
    private List<Integer> adViewIndex = new ArrayList<>();  //动态添加的 banner 索引集合
    /**
     * Shared with adItemProvider, and setInfoStreamAdMap replaces it for both.
     */
    private HashMap<Integer, View> mAdViewPositionMap = new HashMap<>();
    private final AdItemProvider adItemProvider;
    /**
     * Server and local items are kept apart so the display list can be rebuilt with local items
     * first and server items second.
     */
    private ArrayList<DynamicModel> severList = new ArrayList<>();
    private ArrayList<DynamicModel> localList = new ArrayList<>();

    public ParentDynamicRecyclerViewAdapter(Activity activity, BaseDynamicItemProvider.ItemListener itemListener) {
        addItemProvider(new Img1ItemProvider(itemListener));
        addItemProvider(new MultiImg4ItemProvider(itemListener));
        addItemProvider(new MultiImg9ItemProvider(itemListener));
        addItemProvider(new VideoItemProvider(activity, itemListener));
        adItemProvider = new AdItemProvider(mAdViewPositionMap);
        addItemProvider(adItemProvider);
    }

    @Override
    protected int getItemType(@NotNull List<? extends DynamicModel> list, int position) {

        // Reads the adapter's own list rather than the list parameter. Fewer than 2 images gives 0
        // without a video or 4 with one, 2 or 4 images gives 1, and 3, 5 or more images give 2.
        DynamicModel entity = this.mListObject.get(position);
        //广告流
        if ((entity.isStreamAdvertising)) {
            return 3;
        }

        int imageLenght = entity.imagesdata.size();
        if (imageLenght < 2) {
            //0是 一张图无视频 , 4是视频
            return entity.video == null ? 0 : 4;
        }
        //1是 四张图 ,2是九张图
        return imageLenght==2 || imageLenght==4 ? 1 : 2;
    }


    /**
     * 设置是否添加广告布局到动态中
     */
    public void setAddAdViewToDynamic(boolean addAdViewToDynamic) {
        isAddAdViewToDynamic = addAdViewToDynamic;
    }

    public void setAdViewIndex(List<Integer> list) {
        adViewIndex.clear();
        // Copies the values, so later changes to the caller's list have no effect here.
        adViewIndex.addAll(list);
    }

    public void setInfoStreamAdMap(HashMap<Integer, View> mapT) {
        mAdViewPositionMap = mapT;
        // Passed on so the ad provider reads the same map instance as this adapter.
        adItemProvider.setAdViewPositionMap(mAdViewPositionMap);
    }


    public void addAdStreamData(int position) {

        if (isAddAdViewToDynamic == false) {
            return;
        }

        int dataCount = mListObject.size();
        // Positions at or past the end are skipped, and a slot that already holds an ad gets no
        // second one; with 5 items, index 5 adds nothing.
        if (dataCount > position) {
            if (!mListObject.get(position).isStreamAdvertising) {
                DynamicModel itemM = new DynamicModel();
                itemM.isStreamAdvertising = true;
                mListObject.add(position, itemM);
            }
        }
    }


    public void addAllForFilter(List<DynamicModel> mArrayList) {
        // Drops items equal to a current server item or to an earlier one in the batch, using
        // DynamicModel equality. New items go on the end of the display list, after any ads, with
        // one full refresh for each item added.
        HashSet<DynamicModel> mHashSet = new HashSet<DynamicModel>(severList);
        for (DynamicModel temp : mArrayList) {
            if (mHashSet.add(temp)) {
                severList.add(temp);
                mListObject.add(temp);
                notifyAdapterDataSetChanged();
            }
        }
    }

    public void removeItem(DynamicModel item) {
        mListObject.remove(item);
        severList.remove(item);
        localList.remove(item);
        // Removal shifts indices, so ad placeholders are taken out and re-inserted at their
        // configured slots. Does not notify, so the caller must refresh.
        removeAdPlaceholders();
        addAdData();
    }

    public void addServer(ArrayList<DynamicModel> localData, DynamicModel server) {
        // Rebuilds with local data first and then the whole server list. severList is kept across
        // calls, so a non-null server item is put in front of what is already there; [A, B] plus C
        // gives [C, A, B] after the local items.
        mListObject.clear();
        localList.clear();

        if (localData != null) {
            localList.addAll(localData);
        }
        mListObject.addAll(localList);

        if (server != null) {
            severList.add(0, server);
        }
        mListObject.addAll(severList);

        addAdData();

        notifyAdapterDataSetChanged();
    }

    public void replaceAll(ArrayList<DynamicModel> localData, List<DynamicModel> severData) {
        mListObject.clear();
        localList.clear();

        if (localData != null) {
            localList.addAll(localData);
        }
        mListObject.addAll(localList);

        severList.clear();
        if (severData != null) {
            severList.addAll(severData);
        }
        // Unlike addServer and replaceAllLocal, this rebuild inserts no ad placeholders.
        mListObject.addAll(severList);

        notifyAdapterDataSetChanged();
    }

    public void replaceAll(Collection<DynamicModel> mArrayList) {
        // Replaces only the display list; localList and severList are untouched, so a later
        // replaceAllLocal rebuilds from them and drops these items.
        mListObject.clear();
        if (mArrayList != null) {
            mListObject.addAll(mArrayList);
        }
        notifyAdapterDataSetChanged();
    }

    public void notifyAdapterDataSetChanged() {
        isCloseComment = "1".equals(mDataInitConfig.getCommentClose());
        notifyDataSetChanged();
    }

    private void addAdData() {

        if (!isAddAdViewToDynamic){
            return;
        }

        if (mListObject != null && adViewIndex != null && adViewIndex.size() > 0) {

            // Each insertion shifts later entries, so each index counts the ads already inserted
            // before it; [2, 5] on 10 items puts ads at final positions 2 and 5.
            for (int i = 0; i < adViewIndex.size(); i++) {
                addAdStreamData(adViewIndex.get(i));
            }
        }
    }

    private void removeAdPlaceholders() {
        // Walks backwards so that removing an entry does not skip the one after it.
        for (int i = mListObject.size() - 1; i >= 0; i--) {
            if (mListObject.get(i).isStreamAdvertising) {
                mListObject.remove(i);
            }
        }
    }

    public List<DynamicModel> getAllItem() {
        // Returns the live display list, ads included, so changes made to it alter the adapter's
        // data.
        return mListObject;
    }

    /**
     * 根据item 下标移除广告
     */
    public void removeAdDataByPosition(int postion) {
        if (mListObject != null && mListObject.size() > postion) {
            if (mListObject.get(postion).isStreamAdvertising) {
                mListObject.remove(postion);
                removeAdPlaceholders();
            }
        }
        // Runs whether or not an ad was removed, putting placeholders back at every configured
        // slot that exists and holds no ad.
        addAdData();
        notifyAdapterDataSetChanged();
    }

    public void replaceAllLocal(ArrayList<DynamicModel> localData) {
        localList.clear();
        if (localData != null) {
            localList.addAll(localData);
        }

        mListObject.clear();
        mListObject.addAll(localList);
        mListObject.addAll(severList);

        addAdData();

        notifyAdapterDataSetChanged();
    }

    public void clear() {
        // Server items are dropped while localList is left as it is.
        severList.clear();
        mListObject.clear();
        notifyAdapterDataSetChanged();
    }

    public List<DynamicModel> getTop10Data() {
        // Returns a view backed by the live list, not a copy, of at most its first 10 entries; it
        // is empty when the list is.
        return mListObject.subList(0, Math.min(10, mListObject.size()));
    }
}
