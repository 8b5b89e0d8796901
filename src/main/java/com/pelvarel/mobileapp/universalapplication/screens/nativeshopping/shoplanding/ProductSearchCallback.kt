package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Delivers a home search row's products: at most MAX_SEARCH_SIZE of the first page, or the error
 * card (the generic one for unexpected errors). The row's progress bar is hidden either way.
 */
class ProductSearchCallback(
    private val view: ShopLandingContract.SearchView,
    private val presenter: ShopLandingPresenter
) : CallFinishedCallback<ProductSearchPaginatedResponseWS> {

    override fun onSuccess(result: ProductSearchPaginatedResponseWS) {
        view.showProgressBar(false)
        view.updateSearchList(presenter.context(), result.products.orEmpty().take(ShopLandingPresenter.MAX_SEARCH_SIZE))
    }

    override fun onFailure(error: WebServiceError) {
        view.showProgressBar(false)
        view.showErrorCard(error.displayMessage().orEmpty(), error.containsType("unexpected_error"))
    }
}
