/*
 * Runs a query-only product search: run hands the search term to the repository's searchByQuery
 * and wraps each result it emits in an AEMProductListUi for the caller.
 */
package com.pelvarel.mobileapp.core.domain.plp.usecase

import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.search.repository.ProductSearchRepository
import com.pelvarel.mobileapp.core.domain.plp.model.AEMProductListUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProductSearchByQueryOnlyUseCase @Inject constructor(
    val productSearchRepository: ProductSearchRepository
) : DefaultUseCase<AEMProductListUi, ProductSearchByQueryOnlyUseCase.SearchQuery>() {

    override fun run(params: SearchQuery): Flow<AEMProductListUi> {
        // Flow.map is lazy, so each result is wrapped only when the returned flow is collected.
        return productSearchRepository.searchByQuery(params.searchTerm)
            .map { AEMProductListUi(it) }
    }

    data class SearchQuery(
        val searchTerm: String,
    )
}
