/*
 * Shows the wish lists it was given in a bottom sheet, and when the user picks one, sends the
 * given sku to that list through WishListWebService and shows a toast with the result. The
 * companion show() builds the sheet from the lists and sku, and tags it so the companion dismiss()
 * can find it later. The inputs are held only in constructor fields. onViewCreated wires the close
 * button, the adapter's selection listener and the RecyclerView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSelectWishListBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.FavoritesAdapter
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.models.WishListProductWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.WishListWebService
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectWishListBottomSheetFragment(
    wishListItems: List<WishListItemResponseWS> = emptyList(),
    sku: String = ""
) :
    BottomSheetDialogFragment() {

    private val favoriteWishListItems: List<WishListItemResponseWS> = wishListItems
    /**
     * The sku is sent as both of the last two WishListProductWS arguments when a list is picked.
     */
    private val productSearchWS: String = sku
    private var _binding: FragmentSelectWishListBinding? = null
    /**
     * Throws if read while _binding is null, so use it only after onCreateView has set it.
     */
    private val binding get() = _binding!!
    private var favoritesAdapter: FavoritesAdapter? = null

    companion object {
        private const val TAG = "SelectWishListBottomSheetFragment"
        fun show(fragmentManager: FragmentManager, wishListItems: List<WishListItemResponseWS>, sku: String) {
            SelectWishListBottomSheetFragment(wishListItems, sku).apply {
                // The back press and taps outside do not close the sheet, so only the close button
                // or the companion dismiss() remove it.
                isCancelable = false
            }.show(fragmentManager, TAG)
        }

        /**
         * Finds the sheet by the same TAG that show() used, and does nothing if none is attached.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as SelectWishListBottomSheetFragment?)?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSelectWishListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Returns with nothing wired if the fragment is not attached to a context.
        val ctx = context ?: return
        binding.btnClose.setOnClickListener { dismiss() }
        favoritesAdapter = FavoritesAdapter(favoriteWishListItems, ctx, object : FavoritesAdapter.OnListItemSelectedListener {
            override fun onListSelected(listItem: WishListItemResponseWS) {
                val updateWS = WishListProductWS(listItem.wishlistId, productSearchWS, productSearchWS)
                WishListWebService.updateProductToWishList(
                    ctx,
                    resources.getString(R.string.pcore_banner).lowercase(),
                    updateWS,
                    object : CallFinishedCallback<Unit> {
                        override fun onFailure(error: WebServiceError) {
                            // The sheet stays open after either result, so the user can pick
                            // another list.
                            Toast.makeText(ctx, ("Item not added to favorites"), Toast.LENGTH_SHORT).show()
                        }

                        override fun onSuccess(result: Unit) {
                            Toast.makeText(ctx, ("Item added to favorites"), Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }
        })
        // Attaches the adapter with a vertical linear layout.
        context?.let { nnCtx ->
            binding.rvWishList.apply {
                // Tells the RecyclerView that adapter changes do not alter its own size.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(nnCtx)
                adapter = favoritesAdapter
            }
        }
    }
}
