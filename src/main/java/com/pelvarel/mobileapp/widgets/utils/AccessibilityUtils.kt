package com.pelvarel.mobileapp.widgets.utils

import android.view.accessibility.AccessibilityEvent

/**
 * Accessibility helpers for the logs of AccessibilityLogger.
 */
object AccessibilityUtils {
    /** The name of one accessibility event type, e.g. TYPE_VIEW_CLICKED. */
    fun singleEventTypeToString(eventType: Int): String = AccessibilityEvent.eventTypeToString(eventType)
}
