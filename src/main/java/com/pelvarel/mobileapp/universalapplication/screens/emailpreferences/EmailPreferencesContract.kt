package com.pelvarel.mobileapp.universalapplication.screens.emailpreferences

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Builds the contract between the [EmailPreferencesFragment] and the [EmailPreferencesPresenter]
 */
class EmailPreferencesContract {
    /**
     * Neither interface declares members beyond the base view and presenter contracts.
     */
    interface View: BaseContract.View {}
    interface Presenter: BaseContract.Presenter {}
}
