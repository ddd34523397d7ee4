/*
 * Shows the tracks of one music category, lets the user preview them, and returns the chosen track
 * to the screen that opened it. The launch method passes the category id and label as extras,
 * which onCreate reads. The id is sent as theme_id in a request through pushEvent, and the JSON
 * reply arrives in onEventEnd, which fills the list adapter. Play and pause taps update the items'
 * selection flags and drive the shared AudioPlay player; a use tap ends the screen with the chosen
 * model as its result.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import com.renvivo.parents.R
import com.renvivo.parents.adpater.SelectMusicLvAdapter
import com.renvivo.parents.controller.GetMusicCategoryController
import com.renvivo.parents.data.MusicModel
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.AudioPlay
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray

/**
 *音乐-子分类
 */
class MusicCategoryActivity : BaseActivity(), SelectMusicLvAdapter.OnMusicListItemClicklienter {


    /**
     * 音乐
     */
    private lateinit var mAdapter: SelectMusicLvAdapter

    /**
     * 音乐分类ID
     */
    private var musicType = ""

    /**
     * 音乐分类Label，子分页
     */
    private var musicCategoryName = ""

    /**
     *音乐集合
     */
    private val musicLists = mutableListOf<MusicModel>()

    companion object {
        // The caller receives the result in onActivityResult under the given requestCode.
        fun launch(activity: Activity, musicType: String, musicCategoryName: String, requestCode: Int) {

            with(Intent(activity, MusicCategoryActivity::class.java)) {
                putExtra("musicType", musicType)
                putExtra("musicCategoryName", musicCategoryName)
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so the label is already set if base setup
        // calls initActivityAttribute.
        musicType = intent.getStringExtra("musicType")
        musicCategoryName = intent.getStringExtra("musicCategoryName")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_category)
        initView()
        requestServiceData()
    }

    private fun initView() {
        mAdapter = SelectMusicLvAdapter()
        val view = findViewById(R.id.lvMusic) as ListView
        view.adapter = mAdapter
        mAdapter.setOnMusicListItemClicklienter(this)
    }

    /**
     * Playback is stopped on both exit paths, the title back button and the system back key, so
     * audio does not keep playing after the screen closes.
     */
    override fun onLeftTitleClick(v: View?) {
        super.onLeftTitleClick(v)
        AudioPlay.getInstance().stopPlay()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AudioPlay.getInstance().stopPlay()
    }

    private fun requestServiceData() {
        val map = HashMap<String, String>()
        map.put("theme_id", musicType)
        // The reply comes back asynchronously in onEventEnd, matched by OPENMUSIC_ITEMLIST.
        pushEvent(GetMusicCategoryController(), RenvivoMessage.OPENMUSIC_ITEMLIST, *arrayOf(map))
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        // A resultCode other than 0, or a reply to another request type, leaves the list
        // untouched.
        if (requestType == RenvivoMessage.OPENMUSIC_ITEMLIST && resultCode == 0) {

            try {

                // Clearing first makes each reply replace the previous list rather than append to
                // it.
                musicLists.clear()
                val ja = JSONArray(data)
                if (ja.length() > 0) {
                    for (i in 0 until ja.length()) {
                        val jo = ja.getJSONObject(i)
                        val musicModel = MusicModel(jo, musicType, 1)
                        musicLists.add(musicModel)
                    }
                }
                //没有数据
                if (musicLists.size == 0) {
                    (findViewById(R.id.llNodataContainer) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findViewById(R.id.llNodataContainer) as LinearLayout).visibility = View.GONE
                    mAdapter.replaceAll(musicLists)
                }

            } catch (e: Exception) {
                // Unparsable data is logged here, and the no-data view is left as it was.
                e.printStackTrace()
            }

        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.titleContentText = musicCategoryName
        aa.isTitleLeftButton = true
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 暂停
     */
    override fun onMusicPauseClick(pos: Int) {
        // Tapping pause on a selected item clears its flag, and tapping it again sets the flag.
        // Playback is stopped in both cases.
        val item = mAdapter.getAllItem()[pos]
        item.isSelect = !item.isSelect
        mAdapter.notifyDataSetChanged()
        AudioPlay.getInstance().stopPlay()
    }

    /**
     * 播放
     */
    override fun onMusicPlayClick(pos: Int) {
        val items = mAdapter.getAllItem();
        for (i in 0 until items.size) {
            // After this loop, exactly one item is selected; for pos 2 of 4 items, only index 2 is
            // true.
            items[i].isSelect = i == pos
        }
        mAdapter.notifyDataSetChanged()
        val item = items[pos]
        // An item with no URL still becomes selected, but any current playback is stopped instead
        // of started.
        if (!TextUtils.isEmpty(item.url)) {
            AudioPlay.getInstance().startPlay(item.url, null)
        } else {
            AudioPlay.getInstance().stopPlay()
        }
    }

    /**
     * 使用该音乐
     */
    override fun onMusicUseClick(item: MusicModel) {
        val resultIntent = Intent()
        resultIntent.putExtra("musicModel", item)
        // RESULT_OK with the model under musicModel is the only result this screen sets itself.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }


}
