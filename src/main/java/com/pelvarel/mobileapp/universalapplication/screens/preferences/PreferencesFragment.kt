/*
 * Shows the user's preferred store, or a prompt to choose one, and opens a store locator to set or
 * change it. The fragment creates a PreferencesPresenter in onCreate but keeps no reference to it;
 * the presenter field is filled only through setPresenter, which has to run before onViewCreated
 * asks for the preferred store. The presenter then calls back updateForPreferredStore or
 * updateForNoPreferredStore. When the store locator returns RESULT_OK, onActivityResult requests
 * the store again, so the screen shows the new choice.
 */
package com.pelvarel.mobileapp.universalapplication.screens.preferences

import android.app.Activity.RESULT_OK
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
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentPreferencesBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

class PreferencesFragment : BaseFragment(), PreferencesContract.View {

    private var _binding: FragmentPreferencesBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView; reading it at any other
     * time throws because of the !! assertion.
     */
    private val binding get() = _binding!!

    private lateinit var presenter: PreferencesContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no application the method returns early, so no presenter is created.
        val application = application ?: return
        PreferencesPresenter(application, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding here stops the fragment from holding on to views that have been
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getPreferredStore()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as PreferencesContract.Presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Only a RESULT_OK from the store locator reloads the store; a cancelled locator
            // leaves the screen as it was.
            MY_STORE_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> presenter.getPreferredStore()
                }
            }
        }
    }

    override fun updateForPreferredStore(preferredStoreDB: PreferredStoreDB) {

        val mValidatedActivity = getValidatedActivity() ?: return

        binding.run {
            // Saves the shown store's id in the web service preferences every time the screen is
            // filled in.
            WebServiceSharedPrefManager(mValidatedActivity).setPreferredStoreId(preferredStoreDB.storeId)

            clgSetStore.setVisibility(View.GONE)
            clgUpdateStore.setVisibility(View.VISIBLE)

            // The store name is uppercased using the locale from LocaleUtils; a null name leaves
            // the title empty.
            tvStoreTitle.text = preferredStoreDB.name?.uppercase(LocaleUtils.getLocaleEncode(mValidatedActivity))
            tvMyStoreLine1.text = preferredStoreDB.line1
            if (preferredStoreDB.line2.isNotNullOrBlank()) {
                tvMyStoreLine2.text = preferredStoreDB.line2
                tvMyStoreLine2.visibility = View.VISIBLE
            } else {
                tvMyStoreLine2.visibility = View.GONE
            }

            when {
                // A blank isocodeShort with city and zip present falls to the city-and-zip branch;
                // if city or zip is blank, neither branch runs and the line keeps its previous
                // text.
                preferredStoreDB.city.isNotNullOrBlank() &&
                        preferredStoreDB.isocodeShort.isNotNullOrBlank() &&
                        preferredStoreDB.zipcode.isNotNullOrBlank() -> {

                    tvMyStoreCityStateZip.text = getString(R.string.generic_city_state_zipcode).formatWithMap(mapOf(
                            "city" to preferredStoreDB.city.toTitleCase(),
                            "state" to preferredStoreDB.isocodeShort?.uppercase(LocaleUtils.getLocaleEncode(mValidatedActivity)),
                            "zipCode" to preferredStoreDB.zipcode
                    ))

                    // The spoken description uses the full state field and passes the zip through
                    // formatSpacingNumbers, while the visible text uses the uppercased short code
                    // and the raw zip.
                    tvMyStoreCityStateZip.contentDescription = getString(R.string.generic_city_state_zipcode).formatWithMap(mapOf(
                            "city" to preferredStoreDB.city.toTitleCase(),
                            "state" to preferredStoreDB.state,
                            "zipCode" to preferredStoreDB.zipcode?.formatSpacingNumbers()
                    ))
                }
                (preferredStoreDB.city.isNotNullOrBlank() && preferredStoreDB.zipcode.isNotNullOrBlank()) -> {

                    tvMyStoreCityStateZip.text = getString(R.string.generic_city_zip).formatWithMap(mapOf(
                            "city" to preferredStoreDB.city.toTitleCase(),
                            "zipCode" to preferredStoreDB.zipcode
                    ))

                    tvMyStoreCityStateZip.contentDescription = getString(R.string.generic_city_zip).formatWithMap(mapOf(
                            "city" to preferredStoreDB.city.toTitleCase(),
                            "zipCode" to preferredStoreDB.zipcode?.formatSpacingNumbers()
                    ))
                }
            }

            // Listeners are set again on every update; each call replaces the previous listener
            // rather than adding another one.
            btnRemoveStore.setOnClickListener {
                presenter.deletePreferredStore()
            }

            btnUpdateStore.setOnClickListener {
                openStoreLocator()
            }
        }
    }

    override fun updateForNoPreferredStore() {
        // The check is whether the fragment is attached, because this path needs no activity, only
        // the binding.
        if (!isAttached()) return

        binding.run {
            clgUpdateStore.setVisibility(View.GONE)
            clgSetStore.setVisibility(View.VISIBLE)

            btnSetStore.setOnClickListener {
                openStoreLocator()
            }
        }
    }

    private fun openStoreLocator() {
        getValidatedActivity()?.let { mValidatedActivity ->
            if(mValidatedActivity.isStoreLocatorRefactor()) {
                val intent = Intent(mValidatedActivity, NewStoreLocatorActivity::class.java)
                intent.putExtra("STORE_LOCATOR_FROM_PREFERENCES", true)
                startActivityForResult(intent, MY_STORE_REQUEST_CODE)
            }
            else {
                val intent = Intent(mValidatedActivity, StoreLocatorActivity::class.java)
                intent.putExtra("STORE_LOCATOR_FROM_PREFERENCES", true)
                startActivityForResult(intent, MY_STORE_REQUEST_CODE)
            }
        }
    }

    companion object {

        /**
         * Has to match the request code checked in onActivityResult, or results from the store
         * locator are ignored.
         */
        const val MY_STORE_REQUEST_CODE = 1

        fun newInstance() = PreferencesFragment()
    }
}
