/*
 * Gives list-row view holders chainable helpers that look up a child view by id, cast it to the
 * type each helper expects and change it: text, colours, images loaded through Glide or the app's
 * image extensions, visibility, enabled and checked state, click and text listeners, margins,
 * padding and shape fills. Nearly every setter returns the same holder, so an adapter's bind step
 * can chain calls; the one exception is setGone(viewId, isGone), which returns BaseViewHolder. The
 * only state the holder keeps is one TextWatcher per EditText id, so a watcher can be swapped out
 * when a recycled row is bound again. A helper that casts throws ClassCastException if the id
 * points to a view of another type.
 */
package com.renvivo.app.app.base.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.allen.library.SuperTextView
import com.allen.library.helper.ShapeBuilder
import com.allen.library.shape.ShapeButton
import com.allen.library.shape.ShapeCardView
import com.allen.library.shape.ShapeConstraintLayout
import com.allen.library.shape.ShapeFrameLayout
import com.allen.library.shape.ShapeLinearLayout
import com.allen.library.shape.ShapeRelativeLayout
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.setImageFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.setUrl
import com.renvivo.app.app.weight.shape.ShapeEditTextView
import com.renvivo.app.app.weight.shape.ShapeImageView
import com.renvivo.app.app.weight.shape.ShapeRecyclerView
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.util.setOnClickNoInterval
import com.renvivo.base.ext.view.clickNoRepeat
import com.renvivo.base.ext.view.setStrokeWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.kyleduo.switchbutton.SwitchButton
import java.util.ArrayList

/**
 * Description 使用扩展函数快捷使用
 */
class CustomViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Maps a view id to the watcher last added by addTextChangedListener, so that method can
     * remove it first. Without this, each bind of a recycled row would add one more watcher to the
     * same EditText, and every watcher would fire on each edit.
     */
    private val textWatchers = mutableMapOf<Int, TextWatcher>()

    /**
     * 设置TextView文本
     *
     * @param viewId   控件id
     * @param value    传入的值
     * @return this
     */
    override fun setText(viewId: Int, value: CharSequence?): CustomViewHolder {
        // A null value becomes the empty string, so a reused row never keeps the text from its
        // previous item.
        val view = getView<View>(viewId)
        (view as TextView).text = value ?: ""
        return this
    }

    /**
     * 设置TextView文本
     *
     * @param viewId 控件id
     * @param strId  string.xml中id
     */
    override fun setText(viewId: Int, strId: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as TextView).setText(strId)
        return this
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId   控件id
     * @param color  String类型的颜色值
     */
    fun setTextColor(viewId: Int, color: String): CustomViewHolder {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. For
        // example, "#FF0000" gives opaque red, while "red " with a trailing space throws.
        val view = getView<View>(viewId)
        (view as TextView).setTextColor(Color.parseColor(color))
        return this
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId 控件id
     * @param color  int类型的颜色值
     */
    override fun setTextColor(viewId: Int, color: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as TextView).setTextColor(color)
        return this
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId   控件id
     * @param colorRes 资源id
     * @return this
     */
    override fun setTextColorRes(viewId: Int, @ColorRes colorRes: Int): CustomViewHolder {
        // Resolves the colour resource through the item view's context, so theme-dependent colours
        // follow the row's context and not a cached value.
        val view = getView<View>(viewId)
        (view as TextView).setTextColor(
            ContextCompat.getColor(
                itemView.context,
                colorRes
            )
        )
        return this
    }

    /**
     * 设置ImageView的图片
     */
    override fun setImageResource(viewId: Int, imageResId: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as ImageView).setImageResource(imageResId)
        return this
    }

    /**
     * 设置ImageView的Drawable
     */
    override fun setImageDrawable(viewId: Int, drawable: Drawable?): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as ImageView).setImageDrawable(drawable)
        return this
    }

    /**
     * 设置ImageView 网络图片
     * @param viewId
     * @param url 网络图片地址
     * @param errorDrawableRes 请求错误时的图片资源
     * @return
     */
    fun setImageUrl(
        viewId: Int,
        url: String?,
        @DrawableRes errorDrawableRes: Int = 0
    ): CustomViewHolder {
        (getView<View>(viewId) as ImageView).setImageUrl(url, errorDrawableRes)
        // Has the same parameter types as the placeholder overload below. A three-argument call
        // such as setImageUrl(id, url, R.drawable.x) resolves here, because Kotlin prefers the
        // candidate that needs no default values. That means the drawable is used as the error
        // image, not as the placeholder.
        return this
    }

    /**
     * 设置ImageView的网络图片，并自定义占位图
     * @param viewId
     * @param url 网络图片地址
     * @param placeholderRes 占位图资源
     * @param errorDrawableRes 请求错误时的默认图片
     * @return
     */
    fun setImageUrl(
        viewId: Int,
        url: String?,
        @DrawableRes placeholderRes: Int,
        @DrawableRes errorDrawableRes: Int = 0,
    ): CustomViewHolder {
        // To reach this overload, pass four arguments or name placeholderRes. The order of
        // arguments in the setUrl call differs from the order of this method's parameters.
        val view = getView<View>(viewId) as ImageView
        view.setUrl(url, errorDrawableRes, placeholderRes)
        return this
    }

    /**
     * 多个ImageView设置同一个网络图片
     * @param viewIds
     * @param url 网络图片地址
     * @param errorDrawableRes 请求错误时的图片资源
     * @return
     */
    fun setImageUrl(
        url: String?, viewIds: IntArray,
        @DrawableRes errorDrawableRes: Int = 0
    ): CustomViewHolder {
        // Loads the same url into each view in turn. An empty array changes nothing.
        for (id in viewIds) {
            val view = getView<View>(id)
            (view as ImageView).setImageUrl(url, errorDrawableRes)
        }
        return this
    }

    /**
     * 头像
     * @param viewId
     * @param url
     * @param errorDrawableRes
     * @param placeholderRes
     */
    fun setAvatar(
        viewId: Int,
        url: String?,
        @DrawableRes errorDrawableRes: Int = R.drawable.icon_def_avatar,
        @DrawableRes placeholderRes: Int = R.drawable.icon_def_avatar,
    ): CustomViewHolder {
        // Both the error image and the placeholder default to the shared avatar drawable, so an
        // avatar slot is never left blank while loading or after a failed load.
        val imageView = getView<View>(viewId) as ImageView
        Glide.with(itemView.context).load(url).error(errorDrawableRes).placeholder(placeholderRes)
            .into(imageView)
        return this
    }

    /**
     * 设置ImageView网络图片
     * @param url 网络图片地址
     * @param errorDrawableRes 请求错误时的图片资源
     * @param placeholderRes 占位图图片资源
     */
    fun ImageView.showAvatar(
        url: String? = "",
        @DrawableRes errorDrawableRes: Int = R.drawable.icon_def_avatar,
        @DrawableRes placeholderRes: Int = R.drawable.icon_def_avatar
    ) {
        // This is a member extension, so it can only be called where a CustomViewHolder is in
        // scope, such as inside with(holder) or in this class. It loads into the receiver
        // ImageView with the same default avatar drawables.
        Glide.with(context).load(url).error(errorDrawableRes)
            .placeholder(placeholderRes).into(this)
    }

    /**
     * 设置ImageView本地图片
     * @param viewId
     * @param filePath 图片文件路径
     * @param errorDrawableRes 请求错误时的图片资源
     * @return
     */
    fun setImageFile(
        viewId: Int,
        filePath: String?,
        transitionAnima: Boolean = true,
        transformations: ArrayList<Transformation<Bitmap>>? = null,
        @DrawableRes errorDrawableRes: Int? = null,
        @DrawableRes placeholderRes: Int? = null,
    ): CustomViewHolder {
        // The arguments are passed by name, so the extension's own parameter order does not matter
        // here. Null error and placeholder values are passed on unchanged for setImageFile to
        // handle.
        val view = getView<View>(viewId) as ImageView
        view.setImageFile(
            filePath,
            errorDrawableRes = errorDrawableRes,
            placeholderRes = placeholderRes,
            transitionAnima = transitionAnima,
            transformations = transformations
        )
        return this
    }

    /**
     * 设置ImageView的bitmap
     */
    override fun setImageBitmap(viewId: Int, bitmap: Bitmap?): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as ImageView).setImageBitmap(bitmap)
        return this
    }

    /**
     * 设置View的背景色
     */
    override fun setBackgroundColor(viewId: Int, color: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        view.setBackgroundColor(color)
        return this
    }

    /**
     * 设置View的背景图
     */
    override fun setBackgroundResource(viewId: Int, backgroundRes: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        view.setBackgroundResource(backgroundRes)
        return this
    }

    /**
     * 设置View可见性
     * @param viewId
     * @param isVisible true为View.VISIBLE，false为 View.INVISIBLE
     * @return
     */
    override fun setVisible(viewId: Int, isVisible: Boolean): CustomViewHolder {
        val view = getView<View>(viewId)
        // False gives INVISIBLE, not GONE, so the view still takes up its space in the layout. Use
        // setVisibleOrGone to collapse it instead.
        view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /**
     * Always makes each listed view VISIBLE. A call with one Int resolves here only if no Boolean
     * follows it. setVisible(id, false) goes to the overload above.
     */
    fun setVisible(vararg viewIds: Int): CustomViewHolder {
        for (id in viewIds) {
            val view = getView<View>(id)
            view.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * Same as setVisible(viewId, isVisible), except that false gives GONE, which removes the view
     * from layout.
     */
    fun setVisibleOrGone(viewId: Int, isVisible: Boolean): CustomViewHolder {
        val view = getView<View>(viewId)
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
        return this
    }

    fun setVisibleOrGone(isVisible: Boolean, vararg viewIds: Int): CustomViewHolder {
        for (itemView in viewIds) {
            val view = getView<View>(itemView)
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        return this
    }

    /**
     * This applies one flag to every listed id. For example, isVisible = false with ids a and b
     * hides both but keeps their space.
     */
    fun setVisibleOrInvisible(isVisible: Boolean, vararg viewIds: Int): CustomViewHolder {
        for (itemView in viewIds) {
            val view = getView<View>(itemView)
            view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        return this
    }

    /**
     * Always INVISIBLE. For a conditional form with the same ids, use the overload that takes a
     * Boolean first.
     */
    fun setInvisible(vararg viewIds: Int): CustomViewHolder {
        for (id in viewIds) {
            val view = getView<View>(id)
            view.visibility = View.INVISIBLE
        }
        return this
    }

    /**
     * Note the inverted flag: true hides the view with INVISIBLE and false shows it.
     */
    fun setInvisible(isInvisible: Boolean, vararg viewIds: Int): CustomViewHolder {
        for (id in viewIds) {
            val view = getView<View>(id)
            view.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
        }
        return this
    }

    /**
     * 设置View可见性
     * @param viewId
     * @param isGone true为View.GONE，false为 View.VISIBLE
     * @return
     */
    override fun setGone(viewId: Int, isGone: Boolean): BaseViewHolder {
        // Declared to return BaseViewHolder, so a chain that continues after this call only sees
        // BaseViewHolder members. setGoneOrVisible(viewId, isGone) does the same thing and returns
        // CustomViewHolder.
        val view = getView<View>(viewId)
        view.visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setGone(vararg viewIds: Int): CustomViewHolder {
        for (id in viewIds) {
            val view = getView<View>(id)
            view.visibility = View.GONE
        }
        return this
    }

    /**
     * True collapses every listed view with GONE, and false makes all of them VISIBLE. This is the
     * same logic as setGoneOrVisible(isGone, viewIds).
     */
    fun setGone(isGone: Boolean, vararg viewIds: Int): CustomViewHolder {
        for (id in viewIds) {
            val view = getView<View>(id)
            view.visibility = if (isGone) View.GONE else View.VISIBLE
        }
        return this
    }

    fun setGoneOrVisible(viewId: Int, isGone: Boolean): CustomViewHolder {
        val view = getView<View>(viewId)
        view.visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setGoneOrVisible(isGone: Boolean, vararg viewIds: Int): CustomViewHolder {
        for (itemView in viewIds) {
            val view = getView<View>(itemView)
            view.visibility = if (isGone) View.GONE else View.VISIBLE
        }
        return this
    }

    /**
     * View 是否正在显示
     * @param viewId
     * @return
     */
    fun isVisible(viewId: Int): Boolean {
        val view = getView<View>(viewId)
        // Only VISIBLE counts. This checks the view's own flag and ignores whether its parents are
        // shown.
        return view.visibility == View.VISIBLE
    }

    /**
     * View 是否未显示
     * @param viewId
     * @return
     */
    fun isNotVisible(viewId: Int): Boolean {
        val view = getView<View>(viewId)
        // Returns true for both INVISIBLE and GONE.
        return view.visibility != View.VISIBLE
    }

    /**
     * 设置View是否可点击
     * @param viewId
     * @param isEnabled
     * @return
     */
    override fun setEnabled(viewId: Int, isEnabled: Boolean): CustomViewHolder {
        val view = getView<View>(viewId)
        view.isEnabled = isEnabled
        return this
    }

    /**
     * Calls setEnabled once for each id, so every listed view ends up with the same enabled state.
     */
    fun setEnableds(isEnabled: Boolean, vararg viewIds: Int): CustomViewHolder {
        for (id in viewIds) {
            setEnabled(id, isEnabled)
        }
        return this
    }

    /**
     * Sets the view's selected state, which selector drawables can react to. It does not change
     * the checked state that setChecked controls.
     */
    fun setSelect(viewId: Int, isSelect: Boolean): CustomViewHolder {
        val view = getView<View>(viewId)
        view.isSelected = isSelect
        return this
    }

    /**
     * The view must be a CompoundButton, such as a CheckBox or Switch. Anything else throws
     * ClassCastException.
     */
    fun setChecked(viewId: Int, isChecked: Boolean): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as CompoundButton).isChecked = isChecked
        return this
    }

    /**
     * 添加监听事件 OnClickListener
     * @param viewIds
     * @param clickEnable 设置为false的话，执行addOnClickListener时View无监听事件
     * @param onClickListener
     * @return
     */
    fun setOnClick(
        vararg viewIds: Int,
        clickEnable: Boolean = true,
        interval: Long = 500,
        onClickListener: View.OnClickListener?,
    ): CustomViewHolder {
        // If clickEnable is false or the listener is null, nothing is attached and any listener
        // already on the view stays in place. The call does not clear old listeners. Because
        // viewIds is a vararg, clickEnable, interval and onClickListener can only be passed by
        // name.
        for (viewId in viewIds) {
            if (clickEnable && onClickListener != null) {
                val view = getView<View>(viewId)
                // The listener goes through clickNoRepeat with the given interval, which defaults
                // to 500.
                view.clickNoRepeat(interval) {
                    onClickListener.onClick(it)
                    // Runs after the caller's listener, so the analytics hook still sees the click
                    // when the listener itself returns normally.
                    ViewClickHookAop.trackViewOnClick(it)
                }
            }
        }
        return this
    }

    /**
     * 添加监听事件 OnLongClickListener
     * @param viewIds
     * @param clickEnable 设置为false的话，执行addOnLongClickListener时View无监听事件
     * @param onLongClickListener
     * @return
     */
    fun setOnLongClick(
        vararg viewIds: Int,
        clickEnable: Boolean = true,
        onLongClickListener: View.OnLongClickListener?,
    ): CustomViewHolder {
        // Follows the same skip rule as setOnClick, but adds no interval wrapper and no analytics
        // call.
        for (viewId in viewIds) {
            if (clickEnable && onLongClickListener != null) {
                val view = getView<View>(viewId)
                view.setOnLongClickListener {
                    // Returns the caller's result, so the caller's listener decides whether the
                    // long press is consumed.
                    onLongClickListener.onLongClick(it)
                }
            }
        }
        return this
    }

    /** [setOnClick] for the views named one by one, in the form most pages call it. */
    fun setOnClick(vararg viewIds: Int, listener: View.OnClickListener?): CustomViewHolder =
        setOnClick(viewIds = viewIds, clickEnable = true, interval = 500, onClickListener = listener)

    fun setOnItemClick(onClickListener: View.OnClickListener?): CustomViewHolder {
        // Calls the imported setOnClick helper with the whole row view, not a child id. Its
        // signature takes the listener first and the views second.
        setOnClick(onClickListener, itemView)
        return this
    }

    fun setOnItemClickNoInterval(onClickListener: View.OnClickListener): CustomViewHolder {
        // Goes through the imported setOnClickNoInterval helper instead of setOnClick. It attaches
        // to the row view and needs a non-null listener.
        setOnClickNoInterval(onClickListener, itemView)
        return this
    }

    /**
     * 设置View的margin
     * 使用Left,Top,Right,Bottom区分
     */
    fun setMargins(
        viewId: Int,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        // The cast throws if the parent layout does not supply MarginLayoutParams.
        val layoutParam = view.layoutParams as ViewGroup.MarginLayoutParams
        // A null side keeps its current margin. For example, setMargins(id, top = 16) changes only
        // the top margin and leaves left, right and bottom as they were.
        layoutParam.setMargins(
            left ?: layoutParam.leftMargin,
            top ?: layoutParam.topMargin,
            right ?: layoutParam.rightMargin,
            bottom ?: layoutParam.bottomMargin
        )
        // Assigning the params back, through View.setLayoutParams, requests a new layout. Changing
        // the fields alone would not move the view until some later layout pass.
        view.layoutParams = layoutParam
        return this
    }

    /**
     * 设置View垂直方向的Padding
     */
    fun setPaddingVertical(viewId: Int, paddingVertical: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        // Sets top and bottom to the same value and keeps the current left and right padding.
        view.setPadding(
            view.paddingLeft,
            paddingVertical,
            view.paddingRight,
            paddingVertical
        )
        return this
    }

    /**
     * 设置View水平方向的Padding
     */
    fun setPaddingHorizontal(viewId: Int, paddingHorizontal: Int): CustomViewHolder {
        val view = getView<View>(viewId)
        // Sets left and right to the same value and keeps the current top and bottom padding.
        view.setPadding(
            paddingHorizontal,
            view.paddingTop,
            paddingHorizontal,
            view.paddingBottom
        )
        return this
    }

    fun setPaddings(
        viewId: Int,
        padding: Int
    ): CustomViewHolder {
        // Applies the same value to all four sides through the four-argument overload.
        setPaddings(viewId, padding, padding, padding, padding)
        return this
    }

    /**
     * 设置view的padding
     * @param viewId
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    fun setPaddings(
        viewId: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        view.setPadding(left, top, right, bottom)
        return this
    }

    /**
     * 设置TextView的描边宽度
     * @param viewId
     * @param strokeWidth
     * @return
     */
    fun setStrokeWidth(
        viewId: Int,
        strokeWidth: Float
    ): CustomViewHolder {
        // The view must be a TextView. The imported setStrokeWidth extension does the actual work.
        val view = getView<View>(viewId) as TextView
        view.setStrokeWidth(strokeWidth)
        return this
    }

    fun setStrokeWidth(
        strokeWidth: Float, vararg viewIds: Int
    ): CustomViewHolder {
        // Each id is cast to TextView in turn. A view of another type throws partway through the
        // loop, after the earlier views have already been changed.
        for (id in viewIds) {
            val view = getView<View>(id) as TextView
            view.setStrokeWidth(strokeWidth)
        }
        return this
    }

    /**
     * 设置控件的背景色
     * @param viewId
     * @param color 颜色
     * @return
     */
    fun setShapeSolidColor(
        viewId: Int,
        color: Int
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        // For a view type not handled by getShapeBuilder, the builder is null and the safe calls
        // turn this into a silent no-op.
        val shapeBuilder = getShapeBuilder(view)
        // into(view) applies the changed fill back to the view. Setting the colour on the builder
        // without this call would not show on screen.
        shapeBuilder?.setShapeSolidColor(color)?.into(view)
        return this
    }

    fun setShapeSolidColor(
        viewIds: IntArray,
        color: Int
    ): CustomViewHolder {
        // Calls the single-view form for each id, so unsupported view types are skipped one at a
        // time without stopping the loop.
        for (id in viewIds) {
            setShapeSolidColor(id, color)
        }
        return this
    }

    fun getRightTextView(viewId: Int): TextView {
        // Each SuperTextView helper below casts the same way and throws if the id is not a
        // SuperTextView.
        val superTextView = getView<View>(viewId) as SuperTextView
        return superTextView.rightTextView
    }

    fun getRightIconView(viewId: Int): ImageView {
        val superTextView = getView<View>(viewId) as SuperTextView
        return superTextView.rightIconIV
    }

    fun getRightString(viewId: Int): String {
        val superTextView = getView<View>(viewId) as SuperTextView
        return superTextView.rightString
    }

    fun setRightString(viewId: Int, value: String?): CustomViewHolder {
        val superTextView = getView<View>(viewId) as SuperTextView
        // A null value becomes the empty string.
        superTextView.setRightString(value ?: "")
        return this
    }

    fun setRightTextColor(viewId: Int, color: Int): CustomViewHolder {
        val superTextView = getView<View>(viewId) as SuperTextView
        superTextView.setRightTextColor(color)
        return this
    }

    fun setRightTvEllipsize(viewId: Int, where: TextUtils.TruncateAt): CustomViewHolder {
        val superTextView = getView<View>(viewId) as SuperTextView
        // Sets truncation on the right text view only. For the setting to have a visible effect,
        // the text must be limited in width or line count.
        superTextView.rightTextView.ellipsize = where
        return this
    }

    private fun getShapeBuilder(shapeView: View): ShapeBuilder? {
        // Each branch smart-casts the view to its specific shape class and reads its shapeBuilder.
        // The order does not matter as long as none of these classes extends another in the list.
        return when (shapeView) {
            is ShapeTextView -> {
                shapeView.shapeBuilder
            }
            is ShapeEditTextView -> {
                shapeView.shapeBuilder
            }
            is ShapeLinearLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeRelativeLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeConstraintLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeFrameLayout -> {
                shapeView.shapeBuilder
            }
            is ShapeButton -> {
                shapeView.shapeBuilder
            }
            is ShapeImageView -> {
                shapeView.shapeBuilder
            }
            is ShapeRecyclerView -> {
                shapeView.shapeBuilder
            }
            is ShapeCardView -> {
                shapeView.shapeBuilder
            }
            else -> {
                // Any other view type, including plain platform views, has no builder to return.
                null
            }
        }

    }

    fun getText(viewId: Int): String {
        val view = getView<View>(viewId)
        // Returns the current text as a String, which is empty if nothing has been set.
        return (view as TextView).text.toString()
    }

    fun setSwitchValue(
        viewId: Int, isChecked: Boolean
    ): CustomViewHolder {
        // Unlike setChecked, this requires the SwitchButton type specifically.
        val view = getView<View>(viewId)
        (view as SwitchButton).isChecked = isChecked
        return this
    }

    fun setOnSwitchChange(
        viewId: Int,
        onCheckedChangeListener: (isChecked: Boolean) -> Unit
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as SwitchButton).setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener.invoke(isChecked)
            // The analytics hook runs after the caller's callback, with the switch as the tracked
            // view. The callback only receives the new checked value.
            ViewClickHookAop.trackViewOnClick(buttonView)
        }
        return this
    }

    fun addTextChangedListener(
        viewId: Int, afterTextChanged: (text: String, isEdit: Boolean) -> Unit
    ): CustomViewHolder {
        val view = getView<View>(viewId)
        // Removes the watcher this holder added last time for the same id, if any, before adding
        // the new one. This keeps exactly one watcher from this method per EditText.
        textWatchers.remove(viewId)?.let { (view as EditText).removeTextChangedListener(it) }
        (view as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // isEdit is true only if the EditText has focus when the text changes. For
                // example, bind code filling in an unfocused field reports false, while the user
                // typing in it reports true.
                afterTextChanged.invoke(text, view.isFocused)
            }

            // Left empty on purpose. Only the final text after each change is reported.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }.also { textWatchers[viewId] = it })
        return this
    }

    /**
     * A null hint becomes the empty string.
     */
    fun setHint(viewId: Int, value: CharSequence?): CustomViewHolder {
        val view = getView<View>(viewId)
        (view as TextView).hint = value ?: ""
        return this
    }

    fun setRotation(viewId: Int, rotation: Float): CustomViewHolder {
        val view = getView<View>(viewId)
        // The value is in degrees, measured around the view's pivot point.
        view.rotation = rotation
        return this
    }

    /**
     * Acts on View objects already in hand, so no id lookup happens. True gives INVISIBLE and
     * false gives VISIBLE.
     */
    fun setInvisible(isInvisible: Boolean, vararg views: View): CustomViewHolder {
        for (itemView in views) {
            itemView.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
        }
        return this
    }

    /**
     * The View-based counterpart of setGone(isGone, viewIds): true gives GONE and false gives
     * VISIBLE.
     */
    fun setGone(isGone: Boolean, vararg views: View): CustomViewHolder {
        for (itemView in views) {
            itemView.visibility = if (isGone) View.GONE else View.VISIBLE
        }
        return this
    }

}
