/*
 * Lets the user change the quantity of one cart entry, and its size when the entry is editable,
 * then sends the edit through the presenter. initViews reads the entry from the nested
 * "cartProduct" bundle in the arguments and wires the quantity buttons around a local counter. It
 * builds the size grid through updateProductSizes. The SizeAdapter reports taps back through
 * onSizeSelected, which keeps selectedProductSize current for the update request. The contract
 * callbacks onEditCartProductFailure and dismissActivity end the flow, either by showing an alert
 * or by finishing the host with RESULT_OK.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSizeAndQuantityBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS

class SizeAndQuantityFragment : BaseFragment(), SizeAndQuantityContract.View, SizeSelectedListener {

    /**
     * This field is assigned only in setPresenter. If that has not happened before Update is
     * tapped, reading this lateinit field throws.
     */
    private lateinit var presenter: SizeAndQuantityContract.Presenter
    /**
     * This is a field rather than a local because the adapter callback onSizeSelected overwrites
     * it after initViews has returned.
     */
    private var selectedProductSize: String = ""
    private var _binding: FragmentSizeAndQuantityBinding? = null
    private val binding get() = _binding!! // This property is only valid between onCreateView and onDestroyView.

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as SizeAndQuantityContract.Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        val app = application
        if (app != null) {
            // The new presenter is not stored here, because the field is filled only through
            // setPresenter. With no application, no presenter is created.
            SizeAndQuantityPresenter(app, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSizeAndQuantityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val context: Activity = getValidatedActivity() ?: return
        binding.apply {

            // The click listeners below capture these locals, so the minus, plus and update
            // handlers share one quantity. They keep these defaults when the arguments or the
            // "cartProduct" bundle are missing.
            var selectedQuantity = 1
            var productName: String? = null
            var productSKU: String? = null
            var cartItemId: String? = null
            var isEditable = false
            var cartItemSizeGroup: String? = null
            var availableSizes: ArrayList<String>? = null

            arguments?.apply {
                getBundle("cartProduct")?.apply {
                    availableSizes = getStringArrayList("cartItemAvailableSizes") ?: arrayListOf()
                    selectedQuantity = getInt("cartItemQuantity")
                    selectedProductSize = getString("cartItemSize").orEmpty()
                    isEditable = getBoolean("isEditable")
                    productName = getString("productName").orEmpty()
                    productSKU = getString("productSKU").orEmpty()
                    cartItemId = getString("productId").orEmpty()
                    cartItemSizeGroup = getString("cartItemSizeGroup")
                }
            }

            // Non-editable entries hide the size label and grid and use the quantity-only title,
            // so only the quantity can change.
            if (isEditable) {
                updateToolbar(R.string.size_and_quantity_title)
                tvSizeBucket.visibility = View.VISIBLE
                rvSizes.visibility = View.VISIBLE
                if (productName.isNotNullOrBlank()) {
                    tvSizeBucket.text = productName
                }
                updateProductSizes(availableSizes)
            } else {
                updateToolbar(R.string.size_and_quantity_quantity)
                tvSizeBucket.visibility = View.GONE
                rvSizes.visibility = View.GONE
            }

            tvQuantityValue.text = selectedQuantity.toString()
            // The counter drops before the check, so the button disables once the quantity reaches
            // 1. Starting from 3, one tap gives 2 and the button stays enabled; a second tap gives
            // 1 and disables it.
            ivQuantityMinus.setOnClickListener {
                selectedQuantity--
                if (selectedQuantity == 1) {
                    ivQuantityMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_size_minus_disabled))
                    ivQuantityMinus.isEnabled = false
                }
                tvQuantityValue.text = selectedQuantity.toString()
            }

            // Sets the minus button's starting state from the initial quantity, because the
            // listeners react only to later taps.
            when (selectedQuantity) {
                1 -> {
                    ivQuantityMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_size_minus_disabled))
                    tvQuantityValue.text = selectedQuantity.toString()
                    ivQuantityMinus.isEnabled = false
                }
                else -> {
                    ivQuantityMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_size_minus_enabled))
                    ivQuantityMinus.isEnabled = true
                }
            }

            ivQuantityPlus.setOnClickListener {
                // An increase leaves the quantity above the value that disabled minus, so minus is
                // enabled again.
                selectedQuantity++
                ivQuantityMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_size_minus_enabled))
                ivQuantityMinus.isEnabled = true
                tvQuantityValue.text = selectedQuantity.toString()
            }

            btnUpdate.setOnClickListener {
                showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
                AppAnalytics.getInstance(context).trackEvent("event2")
                // Sends the current counter and the size last picked in the grid. If no size was
                // tapped, it sends the incoming cartItemSize.
                val cartItemQuantity = selectedQuantity.toString()
                val cartItemSku = productSKU.ifNull()
                val cCoreCartEditItemWS = CCoreCartEditItemWS(
                        cartItemSku,
                        selectedProductSize,
                        cartItemQuantity,
                        null,
                        cartItemId,
                        null,
                        "SHIP",
                        null,
                        null,
                        cartItemSizeGroup)
                presenter.editCartEntry(cCoreCartEditItemWS)
            }
        }
    }

    override fun onEditCartProductFailure(errorMessage: String) {
        // Returns early when detached, because getString and the alert need an attached fragment.
        if (!isAttached()) return
        dismissProgressDialog()
        val title = ""
        val positiveButton = getString(R.string.generic_ok)
        showAlert(title, errorMessage, positiveButton)
    }

    override fun dismissActivity() {
        getValidatedActivity()?.apply {
            // RESULT_OK with no data intent reports only that the edit finished.
            this.setResult(Activity.RESULT_OK, null)
            this.finish()
        }
    }

    override fun onSizeSelected(selectedSize: String) {
        selectedProductSize = selectedSize
    }

    private fun updateProductSizes(availableSizes: ArrayList<String>?) {
        val context: Activity = getValidatedActivity() ?: return
        binding.rvSizes.apply {
            // A null or empty list leaves the grid unchanged, and no adapter is created.
            if (availableSizes.isNullOrEmpty()) return@apply
            // indexOfFirst gives -1 when the current size is not in the list, so no toggle starts
            // checked.
            val selectedIndex = availableSizes.indexOfFirst { it == selectedProductSize }
            when (adapter) {
                null -> {
                    itemAnimator = DefaultItemAnimator()
                    // Five columns per row: seven sizes lay out as one row of 5 and one row of 2.
                    layoutManager = GridLayoutManager(context, 5)
                    adapter = SizeAdapter(context, availableSizes, selectedIndex, this@SizeAndQuantityFragment)
                    visibility = View.VISIBLE
                }
                else -> {
                    (adapter as? SizeAdapter)?.apply {
                        this.availableSizes = availableSizes
                        this.selectedPosition = selectedIndex
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The binding is cleared before super so it does not hold the destroyed view. binding must
        // not be read again until onCreateView runs.
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                getValidatedActivity()?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): SizeAndQuantityFragment {
            return SizeAndQuantityFragment().apply {
                // A null bundle is allowed. initViews then keeps its defaults and shows the
                // quantity-only screen.
                arguments = bundle
            }
        }
    }
}
