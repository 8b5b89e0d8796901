/*
 * Displays the second onboarding page through a fragment that only inflates its view-bound layout.
 * The nullable binding is filled in onCreateView and emptied in onDestroyView, which matches the
 * lifetime of the fragment's view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.universalapplication.databinding.FragmentOnBoardingLaunchReservationSecondLayoutBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

class OnboardingLaunchReservationPageTwoFragment : BaseFragment() {

    private var _binding: FragmentOnBoardingLaunchReservationSecondLayoutBinding? = null
    /**
     * Reading this outside the view's lifetime throws a NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): OnboardingLaunchReservationPageTwoFragment =
            OnboardingLaunchReservationPageTwoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnBoardingLaunchReservationSecondLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Released before super because the fragment can be kept after its view is torn down.
        _binding = null

        super.onDestroyView()
    }
}
