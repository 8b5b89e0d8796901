/*
 * Forwards a search term to the repository's searchConstructorQuery and returns that flow of
 * CategoryQueryResponse as is, fitted to the DefaultUseCase input and output types.
 */
package com.pelvarel.mobileapp.core.domain.plp.usecase

import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.search.model.CategoryQueryResponse
import com.pelvarel.mobileapp.core.data.search.repository.ProductSearchRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetSearchConstructorQuery @Inject constructor(
    val productSearchRepository: ProductSearchRepository
) : DefaultUseCase<CategoryQueryResponse, GetSearchConstructorQuery.SearchQuery>() {

    override fun run(params: SearchQuery): Flow<CategoryQueryResponse> {
        // No mapping or filtering is done here, so every emission and error comes straight from
        // the repository.
        return productSearchRepository.searchConstructorQuery(params.searchTerm)
    }

    /**
     * The term is nullable and is passed along unchecked, so null or blank input goes to the
     * repository.
     */
    data class SearchQuery(val searchTerm: String?)
}
