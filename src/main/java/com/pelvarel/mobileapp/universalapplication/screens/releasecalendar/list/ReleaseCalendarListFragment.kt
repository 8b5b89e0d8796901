/*
 * Shows one tab of the release calendar (upcoming, my releases or launched) as a RecyclerView, and
 * sends each tapped product to the screen that fits its tab and reservation status. Data enters
 * through updateForList, which hands the list to the presenter. The presenter's section parsing
 * calls back refreshReleaseResults, which first opens any pending deep-linked product, then builds
 * the adapters and picks the visible card. tabType, productId and sku must be set through their
 * setters before results arrive, since refreshReleaseResults reads them. Sign-in is started for a
 * result, and a successful return on tab 1 asks the parent ReleaseCalendarFragment to reload.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReleaseCalendarListBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.ProductUpcomingPDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservationresults.ReservationResultsActivity
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.ReleaseCalendarFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.isOnlineReservation
import com.pelvarel.mobileapp.universalapplication.utils.outOfStock
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.universalapplication.utils.toLaunchReservationResultModel
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

class ReleaseCalendarListFragment : BaseFragment(), ReleaseCalendarListContract.View {

    companion object {
        fun newInstance(): ReleaseCalendarListFragment {
            return ReleaseCalendarListFragment()
        }
    }

    /**
     * Cleared in onDestroyView so the fragment does not hold the view tree after it is gone; the
     * !! getter below throws if binding is read while this is null.
     */
    private var _binding: FragmentReleaseCalendarListBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    // 0: upcoming, 1: my releases, 2: launched
    private var tabType = 0
    /**
     * Assigned only through setPresenter; every call on it is null-safe, so calls made before
     * assignment are silently skipped.
     */
    private var presenter: ReleaseCalendarListContract.Presenter? = null
    /**
     * Pending deep-link target for the upcoming tab, compared with each product's
     * reservation.productId; it is cleared only once a refresh finds a match, so it keeps waiting
     * through refreshes that don't contain it.
     */
    private var productId: String? = null
    /**
     * Pending deep-link target for the launched tab, compared with each product's id, with the
     * same clear-on-match rule as productId.
     */
    private var sku: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReleaseCalendarListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // From here until the next onCreateView, reading binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userDB: UserDB? = UserDB.getDefaultInstance()
        if (userDB?.loyaltyStatus.nullSafe()) {
            getLoyaltyInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The created presenter is not stored here; this.presenter is filled only when
        // setPresenter is called, and the presenter's init passes this fragment to setView.
        application?.let { ReleaseCalendarListPresenter(it, this) }
        // A release still waiting to be opened survives the activity being recreated.
        savedInstanceState?.let {
            productId = it.getString("deeplink_upcoming_item")
            sku = it.getString("deeplink_launched_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys are written even when null, and onCreate reads them back under the same names,
        // so the key strings must stay in step.
        outState.putString("deeplink_upcoming_item", productId)
        outState.putString("deeplink_launched_item", sku)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code 1 is the sign-in request, tab 1 is "my releases"
        if (Activity.RESULT_OK == resultCode
                && 1 == requestCode
                && 1 == tabType) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment is ReleaseCalendarFragment) {
                parentFragment.getReleaseCalendar(true)
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast is unchecked, so a non-null presenter of another type throws ClassCastException
        // here.
        this.presenter = presenter as ReleaseCalendarListContract.Presenter?
    }

    fun setTabType(tabType: Int) {
        this.tabType = tabType
    }

    fun setProductId(productId: String) {
        this.productId = productId
    }

    fun setSku(sku: String) {
        this.sku = sku
    }

    override fun refreshReleaseResults(
        products: List<ReleaseCalendarProductWS>,
        sections: List<SimpleSectionedRecyclerViewAdapter.Section>
    ) {
        // If no activity is returned, nothing runs and the pending deep links stay set for a later
        // refresh.
        getValidatedActivity()?.let { act ->
            if (0 == tabType &&
                    productId.isNotNullOrBlank()) {
                // Routing runs before the adapter is built, so a deep-linked product opens on the
                // first refresh whose list contains it; e.g. productId "A" with no product whose
                // reservation.productId is "A" leaves productId unchanged.
                products.firstOrNull { it.reservation?.productId == productId }
                        ?.let {
                            routeProduct(it)
                            productId = null
                        }
            }
            if (2 == tabType &&
                    sku.isNotNullOrBlank()) {
                products.firstOrNull { it.id == sku }?.let {
                    routeProduct(it)
                    sku = null
                }
            }

            // The same product adapter backs every tab; taps go to routeProduct, head-start taps
            // are reported to the presenter and open HeadStartActivity, and join taps open a web
            // view or JoinLoyaltyActivity depending on isWebEnrollment.
            val productAdapter = ReleaseCalendarProductAdapter(
                act, products,
                object : ReleaseCalendarProductListener {
                    override fun onReleaseProductClicked(product: ReleaseCalendarProductWS) {
                        routeProduct(product)
                    }

                    override fun onAddHeadStartsClicked(ws: EventReservationInfoWS?) {
                        presenter?.userAddedHeadStarts()
                        getValidatedActivity()?.let {
                            val headStartIntent = Intent(it, HeadStartActivity::class.java)
                            headStartIntent.putExtra("event_reservation_info", ws)
                            startActivity(headStartIntent)
                        }
                    }

                    override fun onJoinFlxClicked() {
                        getValidatedActivity()?.let { activity ->
                            if (activity.isWebEnrollment()) {
                                showWebView(
                                    activity,
                                    getJoinFLXURL(activity),
                                    getString(R.string.generic_flx_join),
                                    false,
                                    true,
                                    null
                                )
                            } else {
                                startActivity(Intent(activity, JoinLoyaltyActivity::class.java))
                            }
                        }
                    }
                }
            )

            // Wraps productAdapter with the presenter's section headers; the wrapper is built on
            // every tab but installed only on tab 0.
            val sectionedAdapter = SimpleSectionedRecyclerViewAdapter(
                act, R.layout.section_header_release_calendar, R.id.tv_section_header, productAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
            sectionedAdapter.setSections(sections.toTypedArray())

            with(binding) {
                rvReleaseCalendar.layoutManager = LinearLayoutManager(act)
                // A tabType outside 0..2 leaves whatever adapter was set before.
                when (tabType) {
                    0 -> rvReleaseCalendar.adapter = sectionedAdapter
                    1 -> rvReleaseCalendar.adapter = productAdapter
                    2 -> rvReleaseCalendar.adapter = productAdapter
                }

                if (products.isEmpty()) {
                    // An unknown tab gets an empty message, which setupEmptyView treats as "keep
                    // the previous text".
                    val message = when (tabType) {
                        0 ->
                            getString(R.string.release_calendar_upcoming_empty_msg)
                        1 ->
                            getString(R.string.release_calendar_my_releases_empty_msg)
                        2 ->
                            getString(R.string.release_calendar_launched_empty_msg)
                        else -> ""
                    }
                    setupEmptyView(message)
                } else {
                    hideEmptyCardView()
                }
            }

            // On tab 1 this runs after the empty/list choice above and overrides it, so a
            // signed-out user sees the login error card even when products are present.
            if (1 == tabType) {
                val authenticated = WebService.isAuthenticated(act)
                updateInfoCards(authenticated.not(), products.isEmpty())
            }
        }
    }

    /**
     * Order of checks: the launched tab opens the core PDP by currentSku; otherwise, with online
     * reservation on tab 0 or 1, status codes 3, 5–11 and 13–15 open reservation results and any
     * other code opens the upcoming PDP; failing that, a code in USER_STATUS_RESULTS_RANGE opens
     * the launch result screen, else the core PDP if a sku exists.
     */
    fun routeProduct(product: ReleaseCalendarProductWS) {
        getValidatedActivity()?.let { activity ->
            val pdpModel = ReleaseCalendarUtils.constructPdpModel(activity, product)
            val stockStatus = product.outOfStock()
            // A missing reservation or status code becomes -99; e.g. on tab 0 with online
            // reservation, -99 falls to the else branch and opens ProductUpcomingPDPActivity,
            // while status 7 opens ReservationResultsActivity.
            val userStatus = product.reservation?.statusCode ?: -99

            if (2 == tabType) {
                // A blank or missing sku on the launched tab opens nothing.
                pdpModel.currentSku.ifNull().let { sku ->
                    if (sku.isNotNullOrBlank()) {
                        startActivity(ProductCorePDPActivity.newIntent(context, sku, stockStatus = stockStatus))
                    }
                }
            } else {
                // Tabs other than 0, 1 and 2 skip this branch even with online reservation and
                // fall through to the checks below.
                if (activity.isOnlineReservation() &&
                        (0 == tabType ||
                                1 == tabType)) {
                    when (userStatus) {
                        3,
                        in 5..11,
                        in 13..15 ->
                            startActivity(ReservationResultsActivity.newIntent(context, product))

                        else -> {
                            val pdpIntent = ProductUpcomingPDPActivity.newIntent(context, product = product)
                            startActivity(pdpIntent)
                        }
                    }
                } else if (Constants.USER_STATUS_RESULTS_RANGE.contains(userStatus)) {
                    val intent = Intent(context, LaunchReservationResultActivity::class.java)
                    val resultModel = product.toLaunchReservationResultModel(activity)
                    intent.putExtra(
                        "reserved_product_for_launch_reservation_result",
                        resultModel)
                    startActivity(intent)
                } else if (pdpModel.currentSku.ifNull().isNotNullOrBlank()) {
                    startActivity(ProductCorePDPActivity.newIntent(activity, pdpModel.currentSku.ifNull(), stockStatus = stockStatus))
                }
            }
        }
    }

    override fun hideEmptyCardView() {
        // Skipped unless isAttached, so no binding is read when the check fails.
        if (isAttached()) {
            with(binding) {
                tvInfoCardEmpty.visibility = View.GONE
                rvReleaseCalendar.visibility = View.VISIBLE
            }
        }
    }

    override fun setupEmptyView(emptyMessage: String) {
        if (isAttached()) {
            with(binding) {
                // A blank message keeps the card's previous text, but the card is still shown and
                // the list and error card are hidden.
                if (emptyMessage.isNotNullOrBlank()) {
                    tvInfoCardEmpty.text = emptyMessage
                }
                tvInfoCardEmpty.visibility = View.VISIBLE
                rvReleaseCalendar.visibility = View.GONE
                infoCardError.visibility = View.GONE
            }
        }
    }

    override fun startSignInActivity() {
        // Hides the list and both cards before launching, so no stale content shows behind
        // sign-in; the result is handled in onActivityResult.
        getValidatedActivity()?.let { act ->
            with(binding) {
                rvReleaseCalendar.visibility = View.GONE
                infoCardError.visibility = View.GONE
                tvInfoCardEmpty.visibility = View.GONE
            }
            val signIn = Intent(act, SignInActivity::class.java)
            signIn.putExtra("shouldDismissInsteadOfNavigateToContent", true)
            startActivityForResult(signIn, 1)
        }
    }

    fun updateForList(
        list: List<ReleaseCalendarProductWS>
    ) {
        // The presenter parses sections and calls refreshReleaseResults with this same list; with
        // no presenter set, nothing happens.
        presenter?.updateForList(list)
    }

    /**
     * showLoginError takes priority over isListEmpty; the empty card shows whatever text
     * setupEmptyView last set.
     */
    private fun updateInfoCards(showLoginError: Boolean, isListEmpty: Boolean) {
        if (isAttached()) {
            with(binding) {
                if (showLoginError) {
                    rvReleaseCalendar.visibility = View.GONE
                    tvInfoCardEmpty.visibility = View.GONE
                    infoCardError.visibility = View.VISIBLE
                    infoCardError.setText(getString(R.string.release_calendar_login_error_msg))
                    infoCardError.setButtonText(getString(R.string.generic_sign_in))
                    infoCardError.setButtonVisibility(View.VISIBLE)
                    // A click goes through startSignInActivity, which hides this card again before
                    // launching sign-in.
                    infoCardError.setOnClickListener { view: View? -> startSignInActivity() }
                } else {
                    if (isListEmpty) {
                        tvInfoCardEmpty.visibility = View.VISIBLE
                        infoCardError.visibility = View.GONE
                        rvReleaseCalendar.visibility = View.GONE
                    } else {
                        tvInfoCardEmpty.visibility = View.GONE
                        infoCardError.visibility = View.GONE
                        rvReleaseCalendar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
