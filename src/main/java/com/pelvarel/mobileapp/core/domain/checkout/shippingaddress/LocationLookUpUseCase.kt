/*
 * Looks up a location from a postal code. The use case puts the postal code and the build's
 * default locale country into a request, then returns the repository's flow of lookup responses.
 */
package com.pelvarel.mobileapp.core.domain.checkout.shippingaddress

import com.pelvarel.mobileapp.core.common.di.BuildConfigValues
import com.pelvarel.mobileapp.core.common.usecase.DefaultUseCase
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.LocationLookUpResponse
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.LocationLookupCountry
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.LocationLookupRequest
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.repository.ShippingAddressRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The build config values supply the country, and the repository performs the lookup.
 */
class LocationLookUpUseCase @Inject constructor(
    val buildConfigValues: BuildConfigValues,
    val shippingAddressRepository: ShippingAddressRepository,
) : DefaultUseCase<LocationLookUpResponse, LocationLookUpUseCaseData>() {
    /**
     * A new request is built on each call. The repository's flow is returned without changes, so
     * emissions and errors come straight from it.
     */
    override fun createFlow(params: LocationLookUpUseCaseData): Flow<LocationLookUpResponse> {
        return shippingAddressRepository.getLocationLookup(
            LocationLookupRequest(
                params.postalCode,
                LocationLookupCountry(buildConfigValues.defaultLocaleCountryCode)
            )
        )
    }
}
