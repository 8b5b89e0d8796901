/*
 * Lets the user enter an in-store VIP number and, once it passes validation, hands it to the
 * presenter to link to the account. The same screen shows a terms sentence with three tappable
 * links opened in a custom tab, and a help button that offers to dial customer service. The
 * presenter is built in onCreate with this fragment as its view, and the presenter field is filled
 * only through setPresenter. When the presenter reports success, a dialog is shown and its OK
 * button finishes the host activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.registerinstorevipnumber

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentRegisterInStoreVipNumberBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.VipValidator

class RegisterInStoreVipNumberFragment : BaseFragment(), RegisterInStoreVipNumberContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentRegisterInStoreVipNumberBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null until setPresenter runs, and linkMyVIPNumber silently does nothing while it is
     * null.
     */
    private var registerInStorePresenter: RegisterInStoreVipNumberContract.Presenter? = null
    /**
     * Assigned only inside onViewCreated when validatedActivity is non-null; the click listener
     * that reads it is set in the same block.
     */
    private lateinit var validationForm: RequiredValidationForm
    /**
     * Rebuilt on every resume and unbound on pause, so link taps work only while the fragment is
     * resumed.
     */
    private var customTabsManager: CustomTabsManager? = null

    companion object {
        fun newInstance(): RegisterInStoreVipNumberFragment {
            return RegisterInStoreVipNumberFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If application is null, no presenter is created, and the link button then has no effect.
        application?.let {
            RegisterInStoreVipNumberPresenter(it, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegisterInStoreVipNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All view wiring depends on validatedActivity; if it is null, neither button gets a click
        // listener.
        validatedActivity?.let { activity ->
            binding.ffvVipNumber.addValidator(
                VipValidator(activity)
            )
            // The form is tied to the link button, and its validate() result gates the click
            // below.
            validationForm = RequiredValidationForm(binding.btnLinkMyVipNumber)
            validationForm.add(binding.ffvVipNumber)

            // Each placeholder is replaced by the same label text that the spans below look up
            // with indexOf.
            val vipTermsText = getString(R.string.vip_terms).formatWithMap(
                mapOf(
                    Pair("vipMemberRules", getString(R.string.vip_membership_rules)),
                    Pair("termsOfUse", getString(R.string.generic_terms_of_use)),
                    Pair("privacyStatement", getString(R.string.generic_privacy_policy))
                )
            )

            val vipTermsMutableSpan = SpannableStringBuilder(vipTermsText)
            // Each span covers the first occurrence of its label, from indexOf to indexOf plus
            // length; for example, a label at index 9 with length 5 covers 9 to 14. The label must
            // appear in the formatted text, because indexOf returns -1 otherwise and setSpan
            // rejects a negative start.
            vipTermsMutableSpan.setSpan(
                getClickableSpan(
                    getString(R.string.vip_membership_rules),
                    HelpURL.getVipMembershipRules(activity)
                ),
                vipTermsText.indexOf(getString(R.string.vip_membership_rules)),
                vipTermsText.indexOf(getString(R.string.vip_membership_rules)) + getString(R.string.vip_membership_rules).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            vipTermsMutableSpan.setSpan(
                getClickableSpan(
                    getString(R.string.generic_terms_of_use),
                    HelpURL.getTermsOfUse(activity)
                ),
                vipTermsText.indexOf(getString(R.string.generic_terms_of_use)),
                vipTermsText.indexOf(getString(R.string.generic_terms_of_use)) + getString(R.string.generic_terms_of_use).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            vipTermsMutableSpan.setSpan(
                getClickableSpan(
                    getString(R.string.generic_privacy_policy),
                    HelpURL.getPrivacyPolicy(activity)
                ),
                vipTermsText.indexOf(getString(R.string.generic_privacy_policy)),
                vipTermsText.indexOf(getString(R.string.generic_privacy_policy)) + getString(R.string.generic_privacy_policy).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
            binding.tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTermsOfUse.text = vipTermsMutableSpan

            // Spaces between the digits so the number is read out digit by digit
            binding.btnVipHelpNumber.contentDescription = getString(R.string.generic_customer_service_number).replace(Regex("[-]"), "").replace(Regex(""), " ")
            binding.btnVipHelpNumber.setOnClickListener {
                callStoreHelp()
            }

            binding.btnLinkMyVipNumber.setOnClickListener {
                // Invalid input stops here, so the presenter only ever receives a number that
                // passed VipValidator.
                if(!validationForm.validate()) { return@setOnClickListener }
                linkMyVIPNumber()
            }
        }
    }

    // Store Call Help
    private fun callStoreHelp() {
        // Guards the getString calls and the dialog against a detached fragment.
        if(isAttached()) {
            showAlert(
                    title = getString(R.string.vip_call_customer_service_question),
                    message = getString(R.string.generic_customer_service_number),
                    positiveButton = getString(R.string.generic_yes),
                    positiveButtonListener = { _, _ ->
                        validatedActivity?.let {
                            val callIntent = Intent(Intent.ACTION_DIAL)
                            // The number comes from the button's own text, trimmed of leading and
                            // trailing spaces and control characters (any char <= ' ').
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            callIntent.data = Uri.parse("tel:${binding.btnVipHelpNumber.text.toString().trim { c -> c <= ' ' }}")
                            AppAnalytics.getInstance(it).trackEvent("event178")
                            startActivity(callIntent)
                        }
                    },
                    negativeButton = getString(R.string.generic_no),
                    negativeButtonListener = { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                    }
            )
        }
    }

    /**
     * Builds a link span that opens clickableStringURL in a custom tab titled with the label and
     * draws the label bold in the accent color with no underline.
     */
    private fun getClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object: ClickableSpan() {
            override fun onClick(view: View) {
                // Does nothing if the tab manager has not been created yet by onResume.
                customTabsManager?.showUrl(context, clickableStringURL, title)
            }

            override fun updateDrawState(ds: TextPaint) {
                // When the fragment is detached, the span keeps the default link look.
                if (isAttached()) {
                    ds.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    activity?.let { ds.color = ContextCompat.getColor(it, R.color.borderless_button_accent) }
                    ds.isUnderlineText = false
                }
            }
        }
    }

    private fun linkMyVIPNumber() {
        // Sends the raw field text; the VipValidator check in the click listener is the only
        // screening it gets.
        registerInStorePresenter?.performVipNumberLink(binding.ffvVipNumber.text.toString())
    }

    /**
     * Called by the presenter once registration has gone through.
     */
    override fun onRegisterVipSuccess() {
        if (isAttached()) {
            showAlert(
                    title = getString(R.string.generic_congratulations),
                    message = getString(R.string.vip_registration_success),
                    positiveButton = getString(R.string.generic_ok),
                    listener = { dialogInterface: DialogInterface, _: Int ->
                        validatedActivity?.let { activity ->
                            AppAnalytics.getInstance(activity).trackEvent("event179")
                            dialogInterface.dismiss()
                            // Closing the host activity is how the user leaves this screen after a
                            // successful link.
                            activity.finish()
                        }
                    }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager()
        customTabsManager?.setupCustomTab(context)
    }

    override fun onPause() {
        super.onPause()
        // Hides any progress dialog still showing, because the presenter may be midway through its
        // network calls when the screen pauses.
        dismissProgressDialog()
        customTabsManager?.unbindService(context)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if a presenter of another contract type is passed in.
        registerInStorePresenter = presenter as RegisterInStoreVipNumberContract.Presenter
    }
}
