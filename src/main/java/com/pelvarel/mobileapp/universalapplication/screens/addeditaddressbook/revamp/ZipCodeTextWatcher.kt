package com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp

import android.text.Editable
import android.text.TextWatcher
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddEditAddressBookRevampBinding

/**
 * Starts the zip code lookup of the address form once a full 5-digit zip is typed: marks the
 * change as coming from a zip lookup and takes the focus off the zip field, whose focus listener
 * asks for the city and state.
 */
class ZipCodeTextWatcher(
    private val binding: FragmentAddEditAddressBookRevampBinding,
    private val fragment: AddEditAddressBookRevampFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val zip = s?.toString().orEmpty()
        if (zip.length == ZIP_LENGTH && zip.all { it.isDigit() } && binding.ffvAddressZip.textInputEditText.hasFocus()) {
            fragment.zipCodeCall = true
            binding.ffvAddressZip.textInputEditText.clearFocus()
        }
    }

    private companion object {
        const val ZIP_LENGTH = 5
    }
}
