/*
 * Declares the shop's endpoints as Retrofit methods. WebServiceBuilder.getRequest turns the
 * interface into an instance bound to the stored base URL. The service classes call one method to
 * get a Call, and WebService.MyCall enqueues it, so the answer reaches a CallFinishedCallback on
 * the main thread. No method sends anything by itself; each returns an unexecuted Call.
 * WebServiceBuilder's interceptor adds the session headers and the bearer token to every request,
 * so the methods here declare only the path, the query and the body. Many account, session and
 * loyalty calls come as V3, V4 and V5 sets that differ only in the path, and the caller chooses
 * the version.
 */
package com.pelvarel.mobileapp.webservice.services.interfaces

import com.pelvarel.mobileapp.webservice.models.*
import com.pelvarel.mobileapp.webservice.storage.WebServiceEndPointConstants
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The shop's REST endpoints (JSON). Paths without a leading slash resolve under the base URL's path
 * (pref "BaseURL"), paths with one from the host root. The V3/V4/V5 variants are the API versions
 * the sites use (see the services: V5 for the "fleu" site or after the V5 migration, V4 for "flca").
 */
interface WebServiceRequest {
    // ---- session
    /** A session: CSRF token and OAuth token in the body; X-CSRF-Token, X-FLAPI-SESSION-ID and X-ZGWID headers. */
    @GET("api/v3/session")
    fun getSessionV3(): Call<SessionWS>

    /**
     * Same answer model as getSessionV3, so switching API versions changes only which method a
     * service calls. GetSessionCallback stores the tokens of whichever session comes back.
     */
    @GET("api/v4/session")
    fun getSessionV4(): Call<SessionWS>

    @GET("api/v5/session")
    fun getSessionV5(): Call<SessionWS>

    /**
     * With a base URL whose path is /shop/, this request goes to /zgw/identity-core/v1/session on
     * the same host. The relative api/v5/session above resolves to /shop/api/v5/session instead.
     */
    @GET("/zgw/identity-core/v1/session")
    fun getIdentityCoreSession(): Call<SessionWS>

    // ---- sign-in, sign-out, accounts
    @POST("api/v3/auth")
    fun loginV3(@Body login: LoginWS): Call<AuthWS>

    /**
     * LoginWS is written as the JSON body by the Gson converter built in WebServiceBuilder,
     * matched by property names.
     */
    @POST("api/v4/auth")
    fun loginV4(@Body login: LoginWS): Call<AuthWS>

    @POST("api/v5/auth")
    fun loginV5(@Body login: LoginWS): Call<AuthWS>

    /**
     * The autologin answer is its own status model, not the AuthWS that a regular login returns.
     */
    @POST("api/v3/auth/autologin")
    fun autoLoginV3(@Body autoLogin: AutoLoginWS): Call<AutoLoginStatusWS>

    @POST("api/v4/auth/autologin")
    fun autoLoginV4(@Body autoLogin: AutoLoginWS): Call<AutoLoginStatusWS>

    @POST("api/v5/auth/autologin")
    fun autoLoginV5(@Body autoLogin: AutoLoginWS): Call<AutoLoginStatusWS>

    /**
     * This POST has no body parameter, so Retrofit sends an empty request body.
     */
    @POST("api/v3/auth/logout")
    fun logoutV3(): Call<LogoutWS>

    @POST("api/v4/auth/logout")
    fun logoutV4(): Call<LogoutWS>

    @POST("api/v5/auth/logout")
    fun logoutV5(): Call<LogoutWS>

    /**
     * Host-rooted like the other /zgw paths, so it bypasses the base URL's path, unlike the
     * versioned logouts above.
     */
    @POST("/zgw/customer-core/v1/auth/logout")
    fun logoutZuul(): Call<LogoutWS>

    /**
     * Call<Unit> reads no answer model, so callers learn only whether the call succeeded.
     */
    @POST("api/v3/auth/forgot-password")
    fun forgotPasswordV3(@Body forgotPassword: ForgotPasswordWS): Call<Unit>

    @POST("api/v4/auth/forgot-password")
    fun forgotPasswordV4(@Body forgotPassword: ForgotPasswordWS): Call<Unit>

    @POST("api/v5/auth/forgot-password")
    fun forgotPasswordV5(@Body forgotPassword: ForgotPasswordWS): Call<Unit>

    /**
     * PUT on the account's password resource, with the whole ChangePasswordWS as the body.
     */
    @PUT("api/v3/users/account/password")
    fun changePasswordV3(@Body changePassword: ChangePasswordWS): Call<Unit>

    @PUT("api/v4/users/account/password")
    fun changePasswordV4(@Body changePassword: ChangePasswordWS): Call<Unit>

    @PUT("api/v5/users/account/password")
    fun changePasswordV5(@Body changePassword: ChangePasswordWS): Call<Unit>

    /**
     * The path comes from WebServiceEndPointConstants. Whether it resolves under the base path or
     * from the host root depends on whether that constant starts with a slash.
     */
    @POST(WebServiceEndPointConstants.SET_AUTH_MIGRATION)
    fun authMigration(@Body authMigration: CCoreAuthMigrationWS): Call<Unit>

