/*
 * Shows a vertical pager of short videos: one detail item fetched by contentId, then list pages
 * with ad items mixed in. The detail arrives first and triggers an ad-rule request; only after
 * that does the first list page load and enable load-more. Pager callbacks decide which row plays,
 * pauses or renders its ad. The fields playPosition and playIng are shared by the pager callbacks,
 * the row click handlers and the lifecycle methods, and all of them change playback through
 * playAndPauseVideo.
 */
package com.renvivo.app.ui.discover.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.topon.ToponDrawFeedLoader
import com.renvivo.app.app.app
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.CustomizeShortVideoGSYVideoPlayer
import com.renvivo.app.app.weight.player.video.OnViewPagerListener
import com.renvivo.app.app.weight.player.video.ViewPagerLayoutManager
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.renvivo.app.databinding.ActivityDiscoverVideoPlayDetailBinding
import com.renvivo.app.ui.discover.vm.DiscoverViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.util.toFormattedString
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.flyjingfish.perfecttextviewlib.PerfectTextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import org.json.JSONObject

/**
 * 发现短视频，视频详情页
 */
class VideoPlayDetailActivity :
    BaseActivity<DiscoverViewModel, ActivityDiscoverVideoPlayDetailBinding>(),
    View.OnClickListener {
    /**
     * Holds the detail item at index 0 and the list items after it. Items whose nativeAd is set
     * are ad slots rather than videos.
     */
    private lateinit var adapter: BaseAdapter<DiscoverContent>
    /**
     * Stays null until initView sets it, and playAndPauseVideo does nothing while it is null.
     */
    private var viewPagerLayoutManager: ViewPagerLayoutManager? = null

    //页面进入后台
    private var passivePause = false

    //是否在播放
    var playIng = false

    //当前页面播放的位置
    var playPosition = 0
    @JvmField
    var contentId = ""
    private val tag = "VideoPlayDetailActivity"
    /**
     * Draws ad items into their row's adLayout container when the pager selects that row.
     */
    private val drawFeedLoader  = ToponDrawFeedLoader()
    var currentPlayIng = true

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("发现视频详情")
    }

    /**
     * The steps run in this order: the adapter, the pager and its listeners, then load-more and
     * refresh setup, and finally the detail request. The observers in createObserver continue the
     * loading chain from there.
     */
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        mViewModel.preLoadDrawAd()
        adapter = object : BaseAdapter<DiscoverContent>(R.layout.item_short_video) {
            override fun convert(holder: CustomViewHolder, item: DiscoverContent, index: Int) {
                // Ad rows show only adLayout and skip the rest of binding. Their content is drawn
                // later, in onPageSelected.
                holder.setVisibleOrGone(item.nativeAd != null, R.id.adLayout)
                    .setVisibleOrGone(item.nativeAd == null, R.id.contentLayout)
                if (item.nativeAd != null) {
                    return
                }
                val tvLike = holder.setText(R.id.tvLike, toFormattedString(item.likeCnt))
                    .getView<PerfectTextView>(R.id.tvLike)
                val tvStar = holder.setText(R.id.tvStar, toFormattedString(item.favCnt))
                    .getView<PerfectTextView>(R.id.tvStar)
                tvLike.setDrawableTop(if (item.isLike) R.drawable.icon_discover_like_select else R.drawable.icon_discover_like)
                // Flips the current like state. The count and icon change only inside the server
                // callback in setLikeStatus.
                val likeClick: View.OnClickListener = View.OnClickListener {
                    setLikeStatus(item, tvLike, !item.isLike)
                }
                tvLike.setOnClickListener(likeClick)
                // The label and its top drawable share one listener, so a tap on either toggles
                // the like.
                tvLike.setOnDrawableTopClickListener(likeClick)
                val starClick: View.OnClickListener = View.OnClickListener {
                    setStarStatus(item, tvStar, !item.isFav)
                }
                tvStar.setDrawableTop(if (item.isFav) R.drawable.icon_discover_star_select else R.drawable.icon_discover_star)
                tvStar.setOnClickListener(starClick)
                tvStar.setOnDrawableTopClickListener(starClick)
                val videoPlayer =
                    holder.getView<CustomizeShortVideoGSYVideoPlayer>(R.id.customVideoPlayer)
                // The row index is the play position, and all rows share one play tag, so the
                // shared player manager treats each row as its own entry. Videos loop and are
                // cached while playing.
                GSYVideoOptionBuilder()
                    .setIsTouchWiget(false)
                    .setUrl(item.video)
                    .setVideoTitle("")
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setPlayTag("short_Video_discover")
                    .setShowFullAnimation(true) //打开动画
                    .setNeedLockFull(true)
                    .setLooping(true) //循环播放
                    .setPlayPosition(index)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        }
                    }).build(videoPlayer)
                videoPlayer.loadCoverImage(item.cover)
                videoPlayer.titleTextView.visibility = View.GONE
                videoPlayer.backButton.visibility = View.GONE
                holder.setText(R.id.tvName, "@" + item.author)
                    .setImageUrl(
                        R.id.ivAvatar,
                        item.avatar,
                        R.drawable.icon_def_avatar
                    )
                    .setVisibleOrGone(item.summary.isNotEmpty(), R.id.tvContent)
                    .setOnClick(
                        R.id.ivShare,
                        onClickListener = {
                            val thirdShareParam = ThirdShareParam(
                                1, item.title, item.summary,
                                item.cover,
                                "pages/discover/index?contentId=" + item.contentID,
                                "YOUR_MINIPROGRAM_ID"
                            )
                            val boardPopup = ThirdSharePopup(this@VideoPlayDetailActivity, thirdShareParam)
                            boardPopup.showPopupWindow()
                        })
                    .getView<ExpandableTextView>(R.id.tvContent)
                    .run {
                        bind(item)
                        setContent(item.summary)
                    }
                // Toggles playback using the activity-wide playIng flag, not this row's own player
                // state. For example, while playing, a tap calls playAndPauseVideo(index, false).
                val startButtonClick: View.OnClickListener = View.OnClickListener {
                    playAndPauseVideo(index, !playIng)
                    currentPlayIng = !currentPlayIng
                }
                videoPlayer.startButton.setOnClickListener(startButtonClick)
                // A tap on the player surface does the same thing as tapping the start button.
                videoPlayer.setOnVideoPlayerClickListener(object :
                    CustomizeShortVideoGSYVideoPlayer.OnVideoPlayerClickListener {
                    override fun videoPlayerClick() {
                        startButtonClick.onClick(videoPlayer)
                    }
                })
                // A double tap can only set a like. It never removes one.
                videoPlayer.setOnDoubleTapListener {
                    if (!item.isLike) {
                        setLikeStatus(item, tvLike, true)
                    }
                }
            }
        }
        // Pages one row at a time. Its callbacks are the only place where page changes start or
        // stop playback.
        viewPagerLayoutManager = ViewPagerLayoutManager(this)
        mBind.recycler.layoutManager = viewPagerLayoutManager
        viewPagerLayoutManager?.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                ALog.dToFile(tag, "onInitComplete")
                // Starts the first visible row. playPosition is still 0 at this point unless
                // playback has already changed it.
                playAndPauseVideo(playPosition, true)
            }

            // Handles a row leaving the screen.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                ALog.dToFile(tag, "onPageRelease isNext: $isNext, position: $position")
                if (isNext) {
                    // Pausing the released row also passes isFoldContent, so its summary text
                    // state is reset.
                    playAndPauseVideo(position, false, true)
                }
                // For example, with 5 items, a release at position 5 after loadMoreEnd shows the
                // no-more toast and stops here.
                if (position > 0 && position >= adapter.data.size && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                    showToast(R.string.no_more_content)
                    return
                }
                // Non-express ad rows have their container emptied when released, so
                // onPageSelected draws them again the next time they are shown.
                if (position in adapter.data.indices) {
                    val item = adapter.getItemOrNull(position)
                    if (item != null && item.nativeAd != null) {
                        val nativeAd: NativeAd = item.nativeAd!!
                        if (!nativeAd.isNativeExpress) {
                            val layoutManager: View? =
                                viewPagerLayoutManager?.findViewByPosition(position)
                            val adContainer =
                                layoutManager?.findViewById<RelativeLayout>(R.id.adLayout)
                            if (adContainer != null) {
                                adContainer.removeAllViews()
                            }
                        }
                    }
                }
            }

            // Selected ad rows are drawn instead of played, and any other selected row starts
            // playing.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                ALog.dToFile(tag, "onPageSelected position: $position, isBottom: $isBottom")
                if (position < adapter.data.size) {
                    val item = adapter.getItem(position)
                    val nativeAd = item.nativeAd
                    if (nativeAd != null) {
                        val layoutManager: View? =
                            viewPagerLayoutManager?.findViewByPosition(position)
                        val adContainer =
                            layoutManager?.findViewById<RelativeLayout>(R.id.adLayout)
                        // A non-express ad is always redrawn. An express ad is drawn only when its
                        // container has no children yet.
                        if (!nativeAd.isNativeExpress || ((adContainer?.childCount
                                ?: 0) <= 0)
                        ) {
                            if (adContainer != null) {
                                drawFeedLoader.renderDrawAd(
                                    nativeAd,
                                    adContainer,
                                    AdUtils.getSpaceIdForPosition(17),
                                    AdUtils.getSceneIdForPosition(17)
                                ) {
                                    // Runs when the ad is closed and records a close count under
                                    // the same slot number used for the space and scene ids.
                                    AdUtils.saveCloseAdCount(17)
                                }
                                return
                            }
                        }
                    }
                    // Reached by video rows, by ad rows whose container was not found, and by
                    // express ads that are already filled.
                    playAndPauseVideo(position, true)
                }
            }
        })
        mBind.recycler.adapter = adapter
        // The only click this activity handles itself is back; see onClick.
        setOnClick(this, mBind.ivBack)
        // Must run after the adapter is created, because it configures the adapter's load-more
        // module.
        initRefreshView()
        //获取数据
        mViewModel.getDiscoverContentDetail(contentId)
    }

    /**
     * 设置点赞状态
     */
    private fun setLikeStatus(item: DiscoverContent, tvLike: PerfectTextView, isLike: Boolean) {
        // The server call comes first, and the local state changes only in its callback. For
        // example, unliking at likeCnt 10 sends 0 and then shows 9.
        mViewModel.setLike(item.contentID, if (isLike) 1 else 0) {
            item.isLike = isLike
            item.likeCnt += if (isLike) 1 else -1
            tvLike.text = toFormattedString(item.likeCnt)
            tvLike.setDrawableTop(if (isLike) R.drawable.icon_discover_like_select else R.drawable.icon_discover_like)
        }
    }

    /**
     * 设置收藏状态
     */
    private fun setStarStatus(item: DiscoverContent, tvStar: PerfectTextView, isFav: Boolean) {
        // Follows the same pattern as setLikeStatus, but for the favourite flag and favCnt.
        mViewModel.setStar(item.contentID, if (isFav) 1 else 0) {
            item.isFav = isFav
            item.favCnt += if (isFav) 1 else -1
            tvStar.text = toFormattedString(item.favCnt)
            tvStar.setDrawableTop(if (isFav) R.drawable.icon_discover_star_select else R.drawable.icon_discover_star)
        }
    }


    /**
     * The loading chain runs as follows: the detail result requests the ad rules, the ad-rule
     * result calls reLoadPageList, and each list result appends or replaces rows.
     */
    override fun createObserver() {
        mViewModel.mDiscoverContentDetail.observe(this) {
            // A detail with no video swaps the pager for the deleted-content screen, using a light
            // status bar and a black back icon.
            if (it.video != null) {
                mViewModel.getAdRules()
                // This adds the detail as the first row, ahead of any list page.
                adapter.addData(arrayListOf(it))
                //允许下拉刷新
                mBind.refreshLayout.isEnabled = true
            } else {
                BarUtils.setStatusBarLightMode(this, true)
                //当前内容无视频，显示内容被删除
                mBind.refreshLayout.visibility = View.GONE
                mBind.emptyLayout.llEmpty.visibility = View.VISIBLE
                mBind.ivBack.imageTintList =
                    this.getColorStateList(R.color.black)
                mBind.emptyLayout.tvEmpty.text = getString(R.string.discover_content_is_del)
            }
        }
        mViewModel.mDiscoverContents.observe(this){
            //无论什么情况下，请求后先显示
            if (mViewModel.page == 1 && adapter.data.size > 1) {
                // A refresh keeps the detail item first and replaces the list pages after it.
                adapter.setList(adapter.data.take(1) + mViewModel.requestAd(it.data))
            } else {
                adapter.addData(mViewModel.requestAd(it.data))
            }
            // Load-more turns on only after the first list page has arrived.
            if (!adapter.loadMoreModule.isEnableLoadMore) {
                adapter.loadMoreModule.isEnableLoadMore = true
            }
            // The page number moves past every page that arrives, so the next load-more asks for
            // the following page.
            mViewModel.page++
            mBind.refreshLayout.isRefreshing = false
            adapter.loadMoreModule.loadMoreComplete()
            val dataSize = it?.data?.size ?: 0
            // A short page ends paging. For example, 7 items with a perPage of 10 calls
            // loadMoreEnd.
            if (dataSize < mViewModel.perPage) {
                //  the end
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
        // The list is loaded only after the ad rules arrive, since requestAd uses them when mixing
        // ad items into each page.
        mViewModel.mAdRule.observe(this){
            //广告规则数据请求成功后再刷新
            reLoadPageList()
        }
    }

    /**
     * Resetting to page 1 makes the next list result replace the rows after the detail instead of
     * appending.
     */
    private fun reLoadPageList(){
        mViewModel.page = 1
        loadPageList()
    }

    private fun loadPageList() {
        mViewModel.getDiscoverContents()
    }

    /**
     * This pauses only if something is playing, and marks the pause as caused by the lifecycle so
     * that onResume can tell it apart from a user pause.
     */
    override fun onPause() {
        ALog.dToFile(tag, "onPause passivePause：$passivePause, playIng：$playIng")
        super.onPause()
        if (playIng) {
            playAndPauseVideo(playPosition, false)
            passivePause = true
        }
    }


    /**
     * Resumes only a video that onPause stopped. Otherwise it explicitly pauses the current
     * position, so a video the user paused stays paused.
     */
    override fun onResume() {
        ALog.dToFile(tag, "onResume passivePause：$passivePause, playIng：$playIng")
        super.onResume()
        if (passivePause) {
            playAndPauseVideo(playPosition, true)
            passivePause = false
        } else {
            playAndPauseVideo(playPosition, false)
        }
    }

    /**
     * Releases the shared player and clears its default cache after the activity is torn down.
     */
    override fun onDestroy() {
        ALog.dToFile(tag, "onDestroy")
        super.onDestroy()
        GSYVideoManager.instance().releaseMediaPlayer()
        GSYVideoManager.instance().clearAllDefaultCache(app)
    }

    private fun initRefreshView(){
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        //预加载
        adapter.loadMoreModule.preLoadNumber = 2
        // Requests are ignored while the page is still 1, that is, before the first list page has
        // arrived after a load or refresh, because the ad-rule result starts that page itself.
        adapter.loadMoreModule.setOnLoadMoreListener {
            if (mViewModel.page == 1) {
                adapter.loadMoreModule.loadMoreComplete()
                return@setOnLoadMoreListener
            }
            loadPageList()
        }
        //详情加载前禁用下拉刷新
        mBind.refreshLayout.isEnabled = false
        mBind.refreshLayout.setOnRefreshListener {
            reLoadPageList()
        }
    }

    /**
     * 播放指定位置视频
     * [position] 需要播放位置
     * [isPlay] true: 播放
     *          false: 暂停播放
     */
    fun playAndPauseVideo(
        position: Int,
        isPlay: Boolean,
        isFoldContent: Boolean = false
    ) {
        // Every play or pause goes through this method. It updates the shared state first, and
        // then drives the player inside the row, if that row is laid out.
        Log.d("playAndPauseVideo", "playAndPauseVideo(), position = $position, isPlay = $isPlay")
        // Before the pager exists or any item has arrived, neither the state nor any player
        // changes.
        if (viewPagerLayoutManager == null || adapter.data.isEmpty()) return
        // State changes only when playing, or when pausing the current position. For example, with
        // playPosition 3, pausing released row 2 leaves playIng untouched.
        if (isPlay || playPosition == position) {
            this.playPosition = position
            this.playIng = isPlay
        }
        // A position past the data, such as one reached through onInitComplete or a release, still
        // updates the state but reaches no row.
        if (position >= adapter.data.size) return
        val item = adapter.getItem(position)
        // Rows that are not laid out are skipped, and so are rows without the player view.
        viewPagerLayoutManager?.findViewByPosition(position)?.run {
            val videoPlayerImpl =
                findViewById<CustomizeShortVideoGSYVideoPlayer?>(R.id.customVideoPlayer) ?: return
            if (isPlay) {
                videoPlayerImpl.play()
            } else {
                videoPlayerImpl.pause()
            }
            //收起播放详情
            if (isFoldContent && item.expandType == StatusType.STATUS_CONTRACT) {
                item.expandType = StatusType.STATUS_EXPAND
                findViewById<ExpandableTextView>(R.id.tvContent).run {
                    bind(item)
                    setContent(item.summary)
                }
            }
        }
    }

    /**
     * Only the back button is registered with this listener, through setOnClick in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
        }
    }
}
