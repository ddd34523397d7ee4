/*
 * TextView that shows the chosen release scope, backed by a list of scope entries parsed from
 * JSON. setReleaseScope(Int?) stores a preferred type. setReleaseScope(String) loads the entries
 * and shows the msg of the first entry whose type matches that preference. The two-argument
 * overload selects a type and stores its value. getReleaseScope recovers the type by matching the
 * displayed text against entry msgs, so it depends on the list having been loaded.
 */
package com.renvivo.parents.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.renvivo.parents.data.PerfectVideoScopeBean

class PerfectVideoReleaseScopeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val mList = ArrayList<PerfectVideoScopeBean>() // 存储发布对象条目数据

    companion object{
        const val SCOPE_TYPE = 3
    }

    private var mScopeType:Int? = null // 发布范围类型
    private var mScopeValue: String? = null // 发布范围数据

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
    }

    //横扫全部类型数据，用于调用方展示
    fun getResourcesData(): java.util.ArrayList<PerfectVideoScopeBean> {
        // Returns the live list rather than a copy, so changes made by the caller affect this
        // view.
        return this.mList
    }

    //提前设置展示值
    fun setReleaseScope(scopeType: Int?){
        // Takes effect only on the next setReleaseScope(String) call; the displayed text is not
        // changed here.
        mScopeType = scopeType
    }

    //返回操作类型
    fun getReleaseScope():Int?{
        // Returns the type of the first entry whose msg equals the displayed text. Returns null
        // when nothing matches or the list is empty.
        for (list: PerfectVideoScopeBean in mList){
            if(TextUtils.equals(text,list.msg)){
                return list.type
            }
        }
        return null
    }

    //返回操作值
    fun getReleaseScopeValue(type: Int):String?{
        // A stored value is returned only for type SCOPE_TYPE (3). Any other type yields null,
        // even when a value was stored.
        return if (SCOPE_TYPE == type){
            mScopeValue
        }else{
            null
        }
    }

    fun setReleaseScope(scope:String){
        // A null parse result returns early, and an empty result also leaves the previous entries
        // in place.
        val parseArray: MutableList<PerfectVideoScopeBean> = JSON.parseArray(scope, PerfectVideoScopeBean::class.java) ?: return
        if(parseArray.isEmpty()){
            return
        }
        // Clearing before addAll makes a new JSON string replace the entries rather than append to
        // them.
        if(mList.isNotEmpty()){
            mList.clear()
        }
        mList.addAll(parseArray)
        //调整默认选中值
        mScopeType?.let {

            for (bean in mList){
                if (bean.type == it){
                    text = bean.msg
                    break
                }
            }
        }
    }

    //重置
    fun setReleaseScope(scopeType: Int,scopeValue:String?){
        // If no entry has this type, the text keeps its old value, but mScopeType and mScopeValue
        // are still updated below.
        for (list:PerfectVideoScopeBean in mList){
            if(list.type == scopeType){
                text = list.msg
                break
            }
        }
        mScopeType = scopeType
        mScopeValue = scopeValue
    }
}
