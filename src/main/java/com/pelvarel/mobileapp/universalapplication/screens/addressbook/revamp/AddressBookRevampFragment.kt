/*
 * The revamped address book screen. It shows the saved addresses with their default billing and
 * shipping marks, or an empty state with a floating add button. The list is loaded from the
 * presenter in onViewCreated. setAddressData copies each address with its default flags into
 * addressBookList, which is then shared by the adapter, the click listener and the add limit
 * check. Tapping a row opens the edit form, while the add button inside a row or the empty state
 * opens the add form. That form's result is forwarded to the presenter, which shows a message and
 * reloads.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook.revamp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddressBookBinding
import com.pelvarel.mobileapp.universalapplication.listener.RecyclerItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.AddressBookContract
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.AddressBookPresenter
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS

/**
 * The revamped address book: the saved addresses (default ones marked), each opening the edit
 * form; the add button of the last row (or of the empty state) opens the add form.
 */
class AddressBookRevampFragment : BaseFragment(), AddressBookContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentAddressBookBinding? = null
    private val binding get() = _binding!!

    /**
     * Filled only through setPresenter, and it must be set before onViewCreated uses it.
     */
    private lateinit var presenter: AddressBookContract.Presenter
    private var adapter: AddressBookRevampAdapter? = null
    /**
     * The single working copy of the shown addresses. It is rebuilt on every setAddressData, and
     * positions from the RecyclerView index into it.
     */
    private val addressBookList = ArrayList<AddressWS>()

    private val itemClickListener = object : RecyclerItemClickListener() {
        override fun onItemClickListener(view: View, pos: Int) {
            // Positions outside the current list are ignored, including stale clicks that arrive
            // after the list shrank.
            if (pos < 0 || pos >= addressBookList.size) return
            // A tap on the row's add button still goes through the presenter's limit check; any
            // other tap edits the address at that position.
            if (view.id == R.id.btn_add_address) presenter.addEditNewAddressBook(addressBookList)
            else showAddEditAddressBookForm(addressBookList[pos])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is not stored here; it reaches the fragment through setPresenter.
        application?.let { AddressBookPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddressBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvListAddress.layoutManager = LinearLayoutManager(requireContext())
        // The floating add button is only visible in the empty state.
        binding.fabAddAddress.setOnClickListener { presenter.addEditNewAddressBook(addressBookList) }
        presenter.loadAllAddressData()
    }

    override fun onDestroyView() {
        // The binding is cleared before the superclass call, so no later callback can reach the
        // destroyed views through it.
        _binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded; the presenter ignores anything but RESULT_OK with its own
        // request codes.
        presenter.result(requestCode, resultCode)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as AddressBookContract.Presenter
    }

    /** The default addresses are marked from the book's default billing and shipping addresses. */
    override fun setAddressData(contactDetailList: AddressListWS?) {
        // Rebuilt from scratch each time, so deleted or changed addresses don't linger.
        addressBookList.clear()
        // Example: with a default billing id of A and addresses A and B, A is copied with
        // setAsDefaultBilling true and B with both flags false. A null book or one with no
        // additional addresses leads to the empty state.
        contactDetailList?.additionalAddress?.forEach { address ->
            val defaultBilling = contactDetailList.defaultBillingAddress?.id?.let { it == address.id } ?: false
            val defaultShipping = contactDetailList.defaultShippingAddress?.id?.let { it == address.id } ?: false
            addressBookList.add(address.copy(setAsDefaultBilling = defaultBilling, setAsDefaultShipping = defaultShipping))
        }
        if (addressBookList.isEmpty()) showEmptyAddressBook() else showAddressBookList(addressBookList)
    }

    override fun setLoadingIndicator(active: Boolean) {
        // Calls can arrive from network callbacks after the view is gone, so they are ignored
        // unless the fragment is attached.
        if (!isAttached) return
        binding.flShimmer.isVisible = active
        // The empty state is hidden while loading so it doesn't show next to the shimmer.
        if (active) binding.viewEmptyAddressBook.root.isVisible = false
    }

    override fun showAddressBookList(addressBooks: ArrayList<AddressWS>) {
        // Needs an activity to build the adapter; without one nothing changes.
        val activity = validatedActivity ?: return
        binding.viewEmptyAddressBook.root.isVisible = false
        binding.fabAddAddress.isVisible = false
        binding.rvListAddress.isVisible = true
        // The first call creates the adapter and attaches the click listener; later calls only
        // replace its items.
        adapter?.updateAddressBookListItems(addressBooks) ?: run {
            adapter = AddressBookRevampAdapter(activity, addressBooks).also {
                it.setRecyclerItemClickListener(itemClickListener)
            }
        }
        // The adapter field outlives the view, so a newly created RecyclerView needs it assigned
        // again; the identity check skips reassigning on later refreshes.
        if (binding.rvListAddress.adapter !== adapter) binding.rvListAddress.adapter = adapter
    }

    override fun showEmptyAddressBook() {
        if (!isAttached) return
        // Emptying the adapter keeps old rows from coming back if the list is shown again.
        adapter?.updateAddressBookListItems(emptyList())
        binding.rvListAddress.isVisible = false
        binding.viewEmptyAddressBook.root.isVisible = true
        binding.fabAddAddress.isVisible = true
    }

    override fun showAddEditAddressBookForm(addressBook: AddressWS?) {
        val intent = Intent(context, AddEditAddressBookRevampActivity::class.java)
        intent.putExtra("ARGUMENT_EDIT_ADDRESS_BOOK", addressBook)
        // The form also receives the current address count.
        intent.putExtra("ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL", addressBookList.size)
        // The request code records whether an address was edited or added, and the presenter picks
        // the message from it.
        startActivityForResult(intent, if (addressBook != null) AddressBookPresenter.REQUEST_EDIT else AddressBookPresenter.REQUEST_ADD)
    }

    override fun showMaximumWarningAddressBook() {
        showWarningDialog(
            getString(R.string.address_book_maximum_reached),
            getString(R.string.address_book_delete_to_add_new),
            getString(R.string.generic_ok),
            R.style.MyWarningAlertDialogTheme
        )
    }

    override fun showSuccessfullyEditedMessage() = showMessage(getString(R.string.address_book_edited))

    override fun showSuccessfullySavedMessage() = showMessage(getString(R.string.address_book_saved))

    override fun deleteAddressResponse(result: Unit) {
        // The progress dialog is dismissed here because the presenter leaves it open on a
        // successful delete.
        dismissProgressDialog()
        presenter.loadAllAddressData()
    }

    override fun updateAddressResponse(response: AddressWS?) {
        presenter.loadAllAddressData()
    }

    private fun showMessage(message: String) {
        // With no view, for example after onDestroyView, the message is dropped.
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }
}
