package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.animation.Animator
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpProductDescriptionBinding

/*
An animation listener that, once the description animation ends, applies:
    1. btnShowMoreLess: the new button label
    2. fblPdpDetailDesc: the new fade size
 */
class ProductDescriptionAnimatorListener(
    private val pdpFragment: ProductCorePDPFragment,
    private val binding: LayoutPdpProductDescriptionBinding,
    private val btnLabel: String,
    private val fadeSize: Int
) : Animator.AnimatorListener {
    /**
     * The label and fade size are applied only when the animation ends, so they don't jump
     * mid-animation.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Skipped once the fragment is detached, so its views are not touched.
        if (pdpFragment.isAttached()) {
            with(binding) {
                btnShowMoreLess.text = btnLabel
                fblPdpDetailDesc.setFadeSize(fadeSize)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        // N/A
    }

    override fun onAnimationStart(animation: Animator) {
        // N/A
    }

    override fun onAnimationCancel(animation: Animator) {
        // N/A
    }
}
