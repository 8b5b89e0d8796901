package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A postal address of the customer (address book, shipping, billing).
 */
data class AddressWS(
    var billingAddress: Boolean? = null,
    var country: CountryWS? = null,
    var defaultAddress: Boolean? = null,
    var email: String? = null,
    var firstName: String? = null,
    var formattedAddress: String? = null,
    var id: String? = null,
    var isFPO: Boolean? = null,
    var lastName: String? = null,
    var line1: String? = null,
    var line2: String? = null,
    var phone: String? = null,
    var postalCode: String? = null,
    var region: RegionWS? = null,
    var regionFPO: String? = null,
    var setAsBilling: Boolean? = null,
    var setAsDefaultBilling: Boolean? = null,
    var setAsDefaultShipping: Boolean? = null,
    var residential: Boolean? = null,
    var shippingAddress: Boolean? = null,
    var town: String? = null,
    var recordType: String? = null,
    var visibleInAddressBook: Boolean? = null,
    var companyName: String? = null,
    /** The region's short code (e.g. "NY"), sent with new and edited addresses. */
    var regionCode: String? = null
) : Parcelable {
    /**
     * The older checkout's forms (shipping, payment address, shipping-edit list): the 15th value
     * is the armed-forces town code, then the default/billing/shipping flags, the town, the
     * record type (e.g. "Home/Business Address") and the address-book visibility.
     */
    constructor(
        billingAddress: Boolean?, country: CountryWS?, defaultAddress: Boolean?, email: String?,
        firstName: String?, formattedAddress: String?, id: String?, isFPO: Boolean?, lastName: String?,
        line1: String?, line2: String?, phone: String?, postalCode: String?, region: RegionWS?,
        title: String?, isDefaultAddress: Boolean?, isDefaultBillingAddress: Boolean?,
        isDefaultShippingAddress: Boolean?, isShippingAddress: Boolean?, town: String?,
        region1: String?, visibleInAddressBook: Boolean?
    ) : this(
        billingAddress, country, defaultAddress ?: isDefaultAddress, email, firstName, formattedAddress, id,
        isFPO, lastName, line1, line2, phone, postalCode, region, regionFPO = title,
        setAsDefaultBilling = isDefaultBillingAddress, setAsDefaultShipping = isDefaultShippingAddress,
        shippingAddress = isShippingAddress, town = town, recordType = region1,
        visibleInAddressBook = visibleInAddressBook
    )

    /**
     * The checkout's form for editing a cart address in the address book editor (all values
     * required, so no other call can pick it by mistake); the editor-only flags are not kept.
     */
    constructor(
        editMode: Boolean, country: CountryWS?, defaultAddress: Boolean?, email: String?, firstName: String?,
        formattedAddress: String?, id: String?, isApoAddress: Boolean, lastName: String?, line1: String?,
        line2: String?, phone: String?, postalCode: String?, region: RegionWS?, fpo: String?, setAsBilling: Boolean?,
        setAsDefaultBilling: Boolean?, setAsDefaultShipping: Boolean?, sourceAddress: String?, town: String?,
        addressNickName: String?, copyTaxAddress: Boolean, titleCode: String?
    ) : this(
        country = country, defaultAddress = defaultAddress, email = email, firstName = firstName,
        formattedAddress = formattedAddress, id = id, isFPO = isApoAddress, lastName = lastName, line1 = line1,
        line2 = line2, phone = phone, postalCode = postalCode, region = region, regionFPO = fpo,
        setAsBilling = setAsBilling, setAsDefaultBilling = setAsDefaultBilling,
        setAsDefaultShipping = setAsDefaultShipping, town = town, recordType = titleCode
    )

    /** The checkout's form for the shipping address it shows (see the form above). */
    constructor(
        cloudAddressID: String?, countryObject: CountryWS?, shippingAddress: Boolean?, email: String?, firstName: String?,
        address1: String?, id: String?, isInvalidRegion: Boolean, lastName: String?, line1: String?, line2: String?,
        phone: String?, postalCode: String?, regionObject: RegionWS?, regionFPO: String?, isBillingAddress: Boolean?,
        defaultBilling: Boolean?, defaultShipping: Boolean?, isAddressSelected: Boolean, isSpc: Boolean, town: String?,
        nickname: String?, addressTypeId: String?
    ) : this(
        billingAddress = isBillingAddress, country = countryObject, email = email, firstName = firstName,
        formattedAddress = address1, id = id, isFPO = isInvalidRegion, lastName = lastName, line1 = line1,
        line2 = line2, phone = phone, postalCode = postalCode, region = regionObject, regionFPO = regionFPO,
        setAsDefaultBilling = defaultBilling, setAsDefaultShipping = defaultShipping,
        shippingAddress = shippingAddress, town = town, recordType = addressTypeId
    )

    /** The checkout's form for a new address from the address sheet (see the form above). */
    constructor(
        country: CountryWS?, shipping: Boolean?, email: String?, firstName: String?, line1: String?, publicKey: String?,
        fpo: Boolean, lastName: String?, line2: String?, cellphone: String?, phone: String?, postalCode: String?,
        region: RegionWS?, regionFPO: String?, billing: Boolean?, defaultBilling: Boolean?, defaultShipping: Boolean?,
        marketingOptInFlag: Boolean, defaultAddress: Boolean?, town: String?, addressCanonicalID: String?,
        addressType: String?
    ) : this(
        billingAddress = billing, country = country, defaultAddress = defaultAddress, email = email,
        firstName = firstName, id = publicKey, isFPO = fpo, lastName = lastName, line1 = line1, line2 = line2,
        phone = phone, postalCode = postalCode, region = region, regionFPO = regionFPO,
        setAsDefaultBilling = defaultBilling, setAsDefaultShipping = defaultShipping, shippingAddress = shipping,
        town = town, recordType = addressType
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, AddressWS::class.java)

    /** Same postal address (names, lines, town, postal code, region and country). */
    fun isSameAddressAs(other: AddressWS?): Boolean = other != null && firstName == other.firstName && lastName == other.lastName && line1 == other.line1 && line2 == other.line2 && town == other.town && postalCode == other.postalCode && region?.isocode == other.region?.isocode && country?.isocode == other.country?.isocode

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressWS> = ParcelJson.creator(AddressWS::class.java)
    }
}
