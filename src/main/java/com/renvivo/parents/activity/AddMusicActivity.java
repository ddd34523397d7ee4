/*
 * Lets a user choose background music and returns the choice to the calling activity. An
 * expandable list shows a built-in "no music" group at position 0, followed by themes loaded by
 * the GETTHEMES request started in onCreate. Opening a theme fetches its songs once through
 * GETMUSICBYTHEME. Tapping a song marks it selected and starts a preview through AudioPlay. The
 * right title button returns the selected MusicModel, or a reset flag, as the activity result and
 * also sends a JSON RNAddMusicBean to the React module.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AddMusicAdapter;
import com.renvivo.parents.controller.GetMusicController;
import com.renvivo.parents.controller.GetMusicThemesController;
import com.renvivo.parents.data.MusicGroupModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.data.RNAddMusicBean;
import com.renvivo.parents.react.ReactInstanceManagerUtils;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加音乐
 * 
 */
public class AddMusicActivity extends BaseActivity {

	ExpandableListView addmusiclist;
	AddMusicAdapter adapter;
	/**
	 * The current selection; null means the "no music" choice. It starts as the model passed in by
	 * the caller.
	 */
	MusicModel selectMusic = null;
	
	/**
	 * The theme whose songs are being fetched. While it is non-null, clicks on other themes send
	 * no request. onEventEnd always clears it after a GETMUSICBYTHEME reply.
	 */
	MusicGroupModel getMusicGroup ;

	public static void launch(Activity activity, MusicModel model, int requestCode) {
		Intent intent = new Intent(activity, AddMusicActivity.class);
		intent.putExtra("data", (android.os.Parcelable) model);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attributes) {
		attributes.isTitleLeftButton = true;
		attributes.isTitleRightButton = true;
		attributes.titleContentText = getString(R.string.title_add_back_music);
		attributes.titleRightText = getString(R.string.title_add_back_complete);
	}

