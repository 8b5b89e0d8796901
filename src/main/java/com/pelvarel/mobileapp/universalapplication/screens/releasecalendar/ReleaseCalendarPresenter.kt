/*
 * Loads the release calendar for the screen and gives it to the view as three lists.
 * getReleaseCalendar first fetches the current server time and then the release list. parseResults
 * caches the products and derives brand names and brand images from them. filterProducts narrows
 * the cache to the selected brands, and updateProducts splits the result into three lists through
 * ReleaseCalendarUtils.separateReleases. The cached products, brands, images, server time and
 * selected filters are shared state, so a call that doesn't force a refresh reuses the cache and
 * only filters again.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import android.app.Application
import android.content.Context
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.Triplet
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.webservice.WebServiceCore
import com.pelvarel.mobileapp.core.webservice.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarBrandImagesCallback
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarBrandsCallback
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarSortCallback
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS
import com.pelvarel.mobileapp.webservice.services.ReleaseWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import java.util.Date

class ReleaseCalendarPresenter(application: Application, view: ReleaseCalendarContract.View) : BasePresenter<ReleaseCalendarContract.View>(application),
        ReleaseCalendarContract.Presenter {

    /**
     * Last fetched release list. An empty list here makes getReleaseCalendar fetch again, even
     * when the last fetch returned no products.
     */
    private var products: List<ReleaseCalendarProductWS> = ArrayList()

    /**
     * Brand names and brand images derived from products in parseResults, and given out through
     * getBrandList and getBrandImagesList.
     */
    private var brands: List<String> = ArrayList()

    private var brandImages: List<String> = ArrayList()

    /**
     * Server time from the last successful time call, and null until then. It is reused when the
     * cache is filtered again without a fetch.
     */
    private var serverTime: Date? = null

    /**
     * Brand names the user chose. Every getReleaseCalendar call clears this list and copies the
     * caller's list into it.
     */
    private val selectedFilters = ArrayList<String>()

    /**
     * An empty selection means no filter, so all cached products pass. Otherwise a product stays
     * only when its brandName exactly matches a selected entry. For example, selection [A] over
     * brands A, B, A keeps the first and third products, in order.
     */
    private fun filterProducts(currentServerTime: Date?) {
        if (selectedFilters.isEmpty()) {
            updateProducts(applicationContext, products, currentServerTime)
        } else {
            val filteredProducts = ArrayList<ReleaseCalendarProductWS>()
            for (product in products) {
                if (selectedFilters.contains(product.brandName)) {
                    filteredProducts += product
                }
            }
            updateProducts(applicationContext,  filteredProducts, currentServerTime)
        }
    }

    init {
        setView(view, this)
    }

    private fun parseResults(releaseListWS: ReleaseListWS, currentServerTime: Date?) {
        // The cache is replaced before brands and images are derived, so those lists describe the
        // new products.
        products = releaseListWS.releaseCalendarProducts

        ReleaseCalendarUtils.parseBrands(products, object : ReleaseCalendarBrandsCallback {
            override fun onParseBrandsComplete(results: List<String>) {
                brands = results
            }
        })
        ReleaseCalendarUtils.parseBrandImages(products, object : ReleaseCalendarBrandImagesCallback {
            override fun onParseBrandImagesComplete(results: List<String>) {
                brandImages = results
            }
        })
        // Filtering runs last, using the filters stored by the getReleaseCalendar call that
        // started this fetch.
        filterProducts(currentServerTime)
    }

    /**
     * Holds the presenter through the base callback. On success it parses the result with the
     * presenter's stored server time.
     */
    private class ReleaseCalendarOnSuccessCallback(presenter: ReleaseCalendarPresenter) : OnSuccessCallback<ReleaseListWS>(presenter) {
        override fun onSuccess(result: ReleaseListWS) {
            (presenter as ReleaseCalendarPresenter).apply { result?.let { parseResults(it, serverTime) } }
        }
    }

    private fun hideProgressBarAndHandleError(webServiceError: WebServiceError?) {
        // The spinner is hidden before the base error handling, so a failed load does not leave it
        // showing.
        view.showProgressBar(false)
        handleWebError(webServiceError, true)
    }

    private fun updateProducts(context: Context, releaseCalendarProduct: List<ReleaseCalendarProductWS>, currentServerTime: Date?) {
        // The callback fills lists 0 and 2 every time and list 1 only when isLaunchReservation is
        // true for the context. The progress bar is hidden only here, after the lists are set.
        ReleaseCalendarUtils.separateReleases(releaseCalendarProduct, currentServerTime, object : ReleaseCalendarSortCallback {
            override fun onSortComplete(results: Triplet<List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>>) {
                view.updateList(0, results.first)

                if (isLaunchReservation(context)) {
                    view.updateList(1, results.second)
                }

                view.updateList(2, results.third)
                view.showProgressBar(false)
            }
        })
    }

    override fun getBrandList(): List<String> {
        return brands
    }

    override fun getBrandImagesList(): List<String> {
        return brandImages
    }

    override fun getCartCount() {
        getSlimCartCount()
    }

    /**
     * Stores the filters first, then fetches only when the cache is empty or a refresh is forced.
     * Otherwise it filters the cached products again with the stored server time and shows no
     * progress bar.
     */
    override fun getReleaseCalendar(selectedFilters: List<String>, forceRefresh: Boolean) {
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)

        if (products.isEmpty() || forceRefresh) {
            view.showProgressBar(true)

            // Server time is fetched before the release list. A failed call, a blank answer or a
            // time that TimeUtils can't parse all take the same error path with a null error, and
            // the release list is then not requested.
            WebServiceCore.getCurrentServerTime(applicationContext, object : CallFinishedCallback<String> {
                override fun onFailure(data: String?) {
                    hideProgressBarAndHandleError(null)
                }

                override fun onSuccess(result: String) {
                    if (result.isNotNullOrBlank()) {
                        serverTime = TimeUtils.getDateFromGMTGoogle(result)
                        if (serverTime != null) {
                            ReleaseWebService.getReleaseCalendar(applicationContext, ReleaseCalendarOnSuccessCallback(this@ReleaseCalendarPresenter))
                        } else {
                            hideProgressBarAndHandleError(null)
                        }
                    } else {
                        hideProgressBarAndHandleError(null)
                    }
                }
            })
        } else {
            filterProducts(serverTime)
        }
    }
}
