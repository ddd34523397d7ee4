/*
 * Binds each contact entry row with a title, a role label and an editable phone number, and keeps
 * the backing list in step with what is typed. Role taps and removals go to one registered
 * listener. Removal also drops the item and renumbers the remaining titles. Phone edits are copied
 * into the list only while the field has focus.
 */
package com.renvivo.parents.adpater

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.AddContactModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AddContactAdapter(@LayoutRes resLayout:Int):BaseQuickAdapter<AddContactModel,BaseViewHolder>(resLayout) {
    private var listener:OnAddContactItemClickListener?=null
    override fun convert(holder: BaseViewHolder, item: AddContactModel) {
        holder.setText(R.id.tvContactTitle, item.addContactTitle)
        val tvBindRole = holder.getView<TextView>(R.id.tvBindRole)

        tvBindRole.setText(item.roleName)
        // The model is stored on the view's tag so the listener, which receives only the TextView,
        // can tell which contact was tapped.
        tvBindRole.tag = item
        tvBindRole.setOnClickListener {
            listener?.bindRoleClick(it as TextView)
        }

       holder.setText(R.id.etPhone,item.phoneNum)
        holder.getView<ImageView>(R.id.ivRemove).setOnClickListener {
            listener?.removeRoleClick(item)
            remove(item)
            // Renumber the remaining contact titles, starting from 2
            for (i in data.indices) {
                val contactModel= data.get(i)
                // With two items left after a removal, index 0 gets the title string plus 2 and
                // index 1 gets the title string plus 3.
                contactModel.addContactTitle =
                    RenvivoAppction.getApplication().getString(R.string.add_contact_title)+(i + 2)
            }
            // remove only signals the deleted row, so a full refresh is needed for the other rows
            // to show their new titles.
            notifyDataSetChanged()
        }
    val etPhone1 = holder.getView<EditText>(R.id.etPhone)

       val  textWatcher:TextWatcher=object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (etPhone1.hasFocus()) {
                    // The position is read from the holder at edit time, not taken from the bound
                    // item, so the text goes to whichever item the row shows now.
                    data[holder.adapterPosition].phoneNum = s.toString()
                }
            }
        }
        // Only track edits while the field has focus, so recycled views don't write into other items
        etPhone1.onFocusChangeListener  =  View.OnFocusChangeListener{  v, hasFocus ->
            if(hasFocus){
                etPhone1.addTextChangedListener(textWatcher)
            }else{
                etPhone1.removeTextChangedListener(textWatcher)
            }
        }

    }
    fun setOnAddContactItemClickListener(onAddContactItemClickListener: OnAddContactItemClickListener){
        this.listener=onAddContactItemClickListener
    }

     interface OnAddContactItemClickListener{
         fun bindRoleClick(et:TextView)
        fun removeRoleClick(item:AddContactModel)
    }

}
