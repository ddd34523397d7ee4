/*
 * Lets the user pick a music track, either from a category grid or from two switchable lists, and
 * returns the choice to the caller. onCreate reads an optional current track from the "data"
 * extra, builds the list header and footers, and sends two server requests whose replies arrive in
 * onEventEnd. One reply fills the category grid; the other fills recommendList and
 * customMusicList. The isSelectRecommedMusic flag decides which of the two lists the adapter
 * shows, and the tab clicks flip it and rebuild the footer through setAdapterData. A pick, from
 * the list or returned by MusicCategoryActivity, is sent as RNAddMusicBean JSON through
 * ReactInstanceManagerUtils and returned as the RESULT_OK intent; leaving without a pick reports
 * isResetMusic true only when no current track is held.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.SelectMusicLvAdapter
import com.renvivo.parents.controller.GetMusicCategoryController
import com.renvivo.parents.data.CategoryMusicModel
import com.renvivo.parents.data.MusicModel
import com.renvivo.parents.data.RNAddMusicBean
import com.renvivo.parents.react.ReactInstanceManagerUtils
import com.renvivo.parents.utils.AudioPlay
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.view.PageGridView
import com.renvivo.parents.view.RollTextView
import com.renvivo.parents.view.title.TitleHelp
import com.google.gson.Gson
import com.renvivo.parents.http.RenvivoMessage
import com.umeng.analytics.MobclickAgent

import org.json.JSONArray

/**
 * 选择音乐
 */

class NewChangeMusicActivity : BaseActivity(), View.OnClickListener, SelectMusicLvAdapter.OnMusicListItemClicklienter {
    private lateinit var mAdapter: SelectMusicLvAdapter
    private lateinit var footerView: View
    private lateinit var footerMusicNomore: View
    private lateinit var recommendContainer: LinearLayout
    private lateinit var llEmptyContainer: RelativeLayout
    private lateinit var rlTopPlayInfo: RelativeLayout
    private lateinit var tvPlayMusicName: RollTextView
    private lateinit var tvCancleUse: TextView
    /**
     * Track passed in by the caller, null when launched without one. The cancel button clears it,
     * which changes what the back paths return.
     */
    private var musicModel: MusicModel? = null //我的当前使用的音乐

    /**
     * Filled from the OPENMUSIC_SPECIALLIST reply. Both lists are cleared before each refill, so a
     * repeated reply replaces the rows rather than appending to them.
     */
    private val recommendList = ArrayList<MusicModel>() //推荐
    private val customMusicList = ArrayList<MusicModel>() //个性 --》 我的音乐
    /**
     * Source of the category grid. Grid positions index into this list, which is why onItemClick
     * checks the position against its size.
     */
    private val categoryMusicList = ArrayList<CategoryMusicModel>() //音乐分组
    /**
     * True shows recommendList and false shows customMusicList. onEventEnd forces it to false when
     * the reply has no recommended tracks.
     */
    private var isSelectRecommedMusic = true // 判断是否选择推荐
    /**
     * Request code for MusicCategoryActivity. onActivityResult acts only on results carrying this
     * code.
     */
    private val REQUEST_CATEGROY_MUSIC_CODE = 10000

    private lateinit var pGridView: PageGridView<CategoryMusicModel>

