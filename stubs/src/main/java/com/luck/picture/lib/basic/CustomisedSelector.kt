// Stand-in for the picker members of the customised PictureSelector that the app was built with (no registry serves
// that build; the served v3.11.1 lacks them): grid selection and complete-button listeners on the selection model, the
// picker fragment's complete-view, title-bar and selection-sync calls, the media scan of a recorded file, and the
// preview's lifecycle listener. Built on the served picker's config (viewLifecycle, selectedResult), its selection
// events (sent to every PictureCommonFragment of the activity) and its views, found by the library's id names.
package com.luck.picture.lib.basic

import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.isHideBottomNavBar
import com.luck.picture.lib.style.isHideCompleteSelectView
import com.luck.picture.lib.style.isHideLeftBack
import com.luck.picture.lib.widget.CompleteSelectView

/** Listeners of one picker; the served picker calls it when its pages' views are created. */
private class CustomisedHooks : IBridgeViewLifecycle {
    var onGridItemSelectChange: ((Boolean, LocalMedia) -> Unit)? = null
    var onClickCompleteView: ((View) -> Unit)? = null

    override fun onViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        if (fragment !is PictureSelectorFragment) return
        onGridItemSelectChange?.let { listener ->
            val fm = fragment.parentFragmentManager
            val transaction = fm.beginTransaction()
            fm.findFragmentByTag(SelectChangeFragment.TAG)?.let { transaction.remove(it) }
            transaction.add(SelectChangeFragment().also { it.listener = listener }, SelectChangeFragment.TAG)
                .commitAllowingStateLoss()
        }
        // The picker sets up its own views after this call; its view lifecycle is created once that is done.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event != Lifecycle.Event.ON_CREATE) return@LifecycleEventObserver
            val style = fragment.selectorConfig.selectorStyle
            if (style.titleBarStyle.isHideLeftBack) view.libraryView("ps_iv_left_back")?.visibility = View.GONE
            if (style.bottomBarStyle.isHideBottomNavBar) view.libraryView("bottom_nar_bar")?.visibility = View.GONE
            if (style.selectMainStyle.isHideCompleteSelectView) fragment.setCompleteViewVisible(false)
            onClickCompleteView?.let { listener -> fragment.completeSelectView?.setOnClickListener { listener(it) } }
        })
    }

    override fun onDestroy(fragment: Fragment) {}
}

/** A picker page without a view that hands the selection changes the picker sends to its pages to the listener. */
class SelectChangeFragment : PictureCommonFragment() {
    var listener: ((Boolean, LocalMedia) -> Unit)? = null

    override fun onSelectedChange(isAddRemove: Boolean, currentMedia: LocalMedia) {
        listener?.invoke(isAddRemove, currentMedia)
    }

    companion object {
        const val TAG = "SelectChangeFragment"
    }
}

/** The hooks of the picker being built: its config is the newest one the selection model queued. */
private fun currentHooks(): CustomisedHooks {
    val config: SelectorConfig = SelectorProviders.getInstance().selectorConfig
    return config.viewLifecycle as? CustomisedHooks ?: CustomisedHooks().also { config.viewLifecycle = it }
}

fun PictureSelectionModel.setGridItemSelectChangeListener(listener: (isAddRemove: Boolean, media: LocalMedia) -> Unit) =
    apply { currentHooks().onGridItemSelectChange = listener }

fun PictureSelectionModel.setOnClickCompleteViewListener(listener: (View) -> Unit) =
    apply { currentHooks().onClickCompleteView = listener }

private fun View.libraryView(name: String): View? =
    resources.getIdentifier(name, "id", context.packageName).takeIf { it != 0 }?.let { findViewById(it) }

val PictureSelectorFragment.completeSelectView: CompleteSelectView?
    get() = view?.libraryView("ps_complete_select") as? CompleteSelectView

fun PictureSelectorFragment.setCompleteViewVisible(visible: Boolean) {
    completeSelectView?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun PictureSelectorFragment.setTitleBarHeight(height: Int) {
    val titleBar = view?.libraryView("title_bar") ?: return
    titleBar.layoutParams = titleBar.layoutParams.also { it.height = height }
    titleBar.visibility = if (height > 0) View.VISIBLE else View.GONE
}

fun PictureSelectorFragment.setTitleBarAlpha(alpha: Float) {
    view?.libraryView("title_bar")?.alpha = alpha
}

/** Replaces the picker's selection with the given media and redraws the grid's marks. */
fun PictureSelectorFragment.updateSelectedData(selected: ArrayList<LocalMedia>) {
    val media = ArrayList(selected)
    selectorConfig.selectedResult.clear()
    selectorConfig.addAllSelectResult(media)
    (view?.libraryView("recycler") as? androidx.recyclerview.widget.RecyclerView)?.adapter?.notifyDataSetChanged()
}

/** Adds a file made outside the picker (a recorded or trimmed video) to the device's media store. */
fun PictureCommonFragment.onScannerScanFile(media: LocalMedia) {
    MediaScannerConnection.scanFile(requireContext().applicationContext, arrayOf(media.realPath), arrayOf(media.mimeType), null)
}

/** Calls the listener when the preview page closes. */
fun PictureSelectorPreviewFragment.setOnLifecycleEventListener(listener: () -> Unit) {
    lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) listener() })
}
