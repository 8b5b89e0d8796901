/*
 * Starts a product search for the listing screen. run picks the query and an origin label, then
 * wraps the search API's flow with start, error and completion hooks. It hands that flow to a
 * coroutine launched in the given scope for collection. The hooks and the collector all work
 * through the same ProductListViewModel, so they read and change one shared screen state.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.core.data.search.model.SpellingSuggestion
import com.pelvarel.mobileapp.universalapplication.features.plp.state.ProductSearchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

private class FetchProductsAction(
    private val model: ProductListViewModel,
    private val initialQuery: String?,
    private val initialPage: Int,
    private val initialFilter: String,
    private val initialSort: String,
    private val initialSpellCheck: Boolean,
    private val initialOrigin: String?,
    private val initialSuggestion: SpellingSuggestion?,
    private val initialCallback: ((String?) -> Unit)?
) {
    suspend fun run(scope: CoroutineScope) {
        // A non-empty initialOrigin yields "user initiated result", while null or empty yields
        // "content clicked"; the raw initialOrigin is still passed to the collector next to this
        // label.
        val origin = if (!initialOrigin.isNullOrEmpty()) "user initiated result" else "content clicked"

        // Without a given query, fall back to the query held in the current state
        val query =
            initialQuery.takeUnless { it.isNullOrEmpty() } ?: (model.currentState as ProductSearchState).run {
                // Example: initialQuery null, searchTerm "" and keyword "shoes" give "shoes".
                // currentState must be a ProductSearchState, or the cast throws.
                searchTerm.takeUnless { it.isNullOrEmpty() } ?: keyword
            }.orEmpty()

        // No hook runs until the launched coroutine collects. catch sits before onCompletion, so
        // an upstream failure is handled first and onCompletion then sees a finished flow;
        // failures inside the collector are not caught here.
        model.searchApi.searchProducts(
            page = initialPage,
            phrase = query,
            filter = initialFilter,
            sort = initialSort
        )
            .onStart { fetchProductsOnStart(model, initialSpellCheck, query) }
            .catch { FetchProductsErrorHandler(model, initialPage, query, initialFilter, initialSort).handle(it) }
            .onCompletion { fetchProductsOnCompletion(model, query) }
            .also {
                // run returns as soon as this coroutine is launched, without waiting for results.
                scope.launch {
                    fetchProductsCollector(
                        it,
                        initialSpellCheck,
                        model,
                        initialPage,
                        initialOrigin,
                        initialSuggestion,
                        origin,
                        initialCallback
                    )
                }
            }
    }
}
