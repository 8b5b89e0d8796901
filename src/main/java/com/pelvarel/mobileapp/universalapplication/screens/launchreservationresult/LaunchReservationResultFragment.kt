/*
 * Shows the outcome of a launch reservation for one product: a shared product header (image, name,
 * gender and style, price, size) above a status-specific child layout swapped into cvContent. The
 * model first arrives through the fragment arguments. Each onResume redraws the header and asks
 * the presenter for fresh release and reservation info, and the presenter answers through the View
 * overrides such as setReleaseAndReservationResult. initLayoutControls chooses the child layout
 * from the reservation status code, and setLayout installs it and sets the toolbar title. Confirm
 * and decline requests also go through the presenter, and leaving the screen goes through the
 * hosting activity's LaunchReservationResultCallbacks.
 */
package com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.unEscapeString
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentLaunchReservationResultBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultConfirmedBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultDeclinedBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultExpiredBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultLoserBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultMissedBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultPurchasedBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultWaitlistedBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutLaunchReservationResultWinnerBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.BannerLogoUtil
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.widgets.ViewUtil

class LaunchReservationResultFragment : BaseFragment(), LaunchReservationResultContract.View {
    companion object {
        /**
         * Stores the model under the same key that onViewCreated reads back. A null product is
         * accepted; product then stays null until the presenter delivers a result, and the
         * null-safe helpers render nothing for it.
         */
        fun newInstance(product: LaunchReservationResultModel?) = LaunchReservationResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable("reserved_product_for_launch_reservation_result", product)
            }
        }
    }

    /**
     * Assigned only in setPresenter. It must be set before onResume runs, because subscribe on an
     * uninitialized lateinit throws.
     */
    private lateinit var presenter: LaunchReservationResultContract.Presenter
    private lateinit var callbacks: LaunchReservationResultCallbacks
    /**
     * Current model for every helper. setReleaseAndReservationResult replaces it wholesale, while
     * setResultConfirmReservationById replaces only its eventReservationInfo.
     */
    private var product: LaunchReservationResultModel? = null
    /**
     * Built in onViewCreated only when a validated activity exists, and used only for product
     * image URLs that end in .svg; while null, such images are not loaded.
     */
    private var requestBuilder: RequestBuilder<PictureDrawable>? = null
    /**
     * Created only in the status 6 branch of initLayoutControls. Its show and dismiss calls come
     * from paths that follow that branch.
     */
    private lateinit var passAlertDialog: AlertDialog
    private var _binding: FragmentLaunchReservationResultBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Most View overrides return early on
     * !isAttached() before reaching this getter, which throws once _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Status code read by the last initLayoutControls call and passed to setLayout for the title;
     * it is 0 until the first result arrives.
     */
    private var reservationScreenSelection = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructed presenter is not stored here; the field is filled only when setPresenter
        // is called with it. When getApplication() returns null, no presenter is created.
        getApplication()?.let {
            LaunchReservationResultPresenter(it, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the framework attaches the returned root
        // itself.
        _binding = FragmentLaunchReservationResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the reference releases the destroyed view hierarchy. Any later binding access
        // fails in the !! getter, which the isAttached guards are there to avoid.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Order matters: subscribe first, then draw the header from whatever product is held, then
        // request fresh info whose result redraws both the header and the status layout.
        presenter.subscribe()
        setDataForLaunchReservation()
        getReleaseAndReservationInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must implement LaunchReservationResultCallbacks, or this cast throws.
        // Back navigation from the result screens goes through these callbacks.
        callbacks = activity as LaunchReservationResultCallbacks
        // onViewCreated runs before onResume, so the product read from the arguments here is
        // already set when onResume first draws the header.
        val bundle = arguments
        getValidatedActivity()?.let {
            requestBuilder = svgRequestBuilder(it)
        }
        product = bundle?.getParcelable("reserved_product_for_launch_reservation_result")
    }

    // region Presenter Override
    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if a presenter of another contract type is passed in.
        this.presenter = presenter as LaunchReservationResultContract.Presenter
    }

    // endregion

    // region View Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 triggers a refresh of the reservation info; other codes are ignored.
        if (requestCode == 1) {
            getReleaseAndReservationInfo()
        }
    }

    override fun shouldProgressDialogShown(show: Boolean, message: String?) {
        if (!isAttached()) return

        // Delegates to the BaseFragment progress dialog; the attach check keeps late presenter
        // calls from touching a detached fragment.
        if (show) {
            super.showProgressDialogWithMessage(message)
        } else {
            super.dismissProgressDialog()
        }
    }

    override fun shouldLoadingShimmerShown(show: Boolean) {
        if (!isAttached()) return

        // The loading views and cvContent are mutually exclusive: showing the shimmer hides the
        // content, and hiding it shows the content again.
        if (show) {
            binding.clLoading.visibility = View.VISIBLE
            binding.cvShimmer.cvShimmerRootCartItem.visibility = View.VISIBLE
            binding.cvContent.visibility = View.GONE
        } else {
            binding.clLoading.visibility = View.GONE
            binding.cvShimmer.cvShimmerRootCartItem.visibility = View.GONE
            binding.cvContent.visibility = View.VISIBLE
        }
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (!isAttached()) return

        binding.apply {
            infoCardError.isVisible = true
            // Unexpected errors replace the given text with generic_error_message and show the
            // card's button and image. Expected ones show the caller's text alone; for example,
            // showErrorCard("Sold out", false) shows "Sold out" with no button or image.
            infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
            infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
            infoCardError.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
            // Tapping the card hides it and repeats the same request that onResume makes, but only
            // if the fragment is still attached.
            infoCardError.setOnClickListener {
                if (isAttached()) {
                    infoCardError.visibility = View.GONE

                    // onErrorClick
                    getReleaseAndReservationInfo()
                }
            }
        }
    }

    override fun setReleaseAndReservationResult(launchReservationResultModel: LaunchReservationResultModel) {
        getValidatedActivity()?.let {
            // product is replaced before the header is redrawn, so the header and the status
            // layout built next both read the new model.
            product = launchReservationResultModel
            setDataForLaunchReservation()
            val inflater = LayoutInflater.from(activity)
            initLayoutControls(it, inflater)
            // Scrolls so the newly installed status layout starts at the top.
            ViewUtil.scrollToTop(binding.svLaunchReservationResult)
        }
    }

    override fun setUserFullName(userFullName: String) {
        if (!isAttached()) return

        // Builds a space, the generic_colon string, another space, then the name. If generic_colon
        // were ":", "Jane Doe" would show as " : Jane Doe".
        binding.tvConfirmedPickupPersonDetail.text = " " + getString(R.string.generic_colon) + " " + userFullName
    }

    override fun setResultConfirmReservationById(eventReservationInfoWS: EventReservationInfoWS) {
        if (!isAttached()) return

        // With a null product this assignment is skipped, yet setDataForConfirmed still installs
        // the confirmed layout without store or time details.
        product?.eventReservationInfo = eventReservationInfoWS
        setDataForConfirmed()
        ViewUtil.scrollToTop(binding.svLaunchReservationResult)
    }

    override fun declineReservationSucceed() {
        if (!isAttached()) return

        // Closes the pass dialog opened from the winner layout, then leaves the screen through the
        // activity callbacks.
        passAlertDialog.dismiss()
        callbacks.onBackPressed()
    }

    override fun setBarCodeBitmap(barCodeBitmap: Bitmap?) {
        if (!isAttached()) return

        // A non-null bitmap replaces the QR image; a null one hides the image view.
        binding.ivQrCode.apply {
            if (barCodeBitmap != null) {
                setImageBitmap(barCodeBitmap)
            } else {
                isVisible = false
            }
        }
    }
    // endregion

    // region Helper Methods
    private fun getReleaseAndReservationInfo() {
        // request the latest release and reservation info
        product?.currentProductId?.let {
            // Nothing is requested while product or its currentProductId is null, so the screen
            // keeps its current content.
            presenter.getReleaseAndReservationInfo(it)
        }
    }

    private fun initBarcode(barcode: String) {
        // The barcode image is expected back through setBarCodeBitmap, which fills ivQrCode.
        presenter.getBarCode(barcode)
    }

    private fun initLayoutControls(context: Context, inflater: LayoutInflater) {
        // Kept in the field so setLayout receives the same code that selected the branch below.
        reservationScreenSelection = product?.eventReservationInfo?.statusCode as Int
        binding.apply {
            // Confirmation details start hidden; only setDataForConfirmed makes them visible
            // again.
            groupReservationConfirmationDetails.isVisible = false
            // cvContent is made visible even for codes not matched below. Those codes inflate
            // nothing and leave the previous children and toolbar title in place.
            cvContent.isVisible = true

            // reservation status codes
            when (reservationScreenSelection) {
                // Code 3 inflates the loser layout, whose button leaves the screen through the
                // activity callbacks.
                3 -> {
                    val child = LayoutLaunchReservationResultLoserBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                    child.btnLoserReturnToReleases.setOnClickListener {
                        callbacks.onBackPressed()
                    }
                }
                6 -> {
                    // Code 6 tracks a page view on display. It then builds the pass dialog before
                    // either button can open it, and fills the winner layout with store, deadline
                    // and pickup data.
                    AppAnalytics.getInstance(context).trackPageView("launch_reservation_awarded_congratulations")

                    passAlertDialog = initPassAlertDialog()
                    val child = LayoutLaunchReservationResultWinnerBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                    setDataForAwarded(child)

                    // Analytics are tracked only when a SKU exists, and the confirm request is
                    // sent only when a reservationId exists. The presenter's answer arrives in
                    // setResultConfirmReservationById, which swaps in the confirmed layout.
                    child.btnWinnerConfirmReservation.setOnClickListener {
                        val event = hashMapOf<String, String>()
                        product?.currentProductSku?.let {
                            event["attr_launch_reservation_confirm_product_sku"] = it

                            AppAnalytics.getInstance(context).trackPageView(
                                "launch_reservation_awarded_confirm_reservation",
                                event
                            )
                        }

                        product?.eventReservationInfo?.reservationId?.let {
                            presenter.confirmReservationById(it)
                        }
                    }

                    // Shows the dialog built above; its Yes and No buttons are set up in
                    // initPassAlertDialog.
                    child.btnWinnerPassReservation.setOnClickListener {
                        passAlertDialog.show()
                    }
                }
                // Codes 5 and 10 only install their layouts and attach no listeners.
                5 -> {
                    val child = LayoutLaunchReservationResultWaitlistedBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                }
                // Codes 7, 8 and 11 each expose a purchase option button that opens the product
                // page through navigateToReleasePDP.
                7 -> {
                    val child = LayoutLaunchReservationResultExpiredBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                    child.btnPurchaseOption.setOnClickListener {
                        navigateToReleasePDP()
                    }
                }
                8 -> {
                    val child = LayoutLaunchReservationResultDeclinedBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                    // Unlike the confirm tracking in code 6, which fires on tap, the decline page
                    // view here fires as soon as the layout is shown, and only when a SKU exists.
                    val event = hashMapOf<String, String>()
                    product?.currentProductSku?.let {
                        event["attr_launch_reservation_decline_product_sku"] = it
                        AppAnalytics.getInstance(context).trackPageView(
                            "launch_reservation_declined",
                            event
                        )
                    }
                    child.btnPurchaseOption.setOnClickListener {
                        navigateToReleasePDP()
                    }
                }
                9 -> {
                    // Code 9 inflates nothing here. setDataForConfirmed installs the confirmed
                    // layout itself, which is the same path taken after a successful confirmation.
                    setDataForConfirmed()
                    val event = hashMapOf<String, String>()
                    product?.currentProductSku?.let {
                        event["attr_launch_reservation_confirm_product_sku"] = it
                        AppAnalytics.getInstance(context).trackPageView(
                            "launch_reservation_awarded_confirm_reservation",
                            event
                        )
                    }
                }
                10 -> {
                    val child = LayoutLaunchReservationResultPurchasedBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                }
                11 -> {
                    val child = LayoutLaunchReservationResultMissedBinding.inflate(inflater, cvContent, false)
                    setLayout(child, reservationScreenSelection)
                    child.btnPurchaseOption.setOnClickListener {
                        navigateToReleasePDP()
                    }
                }
                else -> {}
            }
        }
    }

    private fun initPassAlertDialog(): AlertDialog {
        // Built from requireContext(), which throws if the fragment has no context. In practice it
        // is called only from initLayoutControls, after getValidatedActivity has succeeded.
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.apply {
            setMessage(R.string.launch_reservation_result_pass_alert_message)
            val event = hashMapOf<String, String>()
            product?.currentProductSku?.let {
                event["attr_launch_reservation_decline_product_sku"] = it
                // Yes tracks the pass event and asks the presenter to decline by reservationId. On
                // success, declineReservationSucceed dismisses the dialog and navigates back.
                setPositiveButton(R.string.generic_yes) { _, _ ->
                    AppAnalytics.getInstance(context).trackEvent(
                        "launch_reservation_awarded_no_thanks_i_will_pass_reservation",
                        event
                    )
                    product?.eventReservationInfo?.reservationId?.let { ids ->
                        presenter.declineReservationById(ids)
                    }
                }
                // No tracks the event with the same SKU map and only closes the dialog; the
                // presenter is not called.
                setNegativeButton(R.string.generic_no) { dialog, _ ->
                    AppAnalytics.getInstance(context).trackEvent(
                        "launch_reservation_awarded_no_i_will_not_pass_reservation",
                        event,
                    )
                    dialog.dismiss()
                }
            }
        }
        // Only creates the dialog; it is shown later by the winner layout's pass button.
        return alertDialogBuilder.create()
    }

    private fun navigateToReleasePDP() {
        getValidatedActivity()?.let {
            val productSKU = product?.currentProductSku.ifNull()
            // Everything, including starting the activity, is skipped when the SKU resolves to an
            // empty string.
            if (productSKU.isNotEmpty()) {
                val skuLaunchDate = product?.skuLaunchDate.ifNull()
                val isProductLaunched = product?.isProductLaunched.nullSafe()
                // Derives the product page fields from the model. In-store-only products set
                // isProductInStoreOnly(true); all others set isProductLaunched(false). Two
                // launch-date strings come from the same date, one with the flag false for display
                // and one with true for the content description.
                PDPModel.PDPModelBuilder(productSKU)
                    .skuLaunchDate(skuLaunchDate)
                    .run {
                        if (product?.isProductOnlyInStore == true) {
                            isProductInStoreOnly(true)
                        } else {
                            this.isProductLaunched(false)
                        }
                    }
                    .upcomingReleaseDate(
                        ReleaseCalendarUtils.getStringSkuLaunchDate(
                            it,
                            skuLaunchDate,
                            false,
                            isProductLaunched
                        )
                    )
                    .upcomingProductReleaseDateContentDescription(
                        ReleaseCalendarUtils.getStringSkuLaunchDate(
                            it,
                            skuLaunchDate,
                            true,
                            isProductLaunched
                        )
                    )
                    .upcomingProductImage(product?.currentProductImage.ifNull())
                    .productId(product?.eventReservationInfo?.productId.ifNull())
                    .productName(product?.currentProductName.ifNull())
                    .style(product?.currentProductStyle.ifNull())
                    .pdpLink(product?.pdpLink.ifNull())
                    .gender(product?.currentProductGender.ifNull())
                    .eventReservationInfo(product?.eventReservationInfo)
                    .isProductReserved(product?.isProductReserved == false)
                    .build()
                // The intent carries only the SKU and fixed arguments. A plain startActivity
                // delivers no result, so onActivityResult's refresh for request code 1 does not
                // run when returning from here.
                startActivity(
                    ProductCorePDPActivity.newIntent(
                        context,
                        product?.currentProductSku ?: "",
                        false,
                        false,
                        null
                    )
                )
            }
        }
    }

    /**
     * The parameter shadows the fragment's binding, so this.binding reaches the screen layout.
     * Clearing cvContent first ensures only one status layout is shown at a time.
     */
    private fun setLayout(binding: ViewBinding, screen: Int) {
        this.binding.apply {
            cvContent.isVisible = true
            clLoading.isVisible = false
            cvContent.removeAllViewsInLayout()
            cvContent.addView(binding.root)
            // Maps each handled status code to a toolbar title. Any other code yields null, which
            // is passed to updateToolbar unchanged.
            val title = when (screen) {
                6 -> R.string.generic_congratulations
                9 -> R.string.launch_reservation_result_confirm_reservation
                8 -> R.string.launch_reservation_result_declined
                7 -> R.string.launch_reservation_result_expired
                11 -> R.string.launch_reservation_result_missed
                5 -> R.string.launch_reservation_result_waitlisted
                10 -> R.string.launch_reservation_result_purchased
                3 -> R.string.launch_reservation_result_lost
                else -> null
            }
            showTitle(title)
        }
    }

    private fun showTitle(titleId: Int?) {
        // Thin wrapper so every title change goes through the BaseFragment toolbar update.
        updateToolbar(titleId)
    }

    /**
     * Installs the confirmed layout as screen 9, shows the confirmation group, and fills store,
     * pickup window and pickup person from eventReservationInfo. It also requests the user's full
     * name and wires the QR code toggle.
     */
    private fun setDataForConfirmed() {
        if (!isAttached()) return

        val binder = LayoutLaunchReservationResultConfirmedBinding.inflate(
            LayoutInflater.from(activity),
            binding.cvContent,
            false
        )
        setLayout(binder, 9)
        ViewUtil.scrollToTop(binding.svLaunchReservationResult)
        binding.groupReservationConfirmationDetails.isVisible = true
        product?.eventReservationInfo?.run {
            val pickup = pickupStoreId
            val stores = selectedStores
            if (pickup != null && stores != null) {
                // Only a store whose id matches pickupStoreId and that has an address line1 is
                // used. The loop does not stop at the first match, so if several stores match, the
                // last one's values remain.
                for (store in stores) {
                    val id = store.id
                    val line1 = store.address?.line1

                    if (id != null && line1 != null && id.contentEquals(pickup)) {
                        binder.tvReservedStoreAddress.text = line1.toTitleCase()
                        store.classification?.apply {
                            // The banner logo is shown only when the matching store has both a
                            // classification and a dba; otherwise ivBannerLogo keeps the
                            // visibility set in the layout.
                            dba?.let {
                                binder.ivBannerLogo.apply {
                                    visibility = View.VISIBLE
                                    setImageDrawable(
                                        this@LaunchReservationResultFragment.context?.let { contextNotNull ->
                                            BannerLogoUtil.getBannerLogo(contextNotNull, it)
                                        }
                                    )
                                    contentDescription =
                                        this@LaunchReservationResultFragment.context?.let { contextNotNull ->
                                            BannerLogoUtil.getBannerContentDescription(contextNotNull, it)
                                        }
                                }
                            }
                        }
                        val postalCode = store.address?.postalCode
                        val town = store.address?.town
                        // The postal code and town line is filled only when both are present,
                        // using the named keys postalCode and town, with town passed through
                        // toTitleCase.
                        if (postalCode != null && town != null) {
                            binder.tvReservedStoreZipTown.text =
                                getString(R.string.launch_reservation_result_confirmed_store_postal_code_town)
                                    .formatWithMap(
                                        mapOf(
                                            "postalCode" to postalCode,
                                            "town" to town.toTitleCase()
                                        )
                                    )
                        }
                    }
                }
            }

            // The pickup start is parsed from GMT and rendered as time and month-day. The same
            // formatted string is computed again for the content description.
            event?.pickupTimes?.startsAt?.let {
                binder.tvReservedPickupStartTime.text =
                    getString(R.string.launch_reservation_result_confirmed_pick_up_time).formatWithMap(
                        mapOf(
                            "timePickUp" to TimeUtils.getTimeFormatWithHourMinute(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            ),
                            "datePickUp" to TimeUtils.getMonthDayString(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            )
                        )
                    )
                binder.tvReservedPickupStartTime.contentDescription =
                    getString(R.string.launch_reservation_result_confirmed_pick_up_time).formatWithMap(
                        mapOf(
                            "timePickUp" to TimeUtils.getTimeFormatWithHourMinute(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            ),
                            "datePickUp" to TimeUtils.getMonthDayString(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            )
                        )
                    )
            }
            // The pickup person row appears when either name is non-blank, and the label joins
            // firstName and lastName with a space.
            if (firstName.isNotNullOrBlank() || lastName.isNotNullOrBlank()) {
                binder.tvPickUpPerson.isVisible = true
                binder.tvPickUpPersonLabel.isVisible = true
                binder.tvPickUpPersonLabel.text = "$firstName $lastName"
            }
            // The pickup end uses the same pick_up_time template as the start, so both fields
            // share one format.
            event?.pickupTimes?.endsAt?.let {
                binder.tvReservedPickupEndTime.text =
                    getString(R.string.launch_reservation_result_confirmed_pick_up_time)
                        .formatWithMap(
                            mapOf(
                                "timePickUp" to TimeUtils.getTimeFormatWithHourMinute(
                                    context,
                                    TimeUtils.getDateFromGMT(it)
                                ),
                                "datePickUp" to TimeUtils.getMonthDayString(
                                    context,
                                    TimeUtils.getDateFromGMT(it)
                                )
                            )
                        )

                binder.tvReservedPickupEndTime.contentDescription =
                    getString(R.string.launch_reservation_result_confirmed_pick_up_time)
                        .formatWithMap(
                            mapOf(
                                "timePickUp" to TimeUtils.getTimeFormatWithHourMinute(
                                    context,
                                    TimeUtils.getDateFromGMT(it)
                                ),
                                "datePickUp" to TimeUtils.getMonthDayString(
                                    context,
                                    TimeUtils.getDateFromGMT(it)
                                )
                            )
                        )
            }
        }
        // The eventReservationInfo may be null here. The full name comes back through
        // setUserFullName into tvConfirmedPickupPersonDetail, separate from the name label set
        // above.
        presenter.getUserFullName(product?.eventReservationInfo)
        // The QR toggle is wired only when a confirmationCode exists. It starts with the view
        // button group shown and the close group hidden.
        product?.eventReservationInfo?.confirmationCode?.let {
            val confirmationCode = it
            binding.apply {
                groupReservationViewQrCode.isVisible = true
                groupReservationCloseQrCode.isVisible = false
                // Each tap on view swaps the groups and requests a new barcode from the unescaped
                // code; close only swaps them back and does not clear ivQrCode.
                btnViewQrCode.setOnClickListener {
                    groupReservationViewQrCode.isVisible = false
                    groupReservationCloseQrCode.isVisible = true
                    initBarcode(confirmationCode.unEscapeString())
                }
                btnCloseQrCode.setOnClickListener {
                    groupReservationViewQrCode.isVisible = true
                    groupReservationCloseQrCode.isVisible = false
                }
            }
        }
    }

    /**
     * Uses the same store matching rule as setDataForConfirmed but writes to the winner fields and
     * shows no banner logo. It also fills the confirm-by deadline and the pickup end.
     */
    private fun setDataForAwarded(binder: LayoutLaunchReservationResultWinnerBinding) {
        if (!isAttached()) return

        product?.eventReservationInfo?.run {
            val pickup = pickupStoreId
            val stores = selectedStores
            if (pickup != null && stores != null) {
                for (store in stores) {
                    val id = store.id
                    val line1 = store.address?.line1

                    if (id != null && line1 != null && id.contentEquals(pickup)) {
                        binder.tvWinnerAddress.text = line1.toTitleCase()
                        val postalCode = store.address?.postalCode
                        val town = store.address?.town
                        if (postalCode != null && town != null) {
                            binder.tvWinnerAddress2.text =
                                getString(R.string.launch_reservation_result_confirmed_store_postal_code_town)
                                    .formatWithMap(
                                        mapOf(
                                            "postalCode" to postalCode,
                                            "town" to town.toTitleCase()
                                        )
                                    )
                        }
                    }
                }
            }
            // The confirm-by deadline is formatted with the time zone: the flag false gives the
            // visible text and true gives the content description.
            confirmBy?.let {
                binder.tvWinnerTime.text = TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                    requireContext(),
                    TimeUtils.getDateFromGMT(it),
                    false
                )
                binder.tvWinnerTime.contentDescription = TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                    requireContext(),
                    TimeUtils.getDateFromGMT(it),
                    true
                )
            }

            // The pickup end is rendered with a date that includes the year, unlike the month-day
            // format in the confirmed layout.
            event?.pickupTimes?.endsAt?.let {
                binder.tvWinnerReserveInfo.text =
                    getString(R.string.launch_reservation_result_reserve_info).formatWithMap(
                        mapOf(
                            "datePickUp" to TimeUtils.getDateFormatWithYearString(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            ),
                            "timePickUp" to TimeUtils.getTimeFormatWithHourMinute(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            )
                        )
                    )

                binder.tvWinnerReserveInfo.contentDescription =
                    getString(R.string.launch_reservation_result_reserve_info).formatWithMap(
                        mapOf(
                            "datePickUp" to TimeUtils.getDateFormatWithYearString(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            ),
                            "timePickUp" to TimeUtils.getTimeFormatWithHourMinute(
                                context,
                                TimeUtils.getDateFromGMT(it)
                            )
                        )
                    )
            }
        }
    }

    /**
     * Draws the shared header from product. It is called on every onResume and after each new
     * result, so it hides every optional field first and reveals only those with data.
     */
    private fun setDataForLaunchReservation() {
        getValidatedActivity()?.let {
            binding.apply {
                // Both dimensions come from integer resources converted from dp to pixels and
                // truncated to Int, then passed to getImageUrl for the product and brand URLs.
                val sixteenByNineHeight =
                    UnitConversionUtil.getPixelsFromDPs(
                        it,
                        it.resources.getInteger(R.integer.launch_result_image_height_int).toFloat(),
                        2000F
                    ).toInt()
                val sixteenByNineWidth =
                    UnitConversionUtil.getPixelsFromDPs(
                        it,
                        it.resources.getInteger(R.integer.launch_result_image_width_int).toFloat(),
                        2000F
                    ).toInt()

                val productPhotoURL =
                    ProductImageUtils.getImageUrl(
                        context,
                        product?.currentProductImage,
                        sixteenByNineWidth,
                        sixteenByNineHeight
                    )

                val brandPhotoURL =
                    ProductImageUtils.getImageUrl(
                        context,
                        product?.currentBrandImage,
                        sixteenByNineWidth,
                        sixteenByNineHeight
                    )

                // The .svg suffix check is case-sensitive, so an upper-case ".SVG" URL goes to the
                // Glide branch instead.
                if (productPhotoURL?.endsWith(".svg") == true) {
                    requestBuilder?.load(Uri.parse(productPhotoURL))
                        ?.into(ivShoeImage)
                } else {
                    // If the product image fails, Glide's error request loads the brand image with
                    // the logo options in its place.
                    Glide.with(it)
                        .load(productPhotoURL)
                        .apply(optionsFitCenter())
                        .error(
                            Glide.with(it)
                                .load(brandPhotoURL)
                                .apply(optionsFitCenterLogoNoPlaceholder())
                        )
                        .into(ivShoeImage)
                }

                // Hiding every optional field first keeps stale text from an earlier, richer model
                // from staying visible.
                tvShoeSubDetailPrice.isVisible = false
                tvShoeSubDetailSelectedSizeTitle.isVisible = false
                tvShoeSubDetailSelectedSizeValue.isVisible = false
                tvShoeTitle.isVisible = false
                tvShoeDetail.isVisible = false

                if (product?.currentProductName.isNotNullOrBlank()) {
                    binding.tvShoeTitle.text = product?.currentProductName
                    tvShoeTitle.isVisible = true
                }

                val gender = product?.currentProductGender
                val style = product?.currentProductStyle

                // Both gender and style present gives the combined template; only one present
                // shows that value alone; neither present leaves tvShoeDetail hidden.
                if (gender.isNotNullOrBlank() && style.isNotNullOrBlank()) {
                    tvShoeDetail.text = getString(R.string.launch_reservation_result_product_gender_style)
                        .formatWithMap(mapOf("productGender" to gender, "productStyle" to style))
                    tvShoeDetail.isVisible = true
                } else if (gender.isBlankOrNull() && style.isNotNullOrBlank()) {
                    tvShoeDetail.text = "$style"
                    tvShoeDetail.isVisible = true
                } else if (style.isBlankOrNull() && gender.isNotNullOrBlank()) {
                    tvShoeDetail.text = "$gender"
                    tvShoeDetail.isVisible = true
                }

                // Pricing
                val countryCode = CountryUtils.countryCodeFromSiteId(it, ManifestUtils.getSiteId(it))
                // The price is picked from pricesFormatted using the country code derived from the
                // manifest site id.
                val pricesFormatted = product?.eventReservationInfo?.pricesFormatted
                val currentPrice = pricesFormatted.getFormattedPriceForReservation(countryCode)
                var isPriceAvailable = false
                // isPriceAvailable records whether the price line is shown, so the size content
                // description below can be prefixed to match.
                if (currentPrice.toString().isNotNullOrBlank()) {
                    isPriceAvailable = true
                    tvShoeSubDetailPrice.text = getString(R.string.launch_reservation_result_product_price)
                        .formatWithMap(mapOf("productPrice" to currentPrice))
                    tvShoeSubDetailPrice.isVisible = true
                }

                val selectedSize = product?.eventReservationInfo?.selectedSize
                // The region is only checked for presence; the size text itself is built from
                // selectedSize.
                val selectedRegion = product?.eventReservationInfo?.selectedSize?.selectedRegion

                if (selectedSize != null && selectedRegion != null) {
                    // Visible text is a space, generic_colon, two spaces, the formatted size, and
                    // a trailing space, shown next to the separate size title view.
                    var selectedSizeTitle = " " + getString(R.string.generic_colon) + "  "
                    selectedSizeTitle += getString(R.string.launch_reservation_result_product_selected_size_detail)
                        .formatWithMap(
                            mapOf("productSelectedSize" to PDPUtils.getProductSelectedSize(it, selectedSize))
                        )
                    selectedSizeTitle += " "
                    var selectedSizeContentDescription =
                        getString(R.string.launch_reservation_result_product_selected_size_detail)
                            .formatWithMap(
                                mapOf(
                                    "productSelectedSize" to PDPUtils.getProductSelectedSizeContentDescription(
                                        it,
                                        selectedSize
                                    )
                                )
                            )

                    if (isPriceAvailable) {
                        // With a price shown, the size description gets a leading generic_dot
                        // separator so a screen reader keeps price and size apart.
                        selectedSizeContentDescription = " " + getString(R.string.generic_dot) +
                            " " + selectedSizeContentDescription
                    }

                    tvShoeSubDetailSelectedSizeValue.text = selectedSizeTitle
                    tvShoeSubDetailSelectedSizeValue.contentDescription = selectedSizeContentDescription
                    tvShoeSubDetailSelectedSizeTitle.isVisible = true
                    tvShoeSubDetailSelectedSizeValue.isVisible = true
                }
            }
        }
    }
    // endregion
}
