/*
 * Shows the confirmation screen after a reservation entry: product, reveal times, head starts, and
 * either pickup stores or a ship-to-me address and card. onViewCreated reads the product and two
 * flow flags that newInstance stores, creates the presenter, and initView passes the data to the
 * manage helpers. For ship-to-me the presenter loads addresses, showAddress then asks it for
 * payments, and showPayment draws the card and billing address, so these run in that order. Coming
 * back from the loyalty join screen with request code 5 refetches the reservation, and
 * setReservationInfoInPDPModel reruns initView with both flows on.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservatationentrysuccess

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReservationEntrySuccessBinding
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters.UpcomingPDPStoreAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS
import com.pelvarel.mobileapp.webservice.models.StoreWS

import io.realm.Realm

import java.util.Locale

/**
 * The view half of ReservationEntrySuccessContract; all data loading is done by the presenter, and
 * this class only toggles visibility and fills text on the binding.
 */
class ReservationEntrySuccessFragment : BaseFragment(), ReservationEntrySuccessContract.View {

    /**
     * Assigned only through setPresenter, so any presenter call made before the presenter has
     * registered itself throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ReservationEntrySuccessPresenter

    private var _binding: FragmentReservationEntrySuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window hits the
     * !! and throws, which is why most helpers first check isAttached or getValidatedActivity.
     */
    private val binding get() = _binding!!

    /**
     * Kept as a field so onActivityResult can refetch the reservation after the loyalty join
     * screen returns, long after the arguments were first read.
     */
    private var reservationId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReservationEntrySuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no references to the destroyed view
        // hierarchy; any later binding access fails fast instead of touching stale views.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set here and again in onResume, so it is restored when another screen
        // changed it while this one was paused.
        initToolBar()
        // The presenter registers itself with this view
        getApplication()?.let {
            ReservationEntrySuccessPresenter(it, this)
        }

        // The argument keys read here must match the ones newInstance writes; a missing product
        // yields null, and every helper below takes nullable input so the screen still renders
        // empty fields.
        val releaseCalendarProduct = arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")
        reservationId = releaseCalendarProduct?.reservation?.reservationId

        // These flags come from the caller and only gate the store and online reveal-time lines;
        // whether the store list and ship-to-me sections appear is decided separately by the
        // reservation's own participation fields in initView.
        val showStoreReservationFlow: Boolean = arguments?.getBoolean("STORE_PARTICIPATING") ?: false
        val showAppReservationFlow: Boolean = arguments?.getBoolean("ONLINE_PARTICIPATING") ?: false

