/*
 * Shows a swipeable pager of moment photos, one MomentPhotosFragment per entry in urls, starting
 * at index, with a "current / total" title. The fragments are created up front in mFragmentList.
 * The adapter serves them from that list and keeps the list in step with the fragment the
 * FragmentManager actually attaches, so the right title button can call saveImage on the page on
 * screen. urls and index are read in initView, which builds the list, the page limit and the start
 * page from them.
 */
package com.renvivo.app.ui.moment.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityBrowseMomentPhotosBinding
import com.renvivo.app.ui.moment.fragment.MomentPhotosFragment
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

class BrowseMomentPhotosActivity :
    BaseActivity<BaseViewModel, ActivityBrowseMomentPhotosBinding>() {

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("动态查看图片")
    }

    @JvmField
    var index: Int = 0

    @JvmField
    var urls = mutableListOf<String>()

    private val mFragmentList = mutableListOf<MomentPhotosFragment>()

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.title = "1 / ${urls.size}"
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            if (mFragmentList.size > mBind.vp.currentItem) {
                mFragmentList[mBind.vp.currentItem].saveImage()
            }
        }))

        urls.forEach {
            mFragmentList.add(MomentPhotosFragment.newInstance(it))
        }
        mBind.vp.apply {
            adapter =
                object : FragmentPagerAdapter(supportFragmentManager) {
                    override fun getCount(): Int {
                        return mFragmentList.size
                    }

                    override fun getItem(position: Int): Fragment {
                        return mFragmentList[position]
                    }

                    // The manager may hand back a restored fragment; keep the list pointing at it.
                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        val fragment = super.instantiateItem(container, position)
                        if (fragment is MomentPhotosFragment) {
                            mFragmentList[position] = fragment
                        }
                        return fragment
                    }

                    // The body is left empty, so pages are never detached and every fragment stays
                    // attached to the manager.
                    override fun destroyItem(
                        container: ViewGroup,
                        position: Int,
                        `object`: Any
                    ) {
                    }

                    // POSITION_NONE makes every page be re-instantiated whenever the adapter
                    // reports a data set change.
                    override fun getItemPosition(`object`: Any): Int {
                        return POSITION_NONE
                    }
                }

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Position is zero-based, so page 0 shows "1/n".
                    titleBar?.title = "${position + 1}/${urls.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // Keeping up to urls.size pages on each side of the current one leaves every page
            // loaded; for example, five urls keep all five fragments alive.
            offscreenPageLimit = urls.size

            // The page-change listener is already registered, so moving to a non-zero index also
            // updates the title.
            if (index < mFragmentList.size) {
                currentItem = index
            }
        }
    }
}
