/*
 * Shows a list of brand filter buttons, each with a logo loaded by Glide and a brand name, and
 * tracks which brands the user has picked. The owner passes in the brand names, the current
 * selection and the logo URLs through updateList, which replaces the state and redraws every row.
 * Tapping a row toggles its brand in the shared selection, reports the whole selection to the
 * listener and redraws all rows so their backgrounds match. Selection is matched by brand name, so
 * rows with duplicate names are selected and deselected together.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemButtonBinding

class ReleaseCalendarFilterRecyclerViewAdapter(
    context: Context,
    private val listener: ReleaseCalendarFilterFragment.OnListFragmentInteractionListener
) : RecyclerView.Adapter<ReleaseCalendarFilterRecyclerViewAdapter.ViewHolder>() {
    private var values: List<String> =
        ArrayList()
    /**
     * This is a private mutable copy, so taps never change the caller's list; this same instance
     * is passed to the listener on every toggle.
     */
    private val selectedValues: ArrayList<String> = ArrayList()
    /**
     * Read by position alongside values, so it must be at least as long as values, or binding a
     * row throws IndexOutOfBoundsException.
     */
    private var brandImages: List<String> =
        ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val selectedBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.button_squared_border_selected)
    private val unselectedBackground: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.button_squared_border)
    private val requestManager: RequestManager = Glide.with(context)
    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * Takes values and brandImages by reference but copies the selection, then rebinds every row;
     * call it whenever any of the three lists changes.
     */
    internal fun updateList(
        values: List<String>,
        selectedValues: List<String>,
        brandImages: List<String>
    ) {
        this.values = values
        this.selectedValues.clear()
        this.selectedValues.addAll(selectedValues)
        this.brandImages = brandImages
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val brandName = values[position]
        val brandImageUrl = brandImages[position]
        holder.brandName = brandName
        binding.tvBrandName.text = brandName
        binding.ivBrandLogo.contentDescription = brandName
        if (selectedValues.contains(brandName)) {
            binding.clBrandFilter.background = selectedBackground
        } else {
            binding.clBrandFilter.background = unselectedBackground
        }
        // The click listener captures the brandName from this bind and is replaced on each rebind,
        // so a recycled row toggles the brand it now shows; an empty name is ignored, so a blank
        // row can't be selected.
        binding.clBrandFilter.setOnClickListener {
            if (brandName.isNotEmpty()) {
                if (selectedValues.contains(brandName)) {
                    selectedValues.remove(brandName)
                } else {
                    selectedValues.add(brandName)
                }
                listener.onSelectedValuesChanged(selectedValues)
                // Redraws every row because each row's background depends on the shared selection.
                notifyDataSetChanged()
            }
        }
        // Show the brand name as text when the logo cannot be loaded, otherwise show the logo
        requestManager.load(brandImageUrl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?,
                target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                binding.tvBrandName.visibility = View.VISIBLE
                binding.ivBrandLogo.visibility = View.INVISIBLE
                // Returning false lets Glide still pass the failure on to the target as usual;
                // this callback only switches which view is visible.
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                binding.tvBrandName.visibility = View.INVISIBLE
                binding.ivBrandLogo.visibility = View.VISIBLE
                return false
            }
        }).into(binding.ivBrandLogo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecyclerViewItemButtonBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: RecyclerViewItemButtonBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on each bind but never read inside this adapter.
         */
        var brandName = ""
    }
}
