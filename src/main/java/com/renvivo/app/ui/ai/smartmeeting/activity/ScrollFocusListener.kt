/*
 * Tracks whether the scroll view sits at its bottom, and keeps the activity's auto-scroll flag and
 * the focus icon in step with that position.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import android.view.View

import com.renvivo.app.app.weight.scroll.CustomNestedScrollView
import com.renvivo.app.databinding.ActivitySmartMeetingBinding

class ScrollFocusListener(private val binding: ActivitySmartMeetingBinding, private val activity: SmartMeetingActivity) : CustomNestedScrollView.ScrollTypeListener {
        override fun onScrollByType(type: CustomNestedScrollView.ScrollType, scrollY: Int, oldScrollY: Int) {
            // Bottom means the scroll offset equals content height minus viewport height, for
            // example 1500 - 600 = 900. Any other offset, even one pixel away, counts as not at
            // the bottom.
            val isBottom = scrollY == binding.scrollView.getChildAt(0).measuredHeight -
                    binding.scrollView.measuredHeight
            // Only user scrolls toggle auto-scrolling: it resumes once the bottom is reached
            if (type != CustomNestedScrollView.ScrollType.PROGRAMMATIC) {
                if (isBottom) {
                    binding.ivFocus.visibility = View.GONE
                    activity.mAutoScrolling = true
                } else {
                    binding.ivFocus.visibility = View.VISIBLE
                    activity.mAutoScrolling = false
                }
            }
        }
    }
