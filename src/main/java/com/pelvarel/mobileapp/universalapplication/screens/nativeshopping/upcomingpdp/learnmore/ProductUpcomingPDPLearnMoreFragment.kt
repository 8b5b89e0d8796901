/*
 * Reads the online and store eligibility strings from its arguments and shows them through a pager
 * of learn-more pages. The tabs take their titles from the adapter. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.learnmore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentUpcomingProductPdpLearnMoreBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator

class ProductUpcomingPDPLearnMoreFragment : BaseFragment()
{
    private var _binding: FragmentUpcomingProductPdpLearnMoreBinding? = null
    /**
     * Throws if used outside that window, so it is only touched from onViewCreated onward.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(extras: Bundle?) : ProductUpcomingPDPLearnMoreFragment = ProductUpcomingPDPLearnMoreFragment()
            .apply { arguments = extras }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        _binding = FragmentUpcomingProductPdpLearnMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView()
    {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or key yields null, which makes the adapter hide that option's group.
        val onlineEligible = arguments?.getString("online_eligible")
        val storeEligible = arguments?.getString("store_eligible")

        manageViewPager(onlineEligible, storeEligible)
    }

    private fun manageViewPager(onlineEligible: String?, storeEligible: String?) {
        val layouts = intArrayOf(
            R.layout.layout_upcoming_learn_more_options,
            R.layout.layout_upcoming_learn_more_tips
        )
        // The adapter is null only if the fragment has no context. Its layouts array sets the page
        // count to two.
        val adapter = context?.let {
            ProductUpcomingPDPLearnMoreAdapter(
                it, onlineEligible, storeEligible, layouts)
        }

        // Setting Adapter with ViewPager
        binding.vpLearnMore.adapter = adapter

        // attach must come after the adapter is set, because TabLayoutMediator needs the pager's
        // adapter when it attaches. Tab 0 is titled options and tab 1 tips.
        TabLayoutMediator(binding.tabLayoutLearnMore, binding.vpLearnMore) { tab, position->
            tab.text = adapter?.getPageTitle(position).toString()
        }.attach()
    }
}
