/*
 * Form where the user enters a promo code. The replace flag and the old code come from the
 * arguments; on Apply the trimmed code goes to the presenter. The presenter answers with
 * updateCart, which finishes the activity with RESULT_OK and the cart, or with showPromoCodeError,
 * which leaves the form open. The presenter sets itself through setPresenter when it is built in
 * onCreate.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.promocode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCorePromoCodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

/**
 * Collects a promo code and returns the updated cart to the checkout; an unknown code shows the
 * server's message and keeps the screen open.
 */
class ApplyPromoCodeFragment : BaseFragment(), ApplyPromoCodeContract.View {

    companion object {
        fun newInstance(args: Bundle?): ApplyPromoCodeFragment = ApplyPromoCodeFragment().apply { arguments = args }
    }

    private lateinit var presenter: ApplyPromoCodeContract.Presenter
    private var _binding: FragmentCorePromoCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is not stored here; it reaches the lateinit field through setPresenter.
        application?.let { ApplyPromoCodePresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCorePromoCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val oldPromoCode = arguments?.getString("OLD_PROMO_CODE")
        // Both a missing key and missing arguments count as a first apply, not a replace.
        val isReplace = arguments?.getBoolean("IS_REPLACE_PROMO_CODE", false) ?: false
        binding.btnPromoCodeApply.setOnClickListener {
            // Spaces around the code are dropped, e.g. "  SAVE10 " is sent as "SAVE10", and input
            // that is only blanks is rejected as empty.
            val code = binding.ffvPromoCardCode.getText()?.trim().orEmpty()
            if (code.isEmpty()) {
                showPromoCodeError(getString(R.string.ccore_checkout_flow_promo_code_required))
            } else if (isAttached()) {
                // The old code goes to the presenter only when replacing, so a first apply never
                // removes anything.
                presenter.applyPromoCode(code, if (isReplace) oldPromoCode else null)
            }
        }
    }

    override fun onDestroyView() {
        // Releases the view tree, because the fragment can outlive its views.
        _binding = null
        super.onDestroyView()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ApplyPromoCodeContract.Presenter
    }

    override fun showPromoCodeError(message: String) {
        // Presenter callbacks can arrive after the fragment has left its activity, and then no
        // alert is shown.
        if (!isAttached()) return
        showAlert(getString(R.string.generic_error), message, getString(R.string.generic_ok))
    }

    override fun updateCart(result: CCoreCartWS) {
        // If there is no usable activity the result is dropped and nothing finishes.
        getValidatedActivity()?.let { activity ->
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("CCoreCartWS", result))
            activity.finish()
        }
    }
}
