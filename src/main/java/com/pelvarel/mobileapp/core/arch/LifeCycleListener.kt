package com.pelvarel.mobileapp.core.arch

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the process lifecycle (ProcessLifecycleOwner) and tells [callback] when the app as a
 * whole comes to the foreground or goes to the background.
 */
class LifeCycleListener(private val callback: Callback) : DefaultLifecycleObserver {

    interface Callback {
        fun onAppForegrounded()

        fun onAppBackgrounded()
    }

    override fun onStart(owner: LifecycleOwner) {
        callback.onAppForegrounded()
    }

    override fun onStop(owner: LifecycleOwner) {
        callback.onAppBackgrounded()
    }
}