        initView(releaseCalendarProduct, showStoreReservationFlow, showAppReservationFlow)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 5 is the one passed to startActivityForResult when opening
            // JoinLoyaltyActivity, so this branch handles the user returning from joining.
            5 -> {
                // A cancelled join or a blank id skips the refetch, leaving the screen as it was;
                // on success the product is read again from the original arguments, not from any
                // refreshed copy.
                if (resultCode == Activity.RESULT_OK && reservationId.isNotNullOrBlank()) {
                    presenter.getReservationById(reservationId.ifNull(), arguments?.getParcelable("RELEASE_CALENDAR_PRODUCT"))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        initToolBar()
    }

    /**
     * Uses a close icon rather than a back arrow, with the entry-success title.
     */
    private fun initToolBar() = updateToolbar(
        R.string.reservation_entry_success_title,
        CloseIconConfig()
    )

    /**
     * Can run more than once: from onViewCreated with the caller's flags, and from
     * setReservationInfoInPDPModel with both flags true, so each helper sets every visibility it
     * owns rather than assuming the layout defaults.
     */
    private fun initView(
        releaseCalendarProduct: ReleaseCalendarProductWS?,
        showStoreReservationFlow: Boolean,
        showAppReservationFlow: Boolean
    ) {
        // Nothing is drawn when there is no valid activity, because both the result intent and
        // several formatters need it.
        getValidatedActivity()?.let { currentActivity ->
            shouldProductInfoShimmerShow(false)

            // The product is sent back as the activity result with result code 4, so whatever
            // started this screen receives the reservation when it closes; each rerun of initView
            // replaces the result with the newer product.
            val intent = Intent()
            intent.putExtra("RELEASE_CALENDAR_PRODUCT", releaseCalendarProduct)
            currentActivity.setResult(4, intent)
            // The signed-in user is read from the default Realm to get the name and loyalty status
            // used in the sections below.
            val realm = Realm.getDefaultInstance()
            val user = UserTransactions.getUserDB(realm)

            // Reveal times and the head-start call to action depend on both the reservation's
            // event and the user's loyalty status, so this section needs the user as well as the
            // reservation.
            manageTopHeadStartsSection(
                eventReservationInfo = releaseCalendarProduct?.reservation,
                user = user,
                showStoreReservationFlow = showStoreReservationFlow,
                showAppReservationFlow = showAppReservationFlow
            )
            manageUserNameSize(
                user?.firstName,
                user?.lastName,
                releaseCalendarProduct?.reservation?.selectedSize
            )

            // The price is formatted for the country derived from the site id in the app manifest,
            // so the same reservation prices render in that site's currency style.
            manageProductInfo(
                name = releaseCalendarProduct?.name,
                style = releaseCalendarProduct?.style,
                categoryName = releaseCalendarProduct?.categoryName,
                genderCode = releaseCalendarProduct?.gender,
                priceFormatted = releaseCalendarProduct?.reservation?.pricesFormatted.getFormattedPriceForReservation(
                    CountryUtils.countryCodeFromSiteId(
                        currentActivity,
                        ManifestUtils.getSiteId(currentActivity)
                    )
                )
            )

            manageProductImage(
                imageUrl = releaseCalendarProduct?.image,
                brandLogoUrl = releaseCalendarProduct?.brandImage
            )

            // Loyalty status is passed separately so that the entry card and the top section
            // decide the same loyal and non-loyal cases.
            manageYourEntryHeadStartsSection(
                releaseCalendarProduct?.reservation,
                isLoyal = user?.loyaltyStatus.nullSafe()
            )

            // Store pickup and ship-to-me are independent: a reservation taking part in both shows
            // the store list and the ship-to-me block together.
            if (releaseCalendarProduct?.reservation?.storeParticipating.nullSafe()) {
                manageSelectedStores(releaseCalendarProduct?.reservation?.selectedStores)
            }

            if (releaseCalendarProduct?.reservation?.onlineParticipating.nullSafe()) {
                // This also starts the address load whose callbacks fill the shipping and payment
                // rows.
                manageShipToMe()
            }
        }
    }

    /**
     * Builds the top of the screen: store and online reveal lines, then one of three head-start
     * states, depending on loyalty status and shouldShowHeadStart.
     */
    private fun manageTopHeadStartsSection(eventReservationInfo: EventReservationInfoWS?, user: UserDB?, showStoreReservationFlow: Boolean, showAppReservationFlow: Boolean) {
        getValidatedActivity()?.let { activity ->
            with(binding) {
                //Store Reservation
                if (eventReservationInfo?.event?.storeEligible.isNotNullOrBlank() && showStoreReservationFlow) {
                    tvStoreRevealTime.visibility = View.VISIBLE
                    // The visible text and the content description use the same template and the
                    // same awardingStartsAt time; the only difference is the final boolean passed
                    // to the time formatter, false here and true for the spoken version.
                    tvStoreRevealTime.text = getString(R.string.reservation_entry_success_store_reveal_time).formatWithMap(
                        mapOf(
                            Pair(
                                "awardingStartsAtDate", TimeUtils.getMonthDayString(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.awardingStartsAt)
                                )
                            ),
                            Pair(
                                "awardingStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.awardingStartsAt),
                                    false
                                )
                            )
                        )
                    )
                    tvStoreRevealTime.contentDescription = getString(R.string.reservation_entry_success_store_reveal_time).formatWithMap(
                        mapOf(
                            Pair(
                                "awardingStartsAtDate", TimeUtils.getMonthDayString(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.awardingStartsAt)
                                )
                            ),
                            Pair(
                                "awardingStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.awardingStartsAt),
                                    true
                                )
                            )
                        )
                    )
                } else {
                    // Explicitly hidden so a rerun of initView with different flags removes a line
                    // an earlier run showed.
                    tvStoreRevealTime.visibility = View.GONE
                }

