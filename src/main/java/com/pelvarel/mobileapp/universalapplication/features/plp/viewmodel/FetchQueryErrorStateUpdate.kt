/*
 * Declares a private suspending state update from a ProductSearchState; invoke always throws
 * NullPointerException instead of returning a state.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.universalapplication.features.plp.state.ProductSearchState

private class FetchQueryErrorStateUpdate {
    suspend operator fun invoke(
        it: ProductSearchState
    ): ProductSearchState {
        throw NullPointerException()
    }
}
