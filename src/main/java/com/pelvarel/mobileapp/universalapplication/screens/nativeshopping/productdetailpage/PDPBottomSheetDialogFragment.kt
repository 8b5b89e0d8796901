/*
 * Shows the product option picker as a bottom sheet: the host passes a ProductDetail and flags
 * through newInstance, and the user picks age bucket, size, colorway, quantity or gift-card value.
 * onViewCreated marks the preselected age and size, builds a horizontal selector only where there
 * is more than one choice, and hides empty groups. Age and colorway taps clear the chosen product
 * id, show shimmer placeholders and ask the host for new data, which returns through
 * updateSizeAndColorWayComponent. A chosen size enables only the colorways that offer it.
 * currentProductDetail, currentSelectedProductId, currentSelectedSize and barcode hold the
 * selection that add-to-cart and dismissal read.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductAgeBucket
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductSize
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductVariant
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.ProductAgeRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.ProductColorWayRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.ProductSizeRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductAgeRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductQtyRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductSizeRVListener
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.SpacesItemDecoration
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.webservice.models.ProductCategoryWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validators.PriceAmountValidator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * The fragment is its own listener for all four selector adapters and the quantity spinner, so
 * every tap inside a list lands in one of the override methods below. These methods mutate the
 * selection flags on the shared ProductDetail objects before pushing the same lists back into the
 * adapters.
 */
