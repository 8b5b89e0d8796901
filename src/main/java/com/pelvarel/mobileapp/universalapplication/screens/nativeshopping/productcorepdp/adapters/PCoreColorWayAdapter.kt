/*
 * Shows one toggle button per distinct colorway sku, with an image loaded through Glide from a url
 * built from the sku and a pixel size, and checks the current sku. The constructor and
 * updateOnColorwaySelection both set the selected sku and source array, then rebuild
 * activeColorsWays through filterActiveColorWays, which decides availability for the chosen size.
 * onBindViewHolder turns availability and selection into enabled, checked and content-description
 * state, and clicks pass the colorway to the listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemProductColorWayBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import kotlin.math.roundToInt

class PCoreColorWayAdapter(
    context: Context,
    private var selectedSku: String,
    selectedSize: String,
    private var colorWays: Array<PCoreColorWay>,
    private val listener: OnPCoreColorWayRVListener
) : RecyclerView.Adapter<PCoreColorWayAdapter.ViewHolder>() {

    private val requestManager: RequestManager = Glide.with(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This starting value is replaced at the end of init by filterActiveColorWays.
     */
    private var activeColorsWays: List<PCoreColorWay> = colorWays.distinctBy { it.sku }
    private var baseUrl: String = ""
    private var imageSizeParams: String = ""

    private val outOfStock = context.getString(R.string.native_shopping_pdp_out_of_stock)

    private val colorwayContentDescription =
        context.getString(R.string.native_shopping_pdp_colorway_a11y)

    private val selectedContentDescription =
        context.getString(R.string.native_shopping_pdp_selected_a11y)

    private val unselectedContentDescription =
        context.getString(R.string.native_shopping_pdp_unselected_a11y)

    init {
        val imageWidthInDP =
            context.resources.getInteger(R.integer.native_shopping_search_image_width_int)
                .toFloat()

        val imageHeightInDP =
            context.resources.getInteger(R.integer.native_shopping_search_image_height_int)
                .toFloat()

        // The dp sizes from resources are converted and rounded to whole pixels for the wid and
        // hei query parameters.
        val imageWidthInPX =
            UnitConversionUtil.getPixelsFromDPs(context, imageWidthInDP, 2000f).roundToInt()
        val imageHeightInPX =
            UnitConversionUtil.getPixelsFromDPs(context, imageHeightInDP, 2000f).roundToInt()

        baseUrl = "https://images.retailer.example/is/image/catalog/"
        imageSizeParams = "?wid=$imageWidthInPX&hei=$imageHeightInPX&fmt=png-alpha"

        filterActiveColorWays(colorWays, selectedSize)
    }

    /**
     * Keeps every distinct sku (the first entry for each) and rewrites inventoryAvailable on those
     * same objects. With a size, a sku is available only if its entry for that size says so; with
     * a blank size, every sku is available. Example: entries A/S true, A/M false, B/M true with
     * size M give A unavailable (its S object set to false) and B available.
     */
    private fun filterActiveColorWays(
        colorWays: Array<PCoreColorWay>,
        activeSize: String
    ) {
        val uniqueColorways = colorWays.distinctBy { it.sku }

        val distinctColorWays = mutableListOf<PCoreColorWay>()

        if (activeSize.isNotNullOrBlank()) {
            // This reads the field rather than the parameter; each caller assigns the field first,
            // so both hold the same array.
            val colorswaysForActiveSize = this.colorWays.filter { it.size == activeSize }

            uniqueColorways.forEach { distinctColorWay ->
                val hasActiveSize =
                    colorswaysForActiveSize.find { it.sku == distinctColorWay.sku }?.inventoryAvailable
                        ?: false
                distinctColorWay.inventoryAvailable = hasActiveSize
                distinctColorWays.add(distinctColorWay)
            }
        } else {
            uniqueColorways.forEach { distinctColorWay ->
                distinctColorWay.inventoryAvailable = true
                distinctColorWays.add(distinctColorWay)
            }
        }

        activeColorsWays = distinctColorWays
    }

    override fun getItemCount(): Int = activeColorsWays.size

    /**
     * Returns the index of the first item whose sku matches, or 0 when none does, including when
     * the list is empty.
     */
    fun getSelectedPosition(): Int {
        for (i in activeColorsWays.indices) {
            if (selectedSku == activeColorsWays[i].sku) {
                return i
            }
        }

        return 0
    }

    fun updateOnColorwaySelection(
        selectedSku: String,
        colorWays: Array<PCoreColorWay>,
        size: String
    ) {
        // These fields must be set before filtering, because filterActiveColorWays reads
        // this.colorWays and binding compares against selectedSku.
        this.selectedSku = selectedSku
        this.colorWays = colorWays

        filterActiveColorWays(colorWays, size)

        // Availability may change for every item, so the whole list is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val colorWay = activeColorsWays[position]

        // Rows are recycled, so the old drawable and any pending Glide request for this button are
        // cleared before loading; otherwise an earlier colorway's image could show on this row.
        binding.tbProductColorWay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        requestManager.clear(binding.tbProductColorWay)

        requestManager.load("$baseUrl${colorWay.sku}$imageSizeParams")
            .apply(optionsFitCenterLogo())
            .into(object :
                CustomViewTarget<AppCompatToggleButton, Drawable>(binding.tbProductColorWay) {
                // The loaded image is placed as the top compound drawable, above the button text.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    binding.tbProductColorWay.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resource,
                        null,
                        null
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Keeps the button without an image
                }

                // When Glide clears the target, the image is removed so a recycled button keeps no
                // stale drawable.
                override fun onResourceCleared(placeholder: Drawable?) {
                    binding.tbProductColorWay.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            })

        // An out-of-stock colorway is disabled and never shown checked, even when it is the
        // selected sku, and its spoken description starts with the out-of-stock text.
        if (!colorWay.inventoryAvailable) {
            binding.tbProductColorWay.isEnabled = false
            binding.tbProductColorWay.isChecked = false

            binding.tbProductColorWay.contentDescription =
                outOfStock +
                colorwayContentDescription.formatWithMap(
                    mapOf("color" to colorWay.description)
                )
        } else {
            binding.tbProductColorWay.isEnabled = true

            // For an available colorway, the checked state follows the selected sku and the
            // description prefix says selected or unselected; the color text is the colorway
            // description filled into the template's color key.
            binding.tbProductColorWay.contentDescription =
                if (selectedSku == colorWay.sku) {
                    binding.tbProductColorWay.isChecked = true

                    selectedContentDescription +
                    colorwayContentDescription.formatWithMap(
                        mapOf("color" to colorWay.description)
                    )
                } else {
                    binding.tbProductColorWay.isChecked = false

                    unselectedContentDescription +
                    colorwayContentDescription.formatWithMap(
                        mapOf("color" to colorWay.description)
                    )
                }
        }

        // The listener receives the bound colorway; disabled buttons do not deliver clicks, so
        // only available colorways reach it.
        binding.tbProductColorWay.setOnClickListener {
            listener.onProductColorWaySelected(colorWay)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProductColorWayBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemProductColorWayBinding) :
        RecyclerView.ViewHolder(binding.root)
}
