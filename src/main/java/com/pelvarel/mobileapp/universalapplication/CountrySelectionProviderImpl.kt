/*
 * Injectable CountrySelectionProvider implementation with an empty body, adding no members of its
 * own.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.universalapplication.common.CountrySelectionProvider
import javax.inject.Inject

class CountrySelectionProviderImpl @Inject constructor() : CountrySelectionProvider {}
