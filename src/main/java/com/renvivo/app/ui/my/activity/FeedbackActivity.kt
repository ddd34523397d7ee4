/*
 * Runs the feedback form screen, where the user picks a category and a sub-type, writes a
 * description, may add a contact and up to nine pictures, and then submits. Every text change,
 * category click and sub-type check updates fields on FeedbackViewModel and recomputes whether the
 * submit button is enabled. A four-column grid holds the pictures, with an empty LocalMedia at
 * index 0 acting as the add slot whenever fewer than nine are chosen. On submit the view model
 * uploads the images or the log file, or sends the text only, and a success callback either closes
 * the screen or offers the history list and resets the form.
 */
package com.renvivo.app.ui.my.activity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.utils.image.getSelectorUIStyle
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.FeedbackSuccessPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.FeedbackType
import com.renvivo.app.databinding.ActivityMyFeedbackBinding
import com.renvivo.app.ui.my.viewmodel.FeedbackViewModel
import com.renvivo.base.ext.util.getAppScreenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.hjq.shape.view.ShapeRadioButton
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import org.json.JSONObject

/**
 * The screen state is split between the view model (type, subType, content, contacts and upload
 * results) and the local button lists and adapter data, and clearData resets both.
 */
class FeedbackActivity : BaseActivity<FeedbackViewModel, ActivityMyFeedbackBinding>() {
    /**
     * Side length in pixels of each square picture cell, set in initData and read by the adapter's
     * convert.
     */
    private var mItemWidth = 0
    @JvmField
    var isQuickly = true

    /**
     * Tags this page for analytics with a fixed page label through HinaDataUtils.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("问题反馈")
    }

    /**
     * Wires the form's listeners, builds one checkable button per sub-type, then sets up the
     * picture grid.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.feedback))
        // Only this mode shows a right-side title action that opens the feedback history list and
        // passes the same flag on.
        if (isQuickly) {
            titleBar?.setRightTitle(getString(R.string.feedback_history))
            titleBar?.let {
                it.setOnTitleBarListener(DefaultTitleBarListener(
                    onRightClick = {
                        navigation("app/my/feedbackList", "isQuickly" to isQuickly)
                    }))
            }
        }
        mBind.apply {
            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Updates the character counter and requires both non-empty text and a chosen
                // sub-type before submission is enabled.
                override fun afterTextChanged(s: Editable?) {
                    tvCount.text = "${s?.length}/300"
                    btnSubmit.isEnabled = et.text.isNotEmpty() && mViewModel.subType != null
                }
            })
            etContact.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The contact is stored on every edit, while the description itself is copied
                    // into the view model only in submit.
                    mViewModel.contacts = s?.toString() ?: ""
                }
            })
            // The two category views are exclusive: choosing one unchecks any sub-type in the
            // other group, clears subType, shows this group's buttons and hides the other's.
            scFunction.setOnClickListener {
                mViewModel.type = FeedbackType(1, "功能异常")
                improveButtons.forEach { button ->
                    if (button.isChecked) {
                        button.isChecked = false
                        mViewModel.subType = null
                    }
                }
                // subType was just cleared if the other group had a checked button, so the button
                // may become disabled here.
                btnSubmit.isEnabled = et.text.isNotEmpty() && mViewModel.subType != null
                scFunction.isSelected = true
                scImprove.isSelected = !scFunction.isSelected
                flFunction.visibility = if (scFunction.isSelected) View.VISIBLE else View.GONE
                flImprove.visibility = if (scFunction.isSelected) View.GONE else View.VISIBLE
            }
            scImprove.setOnClickListener {
                mViewModel.type = FeedbackType(2, "产品改进")
                functionButtons.forEach { button ->
                    if (button.isChecked) {
                        button.isChecked = false
                        mViewModel.subType = null
                    }
                }
                btnSubmit.isEnabled = et.text.isNotEmpty() && mViewModel.subType != null
                scImprove.isSelected = true
                scFunction.isSelected = !scImprove.isSelected
                flImprove.visibility = if (scImprove.isSelected) View.VISIBLE else View.GONE
                flFunction.visibility = if (scImprove.isSelected) View.GONE else View.VISIBLE
            }
            // Sub-type buttons are not in a RadioGroup, so each listener enforces a single choice
            // by hand within its own list.
            flFunction.removeAllViews()
            mViewModel.functionTypes.forEach { type ->
                val shapeRadioButton = getShapeRadioButton()
                shapeRadioButton.text = type.name
                functionButtons.add(shapeRadioButton)
                flFunction.addView(shapeRadioButton)
                // Unchecking the siblings calls their listeners with isChecked false, which does
                // nothing, so there is no loop.
                shapeRadioButton.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        ALog.eToFile("FeedbackActivity", "check type =$type")
                        mViewModel.subType = type
                        functionButtons.forEach {
                            it.isChecked = it == shapeRadioButton
                        }

                        // subType was set just above, so only the description text decides here.
                        btnSubmit.isEnabled = et.text.isNotEmpty() == true
                    }
                }
            }
            mViewModel.improveTypes.forEach { type ->
                val shapeRadioButton = getShapeRadioButton()
                shapeRadioButton.text = type.name
                improveButtons.add(shapeRadioButton)
                flImprove.addView(shapeRadioButton)

                // Mirrors the function-group listener for the improvement sub-types.
                shapeRadioButton.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        ALog.eToFile("FeedbackActivity", "check type =$type")
                        mViewModel.subType = type
                        improveButtons.forEach {
                            it.isChecked = it == shapeRadioButton
                        }
                        btnSubmit.isEnabled = et.text.isNotEmpty() == true
                    }
                }
            }
            btnSubmit.setOnClickListener {
                submit()
            }
        }
        // mItemWidth is computed after the adapter exists; convert reads it only when items are
        // bound.
        setupRecyclerView()
        initData()
    }

    private fun initData() {
        // For example, if the screen is 1080 px wide and getDp(32) gives 96, each cell is (1080 -
        // 96) / 4 = 246 px.
        mItemWidth = (getAppScreenWidth() - getDp(32)) / 4
    }

    /**
     * These initialisers run at construction, so both lists are ready before initView fills them.
     */
    private val functionButtons = ArrayList<ShapeRadioButton>()
    private val improveButtons = ArrayList<ShapeRadioButton>()

