package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import android.view.View
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityNewStoreLocatorBinding
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityStoreLocatorBinding

/**
 * The store locator opened when the store-locator refactor flag is on. Its Compose screen
 * (features/storelocator) is not part of this build, so the new activity frame hosts the same
 * locator screens as [StoreLocatorActivity], with the same extras and results.
 */
class NewStoreLocatorActivity : StoreLocatorActivity() {

    override fun inflateContentView(): View {
        val binding = ActivityNewStoreLocatorBinding.inflate(layoutInflater)
        // The locator container goes inside the new frame.
        ActivityStoreLocatorBinding.inflate(layoutInflater, binding.root, true)
        return binding.root
    }
}
