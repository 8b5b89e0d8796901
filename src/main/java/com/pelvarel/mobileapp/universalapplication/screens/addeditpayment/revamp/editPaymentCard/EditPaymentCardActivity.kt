/*
 * Hosts the edit-card fragment for a signed-in user and passes it the launching intent's extras
 * unchanged as its arguments.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp.editPaymentCard

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityEditPaymentCardBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Hosts EditPaymentCardsRevampFragment; the extras (PAYMENT_DATA, PAYMENT_LIST_SIZE) become its
 * arguments, and the fragment finishes this screen with its result.
 */
class EditPaymentCardActivity : BaseActivity() {

    private lateinit var binding: ActivityEditPaymentCardBinding

    /**
     * This screen requires a signed-in user.
     */
    override fun mustBeAuthenticated(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPaymentCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.payment_methods_edit_card, BackIconConfig())

        // After recreation the restored fragment already fills the container, so this check stops
        // a second copy from being added.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(
                EditPaymentCardsRevampFragment.newInstance().apply { arguments = intent.extras },
                R.id.frame_layout_content
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with the app bar's countDownTimer.
        refresh(binding.includeAppBar.countDownTimer)
    }
}
