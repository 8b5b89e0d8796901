package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import kotlinx.android.synthetic.main.fragment_pdp.*
import kotlinx.android.synthetic.main.fragment_pdp.view.*

class PDPFragment :
    BaseFragment(),
    PDPContract.PDPView {

    private lateinit var presenter: PDPContract.PDPPresenter
    private var listener: OnPDPFragmentInteractionListener? = null
    private var validationForm: RequiredValidationForm? = null

    private var currentProductSku = ""
    private var currentProductPrice = ""
    private var isUpcomingProductPdpCreatedInHybris = false
    private var isProductLaunched = false
    private var isProductInStoreOnly = false // set in onCreate

    // Starts as an empty model so the field is never null before onCreate replaces it with the
    // model from the arguments.
    private var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()

    internal var isColorWayAlreadyLaunched = true
    private var isReservableStoresExist = false

    interface OnPDPFragmentInteractionListener {

        fun onPDPFragmentAddCartClick(currentProduct: ProductDetail, fromOOS: Boolean, frictionCode: Int)

        fun onPDPBarcodeClick(barcode: Bitmap, productType: String)

        fun onPDPStoreLocatorForBopisISA(storeId: String, sourceFrom: String, sourceTo: String)

        fun onPDPFragmentDetailResult(mNextColorWayProduct: ProductDetail)

        fun onPDPClosePDPBottomSheet()

        fun onPDPServerTimeFetchedFromChangingColorWay(launchTime: String)

        fun onPDPAddToCartSuccessful()

        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(launchTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(launchTime: String)

        fun onPDPAPIResponseFailureStatus(status: String)

        fun onPDPUpcomingShown()
    }

    // Does nothing if the fragment is not attached, since the synthetic views would not be
    // available.
    fun hideShowComponentIfProductIsPhysicalGiftCard() {
        if (isAttached()) {
            pdp_detail_include.group_e_gift_card.visibility = View.GONE
            pdp_detail_include.group_non_where_to_buy.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the save button's space, so the surrounding layout
            // does not shift.
            ll_save_button.visibility = View.INVISIBLE
            pdp_detail_include.group_purchase_option.visibility = View.GONE

            // Dropping the recipient email from the form and making it optional keeps the hidden
            // field from blocking add to cart for a physical gift card.
            validationForm?.remove(pdp_detail_include.ffv_gf_recipient_email)
            pdp_detail_include.ffv_gf_recipient_email.setRequired(false)
            pdp_detail_include.card_view_flx_call_out.visibility = View.GONE
        }
    }

    fun initGiftCardForm(sku: String) {
        getValidatedActivity()?.let {
            // A new form is built on each call, bound to the add to cart button, so fields added
            // to an earlier form no longer count. Only gift card SKUs get the email field as a
            // required, validated entry.
            validationForm = RequiredValidationForm(btn_add_to_cart)

            if (PDPUtils.isGiftCard(sku)) {
                pdp_detail_include.ffv_gf_recipient_email.addValidator(EmailValidator(it))
                validationForm?.add(pdp_detail_include.ffv_gf_recipient_email)
                pdp_detail_include.ffv_gf_recipient_email.setRequired(true)
            }
        }
    }

    // Only the "fleu" design family restricts dragging; there it needs a product id
    fun isPDPDragAble(pdpModel: PDPModel): Boolean {
        return if ("pelvarel" == "fleu") {
            "pelvarel" == "fleu" && !pdpModel.productId.isNullOrBlank()
        } else {
            true
        }
    }

    // Only a PDPActivity host can show the web view. Under any other host this call does nothing.
    override fun navigateToLaunchedProduct(pdpLink: String) {
        val productName = currentPDPModel.currentProductName
        (activity as? PDPActivity)?.let {
            it.showPDPLayoutAndHideShimmerLayout()
            it.redirectToWebView(pdpLink, productName)
        }
    }

    override fun navigateToReleases() {
        if (isAttached()) {
            // MainActivity reads these extras to select the releases tab and open the upcoming
            // item by its SKU.
            val args = Bundle()
            args.putInt(
                "arg_selected_item",
                R.id.menu_releases
            )
            // Passing upcoming item deeplink
            args.putString(
                "deeplink_upcoming_item",
                currentPDPModel.currentSku
            )

            val intent = Intent(activity, MainActivity::class.java)
            // These flags clear the existing task, so MainActivity becomes the root and Back does
            // not return to this page.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            intent.putExtras(args)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        getValidatedActivity()?.let {
            when (requestCode) {
                // Reload the release calendar product once a reservable store was chosen
                1 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // The product is reloaded only when reservable stores exist, launch
                        // reservation is enabled, and the model carries a product id.
                        if (isReservableStoresExist && isLaunchReservation(it)) {
                            val currentEventReservationInfo = currentPDPModel.eventReservationInfo
                            currentEventReservationInfo?.productId?.let { productId ->
                                presenter.getReleaseCalendarProductForProductId(
                                    productId,
                                    true
                                )
                            }
                        }
                    }
                }

                // Reservation made: store the returned reservation info
                2 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Reservation info and the reserved flag are stored only when the result
                        // carries the parcel. The card update below runs either way.
                        data?.extras?.apply {
                            val eventReservationInfo =
                                getParcelable<EventReservationInfoWS>("eventReservationInfo")
                            eventReservationInfo?.run {
                                currentPDPModel.eventReservationInfo = eventReservationInfo
                                currentPDPModel.productReserved = true
                            }
                        }

                        if (isLaunchReservation(it)) {
                            updatePurchaseOptionAppReservationCard()
                            getUpdatedEventReservationInfo()
                            startReservationEntryResultActivity()
                        }
                    }
                }

                3 -> getLocation()

                4 -> getUpdatedEventReservationInfo()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPDPFragmentInteractionListener) {
            listener = context
        } else {
            // The host must implement the listener. Otherwise attaching fails at once rather than
            // on the first callback.
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument, or one that is not a PDPModel, falls back to an empty model, so the
        // fields below read its defaults.
        currentPDPModel = arguments?.getParcelable<Parcelable>(
            "PDP_MODEL_KEY"
        ) as? PDPModel ?: PDPModel.PDPModelBuilder("").build()

        // These fields keep the values read here. Later changes to currentPDPModel do not update
        // them.
        currentProductSku = currentPDPModel.currentSku
        currentProductPrice = currentPDPModel.currentProductCurrentPrice
        isUpcomingProductPdpCreatedInHybris =
            currentPDPModel.isUpcomingProductPdpCreatedInHybris
        isProductLaunched = currentPDPModel.isProductLaunched
        isProductInStoreOnly = currentPDPModel.isProductInStoreOnly
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        getValidatedActivity()?.let { activity ->
            if (isProductLaunched || isUpcomingProductPdpCreatedInHybris) {
                super.onCreateOptionsMenu(menu, inflater)

                getBaseActivity()?.let {
                    ToolBarUtils.setUpToolBarPDPMenuItem(menu, inflater, activity, it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_pdp, container, false)
    }

    override fun onDetach() {
        getValidatedActivity()?.let {
            listener = null
            Glide.get(it).clearMemory()

            removeLeakWebView()
            // Clearing the adapter lets the pager release its pages once the fragment leaves the
            // activity.
            if (product_view_pager != null) {
                product_view_pager.adapter = null
            }
        }

        super.onDetach()
    }
}
