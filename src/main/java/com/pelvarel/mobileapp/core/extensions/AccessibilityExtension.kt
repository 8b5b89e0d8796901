/*
 * Registers a back-stack listener that runs after each change. It leaves only the last fragment
 * that has a view exposed to accessibility services and hides every other fragment's view subtree.
 * A top-level wrapper offers the same call under a separate JVM name.
 */
package com.pelvarel.mobileapp.core.extensions

import android.view.View
import androidx.fragment.app.FragmentManager
import timber.log.Timber

/**
 * Use to fix unimportant for accessibility bug when transitioning fragments
 */
fun FragmentManager.setupForAccessibility() {
    val listener = FragmentManager.OnBackStackChangedListener {
        try {
            if (this.fragments.isNotEmpty()) {
                // Throws NoSuchElementException when no fragment has a view; the catch below logs
                // it before any flag is changed.
                val lastVisibleFragment = this.fragments.last {
                    it.view != null
                }
                this.fragments.forEach { fragment ->
                    if (fragment == lastVisibleFragment)
                        fragment.view?.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    else
                        fragment.view?.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
    // Each call adds another listener, so calling twice on one manager runs the update twice per
    // change.
    addOnBackStackChangedListener(listener)
}

/**
 * Same as [FragmentManager.setupForAccessibility], with the fragment manager as argument.
 */
@JvmName("setupForAccessibilityOf")
fun setupForAccessibility(fragmentManager: FragmentManager) = fragmentManager.setupForAccessibility()
