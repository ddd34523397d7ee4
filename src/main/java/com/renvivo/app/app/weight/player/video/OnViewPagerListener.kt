package com.renvivo.app.app.weight.player.video

/** Page events of a ViewPagerLayoutManager list. */
interface OnViewPagerListener {
    /** The first page is laid out. */
    fun onInitComplete()

    /** A page left the screen; [isNext] when it went up (the user moved to the next page). */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** A page settled on the screen; [isBottom] when it is the last one. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