    /**
     * Footer views added to lvMusic since the last tab switch. onClick removes each one before
     * setAdapterData adds the footer that fits the newly shown list.
     */
    private var footerListS = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_select_music)
        // Absent when the caller used the launch overload without a model, in which case
        // musicModel stays null.
        musicModel = intent.getParcelableExtra<MusicModel>("data")
        initView()
        requestServiceData()
    }


    private fun initView() {
        mAdapter = SelectMusicLvAdapter()
        mAdapter.setOnMusicListItemClicklienter(this)

        val headerView = LayoutInflater.from(this).inflate(R.layout.head_select_music, null)
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_select_music, null)
        // 背景音乐 已经没有更多
        footerMusicNomore = LayoutInflater.from(this).inflate(R.layout.footer_music_nomore, null)
        // The empty-state container sits inside footerView, which is attached only while the shown
        // list is empty.
        llEmptyContainer = footerView!!.findViewById(R.id.ll_empty_container)
        recommendContainer = headerView.findViewById(R.id.recommendContainer)
        val customizeContainer = headerView.findViewById<LinearLayout>(R.id.customizeContainer)
        rlTopPlayInfo = headerView.findViewById(R.id.rlTopPlayInfo)
        tvPlayMusicName = headerView.findViewById(R.id.tvPlayMusicName)
        tvCancleUse = headerView.findViewById(R.id.tvCancleUse)
        pGridView = headerView.findViewById(R.id.p_grid_view2)

        recommendContainer.setOnClickListener(this)
        customizeContainer.setOnClickListener(this)

        // The header is added before the adapter is set, because older platform versions require
        // headers to be added before setAdapter.
        findViewById<ListView>(R.id.lvMusic).addHeaderView(headerView)
        findViewById<ListView>(R.id.lvMusic).adapter = mAdapter

        // The top bar shows the current track's name through the music_useing format string and
        // offers cancel. It is hidden when no track was passed.
        if (musicModel != null) {
            rlTopPlayInfo.visibility = View.VISIBLE
            var s = java.lang.String.format(getString(R.string.music_useing), musicModel!!.name)
            tvPlayMusicName.text = s
            tvCancleUse.setOnClickListener(this)
        } else {
            rlTopPlayInfo.visibility = View.GONE
        }

        // Opening a category starts MusicCategoryActivity for a result, clears every selection
        // mark in the list and stops playback, so no preview keeps playing behind the next screen.
        pGridView.setOnItemClickListener(object : PageGridView.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (position < categoryMusicList.size) {
                    var model = categoryMusicList[position]
                    MusicCategoryActivity.launch(this@NewChangeMusicActivity,
                        model.id,
                        model.name,REQUEST_CATEGROY_MUSIC_CODE)
                    var musicList = mAdapter!!.allItem
                    if (musicList != null) {
                        for (i in 0 until musicList.size) {
                            musicList.get(i).isSelect = false
                        }
                        mAdapter!!.notifyDataSetChanged()
                    }
                    AudioPlay.getInstance().stopPlay()
                }
            }
        })
    }

    /**
     * Both requests use GetMusicCategoryController and differ only in message type. Only the first
     * shows a dialog, and onEventEnd calls hideDialog for either reply.
     */
    private fun requestServiceData(){
        pushEvent(GetMusicCategoryController(), RenvivoMessage.OPENMUSIC_THEMELIST)
        pushEventNoDialog(GetMusicCategoryController(), RenvivoMessage.OPENMUSIC_SPECIALLIST)

    }


    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.titleContentText = resources.getString(R.string.title_new_change_music)
        aa.isTitleLeftButton = true
    }
    /**
     * Replies to the two requests from requestServiceData arrive here. A non-zero resultCode
     * leaves all lists untouched, and parse errors are caught and only printed.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        when(requestType){
            RenvivoMessage.OPENMUSIC_THEMELIST->{
                if(resultCode==0){
                    try {
                        findViewById<ListView>(R.id.lvMusic).visibility=View.VISIBLE
                        categoryMusicList.clear()
                        // Expects an array of objects with id, name, num and icon strings, each
                        // becoming one CategoryMusicModel in order. An empty array leaves
                        // categoryMusicList cleared but does not call setData on the grid.
                        var dataArray = JSONArray(data)
                        if(dataArray.length()>0){
                            for (i in 0 until dataArray.length()) {
                                var model = CategoryMusicModel()
                                var dataObj = dataArray.getJSONObject(i)
                                var id = JsonUtils.getString(dataObj, "id")
                                var name = JsonUtils.getString(dataObj, "name")
                                var num = JsonUtils.getString(dataObj, "num")
                                var iconUrl = JsonUtils.getString(dataObj, "icon")
                                model.iconUrl = iconUrl
                                model.id = id
                                model.num = num
                                model.name = name
                                categoryMusicList.add(model)
                            }
                            pGridView.setData(categoryMusicList)
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            RenvivoMessage.OPENMUSIC_SPECIALLIST->{
                if (resultCode == 0) {
                    try {
                        findViewById<ListView>(R.id.lvMusic).visibility = View.VISIBLE
                        // Only the first object of the array is read. Its name labels the
                        // recommend tab, and its recommended and custom arrays are parsed with the
                        // type arguments 1 and 2.
                        var musicObj = JSONArray(data)
                        if (musicObj.length() > 0) {
                            var objs = musicObj.getJSONObject(0)
                            var name = JsonUtils.getString(objs, "name", "")
                            var recommendArr = JsonUtils.getJSONArray(objs, "recommended")
                            var customObjArr = JsonUtils.getJSONArray(objs, "custom")
                            var recommend = MusicModel.parseNewMusicData(recommendArr, 1)
                            var customObj = MusicModel.parseNewMusicData(customObjArr, 2)

                            recommendList.clear()
                            customMusicList.clear()

                            findViewById<TextView>(R.id.selectMusicRecommend).text = name
                            recommendList.addAll(recommend)
                            customMusicList.addAll(customObj)

                            // With no recommended tracks, the recommend tab is hidden, the custom
                            // underline is shown and the flag is forced false. For example,
                            // recommended [] and custom [a, b] shows a and b with
                            // footerMusicNomore.
                            if (recommendList.size == 0) {
                                recommendContainer.visibility = View.GONE
                                findViewById<View>(R.id.leftLine2).visibility = View.VISIBLE
                                isSelectRecommedMusic = false

                            } else {
                                recommendContainer.visibility = View.VISIBLE

                            }

                            // Picks the footer the same way setAdapterData does: an empty list
                            // gets footerView with its empty state, a non-empty list gets
                            // footerMusicNomore. The other footer is removed first, and the added
                            // one is recorded in footerListS.
                            if(isSelectRecommedMusic){
                                //推荐
                                if(recommendList.size==0){
                                    findViewById<ListView>(R.id.lvMusic).removeFooterView(footerMusicNomore)
                                    findViewById<ListView>(R.id.lvMusic).addFooterView(footerView)
                                    footerListS.add(footerView)
                                }else{
                                    findViewById<ListView>(R.id.lvMusic).removeFooterView(footerView)
                                    findViewById<ListView>(R.id.lvMusic).addFooterView(footerMusicNomore)
                                    footerListS.add(footerMusicNomore)
                                }
                                mAdapter.replaceAll(recommendList)
                            }else{
                                //自定义
                                if(customMusicList.size==0){
                                    findViewById<ListView>(R.id.lvMusic).removeFooterView(footerMusicNomore)
                                    findViewById<ListView>(R.id.lvMusic).addFooterView(footerView)
                                    footerListS.add(footerView)
                                }else{
                                    findViewById<ListView>(R.id.lvMusic).removeFooterView(footerView)
                                    findViewById<ListView>(R.id.lvMusic).addFooterView(footerMusicNomore)
                                    footerListS.add(footerMusicNomore)
                                }
                                mAdapter.replaceAll(customMusicList)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Each tab click returns early when its own underline is already visible, so tapping the
     * active tab does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.recommendContainer -> {
                if (findViewById<View>(R.id.leftLine1).visibility == View.VISIBLE) {
                    return
                }
                isSelectRecommedMusic = true;
                findViewById<View>(R.id.leftLine1).visibility = View.VISIBLE
                findViewById<View>(R.id.leftLine2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.selectMusicRecommend).setTextColor(Color.parseColor("#333333"))
                findViewById<TextView>(R.id.selectMusicCustomize).setTextColor(Color.parseColor("#888888"))

                // Removes every footer recorded since the last switch and clears the record, so
                // setAdapterData adds exactly one fresh footer.
                for(vie in footerListS){
                    findViewById<ListView>(R.id.lvMusic).removeFooterView(vie)
                }
                footerListS.clear()

                setAdapterData()
            }

            R.id.customizeContainer -> {
                if (findViewById<View>(R.id.leftLine2).visibility == View.VISIBLE) {
                    return
                }
                // The custom tab is also ignored while the recommend tab is hidden. In that state
                // onEventEnd has already switched to the custom list.
                if (recommendContainer.visibility == View.GONE) {
                    return
                }

                isSelectRecommedMusic = false;
                findViewById<View>(R.id.leftLine2).visibility = View.VISIBLE
                findViewById<View>(R.id.leftLine1).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.selectMusicCustomize).setTextColor(Color.parseColor("#333333"))
                findViewById<TextView>(R.id.selectMusicRecommend).setTextColor(Color.parseColor("#888888"))

                for(vie in footerListS){
                    findViewById<ListView>(R.id.lvMusic).removeFooterView(vie)
                }
                footerListS.clear()
                setAdapterData()
            }

            // Cancel only forgets the current track and hides the top bar. Nothing is sent at this
            // point, but leaving afterwards through back or the title button returns isResetMusic
            // true.
            R.id.tvCancleUse -> {
                musicModel = null
                rlTopPlayInfo.visibility = View.GONE
            }
        }
    }


    /**
     * 设置适配器数据
     */
    private fun setAdapterData() {
        // For example, the recommend tab with 3 tracks removes footerView, adds footerMusicNomore
        // and shows the 3 tracks. With 0 tracks it attaches footerView's empty state instead.
        if (isSelectRecommedMusic) {
            // 推荐
            if(recommendList.size==0){
                findViewById<ListView>(R.id.lvMusic).removeFooterView(footerMusicNomore)
                findViewById<ListView>(R.id.lvMusic).addFooterView(footerView)
                footerListS.add(footerView)
            }else{
                findViewById<ListView>(R.id.lvMusic).removeFooterView(footerView)
                findViewById<ListView>(R.id.lvMusic).addFooterView(footerMusicNomore)
                footerListS.add(footerMusicNomore)
            }

            mAdapter.replaceAll(recommendList)
        } else {
            // 自定义
            if(customMusicList.size==0){
                findViewById<ListView>(R.id.lvMusic).removeFooterView(footerMusicNomore)
                findViewById<ListView>(R.id.lvMusic).addFooterView(footerView)
                footerListS.add(footerView)
            }else{
                findViewById<ListView>(R.id.lvMusic).removeFooterView(footerView)
                findViewById<ListView>(R.id.lvMusic).addFooterView(footerMusicNomore)
                footerListS.add(footerMusicNomore)
            }

            mAdapter.replaceAll(customMusicList)
        }
    }

    override fun onResume() {
        super.onResume()
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * The chosen track goes into the result intent and, as RNAddMusicBean JSON, to
     * sendDataFromAddMusicActivity. A null or empty id is sent as "0", and musicType is the
     * model's musicType as a string. Playback stops before the screen finishes.
     */
    override fun onMusicUseClick(item: MusicModel) {
        var intent = Intent()
        intent.putExtra("data", item)
        intent.putExtra("isResetMusic", false) //true 表示需要还原音乐名称
        val bean = RNAddMusicBean()
        if(item.id == null || item.id == ""){
            bean.musicId = "0"
        }else{
            bean.musicId = item.id
        }
        bean.musicType = item.musicType.toString()
        val gson = Gson()
        ReactInstanceManagerUtils.reactPackage.mModule.sendDataFromAddMusicActivity(gson.toJson(bean))
        AudioPlay.getInstance().stopPlay()
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * Both overloads start this screen for a result. The overload without a model leaves the
     * "data" extra absent, so musicModel starts as null.
     */
    companion object {
        fun launch(activity: Activity,requstCode : Int) {
            var intent = Intent(activity, NewChangeMusicActivity::class.java)
            activity.startActivityForResult(intent,requstCode)
        }

        fun launch(activity: Activity, data: MusicModel?,requstCode : Int) {
            var intent = Intent(activity, NewChangeMusicActivity::class.java)
            intent.putExtra("data", data)
            activity.startActivityForResult(intent,requstCode)
        }
    }

    /**
     * Stops the preview. Only when no current track is held does it return RESULT_OK with
     * isResetMusic true. With a track held it finishes without setting a result, so the caller
     * receives the default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        AudioPlay.getInstance().stopPlay()
        if(musicModel==null){
            val intent = Intent()
            intent.putExtra("isResetMusic", true) //true 表示需要还原音乐名称
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Marks only the tapped row as selected; for example, pos 2 of 4 rows gives false, false,
     * true, false. It then previews that row's url, or stops playback when the url is empty.
     */
    override fun onMusicPlayClick(pos: Int) {
        var musicList = mAdapter!!.allItem
        for (i in 0 until musicList.size) {
            musicList.get(i).isSelect = i == pos
        }
        mAdapter!!.notifyDataSetChanged()

        var musicModel = musicList[pos]
        if (!TextUtils.isEmpty(musicModel.url)) {
            AudioPlay.getInstance().startPlay(musicModel.url, null)
        } else {

            AudioPlay.getInstance().stopPlay()
        }
    }

    /**
     * Toggles the row's mark rather than clearing it, and stops playback in every case.
     */
    override fun onMusicPauseClick(pos: Int) {
        var musicModel = mAdapter!!.allItem[pos]
        musicModel.isSelect = !musicModel.isSelect
        mAdapter!!.notifyDataSetChanged()
        AudioPlay.getInstance().stopPlay()
    }

    /**
     * The title's left button behaves exactly like onBackPressed.
     */
    override fun onLeftTitleClick(v: View?) {
        AudioPlay.getInstance().stopPlay()
        if(musicModel==null){
            val intent = Intent()
            intent.putExtra("isResetMusic", true) //true 表示需要还原音乐名称
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Handles a track returned by MusicCategoryActivity under the "musicModel" extra and builds
     * the same bean as onMusicUseClick. Here musicType comes from groupId: "0" gives "0", "-1"
     * gives "2", and anything else gives "1". A null model or any other result leaves this screen
     * open. It does not call stopPlay; playback was already stopped when the category was opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode ==   REQUEST_CATEGROY_MUSIC_CODE&& resultCode == RESULT_OK) {
            val mUSicModel: MusicModel? = data?.getParcelableExtra("musicModel")
            if (mUSicModel != null) {

                var intent = Intent()
                intent.putExtra("data", mUSicModel)
                intent.putExtra("isResetMusic", false) //true 表示需要还原音乐名称
                val bean = RNAddMusicBean()
                if(mUSicModel!!.id == null || mUSicModel!!.id == ""){
                    bean.musicId = "0"
                }else{
                    bean.musicId = mUSicModel!!.id
                }

                if (mUSicModel.groupId.equals("0")) {
                    bean.musicType  = "0"
                } else if (mUSicModel.groupId.equals("-1")) {
                    bean.musicType = "2"
                } else {
                    bean.musicType = "1"
                }

                val gson = Gson()
                ReactInstanceManagerUtils.reactPackage.mModule.sendDataFromAddMusicActivity(gson.toJson(bean))
                setResult(RESULT_OK, intent)
                finish()
            }

        }
    }
}
