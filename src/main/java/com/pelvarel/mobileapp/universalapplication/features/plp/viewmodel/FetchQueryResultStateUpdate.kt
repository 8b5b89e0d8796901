/*
 * Declares a private suspending state update from a ProductSearchState; invoke always throws
 * NullPointerException and returns no state.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.universalapplication.features.plp.state.ProductSearchState

private class FetchQueryResultStateUpdate {
    suspend operator fun invoke(
        state: ProductSearchState
    ): ProductSearchState {
        throw NullPointerException()
    }
}
