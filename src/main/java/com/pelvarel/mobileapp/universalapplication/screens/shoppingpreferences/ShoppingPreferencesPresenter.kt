/*
 * Drives the shopping preferences screen: fetchCategories loads categories from the web service,
 * keeps the sections of the first category and hands them to the view. Item clicks then update two
 * things together: the selection model, which records what is chosen per section, and the selected
 * flag on each section option, which is what the adapter draws. Sections marked multiselect toggle
 * items freely, while any other section holds at most one item and a new choice replaces the old
 * one. Until fetchCategories succeeds, sections is empty, so every section is treated as
 * single-select.
 */
package com.pelvarel.mobileapp.universalapplication.screens.shoppingpreferences

import android.app.Application
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesCategoryWS
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesItemWS
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesSectionWS
import com.pelvarel.mobileapp.webservice.services.ShoppingPreferencesWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

class ShoppingPreferencesPresenter(application: Application, shoppingPreferencesView: ShoppingPreferencesContract.View) :
    BasePresenter<ShoppingPreferencesContract.View>(application), ShoppingPreferencesContract.Presenter {
    /**
     * Holds the chosen item ids keyed by section; clearSelection empties it.
     */
    internal var shoppingPreferencesSelectionModel = ShoppingPreferencesSelectionModel()
    /**
     * Options of the first fetched category. It starts empty, so lookups before a fetch find
     * nothing, and it becomes null if that category's sections are null.
     */
    private var sections: List<ShoppingPreferencesSectionWS>? = mutableListOf()

    init {
        setView(shoppingPreferencesView, this)
    }

    override fun fetchCategories() {
        view!!.setLoadingIndicator(true)
        ShoppingPreferencesWebService.getShoppingPreferencesCategories(applicationContext, object :
            CallFinishedCallback<List<ShoppingPreferencesCategoryWS>> {
            override fun onSuccess(result: List<ShoppingPreferencesCategoryWS>) {
                view!!.setLoadingIndicator(false)
                // Only the first category is used because the loop breaks after one pass. An empty
                // result leaves sections and the view unchanged, and a category with null sections
                // sets sections to null without updating the view.
                for (category in result) {
                    sections = category.sections
                    category.sections?.let { view!!.updateSections(category.name, it ) }
                    break
                }
            }

            override fun onFailure(error: WebServiceError) {
                view!!.setLoadingIndicator(false)
                handleWebError(error, true)
            }
        })
    }

    /**
     * Matches sections by name and returns true if any section of that name is multiselect. It
     * returns false when sections is null or empty, or when no section matches.
     */
    override fun isMultiSelect(section: String): Boolean {
        sections?.forEach { sec ->
            if(sec.name == section && sec.multiselect) {
                return true
            }
        }
        return false
    }

    /**
     * Items whose id is null or blank are ignored. The id is parsed as an Int to ask the adapter
     * for its section title, so a non-numeric id throws NumberFormatException.
     */
    override fun onClickSuccess(mSectionedAdapter: SimpleSectionedRecyclerViewAdapter, item: ShoppingPreferencesItemWS) {
        if (item.id.isNotNullOrBlank()) {
            val selectedSection = mSectionedAdapter.getSection(Integer.parseInt(item.id))
            if (isMultiSelect(selectedSection)) {
                if (shoppingPreferencesSelectionModel.ifIdSelected(selectedSection, item.id)) {
                    shoppingPreferencesSelectionModel.removeKeyEntry(selectedSection, item.id)
                    item.selected = false
                } else {
                    shoppingPreferencesSelectionModel.addKeyEntry(selectedSection, item.id)
                    item.selected = true
                }
            } else {
                // Single-select sections have three cases. Clicking the chosen item again clears
                // the section, clicking another item replaces the section's choice, and otherwise
                // the item becomes the first choice. The old choice is unflagged by its id through
                // removeSelection, because only its id, not its item object, is at hand here.
                when {
                    shoppingPreferencesSelectionModel.ifIdSelected(selectedSection, item.id) -> {
                        removeSelection(shoppingPreferencesSelectionModel.removeKeyEntry(selectedSection))
                    }
                    shoppingPreferencesSelectionModel.ifIdSelectedInSection(selectedSection) -> {
                        removeSelection(shoppingPreferencesSelectionModel.removeKeyEntry(selectedSection))
                        shoppingPreferencesSelectionModel.addKeyEntry(selectedSection, item.id)
                        item.selected = true
                    }
                    else -> {
                        shoppingPreferencesSelectionModel.addKeyEntry(selectedSection, item.id)
                        item.selected = true
                    }
                }
            }
        }
    }

    override fun clearSelection() {
        shoppingPreferencesSelectionModel.clearSelectedValues()
        removeSelection()
        view!!.updateAdapter()
    }

    /**
     * Clears the flag on every option whose id equals itemId, in every section, so the same id in
     * two sections is cleared in both.
     */
    private fun removeSelection(itemId: String) {
        sections?.forEach { sec ->
            sec.options?.forEach {
                if(it.id == itemId) {
                    it.selected = false;
                }
            }
        }
    }

    private fun removeSelection() {
        sections?.forEach { sec ->
            sec.options?.forEach {
                it.selected = false;
            }
        }
    }
}
