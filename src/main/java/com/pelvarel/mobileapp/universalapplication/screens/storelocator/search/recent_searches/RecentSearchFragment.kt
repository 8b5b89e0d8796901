/*
 * Shows the store locator's recent searches and a current-location card, and turns a tap on either
 * into a store search that the host activity carries out. Product details read from the arguments
 * in onCreate are sent with every search. onCreate builds the presenter, which links itself back
 * to this fragment, and subscribes it to the default Realm and to the activity's observable
 * stores. onViewCreated then wires the location card, fills the list and starts observing. Results
 * come back through setUpListOfRecentSearchesCard, and the subscription is released in onDestroy.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.recent_searches

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentStoreRecentSearchBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search.RecentSearchDB
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.google.android.gms.maps.model.LatLng


import io.realm.Realm
import io.realm.RealmList

import timber.log.Timber

class RecentSearchFragment : BaseFragment(), RecentSearchContract.View {

    private var storeLocatorActivityCallbacks: StoreLocatorActivityCallbacks? = null
    private var recentSearchPresenter: RecentSearchContract.Presenter? = null
    /**
     * Throws IllegalStateException if read before onCreateView has set _binding.
     */
    private val binding get() = checkNotNull(_binding)
    private var _binding: FragmentStoreRecentSearchBinding? = null
    private var productSize: String? = null
    private var productSku: String? = null
    /**
     * Stays 0 when there are no arguments or the key is missing, since Bundle.getInt returns 0 by
     * default.
     */
    private var productQty: Int = 0
    private var productWebKey: String? = null
    companion object {

        /**
         * A null bundle leaves the arguments unset, so the product fields keep their defaults:
         * null strings and a quantity of 0.
         */
        fun newInstance(bundle: Bundle?): RecentSearchFragment {
            val fragment = RecentSearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reloads the list only when the presenter reports itself subscribed and the fragment is
     * resumed; in any other state the call does nothing.
     */
    fun refreshSearchOptions() {
        if (recentSearchPresenter?.isSubscribed().nullSafe() && isResumed)
            recentSearchPresenter?.setupRecentSearches()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StoreLocatorActivityCallbacks; a failed cast is
        // rethrown naming the context, so attaching to any other activity crashes.
        storeLocatorActivityCallbacks = try {
            context as StoreLocatorActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StoreLocatorActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productSize = it.getString("PRODUCT_SIZE_KEY")
            productSku= it.getString("PRODUCT_SKU_KEY")
            productQty = it.getInt("PRODUCT_QTY_KEY")
            productWebKey = it.getString("product_id")
        }
        // The presenter registers itself with this view through setPresenter
        application?.let { RecentSearchPresenter(it, this@RecentSearchFragment) }
        // If application was null, no presenter was built, so this call and every later presenter
        // call are skipped.
        recentSearchPresenter?.subscribe(Realm.getDefaultInstance(), storeLocatorActivityCallbacks?.observableStores)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoreRecentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here, as onCreate, not the view, subscribes.
        recentSearchPresenter?.unSubscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpCurrentLocationCard()
        recentSearchPresenter?.setupRecentSearches()
        // Observing starts only after subscribe in onCreate has stored the observable data; before
        // that the presenter has nothing to observe.
        recentSearchPresenter?.subscribeToData()
    }

    private fun addRecentSearchViewToRoot(
        inflater: LayoutInflater,
        rootViewGroup: ViewGroup?, recentSearchEntity: RecentSearchDB?
    ){
        // A row is added only when validatedActivity is non-null; its click handler uses that same
        // activity for analytics.
        val act = validatedActivity
        if (act!=null) {
            val recentSearchView =
                inflater.inflate(
                    R.layout.layout_item_recent_search,
                    rootViewGroup, false
                )
            val title = recentSearchView.findViewById<View>(R.id.tv_recent_search) as AppCompatTextView
            title.text = recentSearchEntity?.searchTerms
            // A tap reruns the saved search terms through the host activity, along with this
            // fragment's product details.
            recentSearchView.setOnClickListener { v ->
                AppAnalytics.getInstance(act).trackEvent("button-recent-search")
                storeLocatorActivityCallbacks?.handleStoreSearch(
                    recentSearchEntity?.searchTerms,
                    productSize,
                    productSku,
                    productQty,
                    productWebKey
                )
            }
            rootViewGroup?.addView(recentSearchView)
        }
    }

    private fun getLocation() {
        baseActivity?.let {
            // Of the four outcomes, only a received location starts a search; plain denial and
            // errors are only logged.
            LocationUtils.getInstance().getLastLocation(it, true, object :
                LocationUtils.OnLocationResultCallback {
                override fun onPermissionDenied() {
                    Timber.d("Location Permission Denied")
                }

                override fun onPermissionDeniedForever() {
                    // The alert needs a host, so it is shown only while attached; its settings
                    // button opens the permissions page only if an intent is returned.
                    if(isAttached) {
                        showAlert(
                            getString(R.string.generic_no_location_permission_title).formatWithMap(
                                mapOf("appName" to getString(R.string.app_name))
                            ),
                            getString(R.string.generic_no_location_permission), getString(R.string.generic_open_settings),
                            { _, _ ->
                                PermissionUtils.getPermissionsPageIntent(activity)?.let(::startActivity)
                            },
                            getString(R.string.generic_cancel), { dialog, _ ->
                                dialog.dismiss()
                            })
                    }
                }

                override fun onError(error: String) {
                    Timber.e(error)
                }

                override fun onLocationReceived(location: Location) {
                    // Searches by coordinates instead of by text, with the same product details as
                    // a text search.
                    storeLocatorActivityCallbacks?.handleStoreSearch(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ),
                        productSize,
                        productSku,
                        productQty,
                        productWebKey
                    )
                }
            })
        }
    }


    override fun setPresenter(presenter: BaseContract.Presenter) {
        // A presenter that does not implement RecentSearchContract.Presenter throws
        // ClassCastException here.
        recentSearchPresenter = presenter as RecentSearchContract.Presenter
    }

    override fun setUpListOfRecentSearchesCard(recentStoreSearchList: RealmList<RecentSearchDB>?) {
        // The card is shown only when there is at least one saved search and is hidden in every
        // other case.
        if (recentStoreSearchList?.size.checkForNull() > 0) {
            binding.cvRecentSearchItems.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(context)
            // Clearing first stops repeated calls, such as those from refreshSearchOptions, from
            // piling up duplicate rows.
            binding.llRecentSearchList.removeAllViews()
            for (i in 0 until (recentStoreSearchList?.size ?: 0)) {
                addRecentSearchViewToRoot(inflater,binding.llRecentSearchList,  recentStoreSearchList?.get(i))
                // Dividers go only between rows: with 3 searches, rows 0, 1 and 2 are added, with
                // dividers after rows 0 and 1 and none after the last.
                if(i != (recentStoreSearchList?.size?.minus(1))) {
                    // With attachToRoot set to true, the divider is added straight into the list
                    // layout.
                    inflater.inflate(
                        R.layout.view_divider_56dp_margin_start,
                        binding.llRecentSearchList, true
                    )
                }
            }
        } else {
            binding.cvRecentSearchItems.visibility = View.GONE
        }
    }

    private fun setUpCurrentLocationCard() {
        val act = validatedActivity
        // Without a validated activity, the location card gets no click listener, and tapping it
        // does nothing.
        if (act!=null) {
            binding.includeItemCurrentLocation.clCurrentLocation.setOnClickListener{
                AppAnalytics.getInstance(act).trackEvent("button-current-location")
                getLocation()
            }
        }
    }
}
