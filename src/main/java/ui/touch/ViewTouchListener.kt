package ui.touch

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.StartStopEventScrollView
import com.belritra.datacapture.core.internal.module.ui.hint.HintView
import com.urbanairship.android.layout.util.ViewExtensionsKt
import com.urbanairship.android.layout.view.TextInputView

/**
 * Touch listener shared by several views; [kind] selects which view [group] is and how its touches are handled.
 */
class ViewTouchListener(
    @JvmField val group: ViewGroup,
    @JvmField val kind: Int
) : View.OnTouchListener {

    /**
     * Each kind casts group to one view type, so a group of any other type throws
     * ClassCastException. Every kind other than 0 and 1 falls to the last branch.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        0 -> {
            val scrollView = group as StartStopEventScrollView
            when (event.action) {
                MotionEvent.ACTION_MOVE,
                8 // ACTION_SCROLL
                -> {
                    // The flag is set only while the view can scroll horizontally in either
                    // direction. Once it is set, further moves leave it alone until an up or
                    // cancel.
                    if (!scrollView.a &&
                        (scrollView.canScrollHorizontally(1) || scrollView.canScrollHorizontally(-1))) {
                        scrollView.a = true
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP,
                -> {
                    // On up or cancel the flag is cleared only if the view can still scroll
                    // horizontally; otherwise it keeps its value.
                    if (scrollView.canScrollHorizontally(1) || scrollView.canScrollHorizontally(-1)) {
                        scrollView.a = false
                    }
                }
            }
            // Don't consume the touch event
            false
        }

        1 -> {
            val textInputView = group as TextInputView
            // Disallow parent scrolling on touches on the view
            view.parent.requestDisallowInterceptTouchEvent(true)
            if (ViewExtensionsKt.f(event)) {
                // Allow parent scrolling again and notify the view
                view.parent.requestDisallowInterceptTouchEvent(false)
                textInputView.a.p(Unit)
            }
            // Returning false leaves the event to the view's own handling, even after the
            // notification.
            false
        }

        else -> {
            // The result is whatever the GestureDetector returns, so this kind consumes the event
            // only when the detector does.
            val hintView = group as HintView
            (hintView.f.value as GestureDetector).onTouchEvent(event)
        }
    }
}
