/*
 * Watches the search constructor query for one query string. The repository's flow gets a start
 * hook that updates view model state and a catch that logs failures. It is then collected,
 * together with the navigation, in a coroutine launched in the given scope.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.universalapplication.features.shop.navigation.ShopNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

private class FetchSearchConstructorQueryAction(
    private val viewModel: ProductListViewModel,
    private val navigation: ShopNavigation,
    private val query: String
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.searchConstructorQuery.productSearchRepository
            .observeSearchConstructorQuery(query)
            .onStart { updateSearchConstructorQueryState(viewModel, query) }
            .catch { e -> logSearchConstructorQueryError(e) }
            .also {
                // run returns once this coroutine is launched. catch covers the repository flow
                // and the start hook, but not errors thrown inside collectSearchConstructorQuery.
                scope.launch {
                    collectSearchConstructorQuery(
                        flow = it,
                        viewModel = viewModel,
                        navigation = navigation,
                        query = query
                    )
                }
            }
    }
}
