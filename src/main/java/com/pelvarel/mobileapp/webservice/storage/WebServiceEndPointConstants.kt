/*
 * Holds the relative URL paths of the web service calls as compile-time string constants, grouped
 * into orders and payment, carts, wish lists, loyalty and customer auth. Placeholders in braces,
 * such as {guid}, {site}, {siteId} or {rewardId}, must be filled in by the caller before a request
 * goes out. Read as relative URL references, the "api/" paths have no leading slash and so extend
 * the base URL's path. The "/zgw/" paths start at the host root.
 */
package com.pelvarel.mobileapp.webservice.storage

object WebServiceEndPointConstants {
    
    // For V1 Api
    const val CHECK_OUT_EU = "api/users/orders"
    /**
     * Shares CHECK_OUT_EU's path and adds one more segment, so the two differ only by the trailing
     * /adyen.
     */
    const val CHECK_OUT_EU_ADYEN = "api/users/orders/adyen"
    const val COMPLETE_PAYMENT_EU = "api/users/orders/completePayment"

    // For V2 Api
    const val CHECK_OUT_V2 = "api/v2/users/orders"
    /**
     * The V2 paths insert a v2 segment after api/ and otherwise match the V1 order paths above.
     */
    const val COMPLETE_PAYMENT_V2 = "api/v2/users/orders/completePayment"

    /**
     * {site} is the only placeholder here. The co-cart-aggregation-service paths take a site where
     * the "api/users/carts" paths take a {guid}.
     */
    const val PLACE_CCORE_ORDER = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/placeOrder"
    
    // Carts
    const val ADD_CURRENT_CART_ENTRY = "api/users/carts/{guid}/entries"
    /**
     * Needs both {guid} and {entryNumber} filled in, while the path for adding an entry stops at
     * /entries.
     */
    const val DELETE_CURRENT_CART_ENTRY = "api/users/carts/{guid}/entries/{entryNumber}"
    /**
     * Same string as ADD_CURRENT_CART_ENTRY, so nothing in the path tells the two calls apart.
     */
    const val EDIT_CART_ENTRY = "api/users/carts/{guid}/entries"
    const val GET_CURRENT_CART = "api/users/carts/{guid}"

    const val ADD_CCORE_CURRENT_CART_ENTRY = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/addCartItem"
    const val DELETE_CCORE_ITEM = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/removeCartItem/{cartItemId}"
    const val EDIT_CCORE_CART_ITEM = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/editCartItem"
    const val GET_CCORE_CART_COUNT = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getTotalIemCount"
    const val GET_CCORE_CURRENT_CART = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getCart"
    /**
     * Takes two placeholders, {site} and {regionIsocodeShort}, and both must be filled in before
     * sending.
     */
    const val GET_CCORE_DELIVERY_MODES = "/zgw/carts/co-cart-aggregation-service/site/{site}/regionIsocodeShort/{regionIsocodeShort}/cart/getDeliveryModes"
    const val GET_CCORE_UPDATED_CART = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getUpdatedCart"
    
    const val GET_DELIVERY_MODES = "api/users/carts/{guid}/deliverymodes"
    const val ADD_GIFT_CARD = "api/users/carts/{guid}/add-giftcard"
    const val ADD_PROMO_CODE = "api/users/carts/{guid}/vouchers"
    const val REMOVE_GIFT_CARD = "api/users/carts/{guid}/remove-giftcard"
    const val REMOVE_PROMO_CODE = "api/users/carts/{guid}/vouchers/{VoucherCode}"
    const val ADD_SHIPPING_ADDRESS = "api/users/carts/{guid}/addresses/shipping"
    const val UPDATE_PAYMENT_ADDRESS = "api/users/carts/{guid}/set-billing"
    /**
     * The guest email travels as a path segment, not in a body or query.
     */
    const val SET_GUEST_EMAIL = "api/users/carts/{guid}/email/{email}"
    /**
     * Same string as ADD_SHIPPING_ADDRESS.
     */
    const val UPDATE_SHIPPING_ADDRESS = "api/users/carts/{guid}/addresses/shipping"
    const val UPDATE_DELIVERY_MODE = "api/users/carts/{guid}/deliverymode"
    const val ADD_CCORE_GIFT_CARD = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/addGiftCard"
    /**
     * The experience-service paths name their placeholder {siteId} where the aggregation-service
     * paths use {site}, so the name to fill differs between the two families.
     */
    const val ADD_CCORE_GIFT_CARD_EXPERIENCE_SERVICE = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/addGiftCard"
    const val ADD_CCORE_PROMO = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/addPromoCode"
    const val ADD_CCORE_PAYPAL = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/paypal"
    const val ADD_CCORE_PAYPAL_EXPERIENCE_SERVICE = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/payPal"
    /**
     * Despite the CCORE name, this path sits under carts-experience-service yet uses {site} rather
     * than {siteId}. REMOVE_CCORE_FLXCASH_PROMO_CODE does the same.
     */
    const val ADD_CCORE_FLXCASH_PROMO_CODE = "/zgw/carts-experience/carts-experience-service/site/{site}/cart/addPromoCode"
    const val DELETE_PAYPAL_FROM_CART = "api/users/carts/{guid}/paypal"
    /**
     * Same string as DELETE_PAYPAL_FROM_CART.
     */
    const val UPDATE_CART_TO_PAYPAL = "api/users/carts/{guid}/paypal"
    const val REMOVE_CCORE_GIFT_CARD = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/removeGiftCard"
    const val REMOVE_CCORE_GIFT_CARD_EXPERIENCE_SERVICE = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/removeGiftCard"
    const val REMOVE_CCORE_PROMO = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/removePromoCode"
    const val REMOVE_CCORE_FLXCASH_PROMO_CODE = "/zgw/carts-experience/carts-experience-service/site/{site}/cart/removePromoCode"
    const val UPDATE_CCORE_DELIVERY_MODE = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/deliveryMode"
    const val UPDATE_CCORE_SHIP_METHOD = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/updateShipMethod"
    const val SET_CCORE_SHIPPING_BILLING_ADDRESS = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/address"
    const val SET_CCORE_SHIPPING_BILLING_ADDRESS_EXPERIENCE_SERVICE = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/address"
    
