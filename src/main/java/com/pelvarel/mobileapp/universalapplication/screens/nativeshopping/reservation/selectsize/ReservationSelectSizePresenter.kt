package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.selectsize

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem

/**
 * Keeps the size system chosen on the reservation size picker and sends the user back to the
 * entry when the size is saved.
 */
class ReservationSelectSizePresenter(
    application: Application,
    selectSizeView: ReservationSelectSizeContract.ReservationSelectSizeView
) : BasePresenter<ReservationSelectSizeContract.ReservationSelectSizeView>(application),
    ReservationSelectSizeContract.ReservationSelectSizePresenter {

    init {
        setView(selectSizeView, this)
    }

    override fun setSelectedProductSizeSystem(sizeSystem: ProductSizeSystem) {
        view.showSelectedProductSizeSystem(sizeSystem)
    }

    override fun updateProductSizeSelection() {
        view.navigateBackToReservationEntry()
    }
}