    /**
     * Shares its endpoint constant with authMigrationInitiateEmail below; this variant sends the
     * address inside a JSON body.
     */
    @POST(WebServiceEndPointConstants.SET_AUTH_MIGRATION_INITIATE_EMAIL)
    fun authMigrationInitiateResendEmail(@Body initiateEmail: InitiateEmailWS): Call<Unit>

    /**
     * Same endpoint as the previous method, but the email travels as a query parameter that
     * Retrofit percent-encodes, and the POST body is empty.
     */
    @POST(WebServiceEndPointConstants.SET_AUTH_MIGRATION_INITIATE_EMAIL)
    fun authMigrationInitiateEmail(@Query("email") email: String): Call<Unit>

    @POST("api/v3/users")
    fun registerV3(@Body register: RegisterWS): Call<Unit>

    @POST("api/v4/users")
    fun registerV4(@Body register: RegisterWS): Call<Unit>

    @POST("api/v5/users")
    fun registerV5(@Body register: RegisterWS): Call<Unit>

    /**
     * Unlike registration, activation returns a status model the caller can inspect.
     */
    @POST("api/v3/users/account-activation")
    fun activationV3(@Body activation: ActivationWS): Call<ActivationStatusWS>

    @POST("api/v4/users/account-activation")
    fun activationV4(@Body activation: ActivationWS): Call<ActivationStatusWS>

    @POST("api/v5/users/account-activation")
    fun activationV5(@Body activation: ActivationWS): Call<ActivationStatusWS>

    @POST("api/v3/users/account-activation/resend")
    fun activationResendV3(@Body activationResend: ActivationResendWS): Call<Unit>

    @POST("api/v4/users/account-activation/resend")
    fun activationResendV4(@Body activationResend: ActivationResendWS): Call<Unit>

    @POST("api/v5/users/account-activation/resend")
    fun activationResendV5(@Body activationResend: ActivationResendWS): Call<Unit>

    @POST("api/v3/users/complete-account")
    fun completeAccountV3(@Body completeAccount: CompleteAccountWS): Call<Unit>

    @POST("api/v4/users/complete-account")
    fun completeAccountV4(@Body completeAccount: CompleteAccountWS): Call<Unit>

    @POST("api/v5/users/complete-account")
    fun completeAccountV5(@Body completeAccount: CompleteAccountWS): Call<Unit>

    /**
     * UserAccountInfoCallback reads this UserWS for customer ids, the VIP flag, loyalty status and
     * number. It stores each non-null value before resending a failed request.
     */
    @GET("api/v3/users/account-info")
    fun getUserAccountInfoV3(): Call<UserWS>

    @GET("api/v4/users/account-info")
    fun getUserAccountInfoV4(): Call<UserWS>

    @GET("api/v5/users/account-info")
    fun getUserAccountInfoV5(): Call<UserWS>

    @PUT("api/v3/users/account/name")
    fun changeNameV3(@Body changeName: ChangeNameWS): Call<Unit>

    @PUT("api/v4/users/account/name")
    fun changeNameV4(@Body changeName: ChangeNameWS): Call<Unit>

    @PUT("api/v5/users/account/name")
    fun changeNameV5(@Body changeName: ChangeNameWS): Call<Unit>

    @PUT("api/v3/users/account/birthday")
    fun changeBirthdayV3(@Body changeBirthday: ChangeBirthdayWS): Call<Unit>

    @PUT("api/v4/users/account/birthday")
    fun changeBirthdayV4(@Body changeBirthday: ChangeBirthdayWS): Call<Unit>

    @PUT("api/v5/users/account/birthday")
    fun changeBirthdayV5(@Body changeBirthday: ChangeBirthdayWS): Call<Unit>

    @PUT("api/v3/users/account/login")
    fun changeLoginV3(@Body changeLogin: ChangeLoginWS): Call<Unit>

    @PUT("api/v4/users/account/login")
    fun changeLoginV4(@Body changeLogin: ChangeLoginWS): Call<Unit>

    @PUT("api/v5/users/account/login")
    fun changeLoginV5(@Body changeLogin: ChangeLoginWS): Call<Unit>

    @PUT("api/v3/users/account/phone-number")
    fun changePhoneNumberV3(@Body changePhoneNumber: ChangePhoneNumberWS): Call<Unit>

    @PUT("api/v4/users/account/phone-number")
    fun changePhoneNumberV4(@Body changePhoneNumber: ChangePhoneNumberWS): Call<Unit>

    @PUT("api/v5/users/account/phone-number")
    fun changePhoneNumberV5(@Body changePhoneNumber: ChangePhoneNumberWS): Call<Unit>

    @PUT("api/v3/users/account/postal-code")
    fun changePostalCodeV3(@Body changePostalCode: ChangePostalCodeWS): Call<Unit>

    @PUT("api/v4/users/account/postal-code")
    fun changePostalCodeV4(@Body changePostalCode: ChangePostalCodeWS): Call<Unit>

    @PUT("api/v5/users/account/postal-code")
    fun changePostalCodeV5(@Body changePostalCode: ChangePostalCodeWS): Call<Unit>

    /**
     * The VIP calls exist only in V3 and V4 form; there is no V5 variant.
     */
    @POST("api/v3/users/vip")
    fun registerVipV3(@Body registerVip: RegisterVipWS): Call<Unit>

    @POST("api/v4/users/vip")
    fun registerVipV4(@Body registerVip: RegisterVipWS): Call<Unit>

