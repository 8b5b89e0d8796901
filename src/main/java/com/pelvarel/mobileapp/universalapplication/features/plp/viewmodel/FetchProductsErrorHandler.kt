/*
 * Turns a failed product search into view model updates and an analytics error event.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.analyticsmanager.AnalyticsConstants
import com.pelvarel.mobileapp.core.common.exception.toFailure
import com.pelvarel.mobileapp.core.domain.plp.usecase.ProductSearchCoreUseCase
import com.pelvarel.mobileapp.universalapplication.common.errorevent.ErrorTrackingUtils

internal class FetchProductsErrorHandler(
    private val viewModel: ProductListViewModel,
    private val page: Int,
    private val query: String,
    private val filter: String,
    private val sort: String
) {
    /**
     * The steps run in sequence: handleError receives the converted failure, then an error state
     * derived from the cause replaces the state. Last, the event is tracked with page "plp", the
     * request's page, query, filter and sort, and the view model's user event parameters;
     * toFailure is called once for each use.
     */
    suspend fun handle(cause: Throwable) {
        viewModel.handleError(cause.toFailure())
        viewModel.setState(cause.fetchProductsErrorState())

        ErrorTrackingUtils.trackErrorEvent(
            AnalyticsConstants.ErrorAnalyticProperties.TrackErrorEventParams(
                page = "plp",
                failure = cause.toFailure(),
                searchQuery = ProductSearchCoreUseCase.SearchQuery(
                    page = page,
                    query = query,
                    filter = filter,
                    sort = sort
                )
            ),
            viewModel.userEventParams
        )
    }
}
