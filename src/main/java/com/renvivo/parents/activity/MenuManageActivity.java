/*
 * Keeps two four-column grids in step with the signed-in user's menu lists. onCreate fills them
 * from the parent or teacher login data. The ItemTouchHelper reorders the home list in place, and
 * the delete and add callbacks move an entity from one adapter to the other. The right title
 * button toggles isEdit and passes it to both adapters. Leaving edit mode is the only point where
 * the lists are copied back, posted as an event and sent to the server, so edits stay in the
 * adapters until then.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DragCategoryAdapter;
import com.renvivo.parents.adpater.OtherMenuAdapter;
import com.renvivo.parents.controller.EditcolumnV4Controller;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.event.EditJiugonggeModuleEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.HomePageJumpUtils;
import com.renvivo.parents.view.title.TitleHelp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid's "more" page: the home menus (DragCategoryAdapter) over the other menus
 * (OtherMenuAdapter). In edit mode a home menu is dragged to reorder it or moved down to the others,
 * and another menu is added to the home ones; "done" writes both lists back to the login data,
 * tells the home page through EditJiugonggeModuleEvent and sends them to the server for the next
 * login (openuser_editcolumn). Outside edit mode a tap opens the menu's page.
 */
public class MenuManageActivity extends BaseActivity implements DragCategoryAdapter.OnRecyclerViewListener, OtherMenuAdapter.OnRecyclerViewListener {

    private DragCategoryAdapter homeAdapter;
    private OtherMenuAdapter otherAdapter;
    private ItemTouchHelper touchHelper;
    /**
     * Starts false, so the grids open in browse mode; onRightTitleClick flips it and the adapters
     * report it back in their click callbacks.
     */
    private boolean isEdit = false;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MenuManageActivity.class));
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleContentText = getString(R.string.oa_menu_manage_title);
        activityAttribute.titleRightText = getString(R.string.oa_menu_manage_edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_manage);
        RecyclerView homeList = findViewById(R.id.rv_home_menu);
        RecyclerView otherList = findViewById(R.id.rv_other_menu);
        homeList.setLayoutManager(new GridLayoutManager(this, 4));
        otherList.setLayoutManager(new GridLayoutManager(this, 4));
        homeAdapter = new DragCategoryAdapter();
        otherAdapter = new OtherMenuAdapter();
        homeAdapter.setRecyclerViewItemClickLister(this);
        otherAdapter.setRecyclerViewItemClickLister(this);
        homeList.setAdapter(homeAdapter);
        otherList.setAdapter(otherAdapter);
        // Null login data leaves both grids empty; the adapters are still attached, so the screen
        // shows without menus.
        LoginData login = loginData();
        if (login != null) {
            homeAdapter.replaceAll(login.homeMenuList);
            otherAdapter.replaceAll(login.otherMenuList);
        }
        // Drag directions cover all four ways because the cells sit in a grid; the swipe
        // directions are 0, so onSwiped never fires.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts from onItemLongClick, which the adapter sends in edit mode only.
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPos = from.getAdapterPosition(), toPos = to.getAdapterPosition();
                // Moves the entity in the backing list before notifying, so the data matches what
                // is drawn: with [A,B,C,D] and a drag from 0 to 2, removing A gives [B,C,D] and
                // inserting at 2 gives [B,C,A,D].
                homeAdapter.getDragList().add(toPos, homeAdapter.getDragList().remove(fromPos));
                homeAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // The rows hold their bind-time positions, so they are bound again after a drag.
                homeAdapter.notifyDataSetChanged();
            }
        });
        touchHelper.attachToRecyclerView(homeList);
    }

    private LoginData loginData() {
        // Picks the list owner by login type; either getter may give null, which both callers
        // check.
        return mDataInitConfig.isParentLogin() ? mDataInitConfig.getParentLoginData() : mDataInitConfig.getTeacherLoginData();
    }

    @Override
    protected void onRightTitleClick(View v) {
        // Saving happens on the done press, while isEdit is still true, before the toggle below
        // switches back to browse mode.
        if (isEdit) {
            LoginData login = loginData();
            if (login != null) {
                // New lists, so later drags or moves in the adapters do not change the saved login
                // data.
                login.homeMenuList = new ArrayList<>(homeAdapter.getDragList());
                login.otherMenuList = new ArrayList<>(otherAdapter.getOtherList());
            }
            // Posted whether or not login data was found.
            EventBus.getDefault().post(new EditJiugonggeModuleEvent());
            // The server keeps the order (by the menus' indexes) for the next login.
            try {
                pushEventNoDialog(new EditcolumnV4Controller(), RenvivoMessage.FACE_USER_NOTICE, new JSONObject()
                        .put("homemenu", indexes(homeAdapter.getDragList())).put("othermenu", indexes(otherAdapter.getOtherList())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after a save and on entering edit mode alike; a JSONException above only prints its
        // trace and does not stop the toggle.
        isEdit = !isEdit;
        homeAdapter.setEdit(isEdit);
        otherAdapter.setEdit(isEdit);
        titleHelp.setTitleRightText(getString(isEdit ? R.string.oa_menu_manage_done : R.string.oa_menu_manage_edit));
    }

    /**
     * Sends menu indexes, not names, in list order: menus with index 3, 1 and 7 in that order give
     * [3,1,7].
     */
    private static JSONArray indexes(List<MenuEntity> menus) {
        JSONArray out = new JSONArray();
        for (MenuEntity menu : menus) out.put(menu.index);
        return out;
    }

    private void open(MenuEntity entity, int position) {
        // Both grids open pages the same way; position is the cell in the tapped grid, not in a
        // combined list.
        HomePageJumpUtils.getInstance().jumpToActivityPage(this, entity.index, entity.name, position, mDataInitConfig.getExpireDays(), entity);
    }

    @Override
    public void onItemClick(DragCategoryAdapter.CategoryViewHolder cateViewHold, boolean isEdit, MenuEntity recyclerViewModel, int position) {
        // In edit mode a tap does nothing here, so delete and long-press dragging own the cell.
        if (!isEdit) open(recyclerViewModel, position);
    }

    @Override
    public void onDeleteClick(DragCategoryAdapter.CategoryViewHolder cateViewHold, int position, MenuEntity recyclerViewModel) {
        // Removal from home and append to the others happen together, so the menu leaves one list
        // as it joins the other.
        homeAdapter.removeItem(position, recyclerViewModel);
        otherAdapter.addItem(recyclerViewModel);
    }

    @Override
    public void onItemLongClick(DragCategoryAdapter.CategoryViewHolder cateViewHold) {
        // startDrag needs a holder from homeList, the only view the helper is attached to.
        touchHelper.startDrag(cateViewHold);
    }

    @Override
    public void onItemClick(OtherMenuAdapter.CategoryViewHolder categoryViewHolder, boolean IsEdit, MenuEntity entity, int position) {
        if (!IsEdit) open(entity, position);
    }

    @Override
    public void onAddClick(OtherMenuAdapter.CategoryViewHolder categoryViewHolder, int position, MenuEntity entity) {
        // The mirror of onDeleteClick: the other adapter removes by position only, and the home
        // adapter takes the entity.
        otherAdapter.removeItem(position);
        homeAdapter.addItem(entity);
    }
}
