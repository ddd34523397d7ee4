/*
 * Shows the signed-in user's saved posts as a paged list, fetched ten at a time through
 * GetUserCollectController into a DiscoverPostListForCollectionAdapter. A pull-down resets the
 * offset `start` to zero and reloads. Scrolling to the bottom asks for the next page from the
 * current offset. Each reply is handled in onEventEnd under USERCOLLECT, which replaces or appends
 * items and moves `start` forward. The result from the post details screen either refreshes the
 * tapped item in place or drops it. A long press offers to un-collect, which removes the row
 * locally before the SETCOLLECT request is sent.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DiscoverPostListForCollectionAdapter;
import com.renvivo.parents.controller.GetUserCollectController;
import com.renvivo.parents.controller.SetCollectController;
import com.renvivo.parents.data.DiscoverPostCollectionModel;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我收藏的贴子
 * 
 */
public class MyCollectionActivity extends BaseActivity implements
        ScrollBottomLoadListView.OnScrollBottomListener,
        PulldownableListView.OnPullDownListener,
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
    /**
     * Passed to PostDetailsActivity.launch and matched again in onActivityResult to pick out that
     * screen's result.
     */
    private static final int RequestCode_Details = 1000;
	ScrollBottomLoadListView collectionList;
	private View emptyView;
	DiscoverPostListForCollectionAdapter adapter;

	/**
	 * start is the offset of the next page and count the page size. start grows by the number of
	 * items each reply actually returns, and drops by one for each local un-collect, so the list's
	 * shrink is reflected in the next request.
	 */
	int start = 0, count = 10;
	/**
	 * Captured once at creation and compared with the current id before every request.
	 */
	String userId;

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, MyCollectionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_discover_collection);
		// userId must be set before onStartRun, which reads it to build the first request.
		userId = mDataInitConfig.getNewUserId();
		initView();
		// Calling the pull-down handler directly loads the first page with start reset to 0.
		onStartRun(collectionList);
	}

	/**
	 * 子类必须复写 进行设置标题
	 */
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.title_my_collection);
	}

	private void initView() {
		collectionList = (ScrollBottomLoadListView) findViewById(R.id.collection_list);
		emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

		adapter = new DiscoverPostListForCollectionAdapter();
		collectionList.setAdapter(adapter);
		collectionList.setOnScrollBottomListener(this);
		collectionList.setOnPullDownListener(this);
		collectionList.setOnItemClickListener(this);
        collectionList.setOnItemLongClickListener(this);
	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView view) {
        // If the signed-in id still equals the one captured in onCreate, an empty string is sent
        // as the user argument; otherwise the captured id is sent.
        if (mDataInitConfig.getNewUserId().equals(userId)) {
			pushEventNoDialog(new GetUserCollectController(), RenvivoMessage.USERCOLLECT, "", start,
					count);
		} else {
			pushEventNoDialog(new GetUserCollectController(), RenvivoMessage.USERCOLLECT, userId,
					start, count);
		}

	}

	@Override
	public void onStartRun(PulldownableListView view) {
		// Resetting to 0 makes onEventEnd replace the adapter contents instead of appending.
		start = 0;
        if (mDataInitConfig.getNewUserId().equals(userId)) {
			pushEventNoDialog(new GetUserCollectController(), RenvivoMessage.USERCOLLECT, "", start,
					count);
		} else {
			pushEventNoDialog(new GetUserCollectController(), RenvivoMessage.USERCOLLECT, userId,
					start, count);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        DiscoverPostModel model = (DiscoverPostModel) parent.getAdapter()
                .getItem(position);
		// A null item ends the tap without opening anything.
		if (model == null) {
			return;
		}
        PostDetailsActivity.launch(this,model.getPostId(),RequestCode_Details);
		UMengUtils.pushEvent("e_b_click_post_details", "我的收藏");

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode_Details) {
            if (resultCode == Activity.RESULT_OK) {
                DiscoverPostModel model = data.getParcelableExtra("data");
                if (model != null) {
                    // indexOf compares with equals, so whether the returned post is found depends
                    // on how DiscoverPostCollectionModel defines equality.
                    DiscoverPostCollectionModel dbModel = new DiscoverPostCollectionModel(model);
                    int index = adapter.getAllItem().indexOf(dbModel);
                    if (index >= 0) {
                        // "1" means the post is still collected: the old row is swapped for the
                        // fresh copy at the same index, keeping its collect time. Any other value
                        // removes the row.
                        if ("1".equals(dbModel.getIsCollected())) {
                            DiscoverPostModel oldModel = adapter.getAllItem().remove(index);
                            if (oldModel instanceof DiscoverPostCollectionModel){
                                dbModel.setCollect_time(((DiscoverPostCollectionModel) oldModel).getCollect_time());
                            }
                            adapter.addItem(index,dbModel);
                        } else {
                            adapter.removeItem(dbModel);
                        }
                    }
                }
            }
        }
    }

    @Override
	protected void onEventEnd(int requestCode, int resultCode, String json) {
		if (requestCode == RenvivoMessage.USERCOLLECT) {// 获取收藏帖子列表
			// Both loading indicators stop before the result code is checked, so they also stop
			// when the request fails.
			collectionList.endLoad();
			collectionList.endRun();
			if (resultCode == 0) {
				try {
					JSONArray data = new JSONArray(json);
					ArrayList<DiscoverPostModel> newDataList = new ArrayList<>();
					for (int i = 0; i < data.length(); i++) {
						newDataList.add(new DiscoverPostCollectionModel(data.getJSONObject(i)));
					}
                    // An offset of 0 means this reply answers a pull-down or the first load.
                    if (start == 0) {
                        adapter.replaceAll(newDataList);
                    } else {
                        adapter.addAllItem(newDataList);
                    }
					// The empty view appears only when a fresh load returns nothing and the
					// adapter is empty. A later empty page keeps the list visible.
					if (start == 0 && newDataList.size() == 0
							&& adapter.getCount() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						collectionList.setVisibility(View.GONE);
					} else {
						collectionList.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}

					// Advancing by the real item count keeps the offset exact when a page comes
					// back short.
					start += newDataList.size();

					// A short page marks the end. For example, 7 items with count 10 turns bottom
					// loading off, while exactly 10 leaves it on.
					if (newDataList.size() < count) {
						collectionList.hasMoreLoad(false);
					} else {
						collectionList.hasMoreLoad(true);
					}

				} catch (JSONException e) {
					// On a parse failure the adapter and start stay as they were.
					e.printStackTrace();
				}

			}
		}
		if(requestCode == RenvivoMessage.SETCOLLECT){
			// A failed un-collect only shows a toast. The row removed in the long-press handler is
			// not put back.
			if(resultCode != 0){
				showToast(getString(R.string.my_collection_cancle_retry));
			}
		}

	}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DiscoverPostModel model = (DiscoverPostModel) parent.getAdapter()
                .getItem(position);
        if (model == null) {
            // Returning true still consumes the long press when there is no item.
            return true;
        }
        final DiscoverPostModel item = model;
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        // Menu id 1 un-collects. Id 2 is a cancel entry with no handler branch, so picking it just
        // closes the menu.
        dialog.addMenu(new MenuModel(1,getString(R.string.my_collection_cancle)));
        dialog.addMenu(new MenuModel(2,getString(R.string.multimage_sletor_cancle)));
        dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel model, View view, int position) {
                if (model.id == 1){//取消收藏
                    adapter.removeItem(item);
                    // The guard keeps the offset from going below zero.
                    if (start > 0) {
                        start--;
                    }
                    // Sends the post id with the flag "0" using pushEvent rather than
                    // pushEventNoDialog. Its reply reaches onEventEnd under SETCOLLECT.
                    MyCollectionActivity.this.pushEvent(new SetCollectController(),RenvivoMessage.SETCOLLECT,item.getPostId(),"0");
                }
            }
        });
        dialog.show();
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }
}
