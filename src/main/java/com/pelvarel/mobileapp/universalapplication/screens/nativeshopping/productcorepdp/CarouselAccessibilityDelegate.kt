package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpImageBinding

/**
 * Initializing accessibility for carousel screen readers
 *
 * This class will set the carousel page to this image when the image gains accessibility focus.
 */
class CarouselAccessibilityDelegate(
    private val imageBinding: LayoutPdpImageBinding,
    private val imagePosition: Int
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        event.apply {
            // Only accessibility-focus events move the pager, so the image a screen reader focuses
            // becomes the visible page. Other events pass through unchanged.
            if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                imageBinding.productViewPager.setCurrentItem(imagePosition)
            }
        }

        // The pager is switched before the default handling fills in the event.
        super.onInitializeAccessibilityEvent(host, event)
    }
}
