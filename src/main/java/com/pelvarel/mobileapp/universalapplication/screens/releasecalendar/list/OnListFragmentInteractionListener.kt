package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Told by a release list (ReleaseCalendarListRecyclerViewAdapter) when a release is opened or
 * shared, or head starts were added to a reservation.
 */
interface OnListFragmentInteractionListener {
    fun onReleaseProductClicked(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock, product: ReleaseCalendarProductWS)
    fun onShareListFragmentInteraction(product: ReleaseCalendarProductWS)
    fun userAddedHeadStarts()
}
