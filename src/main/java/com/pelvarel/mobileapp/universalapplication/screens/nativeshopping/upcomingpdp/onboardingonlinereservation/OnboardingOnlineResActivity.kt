package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.onboardingonlinereservation

import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation.OnBoardingLaunchReservationActivity

/**
 * The onboarding shown over the online entry form the first time it opens: the launch reservation
 * onboarding pages, closed with the toolbar close icon. Opening it records that the online
 * reservation onboarding has been shown (the flag EntrySubmissionActivity reads).
 */
class OnboardingOnlineResActivity : OnBoardingLaunchReservationActivity() {

    override fun markShown() {
        PrefManager(this).setOnlineResOnboardingShown(true)
    }
}
