/*
 * Screen for picking up to five videos, a class and optionally a project, plus a caption, then
 * handing them to PblViewModel.addMaterials. initView wires the views and requests the projects.
 * The observers then narrow the projects to the selected class and, when deptId is set, preselect
 * that class once the class tree arrives. The selected grade, class and project live on the view
 * model, shared by the popups and the observers. Every change ends in setBtnState, which
 * recomputes project visibility and whether Save is enabled.
 */
package com.renvivo.app.ui.pbl.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.weight.popu.common.LinkageWheelPopup
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityPblAddMaterialsBinding
import com.renvivo.app.ui.pbl.adapter.VideoMediaAdapter
import com.renvivo.app.ui.pbl.vm.PblViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.textString
import org.json.JSONException
import org.json.JSONObject

/*
    添加素材
 */
class AddMaterialsActivity : BaseActivity<PblViewModel, ActivityPblAddMaterialsBinding>(),
    View.OnClickListener {

    /**
     * When set before the class tree arrives, the mClassResponse observer uses it to preselect the
     * matching class.
     */
    var deptId: String? = null
    var observationId: String? = null

    //最大选择数量
    var maxCount = 5

    //是否进行压缩
    var needCompress = true

    //视频最大选择时长
    var maxVideoDuration = 360

    //视频压缩质量
    var videoCompressQuality = 3

    //视频压缩码率
    var videoCompressBitrate = 6_000_000

    /**
     * The callback handed to the adapter runs onMediaFileChange, keeping the count title and the
     * Save button in step with the list.
     */
    private val mAdapter by lazy { VideoMediaAdapter { onMediaFileChange() } }

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(getString(R.string.title_pbl_add_materials))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_pbl_add_materials))
        mBind.setCaption.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setBtnState()
            }
        })
        // The file title starts at a count of zero; onMediaFileChange rewrites it with the real
        // count.
        mBind.tvFileTitle.text = getStringForRes(R.string.pbl_add_materials_file_title, 0)
        mBind.rvFile.adapter = mAdapter
        setOnClick(this, mBind.sllAddMaterials, mBind.stvClass, mBind.stvProject, mBind.tvSave)

        // The response arrives through the mProjects observer, which filters it to the currently
        // selected class.
        mViewModel.getProjects()
    }

    override fun createObserver() {
        mViewModel.mProjects.observe(this@AddMaterialsActivity) {
            // With no class selected, this filter keeps only projects whose deptId equals null.
            mViewModel.mClassProjects = it?.data?.filter { f -> f.deptId == mViewModel.mSelectedClass?.id }
            setBtnState()
        }
        mViewModel.mClassResponse.observe(this@AddMaterialsActivity) {
            mViewModel.mGradeAndClassDataProvider.setDepartments(it)
            if (deptId != null) {
                it!!.forEach { grade ->
                    val findClass = grade.children?.firstOrNull { clz -> clz.id == deptId }
                    if (findClass != null) {
                        setClassText(grade, findClass)
                        // Stops at the first grade containing the class, so only one class is
                        // preselected.
                        return@observe
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sllAddMaterials -> {
                selectVideo()
            }

            R.id.stvClass -> {
                showClassPopup()
            }

            R.id.stvProject -> {
                showProjectPopup()
            }

            R.id.tvSave -> {
                val list = mAdapter.data
                val enableMerge = if (mBind.sbMerge.isChecked) 1 else 0
                mViewModel.addMaterials(
                    list,
                    enableMerge,
                    observationId,
                    mBind.setCaption.textString(),
                    needCompress,
                    videoCompressQuality,
                    videoCompressBitrate
                )
                // The page closes straight after handing off; no result of addMaterials is awaited
                // here.
                finish()
            }
        }
    }

    //选择视频
    private fun selectVideo() {
        // Videos are picked uncompressed; compression is applied later, when addMaterials is
        // called on save.
        val remaining = maxCount - mAdapter.itemCount
        // For example, with maxCount 5 and 3 videos listed, the picker allows 2 more; with 5
        // listed, it shows this toast instead.
        if (remaining <= 0) {
            showToast("最多选择${maxCount}个视频")
            return
        }
        PictureSelectorUtils.openPicker(
            mediaType = "video", maxVideo = remaining, maxVideoDuration = maxVideoDuration
        ) { videoList, _, _ ->
            if (mAdapter.itemCount > 0) {
                // An existing list is appended to, so earlier picks stay; an empty adapter gets a
                // fresh list.
                mAdapter.addData(videoList)
            } else {
                mAdapter.setList(videoList)
            }
            onMediaFileChange()
        }
    }

    private fun showClassPopup() {
        // True when there is no class data: the response is null or empty, or the first grade has
        // no classes.
        val ok = mViewModel.mClassResponse.value.isNullOrEmpty()
                || mViewModel.mClassResponse.value?.firstOrNull()?.children.isNullOrEmpty()
        if (ok) {
            showToast("没有班级")
        } else {
            LinkageWheelPopup(
                this,
                getString(R.string.popup_pbl_select_grade_and_class),
                mViewModel.mGradeAndClassDataProvider,
                mViewModel.mSelectedGrade,
                mViewModel.mSelectedClass
            ) { _, grade, _, clz, _, _ ->
                setClassText(grade, clz)
            }
                .showPopupWindow()
        }
    }

    /**
     * Choosing a class clears the chosen project and rebuilds mClassProjects, because projects are
     * filtered by class id.
     */
    private fun setClassText(selectedGrade: DepartmentsResponse?, selectedClass: DepartmentsResponse?) {
        mBind.stvClass.text = "${selectedGrade?.name ?: ""}/${selectedClass?.name ?: ""}"
        mViewModel.mSelectedGrade = selectedGrade
        mViewModel.mSelectedClass = selectedClass
        mBind.stvProject.text = ""
        mViewModel.mSelectedProject = null
        mViewModel.mClassProjects =
            mViewModel.mProjects.value?.data?.filter { f -> f.deptId == selectedClass?.id }
        setBtnState()
    }

    private fun showProjectPopup() {
        val options = mViewModel.mClassProjects
        OptionWheelPopup(
            this,
            getString(R.string.popup_pbl_select_project),
            options,
            mBind.stvProject.text.toString()
        ) { position, o ->
            mBind.stvProject.text = o?.provideText()
            // The position indexes the same options list shown in the popup, so the stored project
            // matches the label set above.
            mViewModel.mSelectedProject = options?.get(position)
            setBtnState()
        }.showPopupWindow()
    }

    fun onMediaFileChange() {
        val count = mAdapter.itemCount
        mBind.tvFileTitle.text = getStringForRes(R.string.pbl_add_materials_file_title, count)
        setBtnState()
    }

    private fun setBtnState() {
        // The project label and picker are hidden whenever the chosen class has no projects.
        mBind.tvProject.visibility = if (mViewModel.mClassProjects.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBind.stvProject.visibility = if (mViewModel.mClassProjects.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Save needs a class, at least one video and a non-empty caption; a project is not
        // required.
        mBind.tvSave.isEnabled = mViewModel.mSelectedClass != null && mAdapter.itemCount > 0 && mBind.setCaption.textString().isNotEmpty()
    }
}
