package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the CreationExtras from the given producer, falling back to the default
 * CreationExtras of the activity hosting the given fragment.
 */
class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer and a producer returning null both fall back to the activity defaults,
        // which requires an attached fragment.
        return extrasProducer?.let { it() }
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
