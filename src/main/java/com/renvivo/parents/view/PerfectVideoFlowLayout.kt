/*
 * Vertical white panel that lists video sections in a grid above a cancel control and reports
 * choices through one OnWrapClickListener. Inflation and padding happen at construction, and
 * setContentView then binds a list to the grid. Taps on a cell call selected and taps on cancel
 * call dismiss. Both callbacks read mListener at tap time, so the listener may be set before or
 * after setContentView.
 */
package com.renvivo.parents.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import com.renvivo.parents.R
import com.renvivo.parents.adpater.AdapterVideoCaterory
import com.renvivo.parents.data.PerfectVideoSectionBean

class PerfectVideoFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setOnWrapClickListener is called. Both callbacks use safe calls, so taps are
     * ignored until then.
     */
    private var mListener: OnWrapClickListener?=null

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {

        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)

        val view = LayoutInflater.from(context).inflate(R.layout.view_perfect_video_flow_layout, this)

        // 10 dp converted to pixels and truncated by toInt, so a density of 3.0 gives 30 px.
        val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()

        // inflate with a root returns that root, so view is this layout itself and only its left
        // and right padding are set.
        view.setPadding(value,0,value,0)
        //设置取消监听事件
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                mListener?.dismiss()
            }

        })

    }

    fun setContentView(list:ArrayList<PerfectVideoSectionBean>, colmnId:Int){
        // Each call creates a new adapter, built with colmnId, and replaces the previous one on
        // the grid.
        val gridView = rootView.findViewById<GridView>(R.id.gridView)
        val adapter = AdapterVideoCaterory(colmnId)
        gridView.adapter = adapter
        adapter.addAllItem(list)

        gridView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reads the tapped item back from the grid's adapter. The cast throws when parent
                // is null or the item is not a PerfectVideoSectionBean.
                val adapterItem = parent?.adapter?.getItem(position)
                val bean = adapterItem as PerfectVideoSectionBean
                mListener?.apply {
                    selected(bean.columnName,bean.columnId)
                }
            }
        }
    }
    /**
     * Maps each section to its columnName, keeping the list's order and size.
     */
    private fun convert(list: ArrayList<PerfectVideoSectionBean>):ArrayList<String>{
        val arrayList = ArrayList<String>(list.size)
        for (i in list){
            arrayList.add(i.columnName)
        }
        return arrayList
    }

    fun setOnWrapClickListener(listener: OnWrapClickListener){
        this.mListener = listener
    }

    /**
     * selected receives the tapped section's name and id. dismiss is raised by the cancel view.
     */
    interface OnWrapClickListener{
        fun selected(columnName:String,columnId: Int)
        fun dismiss()
    }
}
