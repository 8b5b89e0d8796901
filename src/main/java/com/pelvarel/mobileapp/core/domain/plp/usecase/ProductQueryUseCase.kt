/*
 * Exposes the repository's productQuery as a use case: run passes in the search term and returns
 * the resulting CategoryQueryResponse flow without changing it.
 */
package com.pelvarel.mobileapp.core.domain.plp.usecase

import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.search.model.CategoryQueryResponse
import com.pelvarel.mobileapp.core.data.search.repository.ProductSearchRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ProductQueryUseCase @Inject constructor(
    val productSearchRepository: ProductSearchRepository
) : DefaultUseCase<CategoryQueryResponse, ProductQueryUseCase.SearchQuery>() {

    override fun run(params: SearchQuery): Flow<CategoryQueryResponse> {
        return productSearchRepository.productQuery(params.searchTerm)
    }

    /**
     * Unlike GetSearchConstructorQuery's parameter, this term is non-null.
     */
    data class SearchQuery(val searchTerm: String)
}
