/*
 * Shows a non-cancelable bottom sheet for editing a cart entry, set up from the isEditable and
 * isDeliveryProduct flags in its argument bundle. The size-and-quantity card opens
 * SizeAndQuantityActivity through an activity result launcher, and the sheet closes when that
 * activity returns RESULT_OK. The how-to card opens HowToGetItBottomSheetFragment and then closes
 * this sheet. The caller's callback lives in a companion field that show() sets and onDestroy
 * clears. A delivery choice made in the how-to sheet therefore reaches the caller through a copy
 * of the callback taken before this sheet is dismissed.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEditEntryBinding
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity.SizeAndQuantityActivity
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class EditEntryBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "EditEntryBottomSheetFragment"
        /**
         * Shared by every instance, so each show() replaces it, and destroying any edit sheet
         * clears it.
         */
        private var editEntryBottomSheetCallback: EditEntryBottomSheetCallback? = null
        /**
         * The sheet is not cancelable, so only the close button, a RESULT_OK return or a dismiss()
         * call closes it. The callback is stored after show() is called, but that is still before
         * the view is built.
         */
        fun show(
            fragmentManager: FragmentManager,
            args: Bundle,
            editEntryBottomSheetCallback: EditEntryBottomSheetCallback
        ) {
            val editEntryBottomSheetFragment = EditEntryBottomSheetFragment()
            editEntryBottomSheetFragment.arguments = args
            editEntryBottomSheetFragment.isCancelable = false
            editEntryBottomSheetFragment.show(fragmentManager, TAG)
            this.editEntryBottomSheetCallback = editEntryBottomSheetCallback
        }

        /**
         * Does nothing when no fragment with this tag is attached.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            val editEntryBottomSheetFragment =
                fragmentManager.findFragmentByTag(TAG) as EditEntryBottomSheetFragment?
            editEntryBottomSheetFragment?.dismiss()
        }
    }

    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the fragment is created. Any result other than RESULT_OK leaves the sheet open.
     */
    private val launcherSizeAndQuantity: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                if (activity != null) {
                    dismiss()
                }
            }
        }

    private var _binding: FragmentEditEntryBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditEntryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callback for every instance at once, because the field lives in the
        // companion.
        editEntryBottomSheetCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Without a context, no text or click listeners are set up.
        val context = context ?: return
        // Both flags fall back to false when the key is missing or there are no arguments.
        val isEditable = arguments?.getBoolean("isEditable", false) ?: false
        val isDeliveryProduct = arguments?.getBoolean("isDeliveryProduct", false) ?: false

        binding.tvEditEntryTitle.text = getString(R.string.edit_entry_bottom_sheet_title)

        if (isDeliveryProduct) {
            binding.cvSizeAndQuantity.visibility = View.VISIBLE
            // Editable entries offer size and quantity, and the others offer quantity only.
            if (isEditable) {
                binding.tvSizeAndQuantity.text =
                    getString(R.string.edit_entry_bottom_sheet_size_and_quantity)
            } else {
                binding.tvSizeAndQuantity.text =
                    getString(R.string.edit_entry_bottom_sheet_quantity)
            }

            binding.cvHowToGetIt.setOnClickListener {
                // This path passes a fresh bundle that holds only the delivery flag.
                showHowToBottomSheet(activity?.supportFragmentManager, Bundle().apply {
                    putBoolean(
                        "isDeliveryProduct",
                        isDeliveryProduct
                    )
                })
            }

            binding.cvSizeAndQuantity.setOnClickListener {
                this.context?.let {
                    val sizeAndQuantity = Intent(it, SizeAndQuantityActivity::class.java)
                    // The whole argument bundle goes along as a single extra named cartProduct.
                    sizeAndQuantity.putExtra("cartProduct", arguments)
                    launcherSizeAndQuantity.launch(sizeAndQuantity)
                }
            }
        } else {
            binding.cvSizeAndQuantity.visibility = View.GONE
        }

        // The how-to card is visible only when isBopis is true. This listener replaces the one set
        // in the delivery branch, so the how-to sheet then gets the full argument bundle.
        if (context.isBopis()) {
            binding.cvHowToGetIt.visibility = View.VISIBLE
            binding.cvHowToGetIt.setOnClickListener {
                // apply writes the flag into this sheet's own arguments bundle and passes that
                // same instance. When there are no arguments, null is passed.
                showHowToBottomSheet(activity?.supportFragmentManager, arguments?.apply {
                    putBoolean(
                        "isDeliveryProduct",
                        isDeliveryProduct
                    )
                })
            }
        } else {
            binding.cvHowToGetIt.visibility = View.GONE
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
    /**
     * Closes this sheet whenever a context exists, even when the fragment manager is null and no
     * how-to sheet is shown.
     */
    private fun showHowToBottomSheet(fragmentManager: FragmentManager?, bundle: Bundle?) {
        context?.let {
            // Read into a local now, because dismiss() below leads to onDestroy, which sets the
            // shared field to null.
            val callback = editEntryBottomSheetCallback
            fragmentManager?.let { manager ->
                HowToGetItBottomSheetFragment.show(
                    manager,
                    bundle,
                    // Passes the delivery choice on to the edit entry callback
                    object : HowToGetItBottomSheetCallback {
                        // This forwards to the callback held when the how-to sheet was opened, so
                        // it keeps working after this sheet is dismissed below.
                        override fun onDeliverySelected(cCoreCartEditItemWS: CCoreCartEditItemWS) {
                            callback?.onDeliverySelected(cCoreCartEditItemWS)
                        }
                    }
                )
            }
            dismiss()
        }
    }
}
