/*
 * Implements AddressValidator without overriding anything, so all behaviour comes from the
 * interface.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.universalapplication.common.AddressValidator

class PelvaRelAddressValidator : AddressValidator {
}
