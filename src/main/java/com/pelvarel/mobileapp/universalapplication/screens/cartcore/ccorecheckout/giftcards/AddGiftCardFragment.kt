/*
 * Collects a gift card number and PIN, validates both, and asks the presenter to apply the card to
 * the cart. The apply button runs RequiredValidationForm, sends both values with dashes removed,
 * and remembers the typed number. When the presenter calls updateCart with the new cart, the
 * remembered number goes back for analytics and is cleared. The cart is then returned to the
 * calling activity as an OK result under "CCoreCartWS", and the activity finishes.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddGiftCardBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.GiftCardCodeValidator
import com.pelvarel.mobileapp.widgets.validators.GiftCardPinValidator

class AddGiftCardFragment : BaseFragment(), AddGiftCardContract.View {

    /**
     * Reading this before setPresenter has run throws UninitializedPropertyAccessException, so
     * setPresenter must happen before any apply click.
     */
    private lateinit var presenter: AddGiftCardContract.Presenter

    private var _binding: FragmentAddGiftCardBinding? = null
    private val binding get() = _binding!!

    /**
     * Holds the number between the apply click and updateCart, so analytics are sent only after
     * the cart call succeeds; null means nothing is pending.
     */
    private var pendingGiftCardNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter's init calls setView with this fragment, and the instance is not
        // stored here; nothing is created when application is null.
        application?.let { AddGiftCardPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddGiftCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getValidatedActivity()?.let { activity ->
            with(binding) {

                // The form gets the apply button, and both fields are added to it, so validate()
                // below checks the number and the PIN together.
                val validationForm = RequiredValidationForm(btnGiftCodeApply)
                ffvGiftCardNumber.addValidator(GiftCardCodeValidator(activity,
                    getString(R.string.ccore_checkout_flow_gift_card_number)))
                ffvGiftCardPin.addValidator(GiftCardPinValidator(activity,
                    getString(R.string.checkout_review_gift_card_pin)))

                validationForm.add(ffvGiftCardNumber)
                validationForm.add(ffvGiftCardPin)

                btnGiftCodeApply.setOnClickListener {

                    // Skips the request if the fragment has been detached between layout and
                    // click.
                    if(isAttached()) {
                        if (validationForm.validate()) {
                            // Dashes are stripped from both values before the request is built;
                            // for example, "1234-5678" is sent as "12345678".
                            presenter.addGiftCard(CCoreCartAddGiftCardWS(ffvGiftCardNumber.getText()?.replace("-", ""),
                                ffvGiftCardPin.getText()?.replace("-", "")))
                            // The raw text is kept here; the presenter masks it before anything
                            // reaches analytics.
                            pendingGiftCardNumber = ffvGiftCardNumber.getText().toString()
                        }
                    }
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as AddGiftCardContract.Presenter
    }

    override fun updateCart(result: CCoreCartWS) {
        // Only a number saved by an apply click is reported, and clearing it stops a later
        // updateCart from reporting it a second time.
        pendingGiftCardNumber?.let { presenter.sendGiftCardAppliedAnalytics(it) }
        pendingGiftCardNumber = null
        getValidatedActivity()?.let { activity ->
            val resultIntent = Intent()
            resultIntent.putExtra("CCoreCartWS", result)
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }
}
