package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.selectsize

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem

/**
 * Contract of the reservation size picker: the size system tab shown and saving the chosen size.
 */
interface ReservationSelectSizeContract {

    interface ReservationSelectSizeView : BaseContract.View {
        fun navigateBackToReservationEntry()
        fun showSelectedProductSizeSystem(sizeSystem: ProductSizeSystem)
    }

    interface ReservationSelectSizePresenter : BaseContract.Presenter {
        fun setSelectedProductSizeSystem(sizeSystem: ProductSizeSystem)
        fun updateProductSizeSelection()
    }
}
