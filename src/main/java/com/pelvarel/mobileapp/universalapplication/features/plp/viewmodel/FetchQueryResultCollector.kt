/*
 * Declares a private suspending step that takes a ProductListUi flow collector; invoke always
 * throws NullPointerException before emitting anything.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.core.domain.plp.model.ProductListUi
import kotlinx.coroutines.flow.FlowCollector

private class FetchQueryResultCollector {
    suspend operator fun invoke(
        collector: FlowCollector<ProductListUi>
    ) {
        throw NullPointerException()
    }
}
