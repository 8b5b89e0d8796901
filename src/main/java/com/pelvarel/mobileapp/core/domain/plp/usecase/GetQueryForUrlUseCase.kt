/*
 * Declares a use case that pairs a SearchQuery input with a ProductListUi flow output, with the
 * product search repository injected.
 */
package com.pelvarel.mobileapp.core.domain.plp.usecase

import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.search.repository.ProductSearchRepository
import com.pelvarel.mobileapp.core.domain.plp.model.ProductListUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetQueryForUrlUseCase @Inject constructor(
    val productSearchRepository: ProductSearchRepository
) : DefaultUseCase<ProductListUi, GetQueryForUrlUseCase.SearchQuery>() {

    override fun run(params: SearchQuery): Flow<ProductListUi> {
        // This use case has no working implementation and always fails.
        throw NullPointerException()
    }

    /**
     * Parameter holder handed to run; it carries a single search term, which must be non-null.
     */
    data class SearchQuery(
        val searchTerm: String
    )
}