    // wish list
    const val CREATE_WISHLIST = "/zgw/carts/co-cart-aggregation-service/site/{siteId}/createWishList"
    /**
     * The only path here with a query string: {wishListId} fills in the value of the wishListUid
     * parameter.
     */
    const val DELETE_WISHLIST = "/zgw/carts/co-cart-aggregation-service/site/{siteId}/deleteWishList?wishListUid={wishListId}"
    const val UPDATE_WISHLIST_NAME = "/zgw/carts/co-cart-aggregation-service/site/{siteId}/wishListName"
    const val GET_WISHLIST = "/zgw/carts/co-cart-aggregation-service/site/{siteId}/getWishLists"
    const val UPDATE_WISHLIST_ENTRY = "/zgw/carts/co-cart-aggregation-service/site/{siteId}/wishListEntry"
    /**
     * Same string as UPDATE_WISHLIST_ENTRY.
     */
    const val DELETE_WISHLIST_ENTRY = "/zgw/carts/co-cart-aggregation-service/site/{siteId}/wishListEntry"

    
    const val SET_CCORE_USER = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/userInfo"
    const val ADD_UPDATE_CCORE_PICKUP_PERSON = "/zgw/carts/co-cart-aggregation-service/site/{site}/cart/pickUpPersonInfo"


    /**
     * This path sits under carts-experience/api, a different route from
     * carts-experience/carts-experience-service used by the next line.
     */
    const val GET_LOYALTY_CCORE_UPDATED_CART = "/zgw/carts-experience/api/site/{siteId}/cart/getUpdatedCart"
    const val GET_EXP_LOYALTY_CCORE_UPDATED_CART = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/getUpdatedCart"
    /**
     * Same string as GET_EXP_LOYALTY_CCORE_UPDATED_CART.
     */
    const val GET_CART_EXPERIENCE_SERVICE_UPDATED_CART = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/getUpdatedCart"
    const val UPDATE_EXP_LOYALTY_CCORE_DELIVERY_MODE = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/deliveryMode"
    /**
     * {rewardId} names the reward. The matching removeLoyaltyPointsPayment paths below take the
     * same placeholder.
     */
    const val ADD_LOYALTY_POINTS_PAYMENT = "/zgw/carts-experience/api/site/{siteId}/cart/addLoyaltyPointsPayment/rewards/{rewardId}"
    const val ADD_EXP_LOYALTY_POINTS_PAYMENT = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/addLoyaltyPointsPayment/rewards/{rewardId}"
    /**
     * The coupon variants take {couponId} in place of {rewardId}.
     */
    const val ADD_EXP_LOYALTY_POINTS_COUPON_PAYMENT = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/applyLoyaltyCoupon/coupon/{couponId}"
    const val DELETE_LOYALTY_POINTS_PAYMENT = "/zgw/carts-experience/api/site/{siteId}/cart/removeLoyaltyPointsPayment/rewards/{rewardId}"
    const val DELETE_EXP_LOYALTY_POINTS_PAYMENT = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/removeLoyaltyPointsPayment/rewards/{rewardId}"
    const val DELETE_EXP_LOYALTY_POINTS_COUPON_PAYMENT = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/removeLoyaltyCoupon/coupon/{couponId}"
    const val ADD_EXP_LOYALTY_UPDATE_CCORE_PICKUP_PERSON = "/zgw/carts-experience/carts-experience-service/site/{siteId}/cart/pickUpPersonInfo"

    //Customer
    const val SET_AUTH_MIGRATION_INITIATE_EMAIL = "/zgw/customer-core/v5/customers/auth/migration/initiate-email"
    /**
     * Neither customer path has a placeholder, and both live under a v5 segment.
     */
    const val SET_AUTH_MIGRATION = "/zgw/customer-core/v5/customers/auth/migration"
}
