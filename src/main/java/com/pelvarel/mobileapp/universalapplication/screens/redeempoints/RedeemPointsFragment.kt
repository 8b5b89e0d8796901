/*
 * A screen where the user spends loyalty points on head starts for one event reservation. onCreate
 * reads the reservation from the arguments and builds the presenter; onViewCreated asks it for
 * loyalty info and for the reservation by id. The presenter answers through
 * updateViewUserLoyaltyInfo and setReservationInfoInPDPModel, which store the data, render the
 * texts and wire the listeners. The plus and minus stepper and the keyboard-dismiss handler keep
 * etHeadStart within the lower of the affordable count and the reservation maximum, and refresh
 * the points-left figure. Redeem runs three checks, asks for confirmation and calls
 * presenter.redeemHeadStart; on success the host activity finishes with RESULT_OK.
 */
package com.pelvarel.mobileapp.universalapplication.screens.redeempoints

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.removeLeadingZero
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentRedeemPointsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.widgets.EditTextKeyboardDismissedListener
import com.pelvarel.mobileapp.widgets.KeyboardEditText

class RedeemPointsFragment : BaseFragment(), RedeemPointsContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view binding lives only as long as
     * the fragment's view.
     */
    private var _binding: FragmentRedeemPointsBinding? = null

    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only through setPresenter, not from the constructor call in onCreate; it must be
     * set before onViewCreated uses it.
     */
    private lateinit var presenter: RedeemPointsContract.Presenter
    /**
     * A new instance is made in every onResume and unbound in onPause, so the clickable terms span
     * always uses the current one.
     */
    private lateinit var customTabsManager: CustomTabsManager
    private var eventReservationInfoWS: EventReservationInfoWS? = null
    private var loyaltyInfoDB: LoyaltyInfoDB? = null
    private var spannableStringBuilder: SpannableStringBuilder? = null

    /**
     * Keeps its initial value when the arguments carry no reservation id, and that value is still
     * sent to getReservationById.
     */
    private var reservationId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.let {
            // The returned presenter is discarded; this fragment gets its reference through
            // setPresenter.
            RedeemPointsPresenter(it, this)
        }
        // The key must match the extras that newInstance copies in from the launching intent.
        eventReservationInfoWS = arguments?.getParcelable("event_reservation_info")
        eventReservationInfoWS?.reservationId?.let {
            reservationId = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentRedeemPointsBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views once they are destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setupCustomTab in onResume, so each service setup is released when the screen
        // leaves the foreground.
        customTabsManager.unbindService(context)
    }

    override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadLoyaltyInfo()
        presenter.getReservationById(reservationId)
        // The field starts at "0" with the cursor after that digit, so the stepper and validation
        // read 0 until the user acts.
        binding.etHeadStart.setText("0")
        binding.etHeadStart.setSelection(1)
    }

    override fun hideProgressDialog() {
        this.dismissProgressDialog()
    }

    override fun showProgressDialogRedeemHeadStart() {
        showProgressDialogWithMessage(getString(R.string.redeem_headstart_message))
    }

    /**
     * Blank text counts as 0; otherwise the text is parsed, so "12" gives 12L.
     */
    internal fun getInputHeadStart() =
        if (binding.etHeadStart.text.toString().isNotNullOrBlank()) {
            binding.etHeadStart.text.toString().toLong()
        } else {
            0L
        }

    /**
     * Integer division of the balance by the cost per head start; for example 1000 points at a
     * cost of 300 gives 3.
     */
    private fun getAmountHeadStartCanBePurchasedWithXPoints() = loyaltyInfoDB?.points?.toInt().checkForNull() / eventReservationInfoWS?.event?.headStartXPointCost.checkForNull()

    /**
     * The smaller of the reservation maximum and the affordable count: with a maximum of 5 and 3
     * affordable it gives 3; with a maximum of 2 it gives 2.
     */
    private fun getMaxNumberOfStepper() = if (eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull() >= getAmountHeadStartCanBePurchasedWithXPoints()) {
        getAmountHeadStartCanBePurchasedWithXPoints()
    } else {
        eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull()
    }

    override fun redeemHeadStartSuccess() {
        getValidatedActivity()?.let {
            // RESULT_OK tells the caller that started the host activity that the redemption went
            // through.
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    override fun redeemHeadStartFailed(error: WebServiceError) {
        // 41020: the service supplies its own message to show
        if (error.containsCode(41020) && error.displayMessage()?.isNotNullOrBlank() == true) {
            error.displayMessage()?.let {
                showErrorDialog(it)
            }
        } else {
            // Used for every other code, and also for 41020 when its display message is null or
            // blank.
            showErrorDialog(getString(R.string.generic_service_fail))
        }
    }

    /**
     * Affordability is checked before the maximum, so when both are exceeded only the points
     * message is shown. For example, with 1000 points, a cost of 300 and a maximum of 5, an input
     * of 4 fails the first check and the field is reset to "3". Each failure shows an alert,
     * clamps the field to getMaxNumberOfStepper and moves the cursor to the end.
     */
    internal fun isStepperLocalValidationSuccess(): Boolean {
        binding.apply {
            when {
                getInputHeadStart() > getAmountHeadStartCanBePurchasedWithXPoints() -> {
                    val alertMessage = getString(R.string.redeem_headstart_error_message_xpoints_not_enough)
                    showAlert(null,
                        alertMessage.formatWithMap(mapOf(Pair("purchaseHeadStart", getInputHeadStart().toString()))),
                        getString(R.string.generic_ok),
                        R.style.AlertErrorRedeemDialogTheme
                    )
                    etHeadStart.setText(getMaxNumberOfStepper().toString())
                    etHeadStart.setSelection(getMaxNumberOfStepper().toString().length)
                    return false
                }
                // Reached only when the input is affordable: with 10000 points, a cost of 300 (33
                // affordable) and a maximum of 5, an input of 6 lands here and is reset to "5".
                getInputHeadStart() > eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull() -> {
                    val alertMessage = getString(R.string.redeem_headstart_error_message_greater_then_max_head_start)
                    showAlert(null,
                        alertMessage.formatWithMap(mapOf(Pair("maxHeadStart", eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull().toString()))),
                        getString(R.string.generic_ok),
                        R.style.AlertErrorRedeemDialogTheme
                    )
                    etHeadStart.setText(getMaxNumberOfStepper().toString())
                    etHeadStart.setSelection(getMaxNumberOfStepper().toString().length)
                    return false
                }
                else -> return true
            }
        }
    }

    private fun isStepperValueGreaterThanZero(): Boolean {
        // Runs after the local validation in the redeem handler, so a zero input never triggers
        // the clamping alerts.
        if (getInputHeadStart() == 0L) {
            showAlert(null,
                getString(R.string.redeem_headstart_error_message_head_start_zero),
                getString(R.string.generic_ok),
                R.style.AlertErrorRedeemDialogTheme
            )
            return false
        }
        return true
    }

    private fun isTermsConditionsChecked(): Boolean {
        if (!binding.cbTermsCondition.isChecked) {
            showAlert(null,
                getString(R.string.redeem_headstarts_accept_terms_message_alert),
                getString(R.string.generic_ok),
                R.style.AlertErrorRedeemDialogTheme
            )
            return false
        }
        return true
    }

    /**
     * Stores the balance and then re-renders, because every text and listener set up in
     * updateForEventReservationInfo depends on it.
     */
    override fun updateViewUserLoyaltyInfo(loyaltyInfoDB: LoyaltyInfoDB) {
        this.loyaltyInfoDB = loyaltyInfoDB
        updateForEventReservationInfo()
    }

    /**
     * Nothing is rendered or wired when getValidatedActivity returns null. Repeated calls rebuild
     * the texts and replace the earlier listeners.
     */
    private fun updateForEventReservationInfo() {
        getValidatedActivity()?.let {
            binding.apply {
                tvRedeemPointsCostPerHeadStart.text = getString(R.string.redeem_headstarts_points_per_headstart_message)
                    .formatWithMap(mapOf(Pair("costPerHeadStart", eventReservationInfoWS?.event?.headStartXPointCost.checkForNull().currentXPointsFormat(it))))
                tvRedeemPointsPointsLeftValue.text = getString(R.string.redeem_headstarts_points_left_value)
                    .formatWithMap(mapOf(Pair("xPointsLeft", loyaltyInfoDB?.points?.currentXPointsFormat(it))))
                tvRedeemPointsMaxHeadStart.text = getString(R.string.redeem_headstarts_max_head_start)
                    .formatWithMap(mapOf(Pair("maxHeadStart", eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull().toString())))

                btnRedeem.setOnClickListener {
                    // && stops at the first failing check, so the user sees at most one alert per
                    // tap.
                    if (isStepperLocalValidationSuccess() && isStepperValueGreaterThanZero() && isTermsConditionsChecked()) {
                        showAlert(getString(R.string.redeem_headstarts_confirmation_title), getString(R.string.redeem_headstarts_confirmation_message),
                            getString(R.string.generic_confirm), { _, _ ->
                                presenter.redeemHeadStart(reservationId, getInputHeadStart())
                            },
                            getString(R.string.generic_cancel), { dialog, _ ->
                                dialog.dismiss()
                            }, R.style.AlertRedeemDialogTheme
                        )
                    }
                }

                // Plus and Minus Stepper
                ivMinusHeadStart.setOnClickListener {
                    val currentHeadStart = getInputHeadStart()
                    // The minus button never takes the value below 0.
                    if (currentHeadStart > 0) {
                        etHeadStart.setText((currentHeadStart - 1).toString())
                    } else {
                        etHeadStart.setText("0")
                    }

                    // Puts the cursor after the new digits so typing continues at the end.
                    etHeadStart.setSelection(getInputHeadStart().toString().length)
                    updatePointLeft()
                }

                ivPlusHeadStart.setOnClickListener {
                    val currentHeadStart = getInputHeadStart()
                    // At the stepper maximum the tap does nothing and shows no alert; for example,
                    // with a maximum of 3 and a current value of 3 the field stays at 3.
                    if (getInputHeadStart() < getMaxNumberOfStepper()) {
                        etHeadStart.setText((currentHeadStart + 1).toString())
                        etHeadStart.setSelection(getInputHeadStart().toString().length)
                        updatePointLeft()
                    }
                }

                // Terms and conditions
                val termsAndConditionsText: String = getString(R.string.generic_terms_and_conditions)

                // The terms phrase is substituted into the agreement sentence, so its position can
                // be found in the result below.
                val termsConditionsWithLink = getString(R.string.redeem_headstarts_terms_and_conditions_agreement_message)
                    .formatWithMap(mapOf(Pair("termsCondition", termsAndConditionsText)))

                spannableStringBuilder = SpannableStringBuilder(termsConditionsWithLink)

                // The span covers exactly the first occurrence of the terms phrase inside the
                // sentence.
                spannableStringBuilder?.setSpan(
                    getTermsClickableSpan(termsAndConditionsText, HelpURL.getFLXTermsAndConditions(it)),
                    termsConditionsWithLink.indexOf(termsAndConditionsText),
                    termsConditionsWithLink.indexOf(termsAndConditionsText) + termsAndConditionsText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                tvTermsAndConditions.movementMethod = LinkMovementMethod.getInstance()

                tvTermsAndConditions.text = spannableStringBuilder

                // Cleans up the field when the keyboard is dismissed: empty text becomes "0",
                // longer text has its leading zero removed, and a result that parses to 0 is shown
                // as "0". The cursor always ends up at the end of the text.
                etHeadStart.setOnEditTextImeBackListener(object : EditTextKeyboardDismissedListener {
                    override fun onKeyboardDismissed(editText: KeyboardEditText, text: String) {
                        when {
                            etHeadStart.text?.length == 0 -> {
                                etHeadStart.setText("0")
                                etHeadStart.setSelection(1)
                            }
                            etHeadStart.text?.length.checkForNull() > 1 -> {
                                etHeadStart.setText(text.removeLeadingZero())
                                if (getInputHeadStart() == 0L) {
                                    etHeadStart.setText("0")
                                    etHeadStart.setSelection(1)
                                } else {
                                    etHeadStart.setSelection(etHeadStart.text?.length.checkForNull())
                                }
                            }
                            else -> {
                                etHeadStart.setSelection(etHeadStart.text?.length.checkForNull())
                            }
                        }

                        // The Boolean result is ignored; the call is made for its alert and
                        // clamping.
                        isStepperLocalValidationSuccess()
                        updatePointLeft()
                    }
                })
            }
        }
    }

    private fun getTermsClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                // Cancels input events still pending on the TextView before the URL is opened.
                view.cancelPendingInputEvents()
                customTabsManager.showUrl(context, clickableStringURL, title)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // Styling is applied only while isAttached holds; otherwise the paint keeps its
                // default link look.
                if (isAttached) {
                    textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    activity?.let {
                        textPaint.color = ContextCompat.getColor(it, R.color.borderless_button_accent)
                    }
                    textPaint.isUnderlineText = false
                }
            }
        }
    }

    internal fun updatePointLeft() {
        // Balance minus count times cost, for example 1000 − 2 × 300 = 400. This runs before any
        // validation, so it reflects whatever is typed.
        val loyaltyPointNumber: Int = loyaltyInfoDB?.points?.toInt().checkForNull() - (getInputHeadStart() * eventReservationInfoWS?.event?.headStartXPointCost.checkForNull()).toInt()
        getValidatedActivity()?.let {
            binding.tvRedeemPointsPointsLeftValue.text = when {
                // A remainder above the current balance is shown as 0.
                loyaltyPointNumber > loyaltyInfoDB?.points?.toInt().checkForNull() -> 0.currentXPointsFormat(it)
                else -> loyaltyPointNumber.currentXPointsFormat(it)
            }
        }
    }

    override fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS) {
        // The reservation passed in replaces the one read from arguments, then loyalty info is
        // reloaded.
        this.eventReservationInfoWS = eventReservationInfoWS
        // Texts that depend on the reservation's cost and maximum are drawn only in
        // updateViewUserLoyaltyInfo, so loyalty info is requested again here.
        presenter.loadLoyaltyInfo()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if the presenter passed in is not a
        // RedeemPointsContract.Presenter.
        this.presenter = presenter as RedeemPointsContract.Presenter
    }

    companion object {
        /**
         * Copies all the intent extras into the arguments, which is where onCreate looks for the
         * reservation.
         */
        fun newInstance(intent: Intent) =
            RedeemPointsFragment().apply {
                arguments = intent.extras
            }
    }
}
