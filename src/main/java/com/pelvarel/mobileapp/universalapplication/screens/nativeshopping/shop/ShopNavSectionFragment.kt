/*
 * Lists the sections of one shop navigation entry as a vertical list with dividers and opens a
 * section's items in another screen when its row is tapped. newInstance puts the HomeNavWS into
 * the arguments, and onViewCreated reads its sections into the inner SectionAdapter. The adapter's
 * row clicks call the fragment's openSection, which starts ShopNavSectionItemActivity. The binding
 * exists only while the view does.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentShopNavSectionBinding
import com.pelvarel.mobileapp.universalapplication.databinding.ItemShopNavSectionBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

/**
 * A shop page listing the entry's sections (e.g. "Men's Shoes"); a section opens its item list in
 * ShopNavSectionItemActivity.
 */
class ShopNavSectionFragment : BaseFragment() {

    /**
     * Null outside the view's lifetime, and reading binding while it is null throws.
     */
    private var _binding: FragmentShopNavSectionBinding? = null
    private val binding get() = _binding!!

    companion object {
        private const val SHOP_NAV_KEY = "shop_nav_key"

        fun newInstance(shopNav: HomeNavWS): ShopNavSectionFragment = ShopNavSectionFragment().apply {
            // Kept in the arguments so the entry is still there when the fragment is recreated.
            arguments = Bundle().apply { putParcelable(SHOP_NAV_KEY, shopNav) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentShopNavSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shopNav: HomeNavWS? = arguments?.getParcelable(SHOP_NAV_KEY)
        with(binding.rvShopNavSectionItems) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // No arguments or null sections show an empty list.
            adapter = SectionAdapter(shopNav?.sections ?: emptyList())
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    private fun openSection(section: HomeNavSectionWS) {
        // With no validated activity the tap starts nothing.
        val context = validatedActivity ?: return
        startActivity(ShopNavSectionItemActivity.newIntent(context, section))
    }

    /**
     * Inner so its rows can call the fragment's private openSection.
     */
    private inner class SectionAdapter(private val sections: List<HomeNavSectionWS>) :
        RecyclerView.Adapter<SectionAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemShopNavSectionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemShopNavSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = sections.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val section = sections[position]
            holder.binding.tvSectionTitle.text = section.name
            // Section rows show text only, and the image is hidden on every bind.
            holder.binding.ivSectionImage.visibility = View.GONE
            holder.binding.root.contentDescription = section.name
            // A recycled row gets a new listener for its current section on each bind, so a tap
            // never opens the section the row showed before.
            holder.binding.root.setOnClickListener { openSection(section) }
        }
    }
}
