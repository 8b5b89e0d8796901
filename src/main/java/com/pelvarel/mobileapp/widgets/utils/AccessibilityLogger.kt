/*
 * Accessibility delegate that logs each accessibility callback it receives, tagged with the viewId
 * passed to the constructor, and then hands the call to the default View.AccessibilityDelegate
 * implementation. Since every override calls super and returns its result unchanged, attaching it
 * changes logging only, not accessibility behaviour. Event types are turned into readable names by
 * AccessibilityUtils.singleEventTypeToString before logging. The class is open, so subclasses can
 * override single callbacks and keep the logging for the rest.
 */
package com.pelvarel.mobileapp.widgets.utils

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import timber.log.Timber

/**
 * Accessibility listener to log accessibility information */

open class AccessibilityLogger(private val viewId: String) : View.AccessibilityDelegate() {

    /**
     * Logs the extra-data request without its key or arguments, then fills the node info as usual.
     */
    override fun addExtraDataToAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo, extraDataKey: String,
                                                     arguments: Bundle?) {
        Timber.d("a11yEvent: $viewId, addExtraDataToAccessibilityNodeInfo")
        super.addExtraDataToAccessibilityNodeInfo(host, info, extraDataKey, arguments)
    }

    /**
     * The super result says whether the event was fully populated and is passed back as is.
     */
    override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
        val eventType = event.eventType
        Timber.d("a11yEvent: $viewId, dispatchPopulateAccessibilityEvent, " +
                AccessibilityUtils.singleEventTypeToString(eventType))
        return super.dispatchPopulateAccessibilityEvent(host, event)
    }

    /**
     * Logs the event type before the default initialisation runs.
     */
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        val eventType = event.eventType
        Timber.d("a11yEvent: $viewId, onInitializeAccessibilityEvent, " +
                AccessibilityUtils.singleEventTypeToString(eventType))
        super.onInitializeAccessibilityEvent(host, event)
    }

    /**
     * Logs only the viewId; the node info is filled by super.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        Timber.d("a11yEvent: $viewId, onInitializeAccessibilityNodeInfo")
        super.onInitializeAccessibilityNodeInfo(host, info)
    }

    /**
     * Logs the event type, then lets the default population add text.
     */
    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        val eventType = event.eventType
        Timber.d("a11yEvent: $viewId, onPopulateAccessibilityEvent, " +
                AccessibilityUtils.singleEventTypeToString(eventType))
        super.onPopulateAccessibilityEvent(host, event)
    }

    /**
     * Unlike the other callbacks, also logs the event's content description and text, so a child's
     * event shows what it will announce. The super result decides whether the event is sent on and
     * is returned unchanged.
     */
    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        val eventType = event.eventType
        val eventTypeStr = AccessibilityUtils.singleEventTypeToString(eventType)
        val contentDesc = event.contentDescription
        val text = event.text
        Timber.d("a11yEvent: $eventTypeStr, $viewId, $contentDesc, $text")
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

    /**
     * The action id and arguments are not logged; the returned value reports whether the default
     * handler performed the action.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        Timber.d("a11yEvent: $viewId, performAccessibilityAction")
        return super.performAccessibilityAction(host, action, args)
    }

    /**
     * Here the caller passes only an event type, so it is logged directly instead of being read
     * from an event.
     */
    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        Timber.d("a11yEvent: $viewId, sendAccessibilityEvent, " +
                AccessibilityUtils.singleEventTypeToString(eventType))
        super.sendAccessibilityEvent(host, eventType)
    }

    /**
     * Logs events sent unchecked, which skip the checked send path.
     */
    override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
        val eventType = event.eventType
        Timber.d("a11yEvent: $viewId, sendAccessibilityEventUnchecked, " +
                AccessibilityUtils.singleEventTypeToString(eventType))
        super.sendAccessibilityEventUnchecked(host, event)
    }

}
