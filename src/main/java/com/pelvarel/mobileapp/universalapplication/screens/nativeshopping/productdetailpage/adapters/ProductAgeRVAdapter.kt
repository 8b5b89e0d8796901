/*
 * Shows a list of age buckets as buttons, and after any click at most one bucket is selected. Each
 * ViewHolder is its own row's click listener. A click flips the tapped bucket's
 * isAgeBucketSelected flag, clears the flag on every other bucket, redraws the whole list and then
 * reports the tapped bucket and its new state to the listener. The selection is stored in the
 * ProductAgeBucket objects themselves, so any holder of productAgeList sees the same flags.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductAgeBucket
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductAgeRVListener

class ProductAgeRVAdapter(
        val context: Context,
        var productAgeList: List<ProductAgeBucket>?,
        val onProductTypeSizeRVListener: OnProductAgeRVListener
) : RecyclerView.Adapter<ProductAgeRVAdapter.ViewHolder>() {

    /**
     * A null list counts as empty, so no rows appear until productAgeList is set.
     */
    override fun getItemCount(): Int = productAgeList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        productAgeList?.get(position)?.let { holder.bind(context, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent.inflate(R.layout.list_item_product_age, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        // Text is written only when the value is not null or blank; otherwise the button keeps
        // whatever text it already has. The selected flag chooses between the aux background with
        // primary-aux text and the plain rounded background with accent text.
        fun bind(context: Context, productAgeBucket: ProductAgeBucket) {
            if (isNotNullOrBlank(productAgeBucket.value)) {
                itemView.findViewById<AppCompatButton>(R.id.btn_pdp_age_value)?.text = productAgeBucket.value
            }
            if (productAgeBucket.isAgeBucketSelected) {
                itemView.findViewById<AppCompatButton>(R.id.btn_pdp_age_value)?.setBackgroundResource(R.drawable.button_aux_rounded)
                itemView.findViewById<AppCompatButton>(R.id.btn_pdp_age_value)?.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_aux))
            } else {
                itemView.findViewById<AppCompatButton>(R.id.btn_pdp_age_value)?.setBackgroundResource(R.drawable.button_rounded)
                itemView.findViewById<AppCompatButton>(R.id.btn_pdp_age_value)?.setTextColor(ContextCompat.getColor(context, R.color.text_color_accent))
            }
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is negative when the row is no longer tied to an adapter position,
            // and such clicks are ignored.
            if (position >= 0) {
                var selectedCategory = false
                productAgeList?.let {
                    val numberSelectSizes = it.size
                    // Toggle the clicked bucket and deselect all others
                    for (selectSizeIndex in 0 until numberSelectSizes) {
                        if (position == selectSizeIndex) {
                            // Example: with buckets A, B and C and B selected, tapping B clears
                            // all three and reports B with false, while tapping C sets only C and
                            // reports C with true.
                            selectedCategory = if (it[selectSizeIndex].isAgeBucketSelected) {
                                it[selectSizeIndex].isAgeBucketSelected = false
                                false
                            } else {
                                it[selectSizeIndex].isAgeBucketSelected = true
                                true
                            }
                        } else {
                            it[selectSizeIndex].isAgeBucketSelected = false
                        }
                    }
                    // Every row is redrawn because the old selection may be anywhere in the list,
                    // and this happens before the listener is told.
                    this@ProductAgeRVAdapter.notifyDataSetChanged()

                    this@ProductAgeRVAdapter.onProductTypeSizeRVListener.onProductAgeBucketSelected(it[position], selectedCategory)
                }

            }
        }
    }
}
