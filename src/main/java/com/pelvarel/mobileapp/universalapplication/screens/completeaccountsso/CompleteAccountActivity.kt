/*
 * Hosts the SSO account-completion flow: onCreate copies the launch extras into fields, then picks
 * one screen and adds its fragment to frame_layout_content with a matching toolbar title and close
 * or back icon. The checks run in a fixed order: a non-blank deep link wins over the verify flag,
 * the verify flag wins over an activation record, and the confirm screen is the fallback. Each
 * screen helper skips adding its fragment when the container already holds one of that type.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso

import android.os.Bundle
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityCompleteAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.info.ConfirmAccountInfoFragment
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.verifyinfo.VerifyInfoFragment
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.activateaccount.ActivateAccountFragment
import com.pelvarel.mobileapp.webservice.models.ActivationStatusWS

class CompleteAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityCompleteAccountBinding
    /**
     * These three fields decide the screen. They all stay null when the intent has no extras.
     */
    private var verifyAccountLink: Boolean? = null
    private var deepLinkDataBundle: String? = null
    private var activationWS: ActivationStatusWS? = null
    /**
     * The profile strings start empty and stay empty without extras, so the confirm and verify
     * screens then receive blank values.
     */
    private var emailDataBundle: String? = ""
    private var firstNameDataBundle: String? = ""
    private var lastNameDataBundle: String? = ""
    private var dateOfBirthDataBundle: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        extras?.let {
            // A missing string key becomes an empty string, and the casts assume each key holds
            // the stated type. An intent with deep_link_data "" and SSO_ACTIVATION set reaches
            // completeAccount, because a blank link fails the first check.
            deepLinkDataBundle = it.get("deep_link_data") as String? ?:""
            verifyAccountLink = it.get("SSO_VERIFY_ACCOUNT_LINK") as Boolean?
            if(it.get("SSO_ACTIVATION") != null) activationWS = it.get("SSO_ACTIVATION") as ActivationStatusWS
            emailDataBundle = it.get("SSO_EMAIL") as String? ?:""
            firstNameDataBundle = it.get("SSO_FIRST_NAME") as String? ?:""
            lastNameDataBundle = it.get("SSO_LAST_NAME") as String? ?:""
            dateOfBirthDataBundle = it.get("SSO_DATE_OF_BIRTH") as String? ?:""
        }
        // Pick the screen from the launch extras: activation deep link, verify, complete or confirm
        if (deepLinkDataBundle.isNotNullOrBlank()) {
            toolbar(binding.includeAppBar, R.string.activation_activate, CloseIconConfig())
            // Keeps a recreated activity, whose fragment manager has already restored the first
            // ActivateAccountFragment, from adding a second one.
            if (containerIsEmpty(R.id.frame_layout_content)) {
                // The fragment gets the whole extras bundle, with deep_link_data set to the value
                // read above.
                extras?.putString("deep_link_data", deepLinkDataBundle)
                addFragment(ActivateAccountFragment.newInstance(extras), R.id.frame_layout_content)
            }
        } else if (verifyAccountLink.nullSafe()) {
            verifyAccount()
        } else if (activationWS != null) {
            completeAccount()
        } else {
            confirmAccount()
        }

    }

    private fun completeAccount() {
            toolbar(binding.includeAppBar, R.string.complete_account_title, CloseIconConfig())

            // This is a type check, not an emptiness check, so a fragment of another type already
            // in the container does not stop this one from being added.
            if (supportFragmentManager.findFragmentById(R.id.frame_layout_content) !is CompleteAccountFragment) {
                // Every argument comes from the SSO_ACTIVATION record, each converted with
                // toString.
                val fragement = CompleteAccountFragment.newInstance(activationWS?.userId.toString(), activationWS?.firstName.toString(), activationWS?.lastName.toString(), activationWS?.birthday.toString(), activationWS?.validationToken.toString())
                addFragment(fragement, R.id.frame_layout_content)
            }
    }

    private fun confirmAccount() {
        toolbar(binding.includeAppBar, R.string.complete_account_info_title, BackIconConfig())

        if (supportFragmentManager.findFragmentById(R.id.frame_layout_content) !is ConfirmAccountInfoFragment) {
            val fragement = ConfirmAccountInfoFragment.newInstance(emailDataBundle.toString(), firstNameDataBundle.toString(), lastNameDataBundle.toString(), dateOfBirthDataBundle.toString())
            addFragment(fragement, R.id.frame_layout_content)
        }
    }

    private fun verifyAccount() {
        toolbar(binding.includeAppBar, R.string.complete_account_verify_info_title, BackIconConfig())

        if (supportFragmentManager.findFragmentById(R.id.frame_layout_content) !is VerifyInfoFragment) {
            val fragement = VerifyInfoFragment.newInstance(emailDataBundle.toString(), firstNameDataBundle.toString(), lastNameDataBundle.toString(), dateOfBirthDataBundle.toString())
            addFragment(fragement, R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at launch.
        refresh(binding.includeAppBar.countDownTimer)
    }
}
