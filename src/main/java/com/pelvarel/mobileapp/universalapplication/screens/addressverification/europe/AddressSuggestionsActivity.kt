/*
 * Searches for European addresses matching the parcelable that the caller sends as
 * "address_search_data", and lists each match as a tappable line of text. A progress dialog covers
 * the request and is dismissed in both callbacks; a failure shows the error's display message or
 * the generic one. Tapping a line returns that suggestion to the caller as "selected_address" with
 * RESULT_OK and closes the screen.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressverification.europe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAddressSuggestionsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.webservice.models.ValidateEuropeAddressWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * European address search: looks up the addresses matching the search of "address_search_data"
 * and lists them; the picked one goes back to the address form as "selected_address" (RESULT_OK).
 */
class AddressSuggestionsActivity : BaseActivity() {

    private lateinit var binding: ActivityAddressSuggestionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressSuggestionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.address_book_address_suggestions, BackIconConfig())

        // Without the search extra the screen keeps only its toolbar, and no request is made.
        val search = intent.extras?.let {
            BundleCompat.getParcelable(it, "address_search_data", ValidateEuropeAddressWS::class.java)
        } ?: return
        showProgressDialogWithMessage(getString(R.string.generic_loading))
        AddressWebService.addressSuggestions(this, search, object : CallFinishedCallback<List<ValidateEuropeAddressWS>> {
            override fun onSuccess(result: List<ValidateEuropeAddressWS>) {
                dismissProgressDialog()
                showSuggestions(result)
            }

            override fun onFailure(error: WebServiceError) {
                dismissProgressDialog()
                showErrorDialog(error.displayMessage() ?: getString(R.string.generic_error_message))
            }
        })
    }

    /**
     * The rows are built in code in a vertical LinearLayout. An empty result gives an empty list
     * with nothing to pick.
     */
    private fun showSuggestions(suggestions: List<ValidateEuropeAddressWS>) {
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        suggestions.forEach { suggestion ->
            list.addView(TextView(this).apply {
                // Null and blank parts are dropped before joining. Example: line1 "1 Main St", a
                // blank line2, postal code "1000" and town "Town" give "1 Main St, 1000, Town".
                text = listOfNotNull(suggestion.line1, suggestion.line2, suggestion.postalCode, suggestion.town)
                    .filter { it.isNotBlank() }.joinToString(", ")
                val padding = resources.getDimensionPixelSize(R.dimen.default_margin_large)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The whole suggestion is returned, not the displayed text.
                    setResult(Activity.RESULT_OK, Intent().putExtra("selected_address", suggestion))
                    finish()
                }
            })
        }
        // Any earlier content of the container is removed before the new list is added.
        binding.frameLayoutContent.removeAllViews()
        binding.frameLayoutContent.addView(list)
    }
}
