/*
 * Shows the management centre as a list of tiles, each with a label, an icon and a type code.
 * getData decides which tiles exist from feature and permission checks. The adapter's click
 * handler turns a tile's type into a jump to the matching screen through JumpUtils.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.isHideVideoParentOpen
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.ActivityBabyOnlineVideoManagerBinding
import com.renvivo.base.viewmodel.BaseViewModel

import org.json.JSONObject

class VideoManagerActivity : BaseActivity<BaseViewModel, ActivityBabyOnlineVideoManagerBinding>() {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("管理中心")
    }
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.baby_online_video_manage)
        mBind.recyclerView.adapter = object : BaseAdapter<ManagerBean>(R.layout.item_video_manager,getData()){
            override fun convert(holder: CustomViewHolder, item: ManagerBean, index: Int) {
                // item.name is a string resource id, not text, and the label is drawn with a 2.5
                // stroke width.
                holder.setText(R.id.tvName,item.name)
                    .setStrokeWidth(R.id.tvName,2.5f)
                    .setImageResource(R.id.ivIcon,item.iconRes)
                    .setOnItemClick {
                        // Dispatch goes by type, not by position, so hidden tiles don't shift the
                        // targets. A type outside 0 to 4 does nothing.
                        when(item.type){
                            0 -> {
                                JumpUtils.rnOrderList(this@VideoManagerActivity)
                            }
                            1 -> {
                                JumpUtils.rnContractManager(this@VideoManagerActivity)
                            }
                            2 -> {
                                // This is the only jump called without the activity.
                                JumpUtils.rnParentOpen()
                            }
                            3 -> {
                                JumpUtils.rnHardwarePurchase(this@VideoManagerActivity)
                            }
                            4 ->{
                                JumpUtils.rnWallet(this@VideoManagerActivity)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Builds the tiles in display order. Order management, contract management and hardware
     * purchase always appear. For example, with the parent-open entry hidden and no wallet
     * permission, the list has three tiles of types 0, 1 and 3.
     */
    private fun getData():MutableList<ManagerBean>{
        return arrayListOf<ManagerBean>().apply {
            add(ManagerBean(R.string.video_order_management,0,R.drawable.icon_video_order))
            add(ManagerBean(R.string.video_contract_management,1,R.drawable.ic_contract_manager))
            if (!isHideVideoParentOpen()){
                add(ManagerBean(R.string.video_parents_open,2,R.drawable.icon_video_parent_open))
            }
            add(ManagerBean(R.string.hardware_purchase,3,R.drawable.ic_hardware_purchase))
            // The wallet tile is added only when the wallet permission is held.
            if (hasPermission("wallet")){
                add(ManagerBean(R.string.principal_wallet,4,R.drawable.ic_principal_wallet))
            }
        }
    }

}
