/*
 * Maps product response data into domain product models. A null id, SKU or color becomes an empty
 * string, and null lists become empty lists. Every other field is copied as received.
 */
package com.pelvarel.mobileapp.core.domain.pdp.mapper

import com.pelvarel.mobileapp.core.data.pdp.model.ImageUrl
import com.pelvarel.mobileapp.core.data.pdp.model.ProductCoreResponse
import com.pelvarel.mobileapp.core.data.pdp.model.Style
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductDetails
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductStyle

/**
 * The style is not read from the response; the caller passes it in, for example one built by
 * toProductStyle. For a response with a null id and null sizes, the result has id "" and an empty
 * sizes list.
 */
fun ProductCoreResponse.toProductDetails(style: ProductStyle?) =
    ProductDetails(
        id = id ?: "",
        style = style,
        model = model,
        sizes = sizes ?: emptyList(),
        styleVariants = styleVariants ?: emptyList(),
        sizeChart = sizeChart
    )

/**
 * The caller supplies the image URL, which is attached as given. Price and the attribute fields
 * are copied unchanged.
 */
fun Style.toProductStyle(url: ImageUrl?) =
    ProductStyle(
        sku = sku ?: "",
        styleWebKey = styleWebKey,
        color = color ?: "",
        imageUrl = url,
        price = price,
        vendorAttributes = vendorAttributes,
        launchAttributes = launchAttributes,
        flagsAndRestrictions = flagsAndRestrictions,
        ageBucketsDto = ageBuckets,
        giftCardDenominations = giftCardDenominations,
        eligiblePaymentTypesDto = eligiblePaymentTypes,
    )
