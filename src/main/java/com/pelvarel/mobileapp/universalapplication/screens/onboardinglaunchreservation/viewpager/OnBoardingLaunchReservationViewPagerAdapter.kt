/*
 * Backs a three-page onboarding pager, mapping positions 0 to 2 to the page one, two and three
 * fragments and giving each a title from string resources. getItem returns the matching nullable
 * page field when it is non-null and otherwise a new instance from that page's newInstance.
 * getCount fixes the page count, which bounds the positions the pager asks for.
 */
package com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation.viewpager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvarel.mobileapp.universalapplication.R

class OnBoardingLaunchReservationViewPagerAdapter(fragmentManager: FragmentManager, val context: Context) : FragmentPagerAdapter(fragmentManager) {

    /**
     * getCount returns NUMBER_OF_VIEW, so the pager only requests positions 0 through 2.
     */
    companion object {
        const val NUMBER_OF_VIEW = 3
        const val POSITION_ON_BOARDING_FIRST = 0
        const val POSITION_ON_BOARDING_SECOND = 1
        const val POSITION_ON_BOARDING_THIRD = 2
    }

    /**
     * getItem checks these fields before creating a page; a null field means a new fragment is
     * built for that position.
     */
    private var onBoardingLaunchReservationPageOneFragment: OnboardingLaunchReservationPageOneFragment? = null
    private var onBoardingLaunchReservationPageTwoFragment: OnboardingLaunchReservationPageTwoFragment? = null
    private var onBoardingLaunchReservationPageThreeFragment: OnboardingLaunchReservationPageThreeFragment? = null

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for the
     * position yet, so the result is kept by the manager afterwards. Any other position yields a
     * new page-one fragment.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            POSITION_ON_BOARDING_FIRST -> onBoardingLaunchReservationPageOneFragment
                    ?: OnboardingLaunchReservationPageOneFragment.newInstance()
            POSITION_ON_BOARDING_SECOND -> onBoardingLaunchReservationPageTwoFragment
                    ?: OnboardingLaunchReservationPageTwoFragment.newInstance()
            POSITION_ON_BOARDING_THIRD -> onBoardingLaunchReservationPageThreeFragment
                    ?: OnboardingLaunchReservationPageThreeFragment.newInstance()
            else -> OnboardingLaunchReservationPageOneFragment.newInstance()
        }
    }

    /**
     * Positions outside 0 to 2 get an empty title rather than null, matching the non-null
     * CharSequence return type.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            POSITION_ON_BOARDING_FIRST -> {
                context.getString(R.string.checkout_tab_shipping)
            }
            POSITION_ON_BOARDING_SECOND -> context.getString(R.string.checkout_tab_payment)
            POSITION_ON_BOARDING_THIRD -> context.getString(R.string.checkout_tab_review)
            else -> ""
        }
    }

    override fun getCount() = NUMBER_OF_VIEW
}
