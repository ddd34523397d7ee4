/*
 * Shows each Bluetooth list entry's name and maps its numeric status to a progress bar and a
 * status icon.
 */
package com.renvivo.parents.adpater

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.renvivo.parents.R
import com.renvivo.parents.data.BleInfoModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BluetListInfoAdapter(resLayout:Int):BaseQuickAdapter<BleInfoModel,BaseViewHolder>(resLayout) {
    override fun convert(holder: BaseViewHolder, item: BleInfoModel) {
        holder.setText(R.id.tvBluetInfo,item.name)
        val ivStatus = holder.getView<ImageView>(R.id.ivBleStatus)
        val pbLoading = holder.getView<ProgressBar>(R.id.pbBleLoading)
        // Status 0 hides both views, 1 shows only the progress bar, 2 shows the paired icon and 3
        // shows the error icon; any other value leaves both views as they were.
        if(item.bleStatus==0){
            pbLoading.visibility=View.GONE
            ivStatus.visibility=View.GONE
        }else if(item.bleStatus==1){
            pbLoading.visibility = View.VISIBLE
            ivStatus.visibility = View.GONE
        }else if(item.bleStatus==2){
            pbLoading.visibility = View.GONE
            ivStatus.visibility = View.VISIBLE
            // The icon is set as the view's background rather than its image.
            ivStatus.setBackgroundResource(R.drawable.icon_ble_paired)

        }else if(item.bleStatus==3){
            pbLoading.visibility = View.GONE
            ivStatus.visibility = View.VISIBLE
            ivStatus.setBackgroundResource(R.drawable.icon_ble_error)
        }
    }
}