    /**
     * Same path and body as registerVipV3; only PUT rather than POST separates saving from
     * registering.
     */
    @PUT("api/v3/users/vip")
    fun saveVIPV3(@Body registerVip: RegisterVipWS): Call<Unit>

    @PUT("api/v4/users/vip")
    fun saveVIPV4(@Body registerVip: RegisterVipWS): Call<Unit>

    /**
     * Only a V3 version exists; the answer is a wrapper model around the offers.
     */
    @GET("api/v3/users/vip/offers")
    fun getVipOffers(): Call<VipOfferResponseWS>

    @POST("api/v3/users/catalog")
    fun catalogSignUp(@Body userCatalog: UserCatalog): Call<Unit>

    // ---- loyalty
    @GET("api/v3/users/loyalty")
    fun getUserLoyaltyInfoV3(): Call<LoyaltyInfoWS>

    /**
     * Same LoyaltyInfoWS model across all three versions.
     */
    @GET("api/v4/users/loyalty")
    fun getUserLoyaltyInfoV4(): Call<LoyaltyInfoWS>

    @GET("api/v5/users/loyalty")
    fun getUserLoyaltyInfoV5(): Call<LoyaltyInfoWS>

    @PUT("api/v3/users/loyalty")
    fun saveLoyaltyV3(@Body registerLoyalty: RegisterLoyaltyWS): Call<Unit>

    @PUT("api/v4/users/loyalty")
    fun saveLoyaltyV4(@Body registerLoyalty: RegisterLoyaltyWS): Call<Unit>

    @PUT("api/v5/users/loyalty")
    fun saveLoyaltyV5(@Body registerLoyalty: RegisterLoyaltyWS): Call<Unit>

    /**
     * The merge call exists in V3 and V4 only.
     */
    @POST("api/v3/users/loyalty/merge")
    fun loyaltyMergeAccountV3(@Body mergeAccount: MergeAccountWS): Call<Unit>

    @POST("api/v4/users/loyalty/merge")
    fun loyaltyMergeAccountV4(@Body mergeAccount: MergeAccountWS): Call<Unit>

    @GET("api/v3/users/loyalty/login-url")
    fun ctLoginUrlV3(): Call<CTLoginWS>

    @GET("api/v4/users/loyalty/login-url")
    fun ctLoginUrlV4(): Call<CTLoginWS>

    @GET("api/v5/users/loyalty/login-url")
    fun ctLoginUrlV5(): Call<CTLoginWS>

    /**
     * A POST that returns data: the body describes what to price, and the answer carries the
     * potential points.
     */
    @POST("api/v3/users/loyalty/potential-points")
    fun getPotentialLoyaltyPointsV3(@Body potentialLoyaltyPoints: PotentialLoyaltyPointsWS): Call<PotentialLoyaltyPointsResponseWS>

    @POST("api/v4/users/loyalty/potential-points")
    fun getPotentialLoyaltyPointsV4(@Body potentialLoyaltyPoints: PotentialLoyaltyPointsWS): Call<PotentialLoyaltyPointsResponseWS>

    @POST("api/v5/users/loyalty/potential-points")
    fun getPotentialLoyaltyPointsV5(@Body potentialLoyaltyPoints: PotentialLoyaltyPointsWS): Call<PotentialLoyaltyPointsResponseWS>

    // ---- orders, preferred store
    @POST("api/v3/users/orders/history")
    fun postOrderHistory(@Body body: Any): Call<OrderHistoryWS>

    /**
     * Order status is looked up with a POST whose body identifies the order. The answer is the
     * same OrderDetailsWS that getOrderDetails returns.
     */
    @POST("api/v3/orders/status")
    fun getOrderStatus(@Body orderStatus: OrderStatusWS): Call<OrderDetailsWS>

    /**
     * orderNumber is percent-encoded into one path segment, so a value containing "/" cannot add
     * segments.
     */
    @GET("api/v3/users/orders/{orderNumber}")
    fun getOrderDetails(@Path("orderNumber") orderNumber: String): Call<OrderDetailsWS>

    @GET("api/v3/users/preferred-store")
    fun getPreferredStore(): Call<PreferredStoreWS>

    /**
     * Saving returns the stored preferred store, while deleting it below returns nothing.
     */
    @PUT("api/v3/users/preferred-store")
    fun savePreferredStore(@Body setPreferredStore: SetPreferredStoreWS): Call<PreferredStoreWS>

    @DELETE("api/v3/users/preferred-store")
    fun deletePreferredStore(): Call<Unit>

    // ---- launch reservations
    @POST("/zgw/release-reservation/v1/reservations")
    fun submitReservation(@Body submitReservation: SubmitReservationWS): Call<EventReservationInfoWS>

    /**
     * PATCH on the reservation named by reservationId, reusing SubmitReservationWS as the body of
     * the change.
     */
    @PATCH("/zgw/release-reservation/v1/reservations/{reservationId}")
    fun updateReservation(@Path("reservationId") reservationId: String, @Body submitReservation: SubmitReservationWS): Call<EventReservationInfoWS>

    /**
     * Confirming needs only the id in the path; the POST body is empty.
     */
    @POST("/zgw/release-reservation/v1/reservations/{reservationId}/confirm")
    fun confirmReservation(@Path("reservationId") reservationId: String): Call<EventReservationInfoWS>

