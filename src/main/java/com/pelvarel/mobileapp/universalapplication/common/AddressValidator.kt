package com.pelvarel.mobileapp.universalapplication.common

/**
 * The address validation of a region (PelvaRelAddressValidator). No caller names a member of it;
 * the address fields are checked by the widgets' validators.
 */
interface AddressValidator