class PDPBottomSheetDialogFragment : BottomSheetDialogFragment(),
    OnProductAgeRVListener,
    OnProductSizeRVListener,
    OnProductColorWayRVListener,
    OnProductQtyRVListener {

    /**
     * Both spacing values are passed unchanged to every SpacesItemDecoration that the three setUp
     * list methods add.
     */
    private val SPACE = 12
    private val LEFT_SPACE = 48

    /**
     * Size text of the last chosen size. determineProductSizeListToDisplay compares it against the
     * sizes of freshly loaded data, so a size the user picked stays selected after a reload.
     */
    private var currentSelectedSize: String? = null
    /**
     * Set from the arguments in onCreate and replaced by updateSizeAndColorWayComponent. The
     * selection and enabled flags on its variants, sizes and age buckets are changed in place by
     * the handlers here.
     */
    internal var currentProductDetail: ProductDetail? = null
    /**
     * Set in onAttach and cleared in onDetach. Every call goes through the safe-call operator, so
     * callbacks made after detaching do nothing.
     */
    internal var listener: OnPDPBottomSheetInteractionListener? = null
    /**
     * Stored by setEnteredGiftCardValue and read only in onViewCreated. It must therefore be set
     * before the view is created to prefill the gift card field.
     */
    private var currentEnteredGiftCardValue: String? = null
    /**
     * Initialised only in onViewCreated, and only for gift card or physical gift card SKUs.
     * Reading it for any other product throws UninitializedPropertyAccessException.
     */
    internal lateinit var validationForm: RequiredValidationForm

    /**
     * Each adapter stays null until its list is first built. A null adapter is what makes the
     * update methods build a fresh list instead of refilling the existing one.
     */
    private var productAgeRVAdapter: ProductAgeRVAdapter? = null
    private var productSizeRVAdapter: ProductSizeRVAdapter? = null
    private var productColorWayRVAdapter: ProductColorWayRVAdapter? = null

    /**
     * Comes from the arguments. It decides in onViewCreated whether the add-to-cart button is
     * enabled or shows the coming-soon text.
     */
    private var isColorWayAlreadyLaunched: Boolean = false
    /**
     * Starts at 1, is overwritten from the arguments, and is then kept in step with the quantity
     * spinner, which only offers values from 1 to maximumQuantity.
     */
    internal var selectedProductQty: Int = 1
    private var quantityAdapter: ArrayAdapter<Int>? = null

    /**
     * Upper bound of the quantity spinner list. setupSpinners builds the values 1 through 100
     * inclusive.
     */
    private val maximumQuantity = 100
    /**
     * Taken from the last size passed to onSizeSelected and forwarded with add-to-cart and
     * dismissal.
     */
    internal var barcode: String? = null
    /**
     * Three states matter here: null before any choice, an empty string after an age or colorway
     * change resets the selection, or the id of the chosen size or sellable unit. Add-to-cart
     * requires it to be non-blank, while dismissal only requires it to be non-null.
     */
    internal var currentSelectedProductId: String? = null
    /**
     * True only when PDPUtils.isGiftCard matches the current variant SKU, not for physical gift
     * cards. It switches dismissal to the gift-card reporting path.
     */
    private var isGiftCard: Boolean = false
    /**
     * Holds this fragment, so the spinner callback reaches onProductQtySelected through the same
     * interface as the lists.
     */
    private val onProductQtyRVListener: OnProductQtyRVListener? = this

    /**
     * Requires the host context to implement OnPDPBottomSheetInteractionListener. Any other host
     * makes attaching throw a RuntimeException, so the fragment never runs without a listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPDPBottomSheetInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() + getString(R.string.error_must_implement_fragment_listener)
            )
        }
    }

    /**
     * Reads the three argument keys written by newInstance. The cast to ProductDetail throws when
     * the parcelable is missing or of another type. The quantity falls back to 1 when its key is
     * absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currentProductDetail = it.getParcelable<Parcelable>("ProductDetailLabel") as ProductDetail
            isColorWayAlreadyLaunched =
                it.getBoolean("PRODUCT_DETAIL_IS_COLOR_WAY_ALREADY_LAUNCHED", false)
            selectedProductQty = it.getInt("ProductQty", 1)
        }
    }

    /**
     * Inflates the sheet layout without attaching it. All view wiring happens in onViewCreated,
     * once the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pdp_bottom_sheet_layout, container, false)
    }

    /**
     * Drops the listener first, so no host callback can run after detaching, then detaches the
     * three list adapters from any view that is still present.
     */
    override fun onDetach() {
        listener = null
        view?.findViewById<RecyclerView>(R.id.rv_product_type_list)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.rv_product_size_list)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.rv_product_color_list)?.adapter = null
        super.onDetach()
    }

    /**
     * Called by the age adapter after it has toggled the bucket. On selection, the size and colour
     * texts and the product id are cleared because they belong to the previous bucket. The shimmer
     * then hides both lists until the host answers the SKU request through
     * updateSizeAndColorWayComponent, which hides the shimmer again. The add-to-cart state follows
     * the enabled flag in both branches.
     */
    override fun onProductAgeBucketSelected(productAgeBucket: ProductAgeBucket, enabled: Boolean) {
        if (productAgeBucket.isAgeBucketSelected) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text =
                productAgeBucket.value

            currentSelectedProductId = ""

            requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text = ""
            requireView().findViewById<AppCompatTextView>(R.id.tv_product_color_value)?.text = ""

            showShimmerLoadingCard()

            listener?.onPDPBottomSheetAgeBucketClick(productAgeBucket.sku)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text = ""
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.isEnabled = enabled
    }

    /**
     * Walks all variants and compares SKUs without regard to case. Example with variants A, B, C,
     * A selected and B tapped: A and C become unselected, B becomes selected, its analytics event
     * is sent and its age buckets are applied, and all three become enabled. If A is tapped again,
     * the loop breaks at A and leaves every flag unchanged. No reset happens and the host is not
     * called.
     */
    override fun onProductColorWaySelected(productVariantSku: String) {
        if (currentProductDetail != null && currentProductDetail?.variants != null) {
            var isColorWayWithHeadSkuSelected = false

            currentProductDetail?.variants?.let { variants ->
                for (indexOfVariant in variants.indices) {
                    if (productVariantSku.equals(
                            currentProductDetail?.variants?.get(indexOfVariant)?.sku,
                            ignoreCase = true
                        )
                    ) {
                        // The tapped colorway is already the selected one: nothing to reload
                        if (currentProductDetail?.variants?.get(indexOfVariant)?.isCurrentVariantSelected == true) {
                            isColorWayWithHeadSkuSelected = true
                            break
                        }

                        // Analytic Start
                        sendProductViewWhenColorwaySelectedToAnalytic(
                            currentProductDetail?.variants?.get(
                                indexOfVariant
                            )
                        )
                        // Analytic End

                        currentProductDetail?.variants?.get(indexOfVariant)?.isCurrentVariantSelected =
                            true

                        updateAgeBucketWhenColorWaySelected(currentProductDetail?.variants?.get(indexOfVariant))
                    } else {
                        currentProductDetail?.variants?.get(indexOfVariant)?.isCurrentVariantSelected =
                            false
                    }

                    currentProductDetail?.variants?.get(indexOfVariant)?.isCurrentVariantEnabled =
                        true
                }
            }

            // Refills the existing colorway adapter so that the new selected and enabled flags are
            // redrawn, or builds the list if none exists yet.
            if (productColorWayRVAdapter != null) {
                productColorWayRVAdapter?.productColorWayList = currentProductDetail?.variants
                productColorWayRVAdapter?.notifyDataSetChanged()
            } else {
                setUpProductColorWayComponentList(currentProductDetail?.variants)
            }

            // Only a real colorway change resets the chosen product id and any typed gift card
            // value, and asks the host to load the tapped SKU.
            if (!isColorWayWithHeadSkuSelected) {
                currentSelectedProductId = ""

                if (isGiftCard) {
                    requireView().findViewById<TextFormFieldView>(R.id.ffv_gift_card_value)?.text = ""
                }

                listener?.onPDPBottomSheetColorWayClick(productVariantSku)
            }
            // Runs in both cases, because the width row depends on the current variant.
            updateVariantWidthValue()
        }
    }

    /**
     * Forwards the spinner quantity unchanged to the host.
     */
    override fun onProductQtySelected(quantity: Int) {
        listener?.onPDPBottomSheetQtySelected(quantity)
    }

    /**
     * The size adapter has already set the selection flag. A deselected size clears the size text
     * and re-enables every colorway, because no size restriction is left.
     */
    override fun onProductSizeBucketClick(productSizeBucket: ProductSize) {
        if (productSizeBucket.isProductSizeSelected) {
            onSizeSelected(productSizeBucket)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text = ""
            updateColorWayListWhenNoSizeSelected()
        }
    }

    /**
     * Nothing is set up unless the fragment is added and has product data. The steps run in order:
     * age buckets, sizes, gift-card handling, width, colorways, shimmer setup, button listeners,
     * button state, sheet expansion, pickup call-out, quantity spinner and the done button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded && currentProductDetail != null) {
            activity?.let {
                // Marks as selected only the bucket whose SKU equals the current variant SKU,
                // ignoring case, and shows that bucket's value. A blank current SKU leaves every
                // bucket unselected.
                currentProductDetail?.currentVariant?.ageBuckets?.size?.let { ageBucketSize ->
                    for (indexOfAgeBucket in 0 until ageBucketSize) {
                        val sku = currentProductDetail?.currentVariant?.sku

                        if (sku.isNotNullOrBlank() && sku.equals(
                                currentProductDetail?.currentVariant?.ageBuckets?.get(
                                    indexOfAgeBucket
                                )?.sku,
                                ignoreCase = true
                            )
                        ) {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text =
                                currentProductDetail?.currentVariant?.ageBuckets?.get(
                                    indexOfAgeBucket
                                )?.value

                            currentProductDetail?.currentVariant?.ageBuckets?.get(
                                indexOfAgeBucket
                            )
                                ?.isAgeBucketSelected = true
                        } else {
                            currentProductDetail?.currentVariant?.ageBuckets?.get(
                                indexOfAgeBucket
                            )
                                ?.isAgeBucketSelected = false
                        }
                    }

                    // With zero or one bucket no age list is built. A single bucket with a value
                    // still shows that value; otherwise the whole gender group is hidden.
                    if (ageBucketSize <= 1) {
                        requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                            View.GONE
                        if (ageBucketSize == 1 && currentProductDetail?.currentVariant?.ageBuckets?.get(
                                0
                            )?.value.isNotNullOrBlank()
                        ) {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text =
                                currentProductDetail?.currentVariant?.ageBuckets?.get(0)?.value
                        } else {
                            requireView().findViewById<LinearLayoutCompat>(R.id.gender_group)?.visibility =
                                View.GONE
                        }
                    } else {
                        setUpProductAgeComponentList(currentProductDetail?.currentVariant?.ageBuckets)
                    }
                }

                // Every size flagged as selected in the data writes the size text and the product
                // id. If several are flagged, the last one wins.
                currentProductDetail?.currentVariant?.sizes?.size?.let { sizessize ->
                    for (indexOfSize in 0 until sizessize) {
                        if (currentProductDetail?.currentVariant?.sizes?.get(indexOfSize)?.isProductSizeSelected == true) {
                            currentSelectedSize =
                                currentProductDetail?.currentVariant?.sizes?.get(indexOfSize)?.size
                            requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text =
                                currentSelectedSize

                            currentSelectedProductId =
                                currentProductDetail?.currentVariant?.sizes?.get(indexOfSize)?.id
                        }
                    }

                    // A single size with blank text means the product is sold without a size. Its
                    // product id then comes from PDPUtils and the size group is hidden. Any other
                    // size count builds the size list.
                    if (sizessize == 1) {
                        val size =
                            currentProductDetail?.currentVariant?.sizes?.get(0)?.size

                        if (size.isBlankOrNull()) {
                            currentSelectedProductId =
                                PDPUtils.setProductIdFromSellableUnitCodeForProductNotRequiredSize(
                                    currentProductDetail
                                )

                            requireView().findViewById<LinearLayoutCompat>(R.id.size_group)?.visibility =
                                View.GONE
                        } else {
                            setUpProductSizeComponentList(currentProductDetail)
                        }
                    } else {
                        setUpProductSizeComponentList(currentProductDetail)
                    }
                }

                // Falls back through ifNull when the current variant or its SKU is missing. This
                // one value drives the gift card, return label and pickup checks below and the
                // add-to-cart click.
                val sku = currentProductDetail?.currentVariant?.sku.ifNull()

                if (PDPUtils.isGiftCard(sku)) {
                    isGiftCard = true
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_color)?.text =
                        getString(R.string.native_shopping_pdp_bottom_sheet_gift_card_design)
                } else {
                    isGiftCard = false
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_color)?.text =
                        getString(R.string.native_shopping_pdp_bottom_color)
                }

                // Digital and physical gift cards both get the value field, the price validator
                // and a validation form tied to the add-to-cart button. Only digital ones set
                // isGiftCard.
                if (PDPUtils.isGiftCard(sku) || PDPUtils.isPhysicalGiftCard(sku)) {
                    requireView().findViewById<TextFormFieldView>(R.id.ffv_gift_card_value)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayoutCompat>(R.id.gender_group)?.visibility =
                        View.GONE

                    requireView().findViewById<TextFormFieldView>(R.id.ffv_gift_card_value)
                        ?.addValidator(PriceAmountValidator(it))

                    validationForm = RequiredValidationForm(
                        requireView().findViewById(R.id.btn_add_to_cart)
                    )

                    validationForm.add(
                        requireView().findViewById<TextFormFieldView>(R.id.ffv_gift_card_value)
                    )

                    // Restores a value given earlier through setEnteredGiftCardValue, so reopening
                    // the sheet keeps what was typed.
                    if (currentEnteredGiftCardValue.isNotNullOrBlank()) {
                        requireView().findViewById<TextFormFieldView>(R.id.ffv_gift_card_value)?.text =
                            currentEnteredGiftCardValue
                    }
                }

                updateVariantWidthValue()

                // The same rule as for age buckets: zero or one variant shows the single
                // description or hides the colour group, and more than one variant builds the
                // colorway list.
                currentProductDetail?.variants?.size?.let { variantsSize ->
                    if (variantsSize <= 1) {
                        requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                            View.GONE
                        if (variantsSize == 1 && currentProductDetail?.variants?.get(0)?.description.isNotNullOrBlank()) {
                            requireView().findViewById<AppCompatTextView>(R.id.tv_product_color_value)?.text =
                                currentProductDetail?.variants?.get(0)?.description
                        } else {
                            requireView().findViewById<LinearLayoutCompat>(R.id.color_group)?.visibility =
                                View.GONE
                        }
                    } else {
                        setUpProductColorWayComponentList(currentProductDetail?.variants)
                    }
                }

                setupShimmerLoadingCard()

                // A non-gift product with a non-blank product id goes to cart with the shown age
                // text, the size text, the barcode and the quantity. A gift card only asks the
                // host to remove the sheet. A non-gift product without an id does nothing.
                requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.setOnClickListener {
                    if (!PDPUtils.isGiftCard(sku) && currentSelectedProductId.isNotNullOrBlank()) {
                        listener?.onPDPAddProductToCart(
                            currentSelectedProductId ?: "",
                            requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text.toString(),
                            requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString(),
                            barcode,
                            selectedProductQty
                        )
                    } else if (PDPUtils.isGiftCard(sku)) {
                        listener?.removePDPBottomSheetFromContainer()
                    }
                }

                // The button text and enabled state are set after the click listener, from the
                // launch flag given at creation.
                updateAddToCartButtonBottomSheet(isColorWayAlreadyLaunched)

                // Opens the sheet fully once it is shown
                dialog?.setOnShowListener { shownDialog ->
                    (shownDialog as? BottomSheetDialog)
                        ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                        ?.let { bottomSheet ->
                            BottomSheetBehavior.from(bottomSheet).state =
                                BottomSheetBehavior.STATE_EXPANDED
                        }
                }

                // The pickup call-out needs the store-locator build flag and the activity's
                // isBopis check. Gift cards and return-label SKUs never show it.
                if (BuildConfig.FEATURE_STORE_LOCATOR && it.isBopis() && !PDPUtils.isGiftCard(sku) && !PDPUtils.isReturnLabel(
                        sku
                    )
                ) {
                    requireView().findViewById<View>(R.id.cl_bopis_call_out).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.btn_bopis_callout_pickup_in_store)
                        .setOnClickListener(PDPBottomSheetDialogFragmentStoreLocatorClickListener(sku, this))
                } else {
                    requireView().findViewById<View>(R.id.cl_bopis_call_out).visibility =
                        View.GONE
                }

                // The spinner is set up last, after the selected quantity has been restored from
                // the arguments.
                setupSpinners()
                requireView().findViewById<AppCompatButton>(R.id.btn_done)
                    .setOnClickListener { dismissBottomSheet() }
            }
        }
    }

    /**
     * Skipped entirely when no product id has been chosen, including the initial null. Gift cards
     * report the typed value. Other products report age, size, id, barcode and quantity when
     * either text is non-blank, and otherwise ask for removal. Every path then asks the host to
     * remove the sheet at the end.
     */
    private fun dismissBottomSheet() {
        currentSelectedProductId?.let { productId ->
            if (isGiftCard) {
                updateGiftCardValueFieldInPDP()
            } else if (!isGiftCard && (requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text.toString()
                    .isNotNullOrBlank() || requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString()
                    .isNotNullOrBlank())
            ) {
                listener?.onPDPBottomSheetDismissed(
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString(),
                    productId,
                    barcode,
                    selectedProductQty
                )
            } else {
                listener?.removePDPBottomSheetFromContainer()
            }
        }

        listener?.removePDPBottomSheetFromContainer()
    }

    /**
     * Fills the spinner with the values 1 to maximumQuantity and preselects the stored quantity.
     * Its visibility follows the quantity build flag, but the adapter and listener are wired in
     * both cases.
     */
    private fun setupSpinners() {
        activity?.let {
            val quantityList: MutableList<Int> = ArrayList()
            for (quantity in 1..maximumQuantity) {
                quantityList.add(quantity)
            }

            quantityAdapter = ArrayAdapter(
                it,
                R.layout.spinner_cart_selected_text_view_item,
                quantityList
            )
            quantityAdapter?.setDropDownViewResource(R.layout.spinner_cart_drop_down_text_view_item)

            requireView().findViewById<AppCompatSpinner>(R.id.appcompat_spinner_quantity).adapter =
                quantityAdapter
            requireView().findViewById<AppCompatSpinner>(R.id.appcompat_spinner_quantity)
                .setSelection(
                    getQuantity(
                        quantityAdapter,
                        requireView().findViewById(R.id.appcompat_spinner_quantity),
                        selectedProductQty
                    )
                )
            requireView().findViewById<AppCompatSpinner>(R.id.appcompat_spinner_quantity).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    // Reads the chosen value from the adapter rather than using the position. It
                    // stores it, forwards it to the host, and rewrites the selected view's text
                    // and content description through the token-based string templates.
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        selectedProductQty = parent.getItemAtPosition(position).toString().toInt()
                        onProductQtyRVListener?.onProductQtySelected(selectedProductQty)
                        (view as? AppCompatTextView)?.apply {
                            text = getString(R.string.cart_qty_selection)
                                .formatWithMap(
                                    mapOf(
                                        StringResourceTokenConstants.CART_ITEM_QUANTITY to
                                            parent.getItemAtPosition(position).toString()
                                    )
                                )
                            contentDescription = getString(R.string.cart_qty_a11y)
                                .formatWithMap(
                                    mapOf(
                                        StringResourceTokenConstants.CART_QUANTITY to
                                            parent.getItemAtPosition(position).toString()
                                    )
                                )
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }

            requireView().findViewById<AppCompatSpinner>(R.id.appcompat_spinner_quantity).visibility =
                if (BuildConfig.FEATURE_QTY_PDP) View.VISIBLE else View.GONE
        }
    }

    /**
     * Maps a quantity to its spinner index by scanning every item. Example: quantity 3 sits at
     * index 2. A quantity outside 1..100, such as 0 or 150, matches nothing and falls back to
     * index 0, which selects 1.
     */
    private fun getQuantity(spinnerAdapter: ArrayAdapter<Int>?, spinner: AppCompatSpinner, quantity: Int): Int {
        for (i in 0 until spinner.count) {
            if (spinnerAdapter?.getItem(i) != null && spinnerAdapter.getItem(i) == quantity) {
                return i
            }
        }
        return 0
    }

    /**
     * Reports the current field text with the chosen product id. Only null values block the
     * report, so an empty id after a colorway change is still reported.
     */
    internal fun updateGiftCardValueFieldInPDP() {
        if (isAdded) {
            val giftCardValue =
                requireView().findViewById<TextFormFieldView>(R.id.ffv_gift_card_value)?.text
            if (giftCardValue != null && currentSelectedProductId != null) {
                listener?.onPDPBottomSheetDismissedWithGiftCardValue(
                    giftCardValue,
                    currentSelectedProductId ?: ""
                )
            }
        }
    }

    /**
     * Entry point for data the host loads after an age or colorway tap. It replaces the current
     * detail, rebuilds the size and colour selectors from the new data, and always ends with the
     * shimmer hidden, whether through the early return or the final call. A null detail or a
     * detached fragment shows the not-available texts and hides both lists instead.
     */
    fun updateSizeAndColorWayComponent(productDetail: ProductDetail?) {
        if (isAdded && productDetail != null) {
            currentProductDetail = productDetail

            // Products that need no size get their id from PDPUtils, and the size group is hidden.
            if (!PDPUtils.isSizeRequiredForProduct(productDetail)) {
                currentSelectedProductId =
                    PDPUtils.setProductIdFromSellableUnitCodeForProductNotRequiredSize(
                        currentProductDetail
                    )

                requireView().findViewById<LinearLayoutCompat>(R.id.size_group)?.visibility =
                    View.GONE
            } else {
                // With an existing adapter and at least one size the adapter is refilled;
                // otherwise a new list is built, in which every size is disabled when there are none.
                if (productSizeRVAdapter != null && (currentProductDetail?.currentVariant?.sizes?.size ?: 0) >= 1) {
                    productSizeRVAdapter?.productSizeList =
                        determineProductSizeListToDisplay(
                            productDetail
                        )
                    productSizeRVAdapter?.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.visibility =
                        View.VISIBLE
                } else {
                    setUpProductSizeComponentList(productDetail)
                }

                requireView().findViewById<LinearLayoutCompat>(R.id.size_group)?.visibility =
                    View.VISIBLE
            }

            // Zero or one variant hides the colour list. A single described variant shows its
            // description, hides the shimmer and returns early, because nothing is left to
            // rebuild.
            if ((currentProductDetail?.variants?.size ?: 0) <= 1) {
                requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                    View.GONE
                if ((currentProductDetail?.variants?.size == 1) &&
                    currentProductDetail?.variants?.get(0)?.description.isNotNullOrBlank()
                ) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_color_value)?.text =
                        currentProductDetail?.variants?.get(0)?.description
                    hideShimmerLoadingCard()
                    return
                } else {
                    requireView().findViewById<LinearLayoutCompat>(R.id.color_group)?.visibility =
                        View.GONE
                }
            } else {
                if (productColorWayRVAdapter != null) {
                    productColorWayRVAdapter?.productColorWayList = productDetail.variants
                    productColorWayRVAdapter?.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayoutCompat>(R.id.color_group)?.visibility =
                        View.VISIBLE
                } else {
                    setUpProductColorWayComponentList(productDetail.variants)
                }
            }
        } else {
            // Uses view with safe calls instead of requireView, because this branch also runs when
            // the fragment is not added and may have no view.
            activity?.let {
                view?.findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text =
                    it.getString(R.string.native_shopping_pdp_error_size_not_available)

                view?.findViewById<AppCompatTextView>(R.id.tv_product_color_value)?.text =
                    it.getString(R.string.native_shopping_pdp_error_color_not_available)
            }

            view?.findViewById<RecyclerView>(R.id.rv_product_size_list)?.visibility =
                View.GONE

            view?.findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                View.GONE
        }

        hideShimmerLoadingCard()
    }

    /**
     * Builds the size row from the sizes of all variants, so sizes the current variant lacks still
     * appear, but disabled. Both empty early returns hand the adapter an empty list when there are
     * no variants or the current variant has no sizes.
     */
    private fun determineProductSizeListToDisplay(productDetail: ProductDetail): List<ProductSize> {
        val productSizeList = mutableListOf<ProductSize>()

        if (productDetail.variants.isEmpty()) {
            return productSizeList
        }

        if (productDetail.currentVariant?.sizes == null) {
            return productSizeList
        }

        // Duplicates are removed by size text. Because distinctBy keeps the first element seen,
        // the kept object may belong to another variant until the loop below swaps it.
        val sizes = productDetail.variants.map { it.sizes }.flatten().distinctBy { it.size }

        // The plain sort is by size text, then ProductSizeComparator sorts again. Kotlin's
        // sortedWith is stable, so sizes the comparator treats as equal keep their text order.
        // Preschool categories sort by numericalValueForPreschool instead.
        val sortedSizes = if (!isPreschoolShoeSizeSystem(productDetail.productDetail.categories)) {
            sizes.sortedBy { productSize -> productSize.size }.sortedWith(
                ProductSizeComparator()
            )
        } else {
            sizes.sortedBy { size -> numericalValueForPreschool(size.size) }
        }

        productSizeList.addAll(sortedSizes.toMutableList())
        val currentVariantSizes = productDetail.currentVariant?.sizes

        for (indexOfSizeFromDistinctList in productSizeList.indices) {
            var productSize = productSizeList[indexOfSizeFromDistinctList]

            // The case-insensitive lookup finds the current variant's own object for this size.
            // Only that object can be selected or enabled and replaces the entry, so the adapter
            // gets the current variant's id and barcode.
            val product =
                currentVariantSizes?.firstOrNull { productSize.size?.equals(it.size, true) == true }

            if (product == null) {
                productSizeList[indexOfSizeFromDistinctList].isProductSizeEnabled = false
                productSizeList[indexOfSizeFromDistinctList].isProductSizeSelected = false
            } else {
                // A size matching the remembered choice goes through onSizeSelected again. That
                // refreshes the product id, the barcode and the colorway flags, and sends the size
                // analytics event.
                if (product.size == currentSelectedSize) {
                    onSizeSelected(product)
                    product.isProductSizeSelected = true
                } else {
                    product.isProductSizeSelected = false
                }

                productSizeList[indexOfSizeFromDistinctList] = product
                productSize = product

                productSizeList[indexOfSizeFromDistinctList].isProductSizeEnabled = true
            }

            // A stock status, when present, overrides the enabled flag. Only inStock or lowStock,
            // compared without case, and not single-store inventory leave the size enabled. Any
            // other status disables even a size the current variant owns.
            productSize.stockLevelStatus?.let {
                val singleStoreInventory = productSize.singleStoreInventory
                val stockLevelStatus = productSize.stockLevelStatus
                val isAvailable =
                    stockLevelStatus.equals("inStock", true) || stockLevelStatus.equals(
                        "lowStock",
                        true
                    )
                productSizeList[indexOfSizeFromDistinctList].isProductSizeEnabled =
                    isAvailable && !singleStoreInventory
            }
        }

        return productSizeList
    }

    /**
     * True when any category name contains preschool in any case. A null or empty category list
     * gives false.
     */
    private fun isPreschoolShoeSizeSystem(categories: List<ProductCategoryWS>?): Boolean {
        categories?.let {
            for (indexOfCategory in it.indices) {
                if (it[indexOfCategory].name?.contains("preschool", true) == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Turns a size into an integer sort key. Example: 10.5 gives 105, 13 gives 130 and 9 gives 90,
     * which becomes 290, so 9 sorts after 13. Text that does not parse counts as 99.0 and gives
     * 990, which places it last.
     */
    private fun numericalValueForPreschool(size: String?): Int {
        val value = ((size?.toDoubleOrNull() ?: 99.0) * 10).toInt()
        // Sizes below 10 are ranked after the larger preschool sizes
        return if (value < 100) value + 200 else value
    }

    /**
     * Does nothing until the colorway adapter exists. Otherwise every variant is enabled again and
     * the list is redrawn.
     */
    private fun updateColorWayListWhenNoSizeSelected() {
        if (currentProductDetail != null && productColorWayRVAdapter != null) {
            currentProductDetail?.variants?.let { variant ->
                variant.indices.forEach { indexOfVariant ->
                    variant[indexOfVariant].isCurrentVariantEnabled = true
                }
            }

            productColorWayRVAdapter?.productColorWayList = currentProductDetail?.variants
            productColorWayRVAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A variant is enabled only if one of its sizes equals the chosen size, ignoring case. Example
     * for size 9: a variant with 8 and 9 is enabled, and one with only 10 is disabled. Variants
     * with a null size list keep their previous flag. Nothing runs before the colorway adapter
     * exists.
     */
    private fun updateColorWayListWhenSizeWasSelected(sizeValue: String?) {
        if (currentProductDetail != null &&
            currentProductDetail?.variants != null &&
            sizeValue.isNotNullOrBlank() &&
            productColorWayRVAdapter != null
        ) {
            currentProductDetail?.variants?.size?.let { sizeDetailSize ->

                for (indexOfOuterSizeDetail in 0 until sizeDetailSize) {
                    currentProductDetail?.variants?.get(indexOfOuterSizeDetail)?.sizes?.size?.let { sizeSize ->
                        var isVariantSizeEnabled = false

                        // The labelled run block lets return@breakOut end the inner scan at the
                        // first match, while the outer loop goes on to the next variant.
                        run breakOut@{
                            for (indexOfInnerSizeDetail in 0 until sizeSize) {
                                if (currentProductDetail?.variants?.get(
                                        indexOfOuterSizeDetail
                                    )?.sizes?.get(
                                        indexOfInnerSizeDetail
                                    )?.size?.equals(sizeValue, true) == true
                                ) {

                                    isVariantSizeEnabled = true
                                    return@breakOut
                                }
                            }
                        }

                        currentProductDetail?.variants?.get(indexOfOuterSizeDetail)?.isCurrentVariantEnabled =
                            isVariantSizeEnabled
                    }
                }
            }

            productColorWayRVAdapter?.productColorWayList = currentProductDetail?.variants
            productColorWayRVAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Stores the id and size text before updating the colorway flags. The barcode is set last, so
     * add-to-cart and dismissal both see the values of this size.
     */
    private fun onSizeSelected(productSize: ProductSize) {
        currentSelectedProductId = productSize.id
        currentSelectedSize = productSize.size
        requireView().findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text =
            productSize.size
        sendProductSizeWhenSizeSelectedToViewAnalytic(productSize.size ?: "")
        updateColorWayListWhenSizeWasSelected(productSize.size)
        barcode = productSize.barCode
    }

    /**
     * Builds the horizontal age list with this fragment as its listener and shows both the list
     * and its group. It needs the fragment added and a non-null list.
     */
    private fun setUpProductAgeComponentList(productTypeList: MutableList<ProductAgeBucket>?) {
        if (isAdded && productTypeList != null) {
            activity?.let { activity ->
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)
                    ?.setHasFixedSize(true)
                requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.addItemDecoration(
                    SpacesItemDecoration(SPACE, LEFT_SPACE)
                )
                requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.itemAnimator =
                    DefaultItemAnimator()
                requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.layoutManager =
                    layoutManager

                productAgeRVAdapter = ProductAgeRVAdapter(activity, productTypeList, this)
                requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.adapter =
                    productAgeRVAdapter
                requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayoutCompat>(R.id.gender_group)?.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Same wiring as the age list, but the adapter data comes from
     * determineProductSizeListToDisplay. Building the list can therefore call onSizeSelected for
     * the remembered size.
     */
    private fun setUpProductSizeComponentList(productDetail: ProductDetail?) {
        if (isAdded && productDetail != null) {
            activity?.let { activity ->
                val layoutManager: LinearLayoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)
                    ?.setHasFixedSize(true)

                requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.addItemDecoration(
                    SpacesItemDecoration(SPACE, LEFT_SPACE)
                )

                requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.itemAnimator =
                    DefaultItemAnimator()
                requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.layoutManager =
                    layoutManager

                productSizeRVAdapter = ProductSizeRVAdapter(
                    activity,
                    determineProductSizeListToDisplay(
                        productDetail
                    ),
                    this
                )
                requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.adapter =
                    productSizeRVAdapter
                requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayoutCompat>(R.id.size_group)?.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Unlike the other two builders, this one checks only for an activity. It can show an empty
     * list when given null variants.
     */
    private fun setUpProductColorWayComponentList(productColorWayList: List<ProductVariant>?) {
        activity?.let { activity ->
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)
                ?.setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)
                ?.addItemDecoration(SpacesItemDecoration(SPACE, LEFT_SPACE))
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.itemAnimator =
                DefaultItemAnimator()
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.layoutManager =
                layoutManager

            productColorWayRVAdapter = ProductColorWayRVAdapter(
                activity, productColorWayList, this
            )
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.adapter =
                productColorWayRVAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.color_group)?.visibility =
                View.VISIBLE
        }
    }

    /**
     * Public, so the host can switch the button after the launch state changes. Launched products
     * get the add-to-cart text and an enabled button; others get the coming-soon text and a
     * disabled button.
     */
    fun updateAddToCartButtonBottomSheet(isColorWayWithHeadSkuLaunched: Boolean) {
        if (isAdded) {
            if (isColorWayWithHeadSkuLaunched) {
                requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.text =
                    resources.getText(R.string.generic_add_to_cart)
                requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.isEnabled =
                    true
            } else {
                requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.text =
                    resources.getText(R.string.native_shopping_pdp_coming_soon)
                requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.isEnabled =
                    false
            }
        }
    }

    /**
     * Hides the width row first, so a variant without a width never shows the previous variant's
     * value.
     */
    private fun updateVariantWidthValue() {
        if (isAdded) {
            requireView().findViewById<LinearLayoutCompat>(R.id.width_group)?.visibility =
                View.GONE
            currentProductDetail?.currentVariant?.let {
                val variantWidthValue = it.width

                if (variantWidthValue != null) {
                    requireView().findViewById<LinearLayoutCompat>(R.id.width_group)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_width_value)?.text =
                        variantWidthValue
                }
            }
        }
    }

    /**
     * Writes the given description straight into the colour value text. It uses requireView, so it
     * throws if called without a view.
     */
    override fun updateColorWayDescriptionInBottomSheet(description: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_product_color_value)?.text =
            description
    }

    /**
     * Only configures duration and angle. Animation starts in showShimmerLoadingCard.
     */
    private fun setupShimmerLoadingCard() {
        if (isAdded) {
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_size_view_container)?.setShimmerAnimationDuration(
                1200
            )
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_size_view_container)?.setShimmerAngle(
                0
            )

            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_color_way_view_container)?.setShimmerAnimationDuration(
                1200
            )
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_color_way_view_container)?.setShimmerAngle(
                0
            )
        }
    }

    /**
     * Starts both placeholders and hides the real size and colour lists. Only the update and setup
     * paths make those lists visible again.
     */
    private fun showShimmerLoadingCard() {
        if (isAdded) {

            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_size_view_container)?.startShimmerAnimation()
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_size_view_container)?.visibility =
                View.VISIBLE

            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_color_way_view_container)?.startShimmerAnimation()
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_color_way_view_container)?.visibility =
                View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.rv_product_size_list)?.visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_product_color_list)?.visibility =
                View.GONE
        }
    }

    /**
     * Stops and hides both placeholders. List visibility is left to the caller.
     */
    private fun hideShimmerLoadingCard() {
        if (isAdded) {
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_size_view_container)?.stopShimmerAnimation()
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_size_view_container)?.visibility =
                View.GONE

            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_color_way_view_container)?.stopShimmerAnimation()
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_product_color_way_view_container)?.visibility =
                View.GONE
        }
    }

    fun setEnteredGiftCardValue(enteredGiftCardValue: String) {
        currentEnteredGiftCardValue = enteredGiftCardValue
    }

    /**
     * Applies a newly selected colorway's age buckets. Zero or one bucket hides the type list and
     * shows the single value or hides the gender group. With more buckets, the bucket whose value
     * matches the shown age text, ignoring case, is marked selected, so the user's age choice
     * carries over to the new colorway.
     */
    private fun updateAgeBucketWhenColorWaySelected(productVariant: ProductVariant?) {
        if (isAdded && productVariant != null) {

            if (requireView().findViewById<RecyclerView>(R.id.rv_product_color_list) != null) {
                if (productVariant.ageBuckets.size <= 1) {
                    requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.visibility =
                        View.GONE
                    if (productVariant.ageBuckets.size == 1 && productVariant.ageBuckets[0].value.isNotNullOrBlank()) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text =
                            productVariant.ageBuckets[0].value
                    } else {
                        requireView().findViewById<LinearLayoutCompat>(R.id.gender_group)?.visibility =
                            View.GONE
                    }
                } else {
                    run {
                        productVariant.ageBuckets.forEach { productAgeBucket ->
                            productAgeBucket.isAgeBucketSelected =
                                (productAgeBucket.value.equals(
                                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text.toString(),
                                    true
                                ))
                        }

                        if (productAgeRVAdapter != null) {
                            productAgeRVAdapter?.productAgeList = productVariant.ageBuckets
                            productAgeRVAdapter?.notifyDataSetChanged()
                            requireView().findViewById<RecyclerView>(R.id.rv_product_type_list)?.visibility =
                                View.VISIBLE
                        } else {
                            setUpProductAgeComponentList(productVariant.ageBuckets)
                        }
                    }
                }
            }
        }
    }

    // Analytic Functions
    private fun sendProductSizeWhenSizeSelectedToViewAnalytic(sizeValue: String) {
        // Sends one event per size choice, with the size text as its only property.
        val analyticProperties = hashMapOf<String, String>(
            "size" to sizeValue
        )
        Analytics.trackEvent("Size_Pressed_Event", analyticProperties)
    }

    /**
     * Records a product view for a newly chosen colorway, with its SKU, a fixed quantity of 1 and
     * the price value turned into text.
     */
    private fun sendProductViewWhenColorwaySelectedToAnalytic(productVariant: ProductVariant?) {
        productVariant?.let { variant ->
            val analyticsProperties = hashMapOf<String, String>(
                "&&events" to "prodView"
            )

            analyticsProperties["&&products"] =
                Analytics.productsString(
                    variant.sku,
                    1,
                    variant.price?.value.toString()
                )

            Analytics.trackEvent(
                "prodView",
                analyticsProperties
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Writes the argument keys that onCreate reads back. Any change to a key must be made in
         * both places.
         */
        fun newInstance(
            productDetail: ProductDetail,
            isColorWayAlreadyLaunched: Boolean,
            productQuantity: Int
        ): PDPBottomSheetDialogFragment {

            return PDPBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ProductDetailLabel", productDetail)
                    putBoolean(
                        "PRODUCT_DETAIL_IS_COLOR_WAY_ALREADY_LAUNCHED",
                        isColorWayAlreadyLaunched
                    )
                    putInt("ProductQty", productQuantity)
                }
            }
        }
    }

    /**
     * Every host activity must implement this, as onAttach enforces. The fragment reports colorway
     * and age SKU requests, add-to-cart, quantity changes, gift-card or regular dismissal, and
     * removal requests through it.
     */
    interface OnPDPBottomSheetInteractionListener {
        fun onPDPBottomSheetColorWayClick(productVariantSku: String)
        /**
         * The SKU is passed straight from the tapped bucket and may be null.
         */
        fun onPDPBottomSheetAgeBucketClick(productAgeBucketSku: String?)
        fun onPDPAddProductToCart(
            productId: String,
            ageBucketValue: String,
            productSize: String,
            barcode: String?,
            productQty: Int
        )

        fun onPDPStoreLocatorForBopisISA(productId: String, productSku: String, selectedProductSize: String)

        fun onPDPBottomSheetDismissedWithGiftCardValue(
            giftCardValue: String,
            sku: String
        )

        /**
         * Sent from the done button for non-gift products that have age or size text shown.
         */
        fun onPDPBottomSheetDismissed(
            ageBucketValue: String,
            productSize: String,
            productId: String,
            barcode: String?,
            quantity: Int
        )

        /**
         * Called from the done button on every path and from the add-to-cart button for gift
         * cards.
         */
        fun removePDPBottomSheetFromContainer()
        fun onPDPBottomSheetQtySelected(quantity: Int)
    }
}