    @POST("/zgw/release-reservation/v1/reservations/{reservationId}/head-starts")
    fun redeemHeadStart(@Path("reservationId") reservationId: String, @Body headStartRedeemBody: HeadStartRedeemBodyWS): Call<EventReservationInfoWS>

    @POST("/zgw/release-reservation/v1/reservations/{reservationId}/decline")
    fun declineReservation(@Path("reservationId") reservationId: String): Call<Unit>

    /**
     * Same path as getReservationById; only DELETE rather than GET separates cancelling from
     * reading.
     */
    @DELETE("/zgw/release-reservation/v1/reservations/{reservationId}")
    fun cancelReservation(@Path("reservationId") reservationId: String): Call<Unit>

    /**
     * Looks a reservation up by the release it belongs to rather than by its own id.
     */
    @GET("/zgw/release-reservation/v1/reservations/releases/{releaseId}")
    fun getReservationByReleaseId(@Path("releaseId") releaseId: String): Call<EventReservationInfoWS>

    @GET("/zgw/release-reservation/v1/reservations/{reservationId}")
    fun getReservationById(@Path("reservationId") reservationId: String): Call<EventReservationInfoWS>

    // ---- two-factor verification
    @GET("/zgw/customer-core/v1/customers/{customerId}/verification/access-token")
    fun getTwilioAccessToken(@Path("customerId") customerId: String): Call<TwilioAccessTokenWS>

    @POST("/zgw/customer-core/v1/customers/verification/challenge")
    fun getTwilioChallenge(@Body twilioChallenge: TwilioChallengeWS): Call<Unit>

    /**
     * Takes the same GenerateOTPWS body as generateZuulOTPNumber. One resolves under the base path
     * and the other from the host root.
     */
    @POST("api/v3/users/otp")
    fun generateOTPNumber(@Body generateOTP: GenerateOTPWS): Call<Unit>

    @POST("/zgw/payments/v1/otp")
    fun generateZuulOTPNumber(@Body generateOTP: GenerateOTPWS): Call<Unit>

