package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import android.os.Bundle
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS

/**
 * Clicks on a store card (map carousel, list or detail screen). Each store action exists for both
 * store models, [StoreWS] and [SCoreStoreWS].
 */
interface StoreLocatorItemClickListener {

    /** shouldDismiss: the locator closes with RESULT_OK once the store is saved. */
    fun setMyStoreClicked(shouldDismiss: Boolean, storeWS: StoreWS, position: Int? = null)

    fun setMyStoreSCoreClicked(shouldDismiss: Boolean, storeWS: SCoreStoreWS, position: Int? = null)

    /** position is the store's 1-based number in the results. */
    fun onDetailClicked(selectedStoreSectionViewBundle: Bundle?, storeWS: StoreWS?, position: Int)

    fun onDetailClicked(selectedStoreSectionViewBundle: Bundle?, sCoreStoreWS: SCoreStoreWS?, position: Int)

    fun onPhoneClicked(storeWS: StoreWS?)

    fun onPhoneClicked(storeWS: SCoreStoreWS?)

    fun onDirectionsClicked(storeWS: StoreWS?)

    fun onDirectionsClicked(storeWS: SCoreStoreWS?)

    fun shopStoreInventory(storeNumber: String?)

    /** Reservation flow: a store was selected or unselected; stores holds the updated flags. */
    fun reservedStoreDataChanged(stores: List<StoreWS>, position: Int)

    fun reservedStoreMaxReached()

    /**
     * Moves the cart line entryNumber to shipping. servicePoint is the store it was picked
     * up at (null: none).
     */
    fun editSCoreProductInCart(entryNumber: Long?, servicePoint: SCoreStoreWS?, productCode: String?, qty: Int?, productSize: String?, productSku: String?)

    fun editSCoreProductInCartCore(servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSize: String?, productSku: String?)

    /** servicePoint is the pickup store (null: shipping). */
    fun addSCoreProductToCart(servicePoint: SCoreStoreWS?, productCode: String?, qty: Int?, productSku: String, productSize: String)
}
