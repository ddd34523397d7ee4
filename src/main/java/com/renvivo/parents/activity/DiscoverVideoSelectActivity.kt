/*
 * Lets the user browse local media in a three-column grid, starting with the first folder the
 * loader returns, and send the first selected item back to the caller. LocalMediaLoader fills the
 * grid and FolderPopWindow in loadComplete. Tapping the title opens the folder list, and picking a
 * folder rebinds the grid through onItemClick. initView must run before loadVideoData, because the
 * load callback uses mAdapter and folderWindow.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renvivo.app.app.base.adapter.GridSpacingItemDecoration
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.PictureAlbumDirectoryAdapter
import com.renvivo.parents.adpater.PictureImageGridAdapter
import com.renvivo.parents.data.LocalMedia
import com.renvivo.parents.data.LocalMediaFolder
import com.renvivo.parents.utils.DensityUtils
import com.renvivo.parents.utils.LocalMediaLoader
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.FolderPopWindow
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_discover_video_select.*

private const val EXTRA_EDIT_VIDEO = "edit_video"

class DiscoverVideoSelectActivity : BaseActivity(), PictureAlbumDirectoryAdapter.OnItemClickListener,
    View.OnClickListener {

    /**
     * Adds up the size of images at each load; it is read only by the branch test in loadComplete.
     */
    private var oldCurrentListSize = 0

    private lateinit var mediaLoader: LocalMediaLoader

    private var foldersList: List<LocalMediaFolder> = ArrayList()

    /**
     * The list bound to the grid when loading finishes; the folder window opens only while it is
     * non-empty.
     */
    private var images: MutableList<LocalMedia> = ArrayList()

    private lateinit var mAdapter: PictureImageGridAdapter
    private lateinit var folderWindow: FolderPopWindow


    companion object {
        /**
         * Starts without the edit extra, so initView reads false for the adapter's edit mode.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, DiscoverVideoSelectActivity::class.java))
        }

        /**
         * Sets the edit extra and waits for a result; on confirm the caller receives the chosen
         * item under "videoInfo".
         */
        fun launch(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, DiscoverVideoSelectActivity::class.java)
            intent.putExtra(EXTRA_EDIT_VIDEO, true)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_video_select)
        initView()
        loadVideoData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pictureLeftBack -> {
                onBackPressed()
            }
        }
    }

    private fun initView() {
        pictureLeftBack.setOnClickListener(this)
        mPictureRecycler.setHasFixedSize(true)
        // The column count 3 has to match the GridLayoutManager span below, or the 4dp spacing is
        // laid out for the wrong number of columns.
        mPictureRecycler.addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dp2px(4f), false))
        mPictureRecycler.layoutManager = GridLayoutManager(this, 3)
        (mPictureRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = PictureImageGridAdapter(this)
        mAdapter.setEditVideo(intent.getBooleanExtra(EXTRA_EDIT_VIDEO, false))
        mPictureRecycler.adapter = mAdapter
        //文件夹列表
        folderWindow = FolderPopWindow(this)
        folderWindow.setArrowImageView(ivArrow)
        folderWindow.setOnItemClickListener(this)

        //标题
        pictureTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (folderWindow.isShowing) {
                    folderWindow.dismiss()
                } else {
                    if (images.size > 0) {
                        folderWindow.showAsDropDown(titleViewBg)
                        // Passes the current selection so the folder rows can mark which folders
                        // hold selected items.
                        val selectedImages = mAdapter.selectedImages
                        folderWindow.updateFolderCheckStatus(selectedImages)
                    }
                }
            }
        })

        //选中图片
        pictureRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectedImages = mAdapter.selectedImages
                if (selectedImages.isNotEmpty()) {
                    val media = selectedImages[0]
                    // Reuses the launching intent, so the result also carries the edit_video extra
                    // it arrived with.
                    val intent = intent
                    // The cast throws if LocalMedia is not Parcelable.
                    intent.putExtra("videoInfo", media as Parcelable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtils.showLongToast(getString(R.string.select_video_count))
                }
            }
        })

    }

    override fun onItemClick(isCameraFolder: Boolean, folderName: String?, images: MutableList<LocalMedia>?) {
        // A folder whose name matches the folder_video_me string gets the titile_select_video
        // title, and any other folder shows its own name.
        if (RenvivoAppction.getApplication().getString(R.string.folder_video_me) == folderName) {
            pictureTitle.text = RenvivoAppction.getApplication().getString(R.string.titile_select_video)
        } else {
            pictureTitle.text = folderName
        }
        folderWindow.dismiss()
        mAdapter.bindImagesData(images)
        // Scrolls back to the top so the new folder starts at its first item.
        mPictureRecycler.smoothScrollToPosition(0)


    }

    override fun onResume() {
        super.onResume()
        // The Umeng onResume and onPause calls come in pairs so each visit to this screen is
        // counted as one session.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun loadVideoData() {
        mediaLoader = LocalMediaLoader(this)
        showWaitDialog("视频加载中...", false)
        mediaLoader.loadAllMedia()
        mediaLoader.setCompleteListener(object : LocalMediaLoader.LocalMediaLoadListener {
            override fun loadMediaDataError() {
                hideDialog()
                ToastUtils.showLongToast("加载视频失败..")
            }

            override fun loadComplete(folders: List<LocalMediaFolder>) {
                hideDialog()
                // With no folders, images keeps its earlier value (empty at first), so the empty
                // view is shown below.
                if (!folders.isEmpty()) {
                    foldersList = folders
                    // The first folder is shown first and marked checked in the folder list.
                    val folder = folders[0]
                    folder.setChecked(true)
                    val localImg = folder.images
                    this@DiscoverVideoSelectActivity.images = ArrayList()
                    // images was just replaced by an empty list, so size is 0. With 0, 1 <= size
                    // fails and the else branch makes images the folder's own list; for example, a
                    // folder of 12 gives num 12 and that list is bound.
                    val size = this@DiscoverVideoSelectActivity.images.size
                    val num = localImg.size
                    oldCurrentListSize += size
                    if (num >= size) {
                        if (1 <= size && num > size && oldCurrentListSize != num) {
                            images.addAll(localImg)
                            val newImage = images[0]
                            folder.setFirstImagePath(newImage.path)
                            folder.images.add(0, newImage)
                            folder.setCheckedNum(1)
                            folder.imageNum = folder.imageNum + 1
                        } else {
                            images = localImg
                        }
                        // The folder window is filled only on this path, so a load with no folders
                        // leaves it empty.
                        folderWindow.bindFolder(folders)
                    }
                }
                mAdapter.bindImagesData(images)
                // Hides or shows the empty view to match what was bound.
                if (images.isNotEmpty()) {
                    noDataView.visibility =View.GONE
                } else {
                    noDataView.visibility = View.VISIBLE
                }
            }
        })
    }
}
