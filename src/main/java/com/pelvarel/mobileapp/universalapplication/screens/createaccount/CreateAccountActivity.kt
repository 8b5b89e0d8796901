/*
 * Hosts account creation and account activation in one container and chooses between them from the
 * launching intent's extras. onCreate and onNewIntent both first check that creation is allowed;
 * if it is not, a dialog closes the activity and nothing is loaded. Otherwise parseIntentExtra
 * copies the extras into fields, and isActivateAccount picks the screen. That is either an
 * activation fragment fed the extras, or a create account fragment prefilled from the order
 * summary values and paired with a presenter. onBackPressed uses that presenter and fragment pair
 * when more than one fragment is present.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount

import android.content.Intent
import android.os.Bundle
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityCreateAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.activateaccount.ActivateAccountFragment
import com.pelvarel.mobileapp.universalapplication.utils.isAccountCreationAllowed
import timber.log.Timber

class CreateAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateAccountBinding
    private var createAccountFragment: CreateAccountFragment? = null
    private var createAccountPresenter: CreateAccountPresenter? = null

    private var deepLinkDataBundle: String? = null
    private var emailDataBundle: String = ""
    private var firstNameDataBundle: String = ""
    private var lastNameDataBundle: String = ""
    private var phoneDataBundle: String = ""
    private var postalCodeDataBundle: String = ""
    private var forgotPasswordErrorDataBundle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("Running onCreate")
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.create_account_title, BackIconConfig())

        if (isCreateAccountAllowed()) {
            parseIntentExtra()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Timber.d("Running onNewIntent")
        super.onNewIntent(intent)
        if (isCreateAccountAllowed()) {
            // setIntent must come first because parseIntentExtra reads the activity's intent. The
            // reset then clears values left from the previous intent, in case the new one has no
            // extras.
            setIntent(intent)
            resetParameters()
            parseIntentExtra()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }

    override fun onBackPressed() {
        // With more than one fragment in the manager, the presenter refreshes the create account
        // fragment before the default back handling runs.
        if (supportFragmentManager.fragments.size > 1) {
            if (createAccountPresenter != null &&
                createAccountFragment != null &&
                createAccountFragment != null &&
                createAccountPresenter != null
            ) {
                createAccountPresenter?.updateView(createAccountFragment!!)
            }
        }

        super.onBackPressed()
    }

    private fun logicInitDCTCreateAccount() {
        toolbar(binding.includeAppBar, R.string.create_account_title, CloseIconConfig())

        (supportFragmentManager.findFragmentById(R.id.fcv_content) as? CreateAccountFragment)?.let { fragment ->
            createAccountFragment = fragment
        }
        // Reuses a create account fragment already in the container, for example one the system
        // restored, and builds a new prefilled one only when none is found.
        if (createAccountFragment == null) {
            CreateAccountFragment.newInstance(
                email = emailDataBundle,
                firstName = firstNameDataBundle,
                lastName = lastNameDataBundle,
                phoneNumber = phoneDataBundle,
                postalCode = postalCodeDataBundle
            ).also { fragment ->
                createAccountFragment = fragment
                addFragment(fragment, R.id.fcv_content, false)
            }
        }

        // A new presenter is built on each call and wraps whichever fragment was found or created;
        // it stays null if no fragment exists.
        createAccountPresenter = createAccountFragment?.let {
            CreateAccountPresenter(application, it)
        }
    }

    private fun parseIntentExtra() {
        val extras: Bundle? = intent.extras
        // With no extras, the fields keep their current values: the initial defaults on first
        // launch, or the reset values after onNewIntent.
        if (extras != null) {
            // Each missing key becomes an empty string, so after this block deepLinkDataBundle and
            // forgotPasswordErrorDataBundle are non-null.
            deepLinkDataBundle = extras["deep_link_data"] as String? ?: ""
            emailDataBundle = extras["ORDER_SUMMARY_EMAIL"] as String? ?: ""
            firstNameDataBundle = extras["ORDER_SUMMARY_FIRST_NAME"] as String? ?: ""
            lastNameDataBundle = extras["ORDER_SUMMARY_LAST_NAME"] as String? ?: ""
            phoneDataBundle = extras["ORDER_SUMMARY_PHONE_NUMBER"] as String? ?: ""
            postalCodeDataBundle = extras["ORDER_SUMMARY_POSTAL_CODE"] as String? ?: ""
            forgotPasswordErrorDataBundle = extras["FORGOT_PASSWORD_ERROR"] as String? ?: ""
        }
        if (isActivateAccount()) {
            toolbar(binding.includeAppBar, R.string.activation_activate, CloseIconConfig())
            // Writes the deep link value back into the bundle, as an empty string when the key was
            // absent, before the bundle goes to the activation fragment.
            extras?.putString("deep_link_data", deepLinkDataBundle)
            replaceFragment(ActivateAccountFragment.newInstance(extras), R.id.fcv_content)
        } else {
            logicInitDCTCreateAccount()
        }
    }

    private fun resetParameters() {
        deepLinkDataBundle = ""
        emailDataBundle = ""
        firstNameDataBundle = ""
        lastNameDataBundle = ""
        phoneDataBundle = ""
        postalCodeDataBundle = ""
        forgotPasswordErrorDataBundle = ""
    }

    /**
     * Branch order decides ties. A deep link containing both the activation marker and
     * account/create gives true, while one containing only account/create gives false even if a
     * forgot password error is set. With no matching deep link, a non-blank forgot password error
     * selects activation.
     */
    private fun isActivateAccount() = when {
        (deepLinkDataBundle?.contains("ViewUserAccountActivation-ActivateAccount") == true) -> true
        (deepLinkDataBundle?.contains("account/create") == true) -> false
        (forgotPasswordErrorDataBundle.isNotNullOrBlank()) -> true
        else -> false
    }

    private fun isCreateAccountAllowed(): Boolean =
        if (isAccountCreationAllowed(this)) {
            true
        } else {
            // The dialog's confirm action finishes the activity, and the false result stops the
            // caller from parsing extras or adding fragments.
            showAlertDialog(
                getString(R.string.create_account_creation_disabled_title),
                getString(R.string.create_account_creation_disabled_msg),
                getString(R.string.generic_ok),
                { _, _ ->
                    finish()
                },
                null,
                null,
                R.style.AlertDialogTheme
            )
            false
        }
}
