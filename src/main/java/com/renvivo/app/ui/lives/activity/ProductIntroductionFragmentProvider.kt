/*
 * Supplies a new ProductIntroductionFragment instance on each call of this provider.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.ui.lives.fragment.ProductIntroductionFragment

@JvmField
internal val ProductIntroductionFragmentProvider: () -> ProductIntroductionFragment = {
    ProductIntroductionFragment()
}
