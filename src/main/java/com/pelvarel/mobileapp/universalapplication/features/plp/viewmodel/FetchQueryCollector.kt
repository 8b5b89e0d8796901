/*
 * Declares a private suspending handler for one ProductListUi; its invoke always throws
 * NullPointerException.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.core.domain.plp.model.ProductListUi

private class FetchQueryCollector {
    suspend operator fun invoke(
        it: ProductListUi
    ) {
        throw NullPointerException()
    }
}
