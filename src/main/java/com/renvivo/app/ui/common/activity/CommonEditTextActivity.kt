/*
 * Lets the user edit one piece of text and hands it back to the caller as an activity result.
 * initView fills the field from text, hint and title, falling back to fixed defaults when they are
 * null, and a text watcher keeps the clear icon and save button in step with the content. onClick
 * either clears the field or returns the text under the "text" extra with RESULT_OK and closes.
 */
package com.renvivo.app.ui.common.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityCommonEditTextBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

class CommonEditTextActivity : BaseActivity<BaseViewModel, ActivityCommonEditTextBinding>(),
    View.OnClickListener {
    @JvmField
    var hint: String? = null
    @JvmField
    var text: String? = null
    @JvmField
    var title: String? = null

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("修改文本")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(title ?: "修改文本")
        // The watcher is added before setText below, so setting the starting text runs it too and
        // sets the icon and button state from the start.
        mBind.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mBind.ivDel.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The icon shows for any content, but save needs non-blank text: "   " shows the
                // icon yet keeps save disabled.
                mBind.btSave.isEnabled = mBind.etText.text.toString().trim().isNotEmpty()
            }

        })
        mBind.etText.setText(text ?: "")
        mBind.etText.hint = hint ?: "请输入内容"

        setOnClick(
            this,
            mBind.ivDel,
            mBind.btSave
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDel -> {
                // Clearing goes through the watcher, which hides the icon and disables save again.
                mBind.etText.setText("")
            }
            R.id.btSave -> {
                val intent = Intent()
                // The text is returned untrimmed, even though the save button was enabled by a
                // trimmed check.
                intent.putExtra("text", mBind.etText.text.toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
}