    /**
     * Assigned in setupRecyclerView; submit, clearData and openPictureSelector depend on it having
     * run.
     */
    lateinit var mAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>
    private fun setupRecyclerView() {

        mAdapter = object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(
            R.layout.item_feedback_img
        ) {
            // Forces each cell to a square of mItemWidth, then draws either the add slot or the
            // chosen picture.
            override fun convert(holder: BaseViewHolder, item: LocalMedia) {
                val itemView = holder.itemView
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.width = mItemWidth
                layoutParams.height = mItemWidth
                itemView.layoutParams = layoutParams
                // An item with no path is the add slot: the camera drawable is shown and the
                // delete icon is hidden.
                if (item.availablePath.isNullOrEmpty()) {
                    holder.setVisible(R.id.ivDel, false)
                    holder.setImageResource(R.id.ivPic, R.drawable.shape_item_grid_camera)
                } else {
                    holder.setVisible(R.id.ivDel, true)
                    // Content URIs that were neither cropped nor compressed are loaded as Uri
                    // objects, and anything else is loaded as a path string.
                    Glide.with(context).load(
                        if (PictureMimeType.isContent(item.availablePath) && !item.isCut && !item.isCompressed) Uri.parse(
                            item.availablePath
                        ) else item.availablePath
                    ).placeholder(R.color.F3F3F3)
                        .transform(CenterCrop(), RoundedCorners(getDp(4))).into(
                            holder.getView<ImageView>(
                                R.id.ivPic
                            )
                        )
                }
            }
        }
        // Four columns match the divisor used for mItemWidth.
        mBind.rv.init(GridLayoutManager(this, 4), mAdapter)
        // Tapping the add slot opens the picker, and tapping a picture opens a preview of only the
        // real pictures.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var hasAdd = false
            // The add slot, when present, is always at index 0, so only position 0 is checked.
            if (position == 0 && mAdapter.data[0].availablePath.isNullOrEmpty()) {
                openPictureSelector()
                return@setOnItemClickListener
            }
            if (mAdapter.data.size <= 9) {
                if (mAdapter.data[0].availablePath.isNullOrEmpty()) {
                    hasAdd = true
                }
            }
            // The preview list skips the slot, so positions shift by one. For example, with the
            // slot plus three pictures, tapping position 2 starts the preview at index 1.
            val from = if (hasAdd) 1 else 0
            val data = ArrayList(mAdapter.data.subList(from, mAdapter.data.size))

            PictureSelector.create(this@FeedbackActivity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine()).setExternalPreviewEventListener(object :
                    OnExternalPreviewEventListener {
                    // Maps the preview index back to adapter indexes, then restores the add slot
                    // if the count fell below nine and index 0 is a picture.
                    override fun onPreviewDelete(position: Int) {
                        mAdapter.removeAt(position + if (hasAdd) 1 else 0)
                        if (mAdapter.data.size < 9) {
                            if (mAdapter.data[0].availablePath.isNullOrEmpty().not()) {
                                hasAdd = true
                                mAdapter.addData(0, LocalMedia())
                            } else {
                                hasAdd = true
                            }
                        } else {
                            hasAdd = false
                        }
                    }

                    // Returning false leaves long-press handling to the preview itself.
                    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                        return false
                    }
                })
                .setSelectorUIStyle(getSelectorUIStyle())
                .startActivityPreview(position - if (hasAdd) 1 else 0, true, data)
        }
        // Registering ivDel is required for the child click listener below to receive its taps.
        mAdapter.addChildClickViewIds(R.id.ivDel)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivDel -> {
                    // For example, with nine pictures and no slot, deleting one leaves eight
                    // pictures, so a slot is inserted at 0 and the list is back to nine items.
                    mAdapter.removeAt(position)
                    if (mAdapter.data.size < 9) {
                        if (mAdapter.data[0].availablePath.isNullOrEmpty().not()) {
                            mAdapter.addData(0, LocalMedia())
                        }
                    }
                }
            }

        }
        // An empty item at the head of the list serves as the add-picture slot
        mAdapter.addData(LocalMedia())
    }


    /**
     * Chooses one of three requests: upload images (with the log flag) when any picture exists,
     * otherwise upload the log file if the checkbox is set, otherwise send text only.
     */
    private fun submit() {
        mViewModel.content = mBind.et.text.toString()
        // More than one item means at least one real picture, whether the add slot is present or
        // not.
        if (mAdapter.data.size > 1) {
            val imgPathList =
                mAdapter.data.filter { it.availablePath.isNullOrEmpty().not() }
                    .map { it.realPath }
            mViewModel.uploadImg(mBind.cb.isChecked, imgPathList, {
                submitSuccess()
            }, {
                showToast(R.string.submit_failed)
                mViewModel.loadingChange.dismissDialog
            })
        } else {
            if (mBind.cb.isChecked)
                mViewModel.uploadLogFile({
                    submitSuccess()
                }, {
                    showToast(R.string.submit_failed)
                    mViewModel.loadingChange.dismissDialog
                })
            else
                mViewModel.submitFeedback({
                    submitSuccess()
                }, {
                    showToast(R.string.submit_failed)
                    mViewModel.loadingChange.dismissDialog
                })
        }

        // The click is reported right after the request is started, whatever its outcome, with
        // empty names when no type was picked.
        EventReport.SUGGESTIONS_SUBMIT_CLICK.report(
            "first_suggestion_type" to (mViewModel.type?.name
                ?: ""), "second_suggestion_type" to (mViewModel.subType?.name
                ?: "")
        )
    }

    /**
     * Outside quick mode the screen simply closes; in quick mode the popup either closes it or
     * opens the history and clears the form for another entry.
     */
    private fun submitSuccess() {
        if (!isQuickly) {
            showToast(R.string.submit_success)
            finish()
        } else {
            FeedbackSuccessPopup(this, {
                finish()
            }, {
                navigation("app/my/feedbackList", "isQuickly" to isQuickly)
                clearData()
            }).showPopupWindow()
        }
    }

    /**
     * Returns both the views and the view model fields, including upload results, to the initial
     * state.
     */
    private fun clearData() {
        mBind.et.setText("")
        mBind.etContact.setText("")
        mBind.scFunction.isSelected = false
        mBind.scImprove.isSelected = false
        mBind.flImprove.visibility = View.GONE
        mBind.flFunction.visibility = View.GONE
        functionButtons.forEach {
            it.isChecked = false
        }
        improveButtons.forEach {
            it.isChecked = false
        }
        // Leaves only the add slot, as at startup.
        mAdapter.setList(listOf(LocalMedia()))
        mViewModel.content = ""
        mViewModel.contacts = ""
        mViewModel.type = null
        mViewModel.subType = null
        mViewModel.imgUrlData = arrayListOf()
        mViewModel.logFileUrl = ""
    }

    /**
     * Hands the current pictures to the picker as its starting selection and replaces the grid
     * with the result.
     */
    private fun openPictureSelector() {
        // Skip the add-picture slot at index 0
        val data = arrayListOf<LocalMedia>()
        mAdapter.data.forEachIndexed { index, localMedia ->
            if (index > 0) {
                data.add(localMedia)
            }
        }
        PictureSelectorUtils.openPicker(data, onResult = { result, mediaOriginPaths, mediaLocalPaths ->
            if (result.size < 9) {
                result.add(0, LocalMedia())
            }
            mAdapter.setList(result)
        })
    }

    /**
     * Builds one sub-type button whose checked state is drawn by its shape background, not by a
     * radio circle.
     */
    private fun getShapeRadioButton(): ShapeRadioButton {
        val shapeRadioButton = ShapeRadioButton(this)
        val layoutParams = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            getDp(34)
        )
        layoutParams.apply {
            // A basis of 30 percent of the row fits about three buttons per line in the
            // FlexboxLayout.
            flexBasisPercent = 0.3f
            topMargin = getDp(4)
            bottomMargin = getDp(4)
            leftMargin = getDp(4)
            rightMargin = getDp(4)
        }
        shapeRadioButton.layoutParams = layoutParams
        shapeRadioButton.gravity = Gravity.CENTER
        shapeRadioButton.setPadding(getDp(6), getDp(8), getDp(6), getDp(8))
        // Removing the button drawable leaves only the text and the shape background.
        shapeRadioButton.buttonDrawable = null
        shapeRadioButton.textSize = 12f
        shapeRadioButton.setTextColor(getColor(R.color.ff333333))
        shapeRadioButton.shapeDrawableBuilder.apply {
            setSolidColor(getColor(R.color.white))
            setSolidCheckedColor(Color.parseColor("#FDEFF0"))
            setStrokeColor(getColor(R.color.ff999999))
            setStrokeSize(getDp(1))
            // A 17 radius is half of the 34 height, which gives fully rounded ends.
            setRadius(getDp(17f))
        }.intoBackground()
        return shapeRadioButton
    }


}