    // ---- cart (co-cart aggregation service and carts experience service)
    @POST(WebServiceEndPointConstants.ADD_CCORE_CURRENT_CART_ENTRY)
    fun addCCoreCurrentCart(@Path("site") site: String, @Body cartAdd: CCoreCartAddWS, @Query("cartItemId") cartItemId: String?, @Query("sku") sku: String?, @Query("fulfillmentMode") fulfillmentMode: String?): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_CCORE_GIFT_CARD)
    fun addCCoreGiftCard(@Path("site") site: String, @Body giftCard: CCoreCartAddGiftCardWS): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_CCORE_GIFT_CARD_EXPERIENCE_SERVICE)
    fun addCCoreGiftCardExperienceService(@Path("siteId") siteId: String, @Body giftCard: CCoreCartAddGiftCardWS): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_CCORE_PAYPAL)
    fun addCCorePayPal(@Path("site") site: String, @Body payPal: CCoreAddPayPalWS): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_CCORE_PAYPAL_EXPERIENCE_SERVICE)
    fun addCCorePayPalExperienceService(@Path("siteId") siteId: String, @Body payPal: CCoreAddPayPalWS): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_CCORE_PROMO)
    fun addCCorePromo(@Path("site") site: String, @Body promo: CCoreCartPromoWS): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_CCORE_FLXCASH_PROMO_CODE)
    fun addCCoreFlxCashPromo(@Path("site") site: String, @Body promo: CCoreCartPromoWS): Call<CCoreCartWS>

    /**
     * Removal by DELETE with the code as the promoCode query parameter; the answer is the updated
     * cart.
     */
    @DELETE(WebServiceEndPointConstants.REMOVE_CCORE_PROMO)
    fun removeCCorePromo(@Path("site") site: String, @Query("promoCode") promoCode: String): Call<CCoreCartWS>

    @DELETE(WebServiceEndPointConstants.REMOVE_CCORE_FLXCASH_PROMO_CODE)
    fun removeCCoreFlxCashPromo(@Path("site") site: String, @Query("promoCode") promoCode: String): Call<CCoreCartWS>

    @DELETE(WebServiceEndPointConstants.REMOVE_CCORE_GIFT_CARD)
    fun removeCCoreGiftCard(@Path("site") site: String, @Query("giftCardNumber") giftCardNumber: String): Call<CCoreCartWS>

    @DELETE(WebServiceEndPointConstants.REMOVE_CCORE_GIFT_CARD_EXPERIENCE_SERVICE)
    fun removeCCoreGiftCardExperienceService(@Path("siteId") siteId: String, @Query("giftCardNumber") giftCardNumber: String): Call<CCoreCartWS>

    /**
     * Two path values; both are percent-encoded into their own segments of the constant's path.
     */
    @POST(WebServiceEndPointConstants.ADD_EXP_LOYALTY_POINTS_COUPON_PAYMENT)
    fun addExpLoyaltyPointsCouponPayment(@Path("siteId") siteId: String, @Path("couponId") couponId: String): Call<CCoreCartWS>

    @POST(WebServiceEndPointConstants.ADD_EXP_LOYALTY_POINTS_PAYMENT)
    fun addExpLoyaltyPointsPayment(@Path("siteId") siteId: String, @Path("rewardId") rewardId: String): Call<CCoreCartWS>

    @DELETE(WebServiceEndPointConstants.DELETE_EXP_LOYALTY_POINTS_COUPON_PAYMENT)
    fun deleteExpLoyaltyPointsCouponPayment(@Path("siteId") siteId: String, @Path("couponId") couponId: String): Call<CCoreCartWS>

    @DELETE(WebServiceEndPointConstants.DELETE_EXP_LOYALTY_POINTS_PAYMENT)
    fun deleteExpLoyaltyPointsPayment(@Path("siteId") siteId: String, @Path("rewardId") rewardId: String): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.ADD_UPDATE_CCORE_PICKUP_PERSON)
    fun addUpdateCCorePickupPerson(@Path("site") site: String, @Body pickUpPerson: CCoreCartUserWS): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.ADD_EXP_LOYALTY_UPDATE_CCORE_PICKUP_PERSON)
    fun addExpLoyaltyUpdateCCorePickupPerson(@Path("siteId") siteId: String, @Body pickUpPerson: CCoreCartUserWS): Call<CCoreCartWS>

    /**
     * Each cart-changing call returns the whole CCoreCartWS, so callers can redraw from the answer
     * without a separate fetch.
     */
    @DELETE(WebServiceEndPointConstants.DELETE_CCORE_ITEM)
    fun deleteCCoreCurrentCartEntry(@Path("site") site: String, @Path("cartItemId") cartItemId: String): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.EDIT_CCORE_CART_ITEM)
    fun editCCoreCartItem(@Path("site") site: String, @Body editItem: CCoreCartEditItemWS): Call<CCoreCartWS>

    /**
     * regionIsocodeShort fills a path placeholder, so it is required and never left out.
     */
    @GET(WebServiceEndPointConstants.GET_CCORE_DELIVERY_MODES)
    fun getCCoreDeliveryModes(@Path("site") site: String, @Path("regionIsocodeShort") regionIsocodeShort: String): Call<CCoreDeliveryModesWS>

    @GET(WebServiceEndPointConstants.GET_CCORE_CART_COUNT)
    fun getCCoreItemCount(@Path("site") site: String): Call<CCoreCartItemCountWS>

    @GET(WebServiceEndPointConstants.GET_CCORE_UPDATED_CART)
    fun getCCoreUpdatedCart(@Path("site") site: String): Call<CCoreCartWS>

    @GET(WebServiceEndPointConstants.GET_EXP_LOYALTY_CCORE_UPDATED_CART)
    fun getExpLoyaltyCCoreUpdatedCart(@Path("siteId") siteId: String): Call<CCoreCartWS>

    @GET(WebServiceEndPointConstants.GET_CART_EXPERIENCE_SERVICE_UPDATED_CART)
    fun getCCoreUpdatedCartExperience(@Path("siteId") siteId: String): Call<CCoreCartWS>

    /**
     * The only cart call here whose answer is an order summary rather than the cart.
     */
    @POST(WebServiceEndPointConstants.PLACE_CCORE_ORDER)
    fun placeCCoreOrder(@Path("site") site: String, @Body order: CCoreCartOrderWS): Call<CCoreCartOrderSummaryWS>

    /**
     * Setting the cart user returns no model, unlike the address and delivery-mode calls.
     */
    @PUT(WebServiceEndPointConstants.SET_CCORE_USER)
    fun setCCoreCartUser(@Path("site") site: String, @Body user: CCoreCartUserWS): Call<Unit>

    @PUT(WebServiceEndPointConstants.SET_CCORE_SHIPPING_BILLING_ADDRESS)
    fun setCCoreShippingBillingAddress(@Path("site") site: String, @Body address: CCoreCartAddressWS): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.SET_CCORE_SHIPPING_BILLING_ADDRESS_EXPERIENCE_SERVICE)
    fun setCCoreShippingBillingAddressExperienceService(@Path("siteId") siteId: String, @Body address: CCoreCartAddressWS): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.UPDATE_CCORE_DELIVERY_MODE)
    fun updateCCoreDeliveryMode(@Path("site") site: String, @Body deliveryMode: CCoreEditDeliveryModeWS): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.UPDATE_EXP_LOYALTY_CCORE_DELIVERY_MODE)
    fun updateExpLoyaltyCCoreDeliveryMode(@Path("siteId") siteId: String, @Body deliveryMode: CCoreEditDeliveryModeWS): Call<CCoreCartWS>

    @PUT(WebServiceEndPointConstants.UPDATE_CCORE_SHIP_METHOD)
    fun updateCCoreShipMethod(@Path("site") site: String, @Body cartAdd: CCoreCartAddWS): Call<CCoreCartWS>

    // ---- mobile config (home and shop navigation)
    @GET("api/v3/mobile-config/home-nav")
    fun getHomeNavigation(): Call<List<HomeNavWS>>

    /**
     * Shares HomeNavWS with the home navigation; MobileConfigWebService hands either list to its
     * callback.
     */
    @GET("api/v3/mobile-config/shop-nav")
    fun getShopNavigation(): Call<List<HomeNavWS>>

    // ---- products and search
    @GET("api/v3/products/category/{category}")
    fun getProductCategorySearchResults(@Path(value = "category", encoded = true) category: String): Call<ProductSearchPaginatedResponseWS>

    /**
     * currentPage and pageSize are always sent, while query and sort are left out when null. Each
     * entry of searchQueryParameters becomes one more parameter; for example, mapOf("size" to
     * "10") adds size=10.
     */
    @GET("api/v3/products/search")
    fun getProductSearchNextPageResults(@Query("currentPage") currentPage: Int, @Query("pageSize") pageSize: Int, @Query("query") query: String?, @Query("sort") sort: String?, @QueryMap searchQueryParameters: Map<String, String>): Call<ProductSearchPaginatedResponseWS>

    /**
     * Same parameters as the previous method, sent to a host-rooted path instead.
     */
    @GET("/zgw/search-core/products/v2/search")
    fun getProductSearchNextPageResultsUsingZuul(@Query("currentPage") currentPage: Int, @Query("pageSize") pageSize: Int, @Query("query") query: String?, @Query("sort") sort: String?, @QueryMap searchQueryParameters: Map<String, String>): Call<ProductSearchPaginatedResponseWS>

    /**
     * modelPath is inserted without encoding, so "men/shoes" yields
     * api/v3/products/men/shoes/{sku}. The sku, by contrast, is encoded into a single segment.
     */
    @GET("api/v3/products/{modelPath}/{sku}")
    fun getProductDetail(@Path(value = "modelPath", encoded = true) modelPath: String, @Path("sku") sku: String): Call<ProductDetailWS>

    @GET("/zgw/product-core/v1/pdp/sku/{sku}")
    fun getPCorePDP(@Path("sku") sku: String): Call<PCorePDPWS>

    /**
     * Both parameters are non-null, so siteId and locale are always sent.
     */
    @GET("/zgw/search-core/v1/top-searches")
    fun getTopSearchSuggestions(@Query("siteId") siteId: String, @Query("locale") locale: String): Call<TopSearchesResponseWS>

    @POST("/zgw/payments/v1/klarna/learn-more")
    fun getKlarnaLearnMore(@Body request: KlarnaLearnMoreRequestWS): Call<KlarnaLearnMoreResponseWS>

    /**
     * Call<Unit>: whether the token is valid shows only as success or failure of the call.
     */
    @POST("/zgw/customer-core/v1/site/{siteId}/token/validate")
    fun validateToken(@Path("siteId") siteId: String, @Body token: ValidateTokenBody): Call<Unit>

    // ---- stores
    @GET("api/v3/stores")
    fun getStores(@Query("location") location: String?, @Query("size") size: String?, @Query("sku") sku: String?, @Query("quantity") quantity: Int?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, @Query("currentPage") page: Int, @Query("pageSize") pageSize: Int): Call<StoreFinderSearchPageWS>

    /**
     * The answer is a bare JSON list of release products for the store.
     */
    @GET("api/v3/stores/{storeId}/releases")
    fun getReleasesForStore(@Path("storeId") storeId: String): Call<List<ReleaseCalendarProductWS>>

    /**
     * Only page is always sent, and each null argument drops its parameter. The answer is a bare
     * JSON array, hence Array instead of a wrapper model.
     */
    @GET("/zgw/stores-core/v1/stores")
    fun getStoresLocation(@Query("locationType") locationType: String?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, @Query("preferredStoreId") preferredStoreId: String?, @Query("maxRadius") maxRadius: Int?, @Query("page") page: Int): Call<Array<SCoreStoreWS>>

    @GET("/zgw/stores-core/v1/stores/{storeId}/nearby")
    fun getStoresLocationPreferredStore(@Path("storeId") storeId: String, @Query("preferredStoreId") preferredStoreId: String?, @Query("maxRadius") maxRadius: Int?, @Query("page") page: Int): Call<Array<SCoreStoreWS>>

    /**
     * The storesCodes argument goes out under the query name storeCodes.
     */
    @GET("/zgw/stores-core/v1/stores/{storeId}/availability")
    fun getStoresAvailabilityPreferredStore(@Path("storeId") storeId: String, @Query("preferredStoreId") preferredStoreId: String?, @Query("productCodes") productCodes: String?, @Query("products") products: String?, @Query("storeCodes") storesCodes: String?, @Query("maxStores") maxStore: Int?, @Query("pageSize") pageSize: Int): Call<Array<SCoreStoreWS>>

    @GET("/zgw/stores-core/v1/stores/availability")
    fun getStoresAvailability(@Query("locationType") locationType: String?, @Query("skuFragment") skuFragment: String?, @Query("sku") sku: String?, @Query("size") size: String?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, @Query("preferredStoreId") preferredStoreId: String?, @Query("maxStores") maxStore: Int?, @Query("pageSize") pageSize: Int): Call<Array<SCoreStoreWS>>

    // ---- saved cards
    @GET("/zgw/payments/v1/customers/{userId}/payments")
    fun getZuulUserPaymentList(@Path("userId") userId: String): Call<PaymentResponseWS>

    /**
     * The Boolean goes out as defaultPayment=true or defaultPayment=false, and is left out when
     * null.
     */
    @PUT("/zgw/payments/v1/payments/{paymentId}/default")
    fun updateZuulDefaultPayment(@Path("paymentId") paymentId: String?, @Query("defaultPayment") defaultPayment: Boolean?): Call<StatusActionWS>

    @POST("/zgw/payments/v1/payments")
    fun addZuulPayment(@Body payment: PaymentWS): Call<PaymentWS>

    /**
     * Same PaymentWS body and answer as addZuulPayment, but resolved under the base path.
     */
    @POST("api/v3/users/payments")
    fun addAUserPayment(@Body payment: PaymentWS): Call<PaymentWS>

    @POST("api/v3/users/payments/3ds")
    fun addAUserPayment3DS(@Body payment: PaymentWS): Call<PaymentWS>

    /**
     * Sends CompleteAddCardWS to finish a card added through the 3ds call; the answer is the
     * stored payment.
     */
    @POST("api/v3/users/payments/3ds/complete")
    fun completeAddCard(@Body completeAddCard: CompleteAddCardWS): Call<PaymentWS>

    @DELETE("/zgw/payments/v1/payments/{paymentId}")
    fun deleteZuulPayment(@Path("paymentId") paymentId: String): Call<Unit>

    /** The Adyen client key the redirect (3-D Secure) components are set up with. */
    @GET("/zgw/payments/v1/client-key")
    fun fetchClientKey(): Call<PaymentClientKeyWS>

    /** The public key ("exponent|modulus", hex) card fields are encrypted with on the device. */
    @GET("/zgw/payments/v1/public-key")
    fun getPaymentKey(): Call<PaymentKeyWS>

    // ---- wish lists
    @GET("/zgw/carts/co-cart-aggregation-service/wishlists")
    fun getWishList(@Query("userId") userId: String?): Call<WishListResponseWS>

    /**
     * userId is a query parameter that is left out when null; the product goes in the body.
     */
    @PUT("/zgw/carts/co-cart-aggregation-service/wishlists/entries")
    fun updateProductToWishList(@Query("userId") userId: String?, @Body product: WishListProductWS): Call<Unit>

    @HTTP(method = "DELETE", path = "/zgw/carts/co-cart-aggregation-service/wishlists/entries", hasBody = true)
    fun deleteProductFromWishList(@Query("userId") userId: String?, @Body product: WishListProductDeleteWS): Call<Unit>

    @POST("/zgw/carts/co-cart-aggregation-service/wishlists")
    fun createWishList(@Query("userId") userId: String?, @Body wishList: WishListCreateWS): Call<WishListCreateResponseWS>

    @DELETE("/zgw/carts/co-cart-aggregation-service/wishlists/{wishListId}")
    fun deleteWishList(@Path("wishListId") wishListId: String, @Query("userId") userId: String?): Call<Unit>

    /**
     * Renaming reuses the creation body model; the answer is the single wish list.
     */
    @PUT("/zgw/carts/co-cart-aggregation-service/wishlists/{wishListId}/name")
    fun updateWishListName(@Path("wishListId") wishListId: String, @Query("userId") userId: String?, @Body wishList: WishListCreateWS): Call<WishListItemResponseWS>

    // ---- shopping preferences, loyalty activities
    @GET("api/v3/users/shopping-preferences")
    fun getShoppingPreferencesCategories(): Call<List<ShoppingPreferencesCategoryWS>>

    @GET("api/v3/users/loyalty/activities/available")
    fun getUserAvailableActivities(): Call<List<UserEarnPointsActivitiesExtendedWS>>

    /**
     * Same element model as the available activities, so one list view can show both.
     */
    @GET("api/v3/users/loyalty/activities/earned")
    fun getUserEarnedActivities(): Call<List<UserEarnPointsActivitiesExtendedWS>>

    // ---- legacy cart (api/users/carts/{guid})
    @GET(WebServiceEndPointConstants.GET_CURRENT_CART)
    fun getCurrentCart(@Path("guid") guid: String): Call<CartWS>

    @POST(WebServiceEndPointConstants.ADD_CURRENT_CART_ENTRY)
    fun addCurrentCartEntry(@Path("guid") guid: String, @Body cartAdd: CartAddWS): Call<CartWS>

    /**
     * entryNumber is an Int, written into the path as its decimal text.
     */
    @DELETE(WebServiceEndPointConstants.DELETE_CURRENT_CART_ENTRY)
    fun deleteCurrentCartEntry(@Path("guid") guid: String, @Path("entryNumber") entryNumber: Int): Call<Unit>

    @PUT(WebServiceEndPointConstants.EDIT_CART_ENTRY)
    fun editCurrentCartEntry(@Path("guid") guid: String, @Body cartEdit: CartEditWS): Call<Unit>

    /**
     * The guest email goes into a path segment and is percent-encoded, not sent as a query
     * parameter.
     */
    @PUT(WebServiceEndPointConstants.SET_GUEST_EMAIL)
    fun setGuestEmail(@Path("guid") guid: String, @Path("email") email: String): Call<Unit>

    @POST(WebServiceEndPointConstants.ADD_PROMO_CODE)
    fun addPromoCode(@Path("guid") guid: String, @Body promoCode: PromoCodeWS): Call<Unit>

    @DELETE(WebServiceEndPointConstants.REMOVE_PROMO_CODE)
    fun removePromoCode(@Path("guid") guid: String, @Path("VoucherCode") voucherCode: String): Call<Unit>

    @POST(WebServiceEndPointConstants.ADD_GIFT_CARD)
    fun addGiftCard(@Path("guid") guid: String, @Body giftCard: CartGiftCardWS): Call<Unit>

    /**
     * Removal is a POST carrying the same CartGiftCardWS that addGiftCard sends.
     */
    @POST(WebServiceEndPointConstants.REMOVE_GIFT_CARD)
    fun removeGiftCard(@Path("guid") guid: String, @Body giftCard: CartGiftCardWS): Call<Unit>

    @POST(WebServiceEndPointConstants.ADD_SHIPPING_ADDRESS)
    fun addShippingAddress(@Path("guid") guid: String, @Body shippingAddress: ShippingAddressWS): Call<Unit>

    @PUT(WebServiceEndPointConstants.UPDATE_SHIPPING_ADDRESS)
    fun updateShippingAddress(@Path("guid") guid: String, @Body updateShippingAddress: UpdateShippingAddressWS): Call<Unit>

    @PUT(WebServiceEndPointConstants.UPDATE_DELIVERY_MODE)
    fun updateDeliveryMode(@Path("guid") guid: String, @Body deliveryMode: DeliveryModeUpdateWS): Call<Unit>

    @PUT(WebServiceEndPointConstants.UPDATE_PAYMENT_ADDRESS)
    fun updatePaymentAddress(@Path("guid") guid: String, @Body address: AddressWS): Call<Unit>

    /**
     * A literal path with no version segment, placed beside the constant-based cart paths.
     */
    @PUT("api/users/carts/{guid}/payment-detail")
    fun updatePaymentDetail(@Path("guid") guid: String, @Body paymentDetail: PaymentDetailWS): Call<Unit>

    @PUT(WebServiceEndPointConstants.UPDATE_CART_TO_PAYPAL)
    fun updateCartToPaypal(@Path("guid") guid: String, @Body paypal: PaypalResponseWS): Call<Unit>

    @DELETE(WebServiceEndPointConstants.DELETE_PAYPAL_FROM_CART)
    fun deletePaypalFromCart(@Path("guid") guid: String): Call<Unit>

    @GET(WebServiceEndPointConstants.GET_DELIVERY_MODES)
    fun getDeliveryModes(@Path("guid") guid: String): Call<DeliveryModesWS>

    /**
     * List elements are nullable, so a JSON null inside the array becomes a null entry.
     */
    @GET("api/users/carts/{guid}/payment-methods")
    fun getAvailablePaymentMethods(@Path("guid") guid: String): Call<List<PaymentMethodWS?>>

    @POST(WebServiceEndPointConstants.CHECK_OUT_V2)
    fun checkout(@Body checkout: CheckoutWS): Call<OrderSummaryWS>

    /**
     * Uses the v2 orders path; userId is non-null and always sent.
     */
    @GET("api/v2/users/orders/{cartId}")
    fun getOrderSummary(@Path("cartId") cartId: String, @Query("userId") userId: String): Call<OrderSummaryWS>

    // ---- release calendar, launch store locator, promotions
    @GET("api/v3/release-calendar")
    fun getReleaseCalendar(): Call<ReleaseListWS>

    /**
     * Same path as getReleaseCalendar; with a null productId the parameter is dropped and the
     * request is identical to the unfiltered one.
     */
    @GET("api/v3/release-calendar")
    fun getReleaseCalendarForProduct(@Query("productId") productId: String?): Call<ReleaseListWS>

    /**
     * LaunchStoreWebService passes either location or latitude with longitude, and null for the
     * others. Null queries are dropped, so a location search with no procedure sends only sku,
     * location and statusCode.
     */
    @GET("api/v3/stores/launch-locator")
    fun getLaunchLocator(@Query("sku") sku: String?, @Query("location") location: String?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, @Query("procedure") procedure: Int?, @Query("statusCode") statusCode: Int?): Call<StoreFinderSearchPageWS>

    @GET("api/v3/promotions")
    fun getPromotionDetails(): Call<PromoWS>

    @GET("api/users/addresses")
    fun getAddresses(): Call<AddressListWS>

    /**
     * A null siteId drops the parameter rather than sending an empty value.
     */
    @GET("api/v3/countries")
    fun getCountries(@Query("siteId") siteId: String?): Call<CountriesWS>

    @GET("api/v3/countries/{countryIsocode}/regions")
    fun getRegions(@Path("countryIsocode") countryIsocode: String, @Query("siteId") siteId: String?): Call<RegionsWS>

    // ---- address book (account part)
    @POST("api/users/addresses")
    fun addAddress(@Body address: AddressWS): Call<AddressWS>

    /**
     * Updating uses UpdateAddressWS and returns nothing, whereas adding sends AddressWS and gets
     * the stored address back.
     */
    @PUT("api/users/addresses/{addressId}")
    fun updateAddress(@Path("addressId") addressId: String, @Body address: UpdateAddressWS): Call<Unit>

    @DELETE("api/users/addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: String): Call<Unit>

    @POST("api/v3/addresses/verification")
    fun verifyAddress(@Body address: VerificationAddressWS): Call<VerificationAddressResponseWS>

    /**
     * A POST that looks up location data from the ZipCodeWS body.
     */
    @POST("api/v3/addresses/zipcode")
    fun zipLocation(@Body zipCode: ZipCodeWS): Call<ZipCodeResponseWS>

    /**
     * The search text goes out in a ValidateEuropeAddressWS, and the suggestions come back as a
     * list of the same model.
     */
    @POST("api/v3/addresses/suggestions")
    fun addressSuggestions(@Body search: ValidateEuropeAddressWS): Call<List<ValidateEuropeAddressWS>>

}
