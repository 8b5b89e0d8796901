/*
 * Shows the cart entries it is given and lets the user either remove them all from the cart or go
 * back to edit the shipping address. Removing sends one delete per entry through the presenter.
 * Each successful delete that leaves the cart non-empty calls continueThroughFlow, which counts
 * the deletes and finishes the activity with a result once every entry is counted; a delete that
 * empties the cart calls goToCart instead. Results go back to the launcher as activity-result
 * extras, keyed by the ShippingNoticeActivity constants and one literal address-ID key.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cart.CartActivity

class ShippingNoticeFragment : BaseFragment(), ShippingNoticeContract.View {

    private lateinit var shippingNoticePresenter: ShippingNoticeContract.Presenter
    private lateinit var shippingNoticeRecyclerViewAdapter: ShippingNoticeRecyclerViewAdapter
    /**
     * Filled from the arguments in onViewCreated and shared by the adapter, the delete loop and
     * the completion count.
     */
    var bossProductList: ArrayList<Entry> = arrayListOf()
    /**
     * Counts successful deletes reported through continueThroughFlow and is compared with
     * bossProductList.size to decide when to finish.
     */
    private var bossProductCount = 0

    companion object {
        fun newInstance(
            entries: ArrayList<Entry>?,
            editRequest: String?,
            checkAddress: Boolean,
            shippingEditAddressID: String?
        ): ShippingNoticeFragment {
            val fragment = ShippingNoticeFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS, entries)
            bundle.putString(ShippingNoticeActivity.ARGUMENT_EDIT_REQUEST, editRequest)
            bundle.putBoolean(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS, checkAddress)
            bundle.putString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID", shippingEditAddressID)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is only built when an application is available. shippingNoticePresenter
        // itself is assigned in setPresenter, which must have run before the remove button is
        // tapped, or the lateinit read throws.
        application?.let {
            ShippingNoticePresenter(it, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shipping_notice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btn_edit_shipping_address).apply {
            setOnClickListener {
                goToShippingForm()
            }
        }

        // A missing list argument becomes an empty list, so the adapter and the delete loop never
        // see null.
        bossProductList =
            arguments?.getParcelableArrayList<Entry>(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS)
                ?: arrayListOf<Entry>()

        requireView().findViewById<AppCompatButton>(R.id.btn_remove_items).apply {
            setOnClickListener {
                // Disabled before the deletes start so a second tap cannot send the same deletes
                // again; nothing here enables it again, including after a failed delete.
                isEnabled = false
                bossProductList.forEach {
                    shippingNoticePresenter.deleteItemFromCart(it.entryNumber.toInt())
                }
            }
        }

        context?.let { context ->
            shippingNoticeRecyclerViewAdapter = ShippingNoticeRecyclerViewAdapter(bossProductList, context)
            requireView().findViewById<RecyclerView>(R.id.rv_boss_items).adapter = shippingNoticeRecyclerViewAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_boss_items).layoutManager = LinearLayoutManager(context)
        }
    }

    override fun continueThroughFlow() {
        // this should only be hit when a request to delete a BOSS product from the
        // cart is a success.

        bossProductCount += 1

        // Finishes only once the count matches the list size. With three entries, the first two
        // successes only increment; the third reaches 3 == 3 and sets the result. If any delete
        // fails, the count stays short and the screen stays open.
        if (bossProductCount == bossProductList.size) {
            if (arguments?.getBoolean(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS).nullSafe()) {
                // Transition to the address screen

                val returnIntent = Intent()
                // The address ID and the entry list are returned only when an address ID was
                // passed in; the navigate flag below is set either way.
                if (arguments?.getString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID") != null) {
                    returnIntent.putExtra("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID",
                        arguments?.getString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID"))
                    returnIntent.putExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS, bossProductList)
                }
                returnIntent.putExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_NAVIGATE_SHIPPING_SCREEN, true)
                if (arguments?.getBoolean(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS).nullSafe()) {
                    returnIntent.putExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS, true)
                }
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                activity?.finish()
            } else {
                // Without the check-address flag, the result is RESULT_OK with no data.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    override fun goToCart() {
        // Opens the cart on top without finishing this activity or setting a result.
        val intent = Intent(context, CartActivity::class.java)
        startActivity(intent)
    }

    override fun goToShippingForm() {
        getValidatedActivity()?.let { activity ->

            if (arguments?.getString(ShippingNoticeActivity.ARGUMENT_EDIT_REQUEST).ifNull() == ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_EDIT_ADDRESS) {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            } else {
                val returnIntent = Intent()
                if (arguments?.getString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID") != null) {
                    returnIntent.putExtra("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID",
                        arguments?.getString("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID"))
                    returnIntent.putExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS, bossProductList)
                }
                returnIntent.putExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_NAVIGATE_SHIPPING_SCREEN, true)
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if a presenter for another contract is passed in.
        shippingNoticePresenter = presenter as ShippingNoticeContract.Presenter
    }
}