                //Online Purchase
                if (eventReservationInfo?.event?.onlineEligible.isNotNullOrBlank() && showAppReservationFlow) {
                    tvOnlineRevealTime.visibility = View.VISIBLE
                    // Fills the same awardingStartsAt placeholder keys as the store line, but with
                    // the event's onlineRevealAt time and the online template.
                    tvOnlineRevealTime.text = getString(R.string.reservation_entry_success_online_reveal_time).formatWithMap(
                        mapOf(
                            Pair(
                                "awardingStartsAtDate", TimeUtils.getMonthDayString(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.onlineRevealAt)
                                )
                            ),
                            Pair(
                                "awardingStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.onlineRevealAt),
                                    false
                                )
                            )
                        )
                    )
                    tvOnlineRevealTime.contentDescription = getString(R.string.reservation_entry_success_online_reveal_time).formatWithMap(
                        mapOf(
                            Pair(
                                "awardingStartsAtDate", TimeUtils.getMonthDayString(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.onlineRevealAt)
                                )
                            ),
                            Pair(
                                "awardingStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.onlineRevealAt),
                                    true
                                )
                            )
                        )
                    )
                } else {
                    tvOnlineRevealTime.visibility = View.GONE
                }

                //Head Starts
                if (user?.loyaltyStatus.nullSafe() && eventReservationInfo.shouldShowHeadStart()) {
                    btnJoinFlx.visibility = View.GONE
                    tvNoHeadStarts.visibility = View.GONE
                    tvEntryImproveChances.visibility = View.VISIBLE
                    tvHeadStartsDeadline.visibility = View.VISIBLE
                    // The deadline is the event's assignmentStartsAt, formatted like the reveal
                    // lines, false for the visible text and true for the content description.
                    tvHeadStartsDeadline.text = getString(R.string.reservation_entry_success_head_starts_deadline).formatWithMap(
                        mapOf(
                            Pair(
                                "assignmentStartsAtDate", TimeUtils.getMonthDayString(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt)
                                )
                            ),
                            Pair(
                                "assignmentStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt),
                                    false
                                )
                            )
                        )
                    )
                    tvHeadStartsDeadline.contentDescription = getString(R.string.reservation_entry_success_head_starts_deadline).formatWithMap(
                        mapOf(
                            Pair(
                                "assignmentStartsAtDate", TimeUtils.getMonthDayString(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt)
                                )
                            ),
                            Pair(
                                "assignmentStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                    activity,
                                    TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt),
                                    true
                                )
                            )
                        )
                    )
                    btnAddHeadStarts.visibility = View.VISIBLE
                    // The listener captures eventReservationInfo from this call; a rerun of
                    // initView installs a new listener with the newer reservation.
                    btnAddHeadStarts.setOnClickListener {
                        getValidatedActivity()?.let { currentActivity ->
                            presenter.userAddedHeadStarts()
                            val intent = Intent(currentActivity, HeadStartActivity::class.java)
                            intent.putExtra("event_reservation_info", eventReservationInfo)
                            intent.putExtra("isReservationEntrySuccessHeadStartsFlow", true)
                            startActivity(intent)
                            currentActivity.finish()
                        }
                    }
                } else {
                    // Non-loyal users get the non-FLX deadline wording and the join button instead
                    // of the add button, whether or not head starts are enabled for the event.
                    if (!user?.loyaltyStatus.nullSafe()) {
                        btnAddHeadStarts.visibility = View.GONE
                        tvNoHeadStarts.visibility = View.GONE
                        btnJoinFlx.visibility = View.VISIBLE
                        tvEntryImproveChances.visibility = View.VISIBLE
                        tvHeadStartsDeadline.visibility = View.VISIBLE
                        tvHeadStartsDeadline.text = getString(R.string.reservation_entry_success_head_starts_deadline_non_flx).formatWithMap(
                            mapOf(
                                Pair(
                                    "assignmentStartsAtDate", TimeUtils.getMonthDayString(
                                        activity,
                                        TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt)
                                    )
                                ),
                                Pair(
                                    "assignmentStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                        activity,
                                        TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt),
                                        false
                                    )
                                )
                            )
                        )
                        tvHeadStartsDeadline.contentDescription = getString(R.string.reservation_entry_success_head_starts_deadline_non_flx).formatWithMap(
                            mapOf(
                                Pair(
                                    "assignmentStartsAtDate", TimeUtils.getMonthDayString(
                                        activity,
                                        TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt)
                                    )
                                ),
                                Pair(
                                    "assignmentStartsAtTime", TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                        activity,
                                        TimeUtils.getDateFromGMT(eventReservationInfo?.event?.assignmentStartsAt),
                                        true
                                    )
                                )
                            )
                        )
                        // Web enrollment opens the join page in a web view and never returns
                        // through onActivityResult; the native path prefills the join form from
                        // the stored user and waits for request code 5.
                        btnJoinFlx.setOnClickListener {
                            getValidatedActivity()?.let { currentActivity ->
                                if (currentActivity.isWebEnrollment()) {
                                    val url = getJoinFLXURL(currentActivity)
                                    showWebView(currentActivity, url, getString(R.string.generic_flx_join), false, true, null)
                                } else {
                                    val intent = Intent(currentActivity, JoinLoyaltyActivity::class.java)
                                    user?.apply {
                                        intent.putExtra("ORDER_SUMMARY_PHONE_NUMBER", phoneNumber)
                                        intent.putExtra("ORDER_SUMMARY_POSTAL_CODE", postalCode)
                                        intent.putExtra("ORDER_SUMMARY_GENDER", gender)
                                    }
                                    startActivityForResult(intent, 5)
                                }
                            }
                        }
                    }
                    // Runs after the loyalty check, so for a non-loyal user on an event without
                    // head starts it hides the join button and deadline that were just made
                    // visible. A loyal user on such an event reaches only this block.
                    if (!eventReservationInfo.shouldShowHeadStart()) {
                        tvNoHeadStarts.visibility = View.VISIBLE
                        tvEntryImproveChances.visibility = View.GONE
                        tvHeadStartsDeadline.visibility = View.GONE
                        btnJoinFlx.visibility = View.GONE
                        btnAddHeadStarts.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * isAttached guards the binding access; the category line combines the title-cased gender
     * code, style and category name through PDPUtils.
     */
    private fun manageProductInfo(name: String?, style: String?, categoryName: String?, genderCode: String?, priceFormatted: String?) {
        if (isAttached()) {
            with(binding.includeReservationYourEntry) {
                tvProductName.text = name
                tvProductColor.text = PDPUtils.buildCategory(context, genderCode.toTitleCase(), style, categoryName)
                // Trailing zeros are stripped from the already formatted price; a null price
                // leaves the field empty.
                tvPrice.text = priceFormatted?.priceRemoveTrailingZeros()
            }
        }
    }

    /**
     * Loads the product image into the entry card, using the SVG loader when the resolved URL ends
     * in .svg and Glide with a brand-logo fallback otherwise.
     */
    private fun manageProductImage(imageUrl: String?, brandLogoUrl: String?) {
        getValidatedActivity()?.let { activity ->
            val requestBuilder: RequestBuilder<PictureDrawable> = svgRequestBuilder(activity)

            // Width and height are computed from the same integer resource and factor, so the
            // image URL always requests a square size, and the brand logo is requested at that
            // size too.
            val width = UnitConversionUtil.getPixelsFromDPs(
                activity,
                activity.resources.getInteger(R.integer.your_entry_image_int),
                2000f
            ).toInt()
            val height = UnitConversionUtil.getPixelsFromDPs(
                activity,
                activity.resources.getInteger(R.integer.your_entry_image_int),
                2000f
            ).toInt()
            val productImageURL = ProductImageUtils.getImageUrl(activity, imageUrl, height, width)
            val logoUrl = ProductImageUtils.getImageUrl(activity, brandLogoUrl, height, width)

            // Only the URL suffix decides the loader; an SVG load has no logo fallback, while a
            // failed bitmap load swaps in the brand logo through Glide's error request.
            if (productImageURL?.endsWith(".svg") == true) {
                requestBuilder
                    .load(Uri.parse(productImageURL))
                    .into(binding.includeReservationYourEntry.ivProductImage)
            } else {
                Glide.with(activity)
                    .load(productImageURL)
                    .apply(optionsFitCenter())
                    .error(
                        Glide.with(activity)
                            .load(logoUrl)
                            .apply(optionsFitCenterLogoNoPlaceholder())
                    )
                    .into(binding.includeReservationYourEntry.ivProductImage)
            }
        }
    }

    /**
     * The name uses the shared localized name template with both parts title-cased; the size text
     * comes from PDPUtils for the reservation's selected size.
     */
    private fun manageUserNameSize(firstName: String?, lastName: String?, sizeBySizeSystemWS: SizeBySizeSystemWS?) {
        getValidatedActivity()?.let { activity ->
            binding.includeReservationYourEntry.tvName.text =
                getString(R.string.generic_localized_name).formatWithMap(
                    mapOf(
                        Pair("firstName", firstName.toTitleCase()),
                        Pair("lastName", lastName.toTitleCase())
                    )
                )
            binding.includeReservationYourEntry.tvSize.text = PDPUtils.getProductSelectedSize(activity, sizeBySizeSystemWS)
        }
    }

    /**
     * Drives the head-start card inside the entry summary, mirroring the loyalty and
     * shouldShowHeadStart checks of the top section.
     */
    private fun manageYourEntryHeadStartsSection(eventReservationInfoWS: EventReservationInfoWS?, isLoyal: Boolean) {
        if (getValidatedActivity() != null) {
            with(binding.includeReservationYourEntry) {
                // The info icon always opens the explanatory alert, checking attachment at click
                // time because the click can come after the view is gone.
                ivHeadStartsIcon.setOnClickListener {
                    if (isAttached()) {
                        showAlert(null, getString(R.string.reservation_entry_head_stats_info))
                    }
                }

                if (isLoyal && eventReservationInfoWS.shouldShowHeadStart()) {
                    // Example with non-null values: 2 from tier plus 1 redeemed gives 3 added; 2
                    // from tier plus 3 maximum redeemable gives 5; the available count shown is 5
                    // - 3 = 2.
                    val numHeadStarts = eventReservationInfoWS?.headStartsFromTier.checkForNull() + eventReservationInfoWS?.headStartsRedeemed.checkForNull()
                    val maxHeadStarts = eventReservationInfoWS?.headStartsFromTier.checkForNull() + eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull()

                    cvHeadStarts.visibility = View.VISIBLE
                    tvNumberHeadStartsAdded.text = numHeadStarts.toString()
                    clgHeadStartsAvailable.visibility = View.VISIBLE
                    tvNumberHeadStartsAvailable.text = (maxHeadStarts - numHeadStarts).toString()
                } else {
                    // A non-loyal user sees zero added and a join prompt, with the available group
                    // hidden.
                    if (!isLoyal) {
                        tvNumberHeadStartsAdded.text = 0.toString()
                        tvJoinFlxHeadStarts.visibility = View.VISIBLE
                        clgHeadStartsAvailable.visibility = View.GONE
                        cvHeadStarts.visibility = View.VISIBLE
                    }
                    // Checked after the loyalty branch, so when head starts are off the whole card
                    // is hidden even if the non-loyal branch just showed it.
                    if (!eventReservationInfoWS.shouldShowHeadStart()) {
                        cvHeadStarts.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the pickup, ID-required and store list groups, then binds the selected stores to a
     * vertical list; a new layout manager and adapter are set on every call so a rerun shows the
     * latest stores.
     */
    private fun manageSelectedStores(selectedStores: List<StoreWS>?) {
        getValidatedActivity()?.let { activity ->
            with(binding.includeReservationYourEntry) {
                rvStorePickupList.visibility = View.VISIBLE
                clgIdRequired.visibility = View.VISIBLE
                clgStorePickup.visibility = View.VISIBLE
                rvStorePickupList.layoutManager = LinearLayoutManager(activity)
                rvStorePickupList.adapter = UpcomingPDPStoreAdapter(activity, selectedStores, object : UpcomingPDPStoreAdapter.StoreClickListener {
                    override fun onStoreClicked(store: StoreWS?) {}
                })
            }

        }
    }

    /**
     * Makes the ship-to-me block visible before loading, so the address shimmer the presenter
     * controls has a visible parent; the results arrive later through showAddress.
     */
    private fun manageShipToMe() {
        if (isAttached()) {
            with(binding.includeReservationYourEntry) {
                clgShipToMe.visibility = View.VISIBLE
                includeShipToMeAction.clShipToMeAction.visibility = View.VISIBLE
                presenter.loadAllAddresses()
            }
        }
    }

    /**
     * Presenter callback with the loaded addresses: a missing shipping address shows the add
     * prompt instead.
     */
    override fun showAddress(shippingAddress: AddressWS?, billingAddress: AddressWS?) {
        if (isAttached()) {
            if (shippingAddress != null) {
                manageShippingAddress(shippingAddress)
            } else {
                manageAddShippingAddress()
            }
            // Payments are requested after the address rows are drawn, whether or not a shipping
            // address exists, and both addresses are passed on so showPayment can compare them.
            presenter.loadAllPayments(shippingAddress, billingAddress)
        }
    }

    /**
     * Showing the shimmer hides both shipping groups; hiding it only removes the shimmer and
     * leaves the choice of group to manageShippingAddress or manageAddShippingAddress.
     */
    override fun showAddressShimmer(isShow: Boolean) {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                if (isShow) {
                    flShimmerShippingAddress.visibility = View.VISIBLE
                    clgDefaultShippingAddress.visibility = View.GONE
                    clgNoDefaultAddress.visibility = View.GONE
                } else {
                    flShimmerShippingAddress.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same pattern as the address shimmer, but it also clears both billing groups because the
     * billing address is drawn inside the payment step.
     */
    override fun showCreditCardShimmer(isShow: Boolean) {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                if (isShow) {
                    flShimmerCreditCard.visibility = View.VISIBLE
                    clgHasDefaultPayment.visibility = View.GONE
                    clgNoDefaultPayment.visibility = View.GONE
                    clgNoBillingAddress.visibility = View.GONE
                    clgDefaultBillingAddress.visibility = View.GONE
                } else {
                    flShimmerCreditCard.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null payment shows the add-card prompt; otherwise the card row and its billing address are
     * drawn.
     */
    override fun showPayment(payment: PaymentWS?, shippingAddress: AddressWS?, billingAddress: AddressWS?) {
        if (getValidatedActivity() != null) {
            if (payment != null) {
                managePaymentCard(payment, billingAddress, shippingAddress)
            } else {
                manageAddPaymentCard()
            }
        }
    }

    /**
     * The presenter passes itself here when it is constructed; the cast throws if any other
     * presenter type is passed.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ReservationEntrySuccessPresenter
    }

    /**
     * Toggles between the product info card and its shimmer placeholder; initView turns the
     * shimmer off before filling the card.
     */
    override fun shouldProductInfoShimmerShow(isShow: Boolean) {
        if (isAttached()) {
            if (isShow) {
                with(binding.includeReservationYourEntry) {
                    cvProductInfo.visibility = View.GONE
                    flShimmerProductInfo.visibility = View.VISIBLE
                }
            } else {
                with(binding.includeReservationYourEntry) {
                    cvProductInfo.visibility = View.VISIBLE
                    flShimmerProductInfo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Called with a refreshed product, it redraws the whole screen with both reveal-time flows
     * enabled regardless of the flags first passed in the arguments.
     */
    override fun setReservationInfoInPDPModel(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        initView(releaseCalendarProductWS, showStoreReservationFlow = true, showAppReservationFlow = true)
    }

    /**
     * Fills the billing address rows and hides the missing-billing error; the name is uppercased
     * with Locale.ROOT so the result does not change with the device language.
     */
    private fun manageBillingAddress(addressWS: AddressWS?) {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                tvErrorNoSavedBillingAddressCard.visibility = View.GONE
                clgDefaultBillingAddress.visibility = View.VISIBLE
                clgNoBillingAddress.visibility = View.GONE
                tvBillingUserName.text =
                    getString(R.string.generic_localized_name).formatWithMap(
                        mapOf(
                            Pair("firstName", addressWS?.firstName),
                            Pair("lastName", addressWS?.lastName)
                        )
                    ).uppercase(Locale.ROOT)
                tvBillingStreetAddress.text = addressWS?.line1.toTitleCase()
                // A blank second line is hidden rather than left as an empty row.
                if (addressWS?.line2.isNotNullOrBlank()) {
                    tvBillingStreetAddressLine2.text = addressWS?.line2.toTitleCase()
                    tvBillingStreetAddressLine2.visibility = View.VISIBLE
                } else {
                    tvBillingStreetAddressLine2.visibility = View.GONE
                }
                // The visible line uses the title-cased town and the short region code; the
                // content description uses the raw town, the full region name and the postal code
                // passed through formatSpacingNumbers for screen readers.
                tvBillingCityStateZip.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        Pair("city", addressWS?.town.toTitleCase()),
                        Pair("state", addressWS?.region?.isocodeShort),
                        Pair("zipCode", addressWS?.postalCode)
                    )
                )
                tvBillingCityStateZip.contentDescription = getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        Pair("city", addressWS?.town),
                        Pair("state", addressWS?.region?.name),
                        Pair("zipCode", addressWS?.postalCode.formatSpacingNumbers())
                    )
                )
            }
        }
    }

    /**
     * The error view here is the same one the add-card prompt uses, so its text is set each time
     * to say which item is missing.
     */
    private fun manageAddBillingAddress() {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                tvErrorNoSavedBillingAddressCard.text = getString(R.string.reservation_ship_to_me_no_saved_billing_address)
                tvErrorNoSavedBillingAddressCard.visibility = View.VISIBLE
                // The message is announced so screen-reader users hear that the billing address is
                // missing without moving focus to it.
                tvErrorNoSavedBillingAddressCard.announceForAccessibility(tvErrorNoSavedBillingAddressCard.text)
                clgNoBillingAddress.visibility = View.VISIBLE
                clgDefaultBillingAddress.visibility = View.GONE
                tvBillingStreetAddressLine2.visibility = View.GONE
            }
        }
    }

    /**
     * Same layout rules as manageBillingAddress, applied to the shipping rows.
     */
    private fun manageShippingAddress(addressWS: AddressWS?) {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                tvErrorNoSavedShippingAddress.visibility = View.GONE
                clgNoDefaultAddress.visibility = View.GONE
                clgDefaultShippingAddress.visibility = View.VISIBLE
                tvShippingUserName.text =
                    getString(R.string.generic_localized_name).formatWithMap(
                        mapOf(
                            Pair("firstName", addressWS?.firstName),
                            Pair("lastName", addressWS?.lastName)
                        )
                    ).uppercase(Locale.ROOT)
                tvShippingStreetAddress.text = addressWS?.line1.toTitleCase()
                if (addressWS?.line2.isNotNullOrBlank()) {
                    tvShippingStreetAddressLine2.text = addressWS?.line2.toTitleCase()
                    tvShippingStreetAddressLine2.visibility = View.VISIBLE
                } else {
                    tvShippingStreetAddressLine2.visibility = View.GONE
                }

                tvShippingCityStateZip.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        Pair("city", addressWS?.town.toTitleCase()),
                        Pair("state", addressWS?.region?.isocodeShort),
                        Pair("zipCode", addressWS?.postalCode)
                    )
                )
                tvShippingCityStateZip.contentDescription = getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        Pair("city", addressWS?.town),
                        Pair("state", addressWS?.region?.name),
                        Pair("zipCode", addressWS?.postalCode.formatSpacingNumbers())
                    )
                )
            }
        }
    }

    /**
     * Shows the no-saved-address error and prompt, hides the default address group and also hides
     * its second line, which is not inside that group.
     */
    private fun manageAddShippingAddress() {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                tvErrorNoSavedShippingAddress.visibility = View.VISIBLE
                tvErrorNoSavedShippingAddress.announceForAccessibility(tvErrorNoSavedShippingAddress.text)
                clgNoDefaultAddress.visibility = View.VISIBLE
                clgDefaultShippingAddress.visibility = View.GONE
                tvShippingStreetAddressLine2.visibility = View.GONE
            }
        }
    }

    /**
     * Draws the saved card and then exactly one billing state: the same-as-shipping note, a
     * billing address, or the missing-billing prompt.
     */
    private fun managePaymentCard(payment: PaymentWS, shippingAddress: AddressWS? = null, billingAddress: AddressWS? = null) {
        getValidatedActivity()?.let { activity ->
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                tvErrorNoSavedBillingAddressCard.visibility = View.GONE
                clgHasDefaultPayment.visibility = View.VISIBLE
                clgNoDefaultPayment.visibility = View.GONE

                // takeLast(4) returns the whole string when it is shorter than four, so a number
                // ending 4242 shows 4242 and a two-character value shows both characters.
                payment.cardNumber?.let { cardNumber ->
                    tvCreditCardNumber.text = getString(R.string.generic_payment_card_ending_number).formatWithMap(
                        mapOf(
                            Pair("cardLastFourDigits", cardNumber.takeLast(4))
                        )
                    )
                    tvCreditCardNumber.contentDescription = getString(R.string.generic_payment_card_ending_number).formatWithMap(
                        mapOf(
                            Pair("cardLastFourDigits", cardNumber.takeLast(4).formatSpacingNumbers())
                        )
                    )
                }

                // Blank or null parts become empty strings, and the expiry line is shown only when
                // both month and year have text.
                val expiryMonth = if (payment.expiryMonth.isNotNullOrBlank()) payment.expiryMonth else ""
                val expiryYear = if (payment.expiryYear.isNotNullOrBlank()) payment.expiryYear else ""

                if (expiryMonth.isNotNullOrBlank() && expiryYear.isNotNullOrBlank()) {
                    tvCreditCardExp.visibility = View.VISIBLE
                    // The visible text keeps only the last two characters of the year; the spoken
                    // version keeps the full year and pads every slash as " / ", so "a/b" becomes
                    // "a / b".
                    tvCreditCardExp.text = getString(R.string.payment_method_bottom_sheet_card_expires).formatWithMap(
                        mapOf(
                            Pair("expiryMonth", expiryMonth),
                            Pair("expiryYear", expiryYear?.takeLast(2))
                        )
                    )
                    tvCreditCardExp.contentDescription = getString(R.string.payment_method_bottom_sheet_expires_date_a11y).formatWithMap(
                        mapOf(
                            Pair("expiryMonth", expiryMonth),
                            Pair("expiryYear", expiryYear)
                        )
                    ).replace("/", " / ")
                } else {
                    tvCreditCardExp.visibility = View.GONE
                }

                // The card icon and its spoken description both come from the card type code, so
                // each card row has an accessible label.
                ivCardTypeIcon.setImageDrawable(PaymentTypeUtil.getCardDrawable(activity, payment.cardTypeCode.ifNull()))
                ivCardTypeIcon.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(activity, payment.cardTypeCode.ifNull())

                // All billing rows are reset first so that only the branch chosen below turns one
                // state back on.
                clgDefaultBillingAddress.visibility = View.GONE
                clgNoBillingAddress.visibility = View.GONE
                tvBillingStreetAddressLine2.visibility = View.GONE

                //Both addresses share an id: show the same-as-shipping note instead of a billing address
                if (billingAddress != null && shippingAddress != null && billingAddress.id == shippingAddress.id) {
                    // In this case neither billing group is made visible; the note alone stands in
                    // for the billing address.
                    tvBillingSameAsShipping.visibility = View.VISIBLE
                } else if (billingAddress != null) {
                    tvBillingSameAsShipping.visibility = View.GONE
                    manageBillingAddress(billingAddress)
                } else {
                    tvBillingSameAsShipping.visibility = View.GONE
                    manageAddBillingAddress()
                }
            }
        }
    }

    /**
     * Hides the card row and every billing row and shows the add-card prompt, reusing the shared
     * error view with the no-saved-card message.
     */
    private fun manageAddPaymentCard() {
        if (isAttached()) {
            with(binding.includeReservationYourEntry.includeShipToMeAction) {
                tvErrorNoSavedBillingAddressCard.text = getString(R.string.reservation_ship_to_me_no_saved_credit_card)
                tvErrorNoSavedBillingAddressCard.visibility = View.VISIBLE
                tvErrorNoSavedBillingAddressCard.announceForAccessibility(tvErrorNoSavedBillingAddressCard.text)
                clgHasDefaultPayment.visibility = View.GONE
                clgNoDefaultPayment.visibility = View.VISIBLE
                clgDefaultBillingAddress.visibility = View.GONE
                tvBillingStreetAddressLine2.visibility = View.GONE
                clgNoBillingAddress.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The only place the argument keys are written; onViewCreated and onActivityResult read
         * the same keys, so renaming one side alone would leave the screen empty.
         */
        fun newInstance(releaseCalendarProductWS: ReleaseCalendarProductWS?, showStoreReservationFlow: Boolean, showAppReservationFlow: Boolean) =
            ReservationEntrySuccessFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("RELEASE_CALENDAR_PRODUCT", releaseCalendarProductWS)
                    putBoolean("STORE_PARTICIPATING", showStoreReservationFlow)
                    putBoolean("ONLINE_PARTICIPATING", showAppReservationFlow)
                }
            }
    }
}
