/*
 * Loads the on/off switches for home-school contact behaviours from the server into a list when
 * the page opens, and sends the whole list back when the user presses back. The fetch goes out in
 * onCreate under HOME_CONTACT_GETBEHAVE, and its reply is handled in onEventEnd, where the JSON
 * array becomes HomeContactBehaveModel rows that replace the adapter's contents. On back, whatever
 * state the adapter's rows hold at that moment is posted under HOME_CONTACT_SETBEHAVE before the
 * page closes.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HomeContactSettingAdapter;
import com.renvivo.parents.controller.GetHomeContactSettingController;
import com.renvivo.parents.controller.SetHomeContactSettingController;
import com.renvivo.parents.data.HomeContactBehaveModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.DividerItemDecoration;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 说明：家校联系开关页
 */
public class HomeContactSettingActivity extends BaseActivity implements HomeContactSettingAdapter.OnItemSwitchStateChangedListener {
    RecyclerView recycler_view;
    ImageView empty_view;
    HomeContactSettingAdapter adapter;
    private HomeContactBehaveModel changeItem = null;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, HomeContactSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_contact_setting);
        initView();

        // Sent only once initView has built the adapter, because the reply is written straight
        // into it.
        pushEvent(new GetHomeContactSettingController(), RenvivoMessage.HOME_CONTACT_GETBEHAVE);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.home_contact_setting_title);
    }

    private void initView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        empty_view = (ImageView) findViewById(R.id.empty_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new HomeContactSettingAdapter(this);
        recycler_view.setAdapter(adapter);

        adapter.setOnItemSwitchStateChangedListener(this);
    }

    @Override
    protected void onEventEnd(int what, int code, String data) {
        // Only a successful reply (code 0) to the fetch is handled; failures and any other request
        // fall through with no change.
        if (what == RenvivoMessage.HOME_CONTACT_GETBEHAVE && code == 0) {
            try {

                JSONArray jsonArray = new JSONArray(data);
                ArrayList<HomeContactBehaveModel> homeContactBehaveModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    homeContactBehaveModels.add(new HomeContactBehaveModel(jsonArray.getJSONObject(i)));
                }

                // The whole list is swapped in at once, and an empty array leaves zero rows, which
                // shows the empty view below.
                adapter.replaceAll(homeContactBehaveModels);

                if (adapter.getItemCount() == 0) {
                    setEmptyViewVisibility(true);
                } else {
                    setEmptyViewVisibility(false);
                }

            } catch (Exception e) {
                // A malformed reply is only logged, and the list keeps its earlier rows, since
                // replaceAll is reached only after every object has parsed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        ArrayList<HomeContactBehaveModel> models = adapter.getAllItem();
        // Nothing is saved when the list is empty, as after a failed fetch, so an empty list is
        // never sent.
        if (models.size() > 0) {
            // No progress dialog is shown because super.onBackPressed closes the page straight
            // after, without waiting for the reply.
            pushEventNoDialog(new SetHomeContactSettingController(), RenvivoMessage.HOME_CONTACT_SETBEHAVE, models);
        }
        super.onBackPressed();
    }

    @Override
    public void onChange(int position, boolean isChecked) {
    }
}
