/*
 * Shows one navigation section on its own screen. The section arrives as a parcelable extra under
 * SHOP_NAV_SECTION_KEY, which newIntent puts there. onCreate reads it back, titles the toolbar
 * with its name and hands it to ShopNavSectionItemFragment. The section is kept in sectionWS for
 * the activity's lifetime. Each resume refreshes the app bar's countdown timer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityShopNavSectionItemBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS

import timber.log.Timber

class ShopNavSectionItemActivity : BaseActivity() {

    private lateinit var binding: ActivityShopNavSectionItemBinding
    private var sectionWS: HomeNavSectionWS? = null

    companion object {
        const val SHOP_NAV_SECTION_KEY = "shop_nav_section_key"

        fun newIntent(context: Context?, sectionWS: HomeNavSectionWS): Intent =
            Intent(context, ShopNavSectionItemActivity::class.java).apply {
                putExtra(SHOP_NAV_SECTION_KEY, sectionWS)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopNavSectionItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Null when the extra is missing. In that case no toolbar or title is set and no fragment
        // is added, so the screen stays empty.
        sectionWS = intent.extras?.getParcelable(SHOP_NAV_SECTION_KEY)

        Timber.d("Shop Nav Section Name is: %s", sectionWS?.name)
        sectionWS?.let { item ->
            toolbar(binding.includeAppBar, CloseIconConfig())
            supportActionBar?.title = item.name.ifNull()
        }
        // The fragment is added only while the container is empty, so a recreated activity whose
        // container already holds the fragment does not stack a second copy.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            sectionWS?.let { item ->
                addFragment(
                    ShopNavSectionItemFragment.newInstance(item),
                    R.id.frame_layout_content
                )
            }
        }
    }

    /**
     * This runs on every return to the foreground, not only the first, so the countdown in the app
     * bar is brought up to date each time.
     */
    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
