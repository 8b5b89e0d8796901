/*
 * Declares a private suspending action over a coroutine scope; its invoke always throws
 * NullPointerException.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import kotlinx.coroutines.CoroutineScope

private class FetchQueryScopeAction {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        throw NullPointerException()
    }
}
