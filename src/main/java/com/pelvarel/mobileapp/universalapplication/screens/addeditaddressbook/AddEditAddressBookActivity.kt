package com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook

import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity

/**
 * The add/edit address form the address book, checkout and launch entries start: the revamped form,
 * which reads the same extras (ARGUMENT_EDIT_ADDRESS_BOOK, ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL,
 * ARGUMENT_IS_SHIPPING, CORE_CHECKOUT_FLOW, IS_LAUNCH_RESERVATION_FLOW) and answers RESULT_OK.
 */
typealias AddEditAddressBookActivity = AddEditAddressBookRevampActivity
