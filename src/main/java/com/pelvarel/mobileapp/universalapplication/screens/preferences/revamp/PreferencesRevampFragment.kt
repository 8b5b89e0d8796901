/*
 * Fragment that shows one of two panels: a prompt to pick a store, or the chosen store's details
 * with remove and change buttons. Its presenter is not kept from the constructor call in onCreate;
 * it arrives through setPresenter. Once the view exists, the fragment asks the presenter to load
 * the store, and the presenter answers through updateForPreferredStore or
 * updateForNoPreferredStore. Picking or changing a store opens the store locator for a result, and
 * an OK result triggers another load.
 */
package com.pelvarel.mobileapp.universalapplication.screens.preferences.revamp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentPreferencesRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.preferences.PreferencesContract
import com.pelvarel.mobileapp.universalapplication.screens.preferences.PreferencesPresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

class PreferencesRevampFragment: BaseFragment(), PreferencesContract.View {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the view hierarchy is not held after it
     * is destroyed.
     */
    private var _binding: FragmentPreferencesRevampBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Assigned only through setPresenter. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: PreferencesContract.Presenter

    companion object {
        /**
         * Ties the store locator's result back to this fragment in onActivityResult.
         */
        const val MY_STORE_REQUEST_CODE = 1

        fun newInstance(): PreferencesRevampFragment {
            return PreferencesRevampFragment()
        }
    }

    private fun openStoreLocator() {
        // With no validated activity nothing opens. The boolean extra tells the locator it was
        // started from this screen.
        getValidatedActivity()?.let {
            val intent = Intent(it, StoreLocatorActivity::class.java)
            intent.putExtra("STORE_LOCATOR_FROM_PREFERENCES", true)
            startActivityForResult(intent, MY_STORE_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for this request reloads the store. A cancel leaves the screen
        // unchanged.
        if (requestCode == MY_STORE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.getPreferredStore()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getApplication()?.let {
            // The instance is not stored here; it reaches this fragment through setPresenter.
            PreferencesPresenter(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPreferencesRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded only once the binding exists, because both update callbacks write to it.
        presenter.getPreferredStore()
    }

    override fun onDestroyView() {
        // Cleared before super so nothing touches the old views after this point.
        _binding = null
        super.onDestroyView()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if any other presenter type is passed in.
        this.presenter = presenter as PreferencesContract.Presenter
    }

    override fun updateForNoPreferredStore() {
        // Guards callbacks that arrive after the server call, when the fragment may be detached
        // and the binding gone.
        if (isAttached() && getValidatedActivity() != null) {
            binding.clgUpdateStore.visibility = View.GONE
            binding.clgSetStore.visibility = View.VISIBLE
            binding.btnSetStore.setOnClickListener {
                openStoreLocator()
            }
        }
    }

    override fun updateForPreferredStore(preferredStoreDB: PreferredStoreDB) {
        getValidatedActivity()?.let {
            // Saves the shown store's id in shared preferences each time a store is displayed.
            WebServiceSharedPrefManager(it).preferredStoreId = preferredStoreDB.storeId

            // Set the appropriate views to appear depending on if we have a preferred store or not
            binding.clgSetStore.visibility = View.GONE
            binding.clgUpdateStore.visibility = View.VISIBLE

            binding.tvStoreTitle.text = String.format(
                getString(R.string.store_preferences_revamp_store_name_prefix),
                preferredStoreDB.name?.uppercase(LocaleUtils.getLocaleEncode(it))
            )
            binding.tvMyStoreLine1.text = preferredStoreDB.line1
            // The second address line is hidden when it is null or blank.
            if (preferredStoreDB.line2.isNotNullOrBlank()) {
                binding.tvMyStoreLine2.text = preferredStoreDB.line2
                binding.tvMyStoreLine2.visibility = View.VISIBLE
            } else {
                binding.tvMyStoreLine2.visibility = View.GONE
            }

            // The full format needs city, short state code and zip. Visible text uses the
            // uppercased short code. The screen-reader description uses the state name and the zip
            // run through formatSpacingNumbers. For example, a city of "springfield" is shown
            // title-cased as "Springfield".
            if (preferredStoreDB.city.isNotNullOrBlank() && preferredStoreDB.isocodeShort.isNotNullOrBlank() && preferredStoreDB.zipcode.isNotNullOrBlank()) {
                binding.tvMyStoreCityStateZip.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        Pair("city", preferredStoreDB.city.toTitleCase()),
                        Pair("state", preferredStoreDB.isocodeShort?.uppercase(LocaleUtils.getLocaleEncode(it))),
                        Pair("zipCode", preferredStoreDB.zipcode)
                    )
                )
                binding.tvMyStoreCityStateZip.contentDescription = getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        Pair("city", preferredStoreDB.city.toTitleCase()),
                        Pair("state", preferredStoreDB.state),
                        Pair("zipCode", preferredStoreDB.zipcode.formatSpacingNumbers())
                    )
                )
            } else if (preferredStoreDB.city.isNotNullOrBlank() && preferredStoreDB.zipcode.isNotNullOrBlank()) {
                // Fallback without a state. If city or zip is blank, neither branch runs, and the
                // view keeps any text it had before.
                binding.tvMyStoreCityStateZip.text = getString(R.string.generic_city_zip).formatWithMap(
                    mapOf(
                        Pair("city", preferredStoreDB.city.toTitleCase()),
                        Pair("zipCode", preferredStoreDB.zipcode)
                    )
                )
                binding.tvMyStoreCityStateZip.contentDescription = getString(R.string.generic_city_zip).formatWithMap(
                    mapOf(
                        Pair("city", preferredStoreDB.city.toTitleCase()),
                        Pair("zipCode", preferredStoreDB.zipcode.formatSpacingNumbers())
                    )
                )
            }

            // The button label and store name are joined with no separator. A null name adds
            // nothing.
            binding.btnRemoveStore.contentDescription = binding.btnRemoveStore.text.toString() + preferredStoreDB.name.orEmpty()
            binding.btnRemoveStore.setOnClickListener {
                // The presenter calls back into updateForNoPreferredStore once the store is
                // cleared.
                presenter.deletePreferredStore()
            }

            binding.btnUpdateStore.setOnClickListener {
                // The analytics event is sent before the store locator opens.
                presenter.sendChangeStoreEventAndPageViewAnalytic()
                openStoreLocator()
            }
        }
    }
}
