/*
 * Defines the contract between the shopping preferences screen and its presenter. The presenter
 * fetches categories and handles taps and clearing. It reports back through the view's loading,
 * refresh and section-update calls.
 */
package com.pelvarel.mobileapp.universalapplication.screens.shoppingpreferences

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesItemWS
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesSectionWS
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

class ShoppingPreferencesContract {

    //region View
    interface View : BaseContract.View {
        fun setLoadingIndicator(active: Boolean)
        fun updateAdapter()
        fun updateSections(title: String, sections: List<ShoppingPreferencesSectionWS>)
    }
    //endregion

    //region Presenter
    interface Presenter : BaseContract.Presenter {
        fun fetchCategories()
        fun clearSelection()
        /**
         * Receives the sectioned wrapper adapter rather than the inner list adapter, because that
         * is what the fragment's click listener passes.
         */
        fun onClickSuccess(adapter: SimpleSectionedRecyclerViewAdapter, item: ShoppingPreferencesItemWS)
        /**
         * Answers per category name whether more than one option may be chosen.
         */
        fun isMultiSelect(categoryName: String): Boolean
    }
    //endregion
}
