package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.autocomplete

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.SearchTerms
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.RecentSearchListener

/**
 * Attaches the suggestion terms to the search field: typing one character shows the matching
 * terms in a drop-down under the search bar, and picking one calls onSuggestionClick. After each
 * filtering the number of matching terms goes to recentSearchListener (0 when none match).
 */
object AutoCompleteBuilder {

    fun buildSearchAutoComplete(
        activity: FragmentActivity?,
        searchAutoComplete: SearchView.SearchAutoComplete,
        anchor: View,
        onSuggestionClick: AdapterView.OnItemClickListener,
        searchTerms: SearchTerms,
        recentSearchListener: RecentSearchListener
    ) {
        val context = activity ?: return
        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, searchTerms.terms.orEmpty())
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                recentSearchListener.onSuggestions(adapter.count)
            }

            override fun onInvalidated() {
                recentSearchListener.onSuggestions(0)
            }
        })
        searchAutoComplete.setAdapter(adapter)
        searchAutoComplete.threshold = 1
        if (anchor.id != View.NO_ID) {
            searchAutoComplete.dropDownAnchor = anchor.id
        }
        searchAutoComplete.dropDownWidth = ViewGroup.LayoutParams.MATCH_PARENT
        searchAutoComplete.onItemClickListener = onSuggestionClick
    }
}
