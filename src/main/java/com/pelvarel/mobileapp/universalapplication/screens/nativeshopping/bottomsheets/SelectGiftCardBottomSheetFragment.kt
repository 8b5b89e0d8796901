/*
 * Bottom sheet that lists the cart's gift cards, lets the user remove one or open
 * AddGiftCardActivity to add another, and reports either action through a callback. Callers go
 * through the companion's show(), which stores the list in a shared static field and sets the
 * callback before the sheet appears; onViewCreated then reads that field to build the adapter and
 * choose between the add link and the limit message. Removal is only forwarded to the callback. An
 * add that returns a cart with gift card payments refreshes the adapter and passes the new cart to
 * the callback, and the sheet closes on any result.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSelectGiftcardsBinding
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.AddGiftCardActivity
import com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardPaymentInfoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectGiftCardBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentSelectGiftcardsBinding? = null
    private lateinit var selectGiftCardBottomSheetAdapter: SelectGiftCardBottomSheetAdapter
    private lateinit var selectGiftCardBottomSheetCallback: SelectGiftCardBottomSheetCallback

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val launcherUpdateCart =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // Reads the cart stored under the extra key "CCoreCartWS"; if it is missing or has
                // no gift card payments, neither the adapter nor the callback is touched.
                val newCart = data?.getParcelableExtra<CCoreCartWS>("CCoreCartWS")
                newCart?.cartPayments?.gfPaymentInfo?.giftCardPayment?.let { giftCards ->
                    selectGiftCardBottomSheetAdapter.updateGiftCardsList(giftCards.toMutableList())
                    dismiss()
                    selectGiftCardBottomSheetCallback.onNewGiftCard(newCart)
                }
            }
            // Runs for every result, including a cancel, so returning from the add screen always
            // closes the sheet.
            dismiss()
        }

    companion object {
        private val TAG = SelectGiftCardBottomSheetFragment::class.java.simpleName

        /**
         * One value shared by every instance: the most recent show() call decides which list any
         * sheet displays.
         */
        private var giftCardList: List<CCoreCartGiftCardPaymentInfoWS>? = emptyList()

        fun show(
            fragmentManager: FragmentManager,
            list: List<CCoreCartGiftCardPaymentInfoWS>?,
            selectGiftCardBottomSheetCallback: SelectGiftCardBottomSheetCallback
        ) {
            val fragment = SelectGiftCardBottomSheetFragment()
            giftCardList = list
            fragment.selectGiftCardBottomSheetCallback = selectGiftCardBottomSheetCallback
            // Back presses and taps outside do nothing; the sheet closes only through the close
            // button, an add result, or dismiss(fragmentManager).
            fragment.isCancelable = false
            fragment.show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as SelectGiftCardBottomSheetFragment?)?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectGiftcardsBinding.inflate(inflater, container, false)
        binding.apply {
            return root
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // When the list is null, both views keep the visibility set in the layout.
        giftCardList?.let {

            // At five gift cards, no more can be added
            if (it.size >= 5) {
                binding.tvGiftCardMaxMessage.visibility = View.VISIBLE
                binding.tvAddNewGiftCard.visibility = View.GONE
            } else {
                binding.tvAddNewGiftCard.visibility = View.VISIBLE
                binding.tvGiftCardMaxMessage.visibility = View.GONE
            }
        }

        val onDeliveryAdapterListener = object :
            SelectGiftCardBottomSheetAdapter.SelectGiftCardsBottomSheetAdapterListener {

            override fun onGiftCardRemove(giftCardNumber: String?) {
                // Null numbers are dropped; the rows shown here stay as they are until the caller
                // updates or reopens the sheet.
                giftCardNumber?.let {
                    selectGiftCardBottomSheetCallback.onRemoveGiftCard(it)
                }
            }
        }
        context?.let { ctx ->
            selectGiftCardBottomSheetAdapter = SelectGiftCardBottomSheetAdapter(
                ctx,
                giftCardList?.toMutableList(),
                onDeliveryAdapterListener
            )

            binding.rvGiftCardList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(activity)
                adapter = selectGiftCardBottomSheetAdapter
            }
        }

        binding.apply {
            tvAddNewGiftCard.setOnClickListener {
                val intent = Intent(context, AddGiftCardActivity::class.java)
                // The result arrives in launcherUpdateCart above.
                launcherUpdateCart.launch(intent)
            }
            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }
}
