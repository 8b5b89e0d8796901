/*
 * Shows the user's saved addresses as a selectable list during checkout and sends the chosen one
 * to the presenter as the new shipping address. The presenter loads the list and calls back into
 * setAddressData, showErrorCard and the loading hooks. Those callbacks switch the screen between
 * the list, an empty-address-book view and an error card. The continue button checks the chosen
 * address: if either line passes the P.O. box check and hasBOSSProduct is set, it opens the
 * shipping notice screen first. onActivityResult then finishes the update or hands the result of
 * the address form back to the presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingeditform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.AddEditAddressBookActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice.ShippingNoticeActivity
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.widgets.InfoCard
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

class ShippingEditFragment : BaseFragment(), ShippingEditContract.View {

    /**
     * Assigned only through setPresenter, which the presenter triggers from onCreate, so it is set
     * before onViewCreated uses it in initView.
     */
    private lateinit var shippingEditPresenter: ShippingEditContract.Presenter
    /**
     * Null until the first non-empty address list arrives; after that, new lists are pushed into
     * this instance instead of building a new adapter.
     */
    private var shippingEditAdapter: ShippingEditAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Rebuilt from scratch on every addList call; its size also drives the address limit and the
     * count passed to the add-address form.
     */
    private var addressBookList: ArrayList<AddressWS> = ArrayList()
    /**
     * Set only by the adapter's click callback, so it stays null until the user picks a row, and
     * the continue button then finishes the activity without any update.
     */
    private var selectedAddress: AddressWS? = null
    /**
     * Id the adapter marks as selected; it starts from the fragment arguments and is replaced by
     * the id returned from the add/edit address form.
     */
    private var initialAddressId: String = ""
    private var hasBOSSProduct: Boolean = false
    private var bossProductList: ArrayList<Entry> = ArrayList()

    /**
     * Packs the arguments that onViewCreated and returnToCart read back under the same keys, so a
     * key changed here must change there too.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            addressId: String,
            hasBOSSProduct: Boolean,
            bossProductList: ArrayList<Entry>,
            fromReview: Boolean
        ) =
            ShippingEditFragment().apply {
                arguments = Bundle().apply {
                    putString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID", addressId)
                    putBoolean("HAS_BOSS_PRODUCT", hasBOSSProduct)
                    putParcelableArrayList("ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS", bossProductList)
                    putBoolean(
                        "ARGUMENT_EDIT_SHIPPING_FROM_REVIEW",
                        fromReview
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shipping_edit, container, false)
    }

    /**
     * initView runs before the argument fields are read, so those fields hold their defaults when
     * the list request is sent; they are set before the user can tap anything that reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        //Getting the Address ID to retrieve the Shipping Address
        initialAddressId = arguments?.getString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID").orEmpty()

        hasBOSSProduct = arguments?.getBoolean("HAS_BOSS_PRODUCT") ?: false

        bossProductList =
            arguments?.getParcelableArrayList("ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS")
                ?: ArrayList()
    }

    /**
     * If application is null no presenter is created, and the lateinit presenter would then throw
     * on first use in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter registers itself with this view through setPresenter
        application?.let {
            ShippingEditPresenter(it, this)
        }
    }

    /**
     * Two result paths. The shipping notice request with RESULT_OK commits the chosen address, or
     * finishes the activity when none was picked, and any other result code from that screen is
     * ignored. Every other request code, including the address form's code 1, may first take a new
     * preselected id and then goes to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ShippingNoticeActivity.REQUEST_SHIPPING_NOTICE) {
            if (resultCode == Activity.RESULT_OK) {
                selectedAddress?.id?.let {
                    shippingEditPresenter.updateShippingAddress(it)
                } ?: activity?.finish()
            }
        } else {
            if (data != null && data.hasExtra("ARGUMENT_ADD_UPDATE_ADDRESS_ID")) {
                val newAddressId = data.getStringExtra("ARGUMENT_ADD_UPDATE_ADDRESS_ID")
                // The new id only affects the preselection when the list is next applied through
                // showAddressEditList or setAdapter.
                newAddressId?.let { updateSelectedAddressId(it) }
            }
            shippingEditPresenter.result(requestCode, resultCode)
        }
    }

    /**
     * Echoes the fromReview flag from the arguments back to the caller; it defaults to false when
     * arguments or the key are missing.
     */
    override fun returnToCart() {
        val returnIntent = Intent()
        returnIntent.putExtra(
            "ARGUMENT_EDIT_SHIPPING_FROM_REVIEW",
            arguments?.getBoolean("ARGUMENT_EDIT_SHIPPING_FROM_REVIEW", false).nullSafe()
        )
        activity?.setResult(Activity.RESULT_OK, returnIntent)
        activity?.finish()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        shippingEditPresenter = presenter as ShippingEditContract.Presenter
    }

    override fun setLoadingIndicator(isLoading: Boolean) {
        if (isAttached()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null additionalAddress means no address book at all. A non-null but empty list also ends
     * in showEmptyAddressBook, through addList.
     */
    override fun setAddressData(result: AddressListWS) {
        if (result.additionalAddress == null) {
            showEmptyAddressBook()
        } else {
            addList(result)
        }
    }

    private fun initView() {
        // The P.O. box check looks at both line1 and line2 with the same regex string resource,
        // and only then is the shipping notice screen shown when hasBOSSProduct is true. Example:
        // line2 passes the check and hasBOSSProduct is true, so the notice screen opens; with
        // hasBOSSProduct false the address is sent straight to the presenter.
        requireView().findViewById<AppCompatButton>(R.id.button_continue_shipping_method)
            .setOnClickListener {
                //Need to check for P.O. Box here
                if ((CartUtils.checkForPOBoxAddress(
                        selectedAddress?.line1,
                        getString(R.string.checkout_po_box_regex)
                    )
                            || CartUtils.checkForPOBoxAddress(
                        selectedAddress?.line2,
                        getString(R.string.checkout_po_box_regex)
                    ))
                    && hasBOSSProduct
                )
                    navigateToShippingNoticeFragment(bossProductList)
                else {
                    selectedAddress?.id?.let { id -> shippingEditPresenter.updateShippingAddress(id) }
                        ?: activity?.finish()

                }
            }

        // Starts the asynchronous load whose answer arrives through setAddressData or
        // showErrorCard.
        shippingEditPresenter.getShippingAddressList()
        requireView().findViewById<AppCompatButton>(R.id.button_continue_shipping_method).isEnabled =
            true

        requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_add_shipping)
            .setOnClickListener {
                // The cap is 10 addresses: with 9 saved the form opens, and with 10 or more the
                // warning dialog appears instead. The isEmpty test is already covered by the size
                // check.
                if (addressBookList.isEmpty() || addressBookList.size < 10)
                    goToAddEditAddressBook()
                else {
                    showWarningDialog(
                        getString(R.string.address_book_maximum_reached),
                        getString(R.string.checkout_shipping_form_max_addresses_reached),
                        getString(R.string.generic_ok),
                        R.style.MyWarningAlertDialogTheme
                    )
                }
            }
    }

    override fun showProgressDialog(show: Boolean) {
        if (isAttached()) {
            if (show)
                showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
            else
                dismissProgressDialog()
        }
    }

    /**
     * When unexpected is true, the caller's message is replaced by the generic one and the card's
     * button and image are shown, offering a retry. Otherwise the given message is shown alone. In
     * both cases the list, empty view, progress bar, add button and save area are hidden and
     * continue is disabled.
     */
    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {

        if (isAttached()) {
            requireView().findViewById<InfoCard>(R.id.info_card_error)?.visibility =
                View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_add_shipping)
                .hide()
            requireView().findViewById<LinearLayout>(R.id.ll_save_button)?.visibility =
                View.GONE
            requireView().findViewById<InfoCard>(R.id.info_card_error)
                .setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)

            requireView().findViewById<InfoCard>(R.id.info_card_error).setButtonVisibility(
                if (unexpected) View.VISIBLE else View.GONE)

            requireView().findViewById<InfoCard>(R.id.info_card_error).setImageVisibility(
                if (unexpected) View.VISIBLE else View.GONE)

            // Tapping the card undoes the hiding above and requests the list again. The isAttached
            // check guards against taps after the view is gone.
            requireView().findViewById<InfoCard>(R.id.info_card_error)
                .setOnClickListener {
                    if (isAttached()) {

                        requireView().findViewById<InfoCard>(R.id.info_card_error).visibility =
                            View.GONE
                        requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_add_shipping)
                            .show()
                        requireView().findViewById<LinearLayout>(R.id.ll_save_button)?.visibility =
                            View.VISIBLE

                        requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).visibility =
                            View.VISIBLE
                        shippingEditPresenter.getShippingAddressList()
                    }
                }

            requireView().findViewById<View>(R.id.view_empty_address_book).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).visibility =
                View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                View.GONE

            requireView().findViewById<AppCompatButton>(R.id.button_continue_shipping_method).isEnabled =
                false
        }
    }

    /**
     * Copies each returned address into a new AddressWS for the adapter. All copies get
     * isShippingAddress, isDefaultAddress and visibleInAddressBook set to true, and title and
     * region1 set to null.
     */
    private fun addList(listAddress: AddressListWS) {

        addressBookList = ArrayList()
        listAddress.additionalAddress.forEach {
            // A flag is true only when the matching default address object exists and its id
            // equals this entry's id. When defaultBillingAddress is null, every entry gets false.
            val isDefaultBilling =
                if (listAddress.defaultBillingAddress != null) it.id == listAddress.defaultBillingAddress?.id else false
            val isDefaultShipping =
                if (listAddress.defaultShippingAddress != null) it.id == listAddress.defaultShippingAddress?.id else false
            val address = AddressWS(
                it.billingAddress.nullSafe(),
                it.country,
                it.defaultAddress.nullSafe(),
                it.email,
                it.firstName,
                it.formattedAddress,
                it.id,
                null,
                it.lastName,
                it.line1,
                it.line2,
                it.phone,
                it.postalCode,
                it.region,
                title = null,
                isDefaultAddress = true,
                isDefaultBillingAddress = isDefaultBilling,
                isDefaultShippingAddress = isDefaultShipping,
                isShippingAddress = true,
                town = it.town,
                region1 = null,
                visibleInAddressBook = true
            )
            addressBookList.add(address)
        }
        // The first non-empty list builds the adapter, and later lists reuse it. Either way
        // continue is re-enabled, since showEmptyAddressBook or showErrorCard may have disabled
        // it.
        if (!addressBookList.isEmpty()) {
            if (shippingEditAdapter != null) {
                showAddressEditList(addressBookList)
            } else {
                setAdapter()
            }
            requireView().findViewById<AppCompatButton>(R.id.button_continue_shipping_method).isEnabled =
                true
        } else {
            showEmptyAddressBook()
        }
    }


    /**
     * Does nothing when validatedActivity is null, which leaves shippingEditAdapter null so the
     * next non-empty list tries again.
     */
    private fun setAdapter() {
        validatedActivity?.let {
            if (addressBookList.isNotEmpty()) {
                requireView().findViewById<InfoCard>(R.id.info_card_error)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.view_empty_address_book).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).visibility =
                    View.VISIBLE
                // The adapter receives the same ArrayList instance as addressBookList at this
                // moment. addList later assigns a fresh list to the field, and that list reaches
                // the adapter only through showAddressEditList.
                shippingEditAdapter = ShippingEditAdapter(
                    context = it,
                    addressBookList = addressBookList,
                    selectedId = initialAddressId,
                    shippingItemClickListener = object : ShippingEditClickListener {
                        override fun onDefaultAddress(selectedAddressWs: AddressWS) {
                            selectedAddress = selectedAddressWs
                        }
                    }
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping)
                    .setHasFixedSize(true)
                layoutManager = LinearLayoutManager(it)
                requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).layoutManager =
                    layoutManager
                requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).adapter =
                    shippingEditAdapter
                // The divider follows the layout manager's orientation, which is vertical for a
                // default LinearLayoutManager.
                val dividerItemDecoration = DividerItemDecoration(
                    it,
                    layoutManager.orientation
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping)
                    .addItemDecoration(dividerItemDecoration)
            } else {
                showEmptyAddressBook()
            }
        }
    }

    /**
     * Passes initialAddressId again so that an address just added through the form is marked as
     * selected. The loading indicator is cleared here because this path does not rebuild the view.
     */
    private fun showAddressEditList(addressBookList: ArrayList<AddressWS>) {
        if (isAttached()) {
            shippingEditAdapter?.updatePaymentEditListItems(addressBookList, initialAddressId)
            requireView().findViewById<InfoCard>(R.id.info_card_error)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.view_empty_address_book).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).visibility =
                View.VISIBLE
            setLoadingIndicator(false)
        }
    }


    override fun showSuccessfullySavedMessage() {
        showMessage(getString(R.string.checkout_shipping_address_saved))
    }

    /**
     * Does nothing once the fragment's view is gone, because the Snackbar needs a view to attach
     * to.
     */
    private fun showMessage(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun updateSelectedAddressId(newInitialId: String) {
        initialAddressId = newInitialId
    }

    /**
     * Leaves the add button usable so the user can create a first address, but disables continue
     * because nothing can be selected.
     */
    private fun showEmptyAddressBook() {
        if (isAttached()) {
            requireView().findViewById<View>(R.id.view_empty_address_book)?.visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_list_shipping).visibility =
                View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                View.GONE
            requireView().findViewById<AppCompatButton>(R.id.button_continue_shipping_method).isEnabled =
                false
        }
    }

    /**
     * Request code 1 is answered by the else branch of onActivityResult. The count and
     * hasBOSSProduct extras are added only when at least one address exists, so the form gets
     * neither extra for an empty book.
     */
    private fun goToAddEditAddressBook() {
        val intent = Intent(context, AddEditAddressBookActivity::class.java)

        if (addressBookList.isNotEmpty()) {
            intent.putExtra(
                "ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL", addressBookList.size
            )
            intent.putExtra("HAS_BOSS_PRODUCT", hasBOSSProduct)
        }

        startActivityForResult(intent, 1)
    }

    /**
     * Asks the notice screen to run in its edit-address mode with the given entries. Its result
     * returns under REQUEST_SHIPPING_NOTICE, and only RESULT_OK leads to the address update.
     */
    private fun navigateToShippingNoticeFragment(entryWsList: ArrayList<Entry>) {
        validatedActivity?.let {
            val intent = Intent(it, ShippingNoticeActivity::class.java)
                .apply {
                    putExtra(
                        "ARGUMENT_EDIT_REQUEST",
                        "ARGUMENT_SHIPPING_NOTICE_EDIT_ADDRESS"
                    )
                    putExtra(
                        "ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS",
                        entryWsList
                    )
                }
            startActivityForResult(intent, ShippingNoticeActivity.REQUEST_SHIPPING_NOTICE)
        }
    }
}
