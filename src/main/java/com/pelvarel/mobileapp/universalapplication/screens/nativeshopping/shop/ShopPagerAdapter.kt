package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

/**
 * The shop tab's pages, one per navigation entry in server order: an entry with sections (e.g.
 * categories) shows its sections, any other entry (e.g. brands) shows its items as a brand grid.
 */
class ShopPagerAdapter(
    private val shopNavList: List<HomeNavWS>,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = shopNavList.size

    override fun createFragment(position: Int): Fragment {
        val shopNav = shopNavList[position]
        return if (shopNav.sections != null) {
            ShopNavSectionFragment.newInstance(shopNav)
        } else {
            ShopNavBrandFragment.newInstance(shopNav)
        }
    }
}
