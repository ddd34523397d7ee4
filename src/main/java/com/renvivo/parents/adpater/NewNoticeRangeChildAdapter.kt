/*
 * Shows the second level of a notice-range picker as a two-tier expandable list: each group row is
 * one NoticeRangeLv2Model and each child row is one of its persons. Data comes in through
 * replaceAll, addAllItem or clear, and each of them rebinds every row with notifyDataSetChanged.
 * Selection is not changed here. Tapping a select icon only reports positions to the registered
 * listener, which must update the model flags and refresh the adapter before the icon changes.
 * Every row also reports the level-one position stored by setGroupPosition.
 */
package com.renvivo.parents.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.data.NewNoticeRangeModel
import com.renvivo.parents.data.NoticeRangeLv2Model

class NewNoticeRangeChildAdapter : BaseExpandableListAdapter {
    private var onGroupSelectClickListener: OnGroupSelectClickListener?=null
    private var onChildSelectClickListener: OnChildSelectClickListener?=null
    private val mContext: Context
    private val groupList = mutableListOf<NoticeRangeLv2Model>()
    /**
     * One value covers the whole adapter and is passed as the first argument of both listener
     * callbacks. Set it before rows are bound, because rows already on screen keep the old value
     * until they are rebound.
     */
    private var groupPosition: Int = 0//所属一级分组的位置

    constructor(context: Context) {
        mContext = context
    }

    /**
     * Returns the adapter's own backing list rather than a copy, so flag changes made through it
     * show on the next rebind.
     */
    fun getAllItem(): List<NoticeRangeLv2Model>? {
        return groupList
    }

    //设置所属一级分组的位置
    fun setGroupPosition(position:Int){
        this.groupPosition = position
    }

    fun setOnGroupSelectClickListener(onGroupSelectClickListener:OnGroupSelectClickListener){
        this.onGroupSelectClickListener = onGroupSelectClickListener
    }

    fun setOnChildSelectClickListener(onChildSelectClickListener: OnChildSelectClickListener){
        this.onChildSelectClickListener = onChildSelectClickListener
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Each entry of the group's persons list is one child row, and ChildViewHolder.bindData
        // casts it to NewNoticeRangeModel.NewNoticePerson.
        val model = groupList[groupPosition].persons[childPosition]
        return model
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, so they shift whenever data is inserted or removed;
        // hasStableIds reports false to match.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, childView: View?, parent: ViewGroup): View {
        val convertView: View
        val holder: ChildViewHolder

        // A recycled row brings its holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (childView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notice_range_child, parent, false)
            holder = ChildViewHolder(convertView)
            convertView.tag = holder
        } else {
            convertView = childView
            holder = childView.tag as ChildViewHolder
        }
        // Passes the stored level-one position along with this adapter's own group and child
        // positions.
        holder.bindData(this.groupPosition,groupPosition,childPosition)
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groupList[groupPosition].persons.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, groupView: View?, parent: ViewGroup): View {
        val convertView: View
        val holder: GroupViewHolder
        if (groupView == null) {
            val convertView1 = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notice_range_group2, parent, false)
            holder = GroupViewHolder(convertView1)
            convertView1.tag = holder
            convertView = convertView1
        } else {
            holder = groupView.tag as GroupViewHolder
            convertView = groupView
        }
        holder.bindData(this.groupPosition,groupPosition, isExpanded)
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }


    /**
     * Rebinding all rows after a collapse or expand refreshes each indicator's selected state from
     * the new isExpanded value.
     */
    override fun onGroupCollapsed(groupPosition: Int) {
        notifyDataSetChanged()
    }

    override fun onGroupExpanded(groupPosition: Int) {
        notifyDataSetChanged()
    }

    /**
     * 更新数据
     *
     * @param collection
     */
    fun replaceAll(collection: Collection<NoticeRangeLv2Model>?) {
        groupList.clear()
        // A null collection leaves the list empty.
        if (collection != null) {
            groupList.addAll(collection)
        }
        notifyDataSetChanged()
    }

    /**
     * 添加一组数据
     *
     * @param list
     */
    fun addAllItem(list:List<NoticeRangeLv2Model>){
        // Appends after the existing groups, so the positions of earlier groups stay the same.
        groupList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 清除数据
     */
    fun clear() {
        groupList.clear()
        notifyDataSetChanged()
    }


    //二级分组项点击事件
    interface OnChildSelectClickListener{
        /**
         * Receives the level-one position, this adapter's group position, the person's position
         * and the tapped icon.
         */
        fun onChildSelectClick(lv1GroupPos:Int,lv2GroupPosition:Int,lv3GroupPosition:Int,v: View)
    }
    //一级分组项点击事件
    interface OnGroupSelectClickListener{
        /**
         * Receives the level-one position, this adapter's group position and the tapped icon.
         */
        fun onGroupSelectClick(lv1GroupPos:Int,groupPosition: Int,v: View)
    }

    inner class ChildViewHolder(root:View) {
        internal var select_ico: ImageView
        internal var name: TextView

        init {
             select_ico= root.findViewById(R.id.select_ico)
             name= root.findViewById(R.id.name)
        }

        fun bindData(lv1Groupos:Int,groupPosition: Int,childPosition: Int){
            val model = getChild(groupPosition, childPosition) as NewNoticeRangeModel.NewNoticePerson
            name.text = model.name
            select_ico.isSelected = model.isSelect//当前项是否选中

            // A new listener on each bind captures the current positions, so a recycled row never
            // reports the row it showed before.
            select_ico.setOnClickListener {
                onChildSelectClickListener?.onChildSelectClick(lv1Groupos,groupPosition,childPosition,it)
            }
        }
    }

     inner class GroupViewHolder(root:View) {
        /**
         * Both positions are set on every bind and read by the click listener fixed in init, so
         * one listener serves the row however often it is recycled.
         */
        internal var lv1GroupPos: Int = 0
        internal var groupPosition: Int = 0
        internal var select_ico: ImageView
        internal var name: TextView
        internal var indicator: ImageView

        init {
            select_ico = root.findViewById(R.id.select_ico)
             name = root.findViewById(R.id.name)
             indicator = root.findViewById(R.id.indicator)
            //一级列表项选择图标点击事件（全选效果）
            select_ico.setOnClickListener {
                onGroupSelectClickListener?.onGroupSelectClick(lv1GroupPos,groupPosition,it)
            }
        }

        fun bindData(lv1GroupPos: Int,groupPosition: Int,isExpanded:Boolean){
            this.groupPosition = groupPosition
            this.lv1GroupPos = lv1GroupPos
            val model = getGroup(groupPosition) as NoticeRangeLv2Model
            name.text =  model.childName
            select_ico.isSelected = model.isSelectAllParent//是否是全选图标
            // The expand indicator shows only for non-teacher groups with at least one person. For
            // example, a non-teacher group with 3 persons shows it, while a teacher group, or a
            // group whose list is empty or null, hides it.
            if (!model.isTeacher && model.persons!=null && model.persons?.size?:0>0){
                indicator.visibility = View.VISIBLE
            }else{
                indicator.visibility = View.GONE
            }
            indicator.isSelected = isExpanded
        }
    }
}