	@Override
	protected void onRightTitleClick(View view) {
		RNAddMusicBean bean=new RNAddMusicBean();
		// With no song chosen ("no music"), the caller is told to clear the music it holds.
		if (selectMusic == null) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("isResetMusic", true));
			finish();
			return;
		}
		// A missing or empty song id is sent to the React side as "0".
		if(selectMusic.getId()==null||selectMusic.getId().equals("")) {
			bean.setMusicId("0");
		}else{
			bean.setMusicId(selectMusic.getId());
		}

		if (selectMusic.getName() == null||selectMusic.getName().equals("")) {
			selectMusic.setName("");
		} else {
			selectMusic.setName(selectMusic.getName());
		}

		// The music type is derived from the group id: "0" gives "0", "-1" gives "2", and any
		// other group gives "1".
		if(selectMusic.getGroupId().equals("0")){
			bean.setMusicType("0");
		}else if(selectMusic.getGroupId().equals("-1")){
			bean.setMusicType("2");
		}else{
			bean.setMusicType("1");
		 }
		Intent intent = new Intent();
		intent.putExtra("data", (android.os.Parcelable) selectMusic);
		Gson gson=new Gson();
		// The React module gets only the id and type bean, while the Intent result carries the
		// full MusicModel.
		ReactInstanceManagerUtils.INSTANCE.getReactPackage().mModule.sendDataFromAddMusicActivity(gson.toJson(bean));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null, in which case the "no music" row is marked selected once the themes arrive.
		selectMusic = getIntent().getParcelableExtra("data");
		setContentView(R.layout.activity_addmusic);
		initView();
		pushEvent(new GetMusicThemesController(), RenvivoMessage.GETTHEMES);
	}

	private void initView() {
		addmusiclist = (ExpandableListView) findViewById(R.id.add_music_list);
		adapter = new AddMusicAdapter(this);
		addmusiclist.setAdapter(adapter);
		addmusiclist.setGroupIndicator(null);
		addmusiclist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
				// Position 0 is the synthetic group that onEventEnd inserts ahead of the server
				// themes.
				if (position == 0) {
					// 无背景音乐
					if (selectMusic != null) {
						selectMusic.setSelect(false);
					}
					((MusicGroupModel)adapter.getGroup(0)).setSelect(true);
					selectMusic = null;
					adapter.notifyDataSetChanged();
					AudioPlay.getInstance().stopPlay();
					UMengUtils.pushEvent("publish_news_type", "music_type",
							"无背景音乐");
				} else {
					if(getMusicGroup==null) {
						getMusicGroup = (MusicGroupModel) adapter.getGroup(position);
						// Songs are requested only for a theme that has none loaded and reports a
						// positive count. Otherwise the field is reset so it does not block later
						// clicks.
						if (getMusicGroup.getMusics() == null && getMusicGroup.getCount() > 0) {
							pushEvent(new GetMusicController(), RenvivoMessage.GETMUSICBYTHEME, new Object[]{getMusicGroup.getId()});
						} else {
							getMusicGroup = null;
						}
						if(getMusicGroup!=null) {
							UMengUtils.pushEvent("publish_news_type", "music_type",
									getMusicGroup.getGroupName());
						}
					}
				}
				// Returning false leaves the default expand and collapse behavior in place.
				return false;
			}
		});

		addmusiclist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				MusicModel music = (MusicModel) adapter.getChild(groupPosition, childPosition);
				// The comparison is by instance, so tapping the song that is already selected only
				// stops the preview and keeps the selection.
				if (music != selectMusic) {
					// Moving away from "no music" must clear the selected flag on group 0, because
					// that group, not a song, held the mark.
					if (selectMusic == null) {
						((MusicGroupModel)adapter.getGroup(0)).setSelect(false);
					}else{
						selectMusic.setSelect(false);
					}
					selectMusic = music;
					selectMusic.setSelect(true);
					adapter.notifyDataSetChanged();
					if (!TextUtils.isEmpty(selectMusic.getUrl())) {
						AudioPlay.getInstance().startPlay(selectMusic.getUrl(), null);
					} else {
						AudioPlay.getInstance().stopPlay();
					}
					UMengUtils.pushEvent("publish_news_title", "music_title",
							music.getName());
				} else {
					AudioPlay.getInstance().stopPlay();
				}
				// Returning true marks the child click as handled.
				return true;
			}
		});
	}

	@Override
	protected void onEventEnd(int code, int state, String result) {
		super.onEventEnd(code, state, result);
		if(code==RenvivoMessage.GETTHEMES) {
			if (state == 0) {
				try {
					ArrayList<MusicGroupModel> groups = new ArrayList<MusicGroupModel>();
					MusicGroupModel group=new MusicGroupModel();
					group.setGroupName(getString(R.string.add_back_no_music));
					if(selectMusic==null) {
						group.setSelect(true);
					}
					groups.add(group);
					// Server themes follow the "no music" group, so their list positions start at
					// 1.
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						groups.add(new MusicGroupModel(array.getJSONObject(i)));
					}
					adapter.replaceAll(groups);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}else if(code==RenvivoMessage.GETMUSICBYTHEME) {
			try {
				if (state == 0&&getMusicGroup!=null) {
					ArrayList<MusicModel> musics = new ArrayList<MusicModel>();
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						MusicModel model = new MusicModel(array.getJSONObject(i), getMusicGroup.getId());
						// A song matching the caller's selection by group id and song id replaces
						// selectMusic with the freshly built instance. This keeps later setSelect
						// calls acting on the row that is actually displayed.
						if (selectMusic != null && getMusicGroup.getId().equals(selectMusic.getGroupId()) && selectMusic.getId() != null && selectMusic.getId().equals(model.getId())) {
							selectMusic = model;
							model.setSelect(true);
						}
						musics.add(model);
					}
					getMusicGroup.setMusics(musics);
					adapter.notifyDataSetChanged();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			getMusicGroup = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stops any preview when the screen leaves the foreground.
		AudioPlay.getInstance().stopPlay();
	}
}
