/*
 * Shows the user's saved addresses in a list and lets them delete, edit, add, or mark one as
 * default billing or shipping. Each action goes to a presenter, which answers through the
 * AddressBookContract.View methods. The presenter is built in onCreate with this fragment, but the
 * presenter field is filled only through setPresenter, and onViewCreated needs it at once to load
 * data. setAddressData rebuilds addressBookList, and the adapter, the click handlers and the
 * dialog callback all index rows by their position in that one list. The loading, list, empty and
 * error states are switched by toggling view visibility.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddressBookBinding
import com.pelvarel.mobileapp.universalapplication.listener.RecyclerItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.AddEditAddressBookActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.widgets.SetDefaultDialogFragment
import com.google.android.material.snackbar.Snackbar

class AddressBookFragment : BaseFragment(), AddressBookContract.View,
    SetDefaultDialogFragment.SetDefaultDialogFragmentListener {
    private var addressBookAdapter: AddressBookAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set to 2 or 6 just before the add/edit form is launched; the code that comes back arrives in
     * onActivityResult.
     */
    private var requestCode: Int = 0
    /**
     * Index 0 holds the billing label and index 1 the shipping label, the same order used by
     * checkedDefaultOptions and enabledDefaultOptions.
     */
    private var defaultOptions = arrayOfNulls<String>(2)
    /**
     * The only copy of the rows; every click position, dialog position and adapter row refers to
     * an index in this list.
     */
    private var addressBookList: ArrayList<AddressWS> = ArrayList()
    /**
     * Reused each time the default dialog opens; index 0 is billing and index 1 is shipping.
     */
    private var checkedDefaultOptions = booleanArrayOf(false, false)
    /**
     * Billing (index 0) is always enabled; shipping (index 1) is recomputed per address on each
     * dialog open.
     */
    private var enabledDefaultOptions = booleanArrayOf(true, true)

    private lateinit var presenter: AddressBookContract.Presenter
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private var _binding: FragmentAddressBookBinding? = null

    /**
     * Dispatches row clicks by the id of the tapped child view, using pos as the index into
     * addressBookList.
     */
    private val addressBookRecycleItemClickListener = object : RecyclerItemClickListener() {
        override fun onItemClickListener(view: View, pos: Int) {
            when (view.id) {
                R.id.tv_delete_address -> {
                    getValidatedActivity()?.let {
                        AppAnalytics.getInstance(it)
                            .trackEvent("button-delete-address-book")
                        // With more than one address, a row that is the default shipping or
                        // billing address cannot be deleted and only an alert is shown. Shipping
                        // is checked first, so a row that is both gets the shipping message. With
                        // a single address it is deleted even if it is a default. For example, in
                        // a list of 3 where row 1 is the default shipping address, tapping delete
                        // on row 1 shows the alert and sends no request.
                        if (addressBookList.size > 1) {
                            if (addressBookList[pos].setAsDefaultShipping.nullSafe()) {
                                val message =
                                    getString(R.string.address_book_address_default_shipping_alert_message)
                                showAlert(
                                    getString(R.string.address_book_address_default_alert_title),
                                    message
                                )
                            } else {
                                if (addressBookList[pos].setAsDefaultBilling.nullSafe()) {
                                    val message =
                                        getString(R.string.address_book_address_default_billing_alert_message)
                                    showAlert(
                                        getString(R.string.address_book_address_default_alert_title),
                                        message
                                    )
                                } else {
                                    removeAddress(pos)
                                }
                            }
                        } else {
                            removeAddress(pos)
                        }
                    }
                }
                R.id.tv_edit_address -> {
                    getValidatedActivity()?.let {
                        AppAnalytics.getInstance(it)
                            .trackPageView("address_book_edit")
                        showAddEditAddressBookForm(addressBookList[pos])
                    }
                }
                R.id.tv_set_default_address -> {
                    getValidatedActivity()?.let {
                        AppAnalytics.getInstance(it)
                            .trackEvent("button-set-default-address-book")
                        // Pre-ticks the dialog with the row's current flags, so it opens showing
                        // what is already set.
                        checkedDefaultOptions[0] = addressBookList[pos].setAsDefaultBilling.nullSafe()
                        checkedDefaultOptions[1] = addressBookList[pos].setAsDefaultShipping.nullSafe()
                        enabledDefaultOptions[0] = true
                        // The shipping option can be ticked only when the address country equals
                        // RegionManagerUtils.getDefaultCountry(). For instance, a default-country
                        // address gets [true, true], and any other country gets [true, false].
                        enabledDefaultOptions[1] =
                            addressBookList[pos].country == RegionManagerUtils.getDefaultCountry()
                        val fm = activity?.supportFragmentManager
                        val title = getString(R.string.address_book_dialog_default_option)
                        val items = resources.getStringArray(R.array.address_book_default_options)

                        SetDefaultDialogFragment.newInstance(
                            title,
                            items,
                            checkedDefaultOptions,
                            enabledDefaultOptions,
                            pos,
                            R.style.MyWarningAlertDialogTheme
                        ).apply {
                            // Makes this fragment the dialog's target with request code 300. The
                            // row position is also passed to newInstance and comes back in
                            // onPositiveButtonDialogClicked.
                            setTargetFragment(
                                this@AddressBookFragment,
                                300
                            )
                            // If the activity is gone there is no fragment manager, and the dialog
                            // is silently not shown.
                            if (fm != null) {
                                show(fm, this@AddressBookFragment.getString(R.string.address_book_fragment_set_default))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructed presenter is not kept here; the presenter field is assigned when
        // setPresenter is called with it.
        getApplication()?.let {
            AddressBookPresenter(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddressBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list stays hidden until setAddressData or the loading indicator reveals it.
        binding.rvListAddress.isVisible = false
        presenter.loadAllAddressData()
        binding.fabAddAddress.setOnClickListener {
            presenter.addEditNewAddressBook(addressBookList)
        }
        defaultOptions[0] = getString(R.string.address_book_dialog_option_billing)
        defaultOptions[1] = getString(R.string.address_book_dialog_option_shipping)
    }

    /**
     * Only the two codes are forwarded; the result Intent is ignored, and the presenter decides
     * what to reload or report.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.result(requestCode, resultCode)
    }

    /**
     * Builds the adapter, layout manager and divider once. addList calls this only while
     * addressBookAdapter is null, so the divider decoration is not added twice.
     */
    private fun setAdapter() {
        getValidatedActivity()?.let {
            if (addressBookList.isNotEmpty()) {
                binding.viewEmptyAddressBook.clEmptyAddressBook.isVisible = false
                binding.rvListAddress.isVisible = true
                addressBookAdapter = AddressBookAdapter(it, addressBookList)
                addressBookAdapter?.setRecyclerItemClickListener(addressBookRecycleItemClickListener)
                binding.rvListAddress.setHasFixedSize(true)
                layoutManager = LinearLayoutManager(it)
                binding.rvListAddress.layoutManager = layoutManager
                binding.rvListAddress.adapter = addressBookAdapter
                // A fresh LinearLayoutManager is vertical, so the divider follows that
                // orientation.
                val dividerItemDecoration: DividerItemDecoration? = layoutManager?.orientation?.let { orientation ->
                    DividerItemDecoration(
                        it,
                        orientation
                    )
                }

                dividerItemDecoration?.let {
                    binding.rvListAddress.addItemDecoration(it)
                }
            } else {
                showEmptyAddressBook()
            }
        }
    }

    override fun setAddressData(contactDetailList: AddressListWS?) {
        // A null response, a null additionalAddress or an empty one all lead to the empty state.
        // The adapter and list are cleared first, if an adapter exists.
        if (contactDetailList != null && contactDetailList.additionalAddress != null && !contactDetailList.additionalAddress.isEmpty()) {
            addList(contactDetailList)
        } else {
            if (isAttached) {
                addressBookAdapter?.let { addressBookAdapter ->
                    addressBookAdapter.updateAddressBookListItems(emptyList())
                    addressBookList.clear()
                    addressBookAdapter.notifyDataSetChanged()
                }
            }
            showEmptyAddressBook()
        }
    }

    /**
     * Copies the chosen row into an update request and replaces only the two default flags with
     * the dialog choices: checkedItems[0] for billing and checkedItems[1] for shipping. The other
     * fields are passed by position, so their order must match the UpdateAddressWS constructor.
     * The request is sent only when the row has a non-null id.
     */
    override fun onPositiveButtonDialogClicked(
        checkedItems: BooleanArray,
        position: Int
    ) {
        val updateAddressRequestWS = UpdateAddressWS(
            addressBookList[position].billingAddress.nullSafe(),
            addressBookList[position].country,
            addressBookList[position].defaultAddress.nullSafe(),
            addressBookList[position].email,
            addressBookList[position].firstName,
            addressBookList[position].formattedAddress,
            addressBookList[position].id,
            addressBookList[position].lastName,
            addressBookList[position].line1,
            addressBookList[position].line2,
            addressBookList[position].phone,
            addressBookList[position].postalCode,
            addressBookList[position].region,
            addressBookList[position].setAsBilling.nullSafe(),
            checkedItems[0],
            checkedItems[1],
            addressBookList[position].shippingAddress.nullSafe(),
            addressBookList[position].town,
            addressBookList[position].visibleInAddressBook.nullSafe(),
            "Home/Business Address",
            addressBookList[position].isFPO.nullSafe(),
            addressBookList[position].regionFPO
        )
        // Without an id nothing is sent and no feedback is shown.
        addressBookList[position].id?.let {
            presenter.updateAddress(
                updateAddressRequestWS,
                it
            )
        }
    }

    override fun onNegativeButtonDialogClicked() {
        // Nothing to perform
    }

    override fun showAddEditAddressBookForm(addressBook: AddressWS?) {
        // 2 = edit an existing address, 6 = add a new one
        requestCode = if (addressBook != null) {
            2
        } else {
            6
        }
        val addEditAddressBookFrom = Intent(context, AddEditAddressBookActivity::class.java)
        addEditAddressBookFrom.putExtra("ARGUMENT_EDIT_ADDRESS_BOOK", addressBook)
        addEditAddressBookFrom.putExtra(
            "ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL",
            addressBookList.size
        )
        startActivityForResult(addEditAddressBookFrom, requestCode)
    }

    override fun showMaximumWarningAddressBook() {
        showWarningDialog(
            getString(R.string.address_book_maximum_reached),
            getString(R.string.address_book_delete_to_add_new),
            getString(R.string.generic_ok),
            R.style.MyWarningAlertDialogTheme
        )
    }

    /**
     * Rebuilds addressBookList from the response. setAsDefaultBilling is true when the id matches
     * the default billing address or the entry's own setAsBilling flag is set. Each availability
     * flag is true only when the matching default exists and has this id. For example, with
     * default billing id "A", entry "A" gets true and true, while entry "B" with setAsBilling true
     * gets true and false. Arguments are positional, so their order must follow the AddressWS
     * constructor.
     */
    private fun addList(addressBookListWS: AddressListWS) {
        addressBookList.clear()
        addressBookListWS.additionalAddress.forEach { data ->
            var setAsDefaultBilling =
                data.id == addressBookListWS.defaultBillingAddress?.id || data.setAsBilling.nullSafe()
            val setAsDefaultBillingAvailable =
                addressBookListWS.defaultBillingAddress != null && data.id == addressBookListWS.defaultBillingAddress?.id
            val setAsDefaultShippingAvailable =
                addressBookListWS.defaultShippingAddress != null && data.id == addressBookListWS.defaultShippingAddress?.id

            addressBookList.add(
                AddressWS(
                    data.billingAddress,
                    data.country,
                    data.defaultAddress,
                    data.email,
                    data.firstName,
                    data.formattedAddress,
                    data.id,
                    null,
                    data.lastName,
                    data.line1,
                    data.line2,
                    data.phone,
                    data.postalCode,
                    data.region,
                    null,
                    setAsDefaultBilling,
                    setAsDefaultBillingAvailable,
                    setAsDefaultShippingAvailable,
                    data.residential,
                    data.shippingAddress,
                    data.town,
                    null,
                    data.visibleInAddressBook
                )
            )
        }
        // Checked after the loop; when the list is empty the adapter is neither created nor
        // updated.
        if (addressBookList.isEmpty()) {
            showEmptyAddressBook()
        } else {
            // The first load creates and attaches the adapter; later loads push the new list into
            // the existing adapter.
            if (addressBookAdapter == null) {
                setAdapter()
            } else {
                showAddressBookList(addressBookList)
            }
        }
    }

    /**
     * Hands the whole list to the adapter, then ends loading, which shows the list and sets the
     * empty view from addressBookList.
     */
    override fun showAddressBookList(addressBooks: ArrayList<AddressWS>) {
        if (isAttached) {
            addressBookAdapter?.updateAddressBookListItems(addressBooks)
            with(binding) {
                viewEmptyAddressBook.clEmptyAddressBook.isVisible = false
                rvListAddress.isVisible = true
                // The list is exposed to accessibility services only while it is visible;
                // showEmptyAddressBook turns this off again.
                rvListAddress.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                setLoadingIndicator(false)
            }
        }
    }

    override fun showEmptyAddressBook() {
        if (isAttached) {
            with(binding) {
                viewEmptyAddressBook.clEmptyAddressBook.isVisible = true
                rvListAddress.isVisible = false
                rvListAddress.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                setLoadingIndicator(false)
            }
        }
    }

    override fun showSuccessfullyEditedMessage() {
        showMessage(getString(R.string.address_book_edited))
    }

    override fun showSuccessfullySavedMessage() {
        showMessage(getString(R.string.address_book_saved))
    }

    /**
     * An unexpected error shows the generic message with a retry button; otherwise the given
     * message is shown and the button is hidden. Either way the add button is hidden, and tapping
     * the card restores it and reloads the data.
     */
    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAttached) {
            with(binding) {
                viewEmptyAddressBook.root.isVisible = false
                infoCardError.isVisible = true
                fabAddAddress.hide()
                infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
                infoCardError.setButtonText(getString(R.string.generic_try_again))
                infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
                infoCardError.setOnClickListener {
                    if (isAttached) {
                        infoCardError.isVisible = false
                        fabAddAddress.show()
                        rvListAddress.isVisible = true
                        presenter.loadAllAddressData()
                    }
                }
            }
        }
    }

    /**
     * While loading, only the shimmer is visible. When loading ends, the list is shown and the
     * empty view is visible only if addressBookList has no rows.
     */
    override fun setLoadingIndicator(active: Boolean) {
        if (isAttached) {
            with(binding) {
                if (active) {
                    rvListAddress.isVisible = false
                    infoCardError.isVisible = false
                    flShimmer.isVisible = true
                    viewEmptyAddressBook.clEmptyAddressBook.isVisible = false
                } else {
                    flShimmer.isVisible = false
                    rvListAddress.isVisible = true
                    viewEmptyAddressBook.clEmptyAddressBook.isVisible = addressBookList.isEmpty()
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if a presenter of any other contract type is passed in.
        this.presenter = presenter as AddressBookContract.Presenter
    }

    /**
     * Needs a live activity and a non-blank id. The progress dialog opened here is dismissed in
     * deleteAddressResponse.
     */
    private fun removeAddress(position: Int) {
        if (getValidatedActivity() != null && addressBookList[position].id.isNotNullOrBlank()) {
            showProgressDialogWithMessage(getString(R.string.address_book_deleting_address))

            addressBookList[position].id?.let {
                presenter.deleteAddress(it)
            }
        }
    }

    /**
     * Reloads the full list after a delete instead of removing the row locally, so positions are
     * rebuilt from the server data.
     */
    override fun deleteAddressResponse(result: Unit) {
        super.dismissProgressDialog()
        presenter.loadAllAddressData()
    }

    /**
     * The returned address is not used; a message is shown and the list is reloaded to show the
     * new default flags.
     */
    override fun updateAddressResponse(response: AddressWS?) {
        val message = getString(R.string.address_book_updating_address)
        showMessage(message)
        presenter.loadAllAddressData()
    }

    override fun onDestroyView() {
        // Cleared before super so that the binding getter cannot hand out views that belong to the
        // destroyed hierarchy.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Does nothing when the fragment has no view, so a late callback cannot show a Snackbar.
     */
    private fun showMessage(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }
}
