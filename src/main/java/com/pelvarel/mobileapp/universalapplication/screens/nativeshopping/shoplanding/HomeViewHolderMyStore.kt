package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopMystoreBinding
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB

class HomeViewHolderMyStore(val binding: RecyclerViewItemShopMystoreBinding) : BaseViewHolder(binding.root),
    ShopLandingContract.MyStoreView {

    /**
     * Set only through setPresenter. configureViewHolder uses its own presenter parameter, not
     * this field.
     */
    private var presenter: ShopLandingContract.Presenter? = null
    /**
     * Assigned in configureViewHolder before getPreferredStore is called. updateMyStore reads it
     * for the fallback text, so it must not run before configuration.
     */
    private lateinit var context: Context

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter) {
        this.context = context
        // The holder registers itself as the presenter's MyStoreView before requesting the store,
        // so the result can come back through updateMyStore.
        presenter.setMyStoreView(this)

        binding.clHomeMyStore.setOnClickListener {
            presenter.goToStoreLocator()
        }

        presenter.getPreferredStore()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    /**
     * A non-null store shows its title-cased name and returns early. A null store falls through to
     * the generic find-in-store text.
     */
    override fun updateMyStore(store: PreferredStoreDB?) {
        store?.let {
            binding.tvStoreTitle.text = store.name.toTitleCase()
            return
        }
        binding.tvStoreTitle.text = context.resources.getString(R.string.generic_find_in_store)
    }
}
