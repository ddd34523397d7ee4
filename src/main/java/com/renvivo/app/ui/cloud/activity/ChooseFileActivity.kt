/*
 * Lets the user browse external storage folder by folder and pick one file, returning its absolute
 * path and byte length to the caller with RESULT_OK. mFile is a breadcrumb stack of opened
 * directories used in three ways: getFiles pushes the directory it lists, the back key pops one
 * level, and a tap on the breadcrumb bar trims the levels after the tapped one. Each of these then
 * relists the top directory through getFiles, which refreshes both the file list and the
 * breadcrumb bar.
 */
package com.renvivo.app.ui.cloud.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityChooseFileBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONObject
import java.io.File

class ChooseFileActivity  : BaseActivity<CloudViewModel, ActivityChooseFileBinding>() {

    /**
     * Breadcrumb stack with the storage root at index 0 and the directory on screen last; it is
     * also the list handed to the navigation adapter.
     */
    private var mFile = mutableListOf<File>()

    private lateinit var mFileAdapter: BaseAdapter<File>

    private lateinit var mNavigationAdapter: BaseAdapter<File>

    companion object{
        const val FILE_PATH = "file_path"
        const val FILE_SIZE = "file_size"
        const val RESULT_CODE = 1000
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("选择文件")
    }

    /**
     * With more than one level open, back goes to the parent directory instead of closing: e.g.
     * [root, A, B] pops to [root, A] and relists A; at the root it closes without setting a
     * result.
     */
    override fun onBackPressed() {
        if (mFile.size > 1) {
            mFile.removeLast()
            getFiles(mFile.last())
        } else {
            super.onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_choose_file)
        mNavigationAdapter = object :
            BaseAdapter<File>(R.layout.item_choose_file_navigation) {
            override fun convert(holder: CustomViewHolder, item: File, index: Int) {

                // The first entry is labelled as the storage root rather than by folder name; the
                // last entry, the current folder, gets the dark colour and the others the primary
                // colour, and only the first has no arrow.
                holder.setText(R.id.tvName,if (index==0) getString(R.string.external_storage_directory) else item.name)
                    .setTextColor(R.id.tvName, getColor(if(itemCount <= index + 1) R.color.ff333333 else R.color.colorPrimary))
                    .setGone(R.id.ivArrow,index==0)
            }
        }

        mNavigationAdapter.setNbOnItemClickListener {
                adapter, view, i->

            if (mNavigationAdapter.itemCount == i+1){
                return@setNbOnItemClickListener
            }

            val item = mNavigationAdapter.getItem(i)

            // For example [root, A, B, C] tapped at index 1 removes indices 3 then 2, leaving
            // [root, A]; removing from the end keeps the lower indices valid. This relies on the
            // adapter holding as many entries as mFile.
            val end = i+1

            // Drop every path level after the clicked one
            for (j in mNavigationAdapter.itemCount - 1 downTo end) {
                mFile.removeAt(j)
            }

            // The tapped folder is now last, so getFiles finds it already on top and does not push
            // it again.
            getFiles(mFile.last())

        }

        mFileAdapter = object : BaseAdapter<File>(R.layout.item_choose_file){
            override fun convert(holder: CustomViewHolder, item: File, index: Int) {

                val isImageFile = CloudViewModel.isImageFile(item.name)
                val isVideoFile = CloudViewModel.isVideoFile(item.name)

                // Files show modification time, a double tab and a readable size, while folders
                // show only the time; the play badge appears only for video names.
                holder.setText(R.id.tvName,item.name)
                    .setText(R.id.tvUpdateTime, "${millis2String(item.lastModified())}" +
                                "${"\t\t"}${if (item.isFile) item.length().byte2FitMemorySize() else ""}")
                    .setGoneOrVisible(R.id.ivPlay,!isVideoFile)


                if (item.isDirectory){
                    holder.setImageResource(R.id.ivIcon,R.drawable.icon_cloud_folder)
                }else{
                    // Image and video files get a thumbnail loaded from their own path with
                    // corners rounded by 8 dp; other files get an icon chosen from the path.
                    if (isImageFile || isVideoFile){
                        holder.setImageFile(R.id.ivIcon,item.absolutePath,false,
                            arrayListOf(RoundedCornersTransformation(8.getDp(), 0)))
                    }else{
                        holder.setImageResource(R.id.ivIcon,
                            CloudViewModel.getFileIcon(item.absolutePath)
                        )
                    }
                }

            }
        }

        mFileAdapter.setOnItemClickListener {
                adapter, view, i->
            val item = mFileAdapter.getItem(i)

            // Opening a folder pushes it onto the stack through getFiles; picking a file ends the
            // activity with its path and size as extras.
            if (item.isDirectory){
                getFiles(item)
            }else{
                setResult(Activity.RESULT_OK,
                    Intent().putExtra(FILE_PATH,item.absolutePath)
                        .putExtra(FILE_SIZE,item.length()))
                finish()
            }

        }

        mBind.rvNavigation.adapter = mNavigationAdapter

        mBind.recyclerView.adapter = mFileAdapter

        // The retry action of the loading state relists from the storage root.
        loadSir = loadSirInit(mBind.llContainer){
            getFiles()
        }

    }

    /**
     * With no argument the external storage root is listed. The directory is pushed onto mFile
     * only if it differs from the current top, so reloading the top after back or breadcrumb taps
     * does not duplicate it.
     */
    private fun getFiles(dir: File? = null) {

        val file = mutableListOf<File>()

        // The background block fills the local list, and the success callback then shows it. If
        // listFiles returns null, for example for an unreadable folder, the list stays empty and
        // the empty state is shown.
        mViewModel.launch({
            (dir ?: Environment.getExternalStorageDirectory()).also {
                if (it != (if (mFile.size > 0) mFile.last() else null)){
                    mFile.add(it)
                }
            }.run {
                // Hidden entries are skipped
                this.listFiles()?.forEach { file1->
                    if (!file1.name.startsWith(".")) file.add(file1)
                }
            }
        },{
            mFileAdapter.setList(file)

            mNavigationAdapter.setList(mFile)

            loadSir.showSuccessOrEmpty(file.isEmpty())

        },{
            // A failure only shows its message in a toast.
            showToast(it.message)
        })

    }


}
