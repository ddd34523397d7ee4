/*
 * Shows a flower exchange screen in the parent app, or a performance-score exchange screen
 * otherwise. It combines a paged product list from the server, the user's current score, and
 * either an ad banner or a static image. The score comes from the launch intent, or, when that
 * extra is absent, from a point-task request made in onCreate; a second score request runs on
 * every onResume. All three responses arrive in onEventEnd, which dispatches on the request type.
 * Tapping a product or its exchange action opens the product details in WebPaymentActivity, and
 * the record row opens the order list.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.CommodityExchangeAdapter
import com.renvivo.parents.controller.FlowerTaskController
import com.renvivo.parents.controller.GetProductListController
import com.renvivo.parents.controller.GetpointtaskController
import com.renvivo.parents.data.CommodityExchangeMode
import com.renvivo.parents.data.ResponseFlowerTask
import com.renvivo.parents.http.UrlModule
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.view.FlowerCommodityView
import com.renvivo.parents.view.UnifiedAdBannerView
import com.renvivo.parents.view.title.TitleHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.renvivo.parents.http.RenvivoMessage

import org.json.JSONArray
import org.json.JSONObject

/**
 * 花朵兑换中心
 */
class FlowerExchangeActivity : BaseActivity(), OnLoadMoreListener,
    CommodityExchangeAdapter.OnCommodityExchangerListener, View.OnClickListener, OnItemClickListener {

    /**
     * Score text formatted into tvFlowerNum; it starts at "0" so the label has a value before any
     * response, and it is nullable because getStringExtra returns String?.
     */
    private var availableScore: String? = "0"
    /**
     * One-based page index sent as pageNum and advanced once per successful page, so it always
     * names the next page to fetch; after pages 1 and 2 load it is 3.
     */
    private var pagerNum = 1
    /**
     * Page size sent as pageSize, and also the threshold that decides whether the server has more
     * pages.
     */
    private var requestCount = 20

    private lateinit var commodityExchangeAdapter: CommodityExchangeAdapter
    private lateinit var tvFlowerNum: TextView
    private lateinit var bannerView: UnifiedAdBannerView
    private lateinit var ivFloorPlan: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flower_exchange)
        // With the extra, its value is shown at once; without it, a point-task request is queued
        // and the label keeps "0" until OPENUSER_GETPOINTTASK returns.
        availableScore = if (intent.hasExtra("availableScore")) {
            intent.getStringExtra("availableScore")
        } else {
            pushEventNoDialog(FlowerTaskController(), RenvivoMessage.OPENUSER_GETPOINTTASK)
            availableScore
        }
        // Must run after availableScore is set, because initView formats the label from it.
        initView()
    }

    override fun onLoadMore() {
        requestCommodityList()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@FlowerExchangeActivity)
            commodityExchangeAdapter = CommodityExchangeAdapter(R.layout.item_commodity_exchange)
            // With auto loading off, reaching the list end alone does not call onLoadMore; the
            // load-more footer drives it.
            commodityExchangeAdapter.loadMoreModule.isAutoLoadMore = false
        }
        tvFlowerNum = findViewById(R.id.tvFlowerNum)
        val llRecordingList = findViewById<LinearLayout>(R.id.llRecordingList)
        bannerView = findViewById(R.id.bannerView)
        ivFloorPlan = findViewById(R.id.ivFloorPlan)
        llRecordingList.setOnClickListener(this)
        // The parent app labels the score as flowers, and any other app labels it as a performance
        // score; onEventEnd repeats the same choice.
        if (RenvivoAppction.isParentApp) {
            tvFlowerNum.text = String.format(getString(R.string.flower_num_format), availableScore)
        } else {
            tvFlowerNum.text = String.format(getString(R.string.format_performance_score), availableScore)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = commodityExchangeAdapter
        commodityExchangeAdapter.loadMoreModule.run {
            setOnLoadMoreListener(this@FlowerExchangeActivity)
            loadMoreView = FlowerCommodityView()
        }
        commodityExchangeAdapter.setOnCommodityExchangerListener(this)
        commodityExchangeAdapter.setOnItemClickListener(this)
        loadAd()
    }

    private fun loadAd() {
        // The banner loads only in the parent app with isHideLaosModel false; otherwise the banner
        // is hidden and the static image is shown instead.
        if (RenvivoAppction.isParentApp && !DataInitConfig.isHideLaosModel) {
            ivFloorPlan.visibility = View.GONE
            bannerView.loadFlowerExchangeTask()
        } else {
            ivFloorPlan.visibility = View.VISIBLE
            bannerView.visibility = View.GONE
        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.isTitleLeftButton = true
        if (RenvivoAppction.isParentApp) {
            aa?.titleContentText = getString(R.string.title_flower_exchange)
        } else {
            aa?.titleContentText = getString(R.string.performance_duihuan)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the first page is asked for here, until it arrives; onLoadMore asks for the
        // following ones. Each successful response is appended to the adapter.
        if (pagerNum == 1) requestCommodityList()
    }

    override fun onResume() {
        super.onResume()
        requestFlowerNum()
    }

    /**
     * 查询花朵数
     */
    private fun requestFlowerNum() {
        pushEventNoDialog(GetpointtaskController(), RenvivoMessage.OPENUSER_GETPOINTTASK_JF)
    }

    /**
     * 请求商品列表
     */
    private fun requestCommodityList() {
        // pageNum and pageSize are read at send time, so a retried request asks for the same page
        // again.
        val jsonObject = JSONObject()
        jsonObject.put("pageNum", pagerNum)
        jsonObject.put("pageSize", requestCount)
        pushEvent(GetProductListController(), RenvivoMessage.POINT_PRODUCT_LIST, jsonObject.toString())
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String) {
        // The dialog is hidden for every response, including failures. A non-zero resultCode
        // leaves the screen unchanged and does not advance pagerNum.
        hideDialog()
        when (requestType) {
            RenvivoMessage.OPENUSER_GETPOINTTASK -> if (resultCode == 0) {
                // Only the first task's available_score is used; a null or empty array leaves the
                // label and field as they were.
                val responseFlowerTasks = JSON.parseArray(data, ResponseFlowerTask::class.java)
                if (responseFlowerTasks != null && responseFlowerTasks.isNotEmpty()) {
                    val responseFlowerTask = responseFlowerTasks[0]
                    availableScore = responseFlowerTask.available_score
                    if (RenvivoAppction.isParentApp) {
                        tvFlowerNum.text = String.format(getString(R.string.flower_num_format), availableScore)
                    } else {
                        tvFlowerNum.text = String.format(getString(R.string.format_performance_score), availableScore)
                    }
                }
            }
            RenvivoMessage.POINT_PRODUCT_LIST -> if (resultCode == 0) {
                val jsonObject = JSONObject(data)
                val jsonArray = JsonUtils.getJSONArray(jsonObject, "list")
                if (jsonArray != null) {
                    val commodityExchangeModes = ArrayList<CommodityExchangeMode>()
                    val jsonArrayLength = jsonArray.length()
                    for (i in 0 until jsonArrayLength) {
                        val jsonObj = jsonArray.getJSONObject(i)
                        val commodityExchangeMode = CommodityExchangeMode()
                        commodityExchangeModes.add(commodityExchangeMode.parseData(jsonObj))
                    }
                    // Advancing only here means a failed page is requested again with the same
                    // pageNum.
                    pagerNum++
                    commodityExchangeAdapter.addData(commodityExchangeModes)
                    commodityExchangeAdapter.loadMoreModule.isEnableLoadMore = true
                    // With requestCount 20, a page of 20 items calls loadMoreComplete and moves
                    // pagerNum from 1 to 2. A page of 7 calls loadMoreEnd, so no further page is
                    // offered.
                    if (jsonArray.length() < requestCount) {
                        commodityExchangeAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        commodityExchangeAdapter.loadMoreModule.loadMoreComplete()
                    }
                } else {
                    // A response without a "list" array also ends loading, but without advancing
                    // pagerNum.
                    commodityExchangeAdapter.loadMoreModule.isEnableLoadMore = true
                    commodityExchangeAdapter.loadMoreModule.loadMoreEnd()
                }
            }
            RenvivoMessage.OPENUSER_GETPOINTTASK_JF -> if (resultCode == 0) {
                // This response reads an int under "availableScore", defaulting to 0, rather than
                // available_score. The local shadows the field, so only the label changes, not the
                // availableScore field.
                val data1 = JSONArray(data)
                if (data1.length() > 0) {
                    val data2 = data1.getJSONObject(0)
                    val availableScore = JsonUtils.getInt(data2, "availableScore", 0)
                    if (RenvivoAppction.isParentApp) {
                        tvFlowerNum.text = String.format(getString(R.string.flower_num_format), availableScore)
                    } else {
                        tvFlowerNum.text = String.format(getString(R.string.format_performance_score), availableScore)
                    }
                }
            }
        }
    }

    override fun onProductCommodityExchangerClick(id: Int) {
        // The detail URL appends "&id=" plus the product id to UrlModule.getProductDetails();
        // onItemClick builds the same URL, so the exchange action and a row tap open the same
        // page.
        val productDetails = UrlModule.getProductDetails() + "&id=$id"
        WebPaymentActivity.launch(this, productDetails, RenvivoAppction.getApplication().getString(R.string.prodect_detail))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast relies on the adapter holding only CommodityExchangeMode items.
        val commodityExchangeMode = adapter.getItem(position) as CommodityExchangeMode
        val id = commodityExchangeMode.id
        val productDetails = UrlModule.getProductDetails() + "&id=$id"
        WebPaymentActivity.launch(this, productDetails, RenvivoAppction.getApplication().getString(R.string.prodect_detail))
    }

    /**
     * Only llRecordingList registers this listener, so any click handled here opens the record
     * list regardless of v.
     */
    override fun onClick(v: View?) {
        val orderEarningHelp = UrlModule.getOrderListPay()
        WebPaymentActivity.launch(this, orderEarningHelp, RenvivoAppction.getApplication().getString(R.string.title_record_list))
    }

    companion object {
        /**
         * Passing a known score skips the initial point-task request in onCreate; the overload
         * below leaves it to the server.
         */
        fun launch(activity: Context, availableScore: String) {
            val intent = Intent(activity, FlowerExchangeActivity::class.java)
            intent.putExtra("availableScore", availableScore)
            activity.startActivity(intent)
        }

        fun launch(activity: Context) {
            val intent = Intent(activity, FlowerExchangeActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
