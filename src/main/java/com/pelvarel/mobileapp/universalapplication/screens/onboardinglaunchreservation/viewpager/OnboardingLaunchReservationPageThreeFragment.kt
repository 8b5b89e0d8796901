/*
 * Provides the third onboarding page, a fragment whose only job is to inflate its layout with view
 * binding. The binding reference is tied to the view lifecycle: it is created in onCreateView and
 * set back to null in onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.universalapplication.databinding.FragmentOnBoardingLaunchReservationThirdLayoutBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

class OnboardingLaunchReservationPageThreeFragment : BaseFragment() {

    private var _binding: FragmentOnBoardingLaunchReservationThirdLayoutBinding? = null
    /**
     * Non-null accessor that throws outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    companion object
    {
        fun newInstance(): OnboardingLaunchReservationPageThreeFragment =
            OnboardingLaunchReservationPageThreeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnBoardingLaunchReservationThirdLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view reference so the fragment instance does not keep a destroyed layout
        // alive.
        _binding = null

        super.onDestroyView()
    }
}
