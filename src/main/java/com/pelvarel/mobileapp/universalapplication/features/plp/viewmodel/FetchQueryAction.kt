/*
 * Declares a private suspending scope action whose invoke always throws NullPointerException.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import kotlinx.coroutines.CoroutineScope

private class FetchQueryAction {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        throw NullPointerException()
    }
}
