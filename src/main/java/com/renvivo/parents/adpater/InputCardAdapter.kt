package com.renvivo.parents.adpater

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvivo.parents.R
import com.renvivo.parents.data.BindCardModel

/**
 * Card numbers being bound to a new person: each row is titled and edits its card number in place.
 */
class InputCardAdapter(@LayoutRes resLayout: Int) : BaseQuickAdapter<BindCardModel, BaseViewHolder>(resLayout) {
    override fun convert(holder: BaseViewHolder, item: BindCardModel) {
        bindCardRow(holder, item)
    }
}

/** Shows the row's title and card number; typing writes the number back into the model. */
internal fun bindCardRow(holder: BaseViewHolder, item: BindCardModel) {
    holder.setText(R.id.tvCardTitle, item.name)
    val editText = holder.getView<EditText>(R.id.etCardNum)
    (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
    editText.setText(item.cardNum)
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            item.cardNum = s?.toString() ?: ""
        }
    }
    editText.addTextChangedListener(watcher)
    editText.tag = watcher
}
