/*
 * Shows the details of one VIP offer together with its barcode. newInstance stores the offer in
 * the arguments bundle, onCreate reads it back, and onViewCreated constructs the presenter before
 * filling the amount, description, promo code and date fields. Each onResume asks the presenter to
 * build a barcode from the offer's cpc and sourceCodeName, and the result comes back through
 * setBarCode; each onPause makes the presenter clear the image and recycle the bitmap. The binding
 * is only valid between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.rewardsoffers

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentRewardsOffersBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.vipsummary.VIPSummaryFragment
import com.pelvarel.mobileapp.webservice.models.VipOfferWS

class RewardsOffersFragment : BaseFragment(), RewardsOffersContract.View {

    // Properties
    private var _binding: FragmentRewardsOffersBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    internal var offerWS: VipOfferWS? = null

    internal lateinit var presenter: RewardsOffersContract.Presenter

    // Public Companion Methods
    companion object {
        /**
         * A null offer is stored as a null parcelable, and onCreate then reads it back as null.
         */
        fun newInstance(offerWS: VipOfferWS?): RewardsOffersFragment {
            val args : Bundle = Bundle().apply {
                putParcelable(VIPSummaryFragment.OFFER_RESPONSE, offerWS)
            }
            return RewardsOffersFragment().apply {
                arguments = args
            }
        }
    }

    // Override Fragment Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the offer is read from arguments, which the framework restores on recreation, it
        // is still available after the fragment is rebuilt.
        offerWS = arguments?.getParcelable(VIPSummaryFragment.OFFER_RESPONSE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRewardsOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy; any binding access
        // after this throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The bitmap is recycled on every pause and rebuilt on every resume, so the barcode is
        // regenerated each time the screen comes back.
        presenter.recycleBitmap()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // With no validated activity, no barcode is requested and the image view keeps its current
        // state.
        validatedActivity?.let { context ->
            presenter.generateBarCode(
                context = context,
                sourceCodeName = offerWS?.sourceCodeName,
                cpc = offerWS?.cpc
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter registers itself with this view on construction
        application?.let {
            // The new instance is not stored here; the fragment reaches it only through the
            // presenter field, which the date formatting below needs to be assigned already.
            RewardsOffersPresenter(it, this)
        }
        offerWS?.let { model ->
            binding.apply {
                // A null discount leaves the view as laid out, while an empty one hides it through
                // setValue.
                model.discount?.let { setValue(tvRewardAmount, it) }
                model.discountDesc?.let { setValue(tvRewardPromoDesc, it) }
                // The "promoCode" placeholder is replaced with cpc, or with an empty string when
                // cpc is null.
                tvRewardPromoCode.text = getString(R.string.reward_promo_code).formatWithMap(
                    mapOf(Pair("promoCode", model.cpc ?: ""))
                )
                // A null date, or a null context, sets the text to null.
                tvRewardStartDate.text = model.effectiveDate?.run {
                    context?.let { context ->
                        presenter.formatDate(
                            context = context,
                            effectiveDate = this,
                            dateType = "offerStartDate"
                        )
                    }
                }
                tvRewardExpiryDate.text = model.expirationDate?.run {
                    context?.let { context ->
                        presenter.formatDate(
                            context = context,
                            effectiveDate = this,
                            dateType = "offerExpireDate"
                        )
                    }
                }
            }
        }
    }

    // RewardsOffersView Implementation
    override fun setBarCode(bitmap: Bitmap?) {
        // Only updates while isAttached() is true, because the presenter may answer at a point
        // where the binding would throw.
        if(isAttached()) {
            binding.apply {
                // A null bitmap, sent on failed generation or by recycleBitmap, hides the image
                // view instead of showing an empty one.
                bitmap?.let {
                    ivRewardBarcodeView.setImageBitmap(it)
                    ivRewardBarcodeView.visibility = View.VISIBLE
                }?:run {
                    ivRewardBarcodeView.visibility = View.GONE
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if any other presenter type is passed in.
        this.presenter = presenter as RewardsOffersContract.Presenter
    }

    override fun setValue(view: AppCompatTextView, value: String) {
        view.apply {
            // An empty value hides the view rather than showing a blank line.
            if(value.isNotEmpty()) {
                text = value
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
