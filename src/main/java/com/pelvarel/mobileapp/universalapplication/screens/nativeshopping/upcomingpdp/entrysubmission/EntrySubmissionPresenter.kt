/*
 * Runs the entry-submission screen for an upcoming product release. It loads addresses and saved
 * payment cards, updates default address and card choices, and submits, edits or cancels a
 * reservation through web services, passing each result to the view. Every web call is
 * asynchronous: success callbacks either push data to the view or start the next call, and most
 * failures that are not unauthenticated go to handleWebError. When isTwilio is on and not skipped,
 * submitEntry first finds or creates a push factor on the device and then submits; certain error
 * codes route it into approving pending challenges, after which it resubmits with skipTwilio set.
 * The shared attributes map and the challengeAnswered flag carry state across that chain, and
 * attributes is sent as New Relic breadcrumbs.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isTwilio
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.StatusActionWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS
import com.pelvarel.mobileapp.webservice.models.TwilioAccessTokenWS
import com.pelvarel.mobileapp.webservice.models.TwilioChallengeWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.TwilioWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.newrelic.agent.android.NewRelic
import com.twilio.verify.TwilioVerify
import com.twilio.verify.models.ChallengeListOrder
import com.twilio.verify.models.ChallengeListPayload
import com.twilio.verify.models.ChallengeStatus
import com.twilio.verify.models.PushFactorPayload
import com.twilio.verify.models.UpdatePushChallengePayload
import com.twilio.verify.models.VerifyPushFactorPayload
import io.realm.Realm
import timber.log.Timber

/**
 * Presenter for the entry-submission contract; view callbacks run from inside the web-service and
 * TwilioVerify callbacks, so a view must already be attached when those callbacks fire.
 */
class EntrySubmissionPresenter(
    application: Application
) : BasePresenter<EntrySubmissionContract.View>(application), EntrySubmissionContract.Presenter {
    /**
     * Compared case-insensitively with the status returned by updateAUserPayment, so "COMPLETE"
     * and "complete" both trigger a payment reload.
     */
    private val COMPLETE_STATUS = "complete"

    /**
     * Attaches the view at construction; with only the primary constructor, setView must be called
     * before any method here runs, because every callback uses view.
     */
    constructor(application: Application, view: EntrySubmissionContract.View) : this(application) {
        this.setView(view, this)
    }

    /**
     * Copies every field of addressWS into an update request and overrides only the shipping and
     * billing flags with the arguments. Nullable booleans from the address are flattened with
     * nullSafe, but isBilling and isShipping pass through as given, so a null stays null in the
     * request. The address type is always sent as "Home/Business Address".
     */
    override fun updateAddressToDefault(addressWS: AddressWS?, isShipping: Boolean?, isBilling: Boolean?) {
        val updateAddressWS = UpdateAddressWS(
            addressWS?.billingAddress.nullSafe(), addressWS?.country,
            addressWS?.defaultAddress.nullSafe(), addressWS?.email, addressWS?.firstName,
            addressWS?.formattedAddress, addressWS?.id, addressWS?.lastName,
            addressWS?.line1, addressWS?.line2, addressWS?.phone,
            addressWS?.postalCode, addressWS?.region, addressWS?.setAsBilling.nullSafe(),
            isBilling, isShipping, addressWS?.shippingAddress.nullSafe(),
            addressWS?.town, addressWS?.visibleInAddressBook.nullSafe(), "Home/Business Address",
            addressWS?.isFPO.nullSafe(), addressWS?.regionFPO, addressWS?.companyName)
        // If addressWS is null, every copied field is null and the path id comes from ifNull. Both
        // outcomes dismiss the progress dialog; a success reloads the address list, so the view
        // shows the new default.
        AddressWebService.updateAddress(applicationContext, updateAddressWS, addressWS?.id.ifNull(),
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    view.dismissProgressDialog()
                    loadAllAddresses()
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    if (!isUnauthenticatedFailure(error)) {
                        handleWebError(error, true)
                    }
                }
            })
    }

    /**
     * Reads the customer id from Realm on the calling thread and closes the instance before the
     * network call starts. Only the extracted value is used inside the callback, so no Realm
     * object outlives the closed instance.
     */
    override fun loadAllPayments(addressListWS: AddressListWS?) {
        view.showCreditCardShimmer(true)
        val realm = Realm.getDefaultInstance()
        val dbUser = UserTransactions.getUserDB(realm)
        val cCoreCustomerId = dbUser?.cCoreCustomerId.ifNull()
        realm.close()
        PaymentWebService.getUserPaymentList(applicationContext, cCoreCustomerId,
            object : CallFinishedCallback<PaymentResponseWS> {
                override fun onSuccess(result: PaymentResponseWS) {
                    // Normalises each card before display. For example, a card with a null
                    // cardNumber and cardNumberLastFour "1234" ends up with cardNumber "1234", and
                    // cardTypeCode is filled from cardType.code whenever that code is present.
                    if (result.payments != null) {
                        for (payment in result.payments!!) {
                            if (payment.cardNumber == null && payment.cardNumberLastFour != null) {
                                payment.cardNumber = payment.cardNumberLastFour
                            }
                            if (payment.cardType != null && payment.cardType!!.code != null) {
                                payment.cardTypeCode = payment.cardType!!.code
                            }
                        }
                    }
                    // The payment list may be null here. The default billing address and the full
                    // address list are passed along so the view can pair cards with billing
                    // addresses.
                    view.showPayment(result.payments, addressListWS?.defaultBillingAddress, addressListWS)
                    view.showCreditCardShimmer(false)
                }

                override fun onFailure(error: WebServiceError) {
                    view.showCreditCardShimmer(false)
                    if (!isUnauthenticatedFailure(error)) {
                        // Error code 40006 is not reported as an error; the view gets a null
                        // payment list with the same address data as on success.
                        if (error.containsCode(40006)) {
                            view.showPayment(null, addressListWS?.defaultBillingAddress, addressListWS)
                        } else {
                            handleWebError(error, true)
                        }
                    }
                }
            })
    }

    /**
     * Shows the address shimmer until the call ends either way; on success the whole AddressListWS
     * goes to the view.
     */
    override fun loadAllAddresses() {
        view.showAddressShimmer(true)
        AddressWebService.getAddressAddress(applicationContext,
            object : CallFinishedCallback<AddressListWS> {
                override fun onSuccess(result: AddressListWS) {
                    view.showAddress(result)
                    view.showAddressShimmer(false)
                }

                override fun onFailure(error: WebServiceError) {
                    view.showAddressShimmer(false)
                    if (!isUnauthenticatedFailure(error)) {
                        handleWebError(error, true)
                    }
                }
            })
    }

    /**
     * Refreshes the account before submitting. On success it saves the user to Realm and shared
     * preferences and uses the fresh cCoreCustomerId. On failure it falls back to the id stored in
     * preferences. Both paths call submitEntry with skipTwilio false, so the factor check still
     * runs when isTwilio is on.
     */
    override fun getUserInfo(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                UserTransactions.save(Realm.getDefaultInstance(), UserTransactions.convertFromWS(result))
                // getTwilioResponse later reads cCoreCustomerID from preferences, so it must be
                // written here before submitEntry is called.
                WebServiceSharedPrefManager(applicationContext).customerID = result.customerID
                WebServiceSharedPrefManager(applicationContext).cCoreCustomerID = result.cCoreCustomerId
                submitReservationWS.customerId = result.cCoreCustomerId
                submitEntry(submitReservationWS, releaseCalendarProductWS, false)

            }

            override fun onFailure(error: WebServiceError) {
                submitReservationWS.customerId = WebServiceSharedPrefManager(applicationContext).cCoreCustomerID
                submitEntry(submitReservationWS, releaseCalendarProductWS, false)
            }
        })
    }

    /**
     * Updates the existing reservation, whose id comes from the product's current reservation, or
     * from ifNull when there is none. No factor or challenge step runs on this path. On success
     * the returned reservation replaces the product's reservation, and a null storeParticipating
     * or onlineParticipating counts as false.
     */
    override fun editEntry(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        ReservationWebService.updateReservation(applicationContext,
            releaseCalendarProductWS?.reservation?.reservationId.ifNull(),
            submitReservationWS, object : CallFinishedCallback<EventReservationInfoWS> {
                override fun onSuccess(result: EventReservationInfoWS) {
                    view.dismissProgressDialog()
                    releaseCalendarProductWS?.reservation = result
                    val isPickUpInStore = submitReservationWS.data.attributes.storeParticipating ?: false
                    val isShipToMe = submitReservationWS.data.attributes.onlineParticipating ?: false
                    view.showEntrySuccess(releaseCalendarProductWS, isPickUpInStore, isShipToMe)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    if (!isUnauthenticatedFailure(error)) {
                        handleWebError(error, true)
                    }
                }
            })
    }

    /**
     * On success the same product object is handed back to the view. A failure is passed to
     * handleWebError with false as the second argument, unlike the other reservation calls.
     */
    override fun cancelReservationById(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        ReservationWebService.cancelReservation(applicationContext, releaseCalendarProductWS?.reservation?.reservationId.ifNull(),
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    view.dismissProgressDialog()
                    view.cancelReservationSucceed(releaseCalendarProductWS)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    if (!isUnauthenticatedFailure(error)) {
                        handleWebError(error, false)
                    }
                }
            })
    }

    /**
     * Each analytics method below builds a new map whose "&&events" entry holds a fixed event code
     * and tracks it under a fixed action name. None of them touches the view or the network
     * services here.
     */
    override fun sendAnalyticsAddAddress() {
        val map = HashMap<String, String>()
        map["&&events"] = "event267"
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-add-address", map)
    }

    override fun sendAnalyticsAddBillingAddress() {
        val map = HashMap<String, String>()
        map["&&events"] = "event277"
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-add-billing-address", map)
    }

    override fun sendAnalyticsAddCreditCard() {
        val map = HashMap<String, String>()
        map["&&events"] = "event268"
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-add-creditcard", map)
    }

    override fun sendAnalyticsChangeBillingAddress() {
        val map = HashMap<String, String>()
        map["&&events"] = "event276"
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-change-billing-address", map)
    }

    override fun sendAnalyticsChangeCreditCard() {
        val map = HashMap<String, String>()
        map["&&events"] = "event266"
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-change-creditcard", map)
    }

    override fun sendAnalyticsChangeShippingAddress() {
        val map = HashMap<String, String>()
        map["&&events"] = "event265"
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-change-address", map)
    }

    /**
     * Sends the same event whether or not the entry was cancelled; only evar102 ("Yes" or "No")
     * tells the two apart.
     */
    override fun sendReservationCancelAnalytics(isCanceled: Boolean) {
        val map = HashMap<String, String>()
        map["&&events"] = "event269"
        if (isCanceled) {
            map["evar102"] = "Yes"
        } else {
            map["evar102"] = "No"
        }
        AppAnalytics.getInstance(applicationContext).trackEvent("lr-cancel-entry", map)
    }

    /**
     * Reloads the payment list only when the returned status equals COMPLETE_STATUS. Any other
     * status just dismisses the dialog, with no reload and no error shown.
     */
    override fun setDefaultOptionsToPayment(paymentWS: PaymentWS, addressResponseWS: AddressListWS?) {
        PaymentWebService.updateAUserPayment(applicationContext, paymentWS, object : CallFinishedCallback<StatusActionWS> {
            override fun onSuccess(result: StatusActionWS) {
                view.dismissProgressDialog()
                if (result.status.equals(COMPLETE_STATUS, true)) {
                    loadAllPayments(addressResponseWS)
                }
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                if (!isUnauthenticatedFailure(error)) {
                    handleWebError(error, true)
                }
            }
        })
    }

    /**
     * Tracks the user accepting the ship-to-me terms; no reservation state changes.
     */
    override fun userAgreedShipToMe() {
        val map = HashMap<String, String>()
        map["&&events"] = "event264"
        AppAnalytics.getInstance(applicationContext).trackEvent("launch-reservation-tc-ShipToMe-i-agree", map)
    }


    /**
     * Shared by every submission attempt on this presenter. Keys are only added or overwritten in
     * this class, never removed, so a breadcrumb can carry keys set by earlier attempts, and each
     * step overwrites its own key.
     */
    val attributes: MutableMap<String,Any?> = HashMap()

    /** Set once the pending challenges of this entry are answered; a new submission clears it. */
    private var challengeAnswered = false

    /**
     * Entry point for both the first submission and every resubmission in the challenge flow. With
     * skipTwilio false and isTwilio on, it goes through getTwilioResponse. Otherwise it posts the
     * reservation straight away, and later steps call back in with skipTwilio true.
     */
    override fun submitEntry(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?, skipTwilio: Boolean) {
        var breadcrumbSaved = false
        val id = releaseCalendarProductWS?.reservation?.productId

        // Records the product id of the current reservation, which may be null when the product
        // has no reservation yet.
        attributes["Product Id"] = id

        // Example trace: first call with isTwilio on and skipTwilio false resets challengeAnswered
        // and looks up the factor. The lookup calls back with skipTwilio true, reaching the else
        // branch, so the factor lookup never repeats within one submission.
        if(isTwilio(applicationContext) && !skipTwilio) {
            challengeAnswered = false
            getTwilioResponse(submitReservationWS, releaseCalendarProductWS)
        } else {
            ReservationWebService.submitReservation(
                applicationContext,
                submitReservationWS,
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onSuccess(result: EventReservationInfoWS) {
                        view.dismissProgressDialog()
                        attributes["Submission success"] = "true"
                        // The breadcrumb name is built from submitReservationWS's string form, so
                        // it changes with that object's contents.
                        breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                        releaseCalendarProductWS?.reservation = result
                        val isPickUpInStore = submitReservationWS.data.attributes.storeParticipating ?: false
                        val isShipToMe = submitReservationWS.data.attributes.onlineParticipating ?: false
                        view.showEntrySuccess(releaseCalendarProductWS, isPickUpInStore, isShipToMe)
                    }

                    // In the two challenge branches the progress dialog stays open, because the
                    // challenge flow continues and later dismisses it on error.
                    override fun onFailure(error: WebServiceError) {
                        if (!isUnauthenticatedFailure(error)) {
                            // Codes 90101 and 90102 lead to requesting a new challenge for the
                            // current factor. Code 90100 goes straight to approving the challenges
                            // already pending. Both paths also require isTwilio to still be true
                            // at the time of failure, and no challenge answered yet for this entry:
                            // a resubmission still answered with a challenge shows the error.
                            if (isTwilio(applicationContext) && !challengeAnswered && (error.containsCode(
                                    90101
                                ) || error.containsCode(
                                    90102
                                ))
                            ) {
                                // Recorded before the backend is asked to issue a new challenge;
                                // it stays in attributes for every later breadcrumb of this
                                // presenter.
                                attributes["Challenge required"] = "true"
                                sendAnalyticsTwilioChallengeRequested()

                                // Asks the backend for a fresh challenge on factorId and, on
                                // success, approves the pending challenges and resubmits.
                                onTwilioFailure(submitReservationWS, releaseCalendarProductWS)
                            } else if (isTwilio(applicationContext) && !challengeAnswered && error.containsCode(
                                    90100
                                )
                            ) {
                                attributes["Challenge pending"] = "true"
                                sendAnalyticsTwilioChallengeRequested()

                                // Skips requesting a challenge and approves whatever is already
                                // pending for factorId. This sets challengeAnswered, so a repeated
                                // failure on the next submission falls through to the error
                                // branch.
                                satisfyTwilioChallenge(submitReservationWS, releaseCalendarProductWS)
                            } else {
                                // Final failure path, including any challenge error once
                                // challengeAnswered is true. The error text is recorded, the
                                // dialog is dismissed and the error is shown.
                                attributes["Submission success"] = "false. Error = ${error.displayMessage()}"
                                NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                view.dismissProgressDialog()
                                handleWebError(error, true)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Fills customerId from stored preferences, overwriting any value the caller set. It then
     * picks a push factor: forceCreate skips the lookup and always creates a new factor. Otherwise
     * it lists the factors on the device and uses the first whose identity equals customerId.
     */
    private fun getTwilioResponse(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?, forceCreate: Boolean? = false) {
        val twilioVerify =
            TwilioVerify.Builder(applicationContext).build()

        // The customer id must be in place before the lookup, because factors are matched against
        // it.
        submitReservationWS.customerId = WebServiceSharedPrefManager(applicationContext).cCoreCustomerID

        if(forceCreate.nullSafe()) {

            onTwilioSubmitOrCreateFactor(submitReservationWS, releaseCalendarProductWS, true)
        } else {


            // An empty list, a list with no matching identity, or a lookup error all lead to
            // creating a new factor. Only a match reuses the stored sid.
            twilioVerify.getAllFactors({ factors ->
                if(factors.isEmpty()) {
                    onTwilioSubmitOrCreateFactor(submitReservationWS, releaseCalendarProductWS, true)
                } else {
                    // Stops at the first match, so if several factors share the identity, the
                    // earliest in the returned order is used.
                    for (factor in factors) {
                        if (factor.identity == submitReservationWS.customerId) {
                            attributes["Stored factor found"] = "true"
                            submitReservationWS.factorId = factor.sid
                            break
                        }
                    }

                    // Blank or null factorId means no usable factor, so forceCreate is true and
                    // the existing-factor shortcut in onTwilioSubmitOrCreateFactor is skipped.
                    if(submitReservationWS.factorId.isNullOrBlank()) {
                        attributes["Stored factor found"] = "false."
                        onTwilioSubmitOrCreateFactor(submitReservationWS, releaseCalendarProductWS, true)
                    } else {
                        onTwilioSubmitOrCreateFactor(submitReservationWS, releaseCalendarProductWS, false)
                    }
                }
            }, { exception ->
                attributes["Stored factor found"] = "false. Exception: $exception"
                // Logs the failure; the flow still continues by creating a new factor, so a lookup
                // error does not stop submission.
                Timber.d("Get all factors for customer ${submitReservationWS.customerId} failed: $exception")
                onTwilioSubmitOrCreateFactor(submitReservationWS, releaseCalendarProductWS, true)
            })
        }
    }

    /**
     * Handles submit failures with codes 90101 or 90102. It asks the backend for a challenge on
     * the current factor and customer; success moves on to approving it. Error 90106 discards the
     * local factor and restarts with a newly created one. Any other error ends the flow with
     * handleWebError.
     */
    private fun onTwilioFailure(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        var breadcrumbSaved = false
        val twilioVerify =
            TwilioVerify.Builder(applicationContext).build()
        val twilioChallengeWS =
            TwilioChallengeWS(submitReservationWS.factorId.ifNull(), submitReservationWS.customerId.ifNull())
        TwilioWebService.getTwilioChallenge(
            applicationContext,
            twilioChallengeWS,
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    attributes["Get challenge api success"] = "true"
                    satisfyTwilioChallenge(submitReservationWS, releaseCalendarProductWS)
                }

                override fun onFailure(error: WebServiceError) {
                    // On 90106 the stored factor is removed from the device, the attempt is
                    // counted as a failed challenge, and the flow restarts from getTwilioResponse
                    // with forceCreate true, which creates, verifies and submits with a new
                    // factor.
                    if (error.containsCode(90106)) {
                        attributes["90106 error"] = "true"

                        // Deletion runs asynchronously; its outcome only updates attributes, and
                        // the flow below continues without waiting for it.
                        twilioVerify.deleteFactor(submitReservationWS.factorId.ifNull(), {
                            attributes["Factor deleted"] = "true"
                        }, { exception ->
                            attributes["Factor deleted"] = "false. exception: $exception"
                            breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)

                            Timber.d("Delete factor ${submitReservationWS.factorId.ifNull()} failed: $exception")
                        })

                        // Cleared right after deleteFactor is started, so the old sid is not
                        // carried into the restarted flow.
                        submitReservationWS.factorId = null

                        sendAnalyticsTwilioChallengeResult("fail")

                        getTwilioResponse(submitReservationWS, releaseCalendarProductWS, true)
                    } else {
                        view.dismissProgressDialog()
                        handleWebError(error, true)
                    }
                }
            })
    }

    /**
     * Approves pending challenges for factorId and resubmits once all of them are confirmed. It
     * asks for at most 5 pending challenges, newest first. Each one is fetched, updated to
     * Approved and fetched again to check its status. Setting challengeAnswered first makes the
     * next submission report errors instead of entering the challenge flow again.
     */
    private fun satisfyTwilioChallenge(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        challengeAnswered = true
        var breadcrumbSaved = false
        val twilioVerify =
            TwilioVerify.Builder(applicationContext).build()
        val challengeListPayload =
            ChallengeListPayload(submitReservationWS.factorId.ifNull(), 5, ChallengeStatus.Pending, ChallengeListOrder.Desc)

        // processedCount is the number of challenges returned, and approvedCount rises once for
        // each challenge confirmed Approved. Resubmission happens only when the two match.
        var numberOfChallengesProcessed = 0
        var numberOfChallengesApproved = 0

        twilioVerify.getAllChallenges(challengeListPayload, { challengeList ->
            attributes["Get all challenges"] = "true"
            Timber.d("challenge list: %s", challengeList.challenges)
            // Set before any per-challenge callback can compare against it. Example: 2 pending
            // challenges give processed = 2, and the second confirmed approval makes approved = 2
            // and triggers the resubmit.
            numberOfChallengesProcessed = challengeList.challenges.size
            challengeList.challenges.forEach { challenge ->
                twilioVerify.getChallenge(challenge.sid, challenge.factorSid, { successChallenge ->
                    attributes["Get challenge"] = "true"
                    Timber.d("Challenge status: %s", successChallenge.status)
                    val challengeToUpdate = UpdatePushChallengePayload(successChallenge.factorSid,
                        successChallenge.sid, ChallengeStatus.Approved)
                    // The update marks the challenge Approved from the device side; the status is
                    // then read again, not assumed from the update's success.
                    twilioVerify.updateChallenge(challengeToUpdate, {
                        attributes["Challenge updated"] = "true"
                        Timber.d("challenge updated")
                        twilioVerify.getChallenge(
                            successChallenge.sid,
                            successChallenge.factorSid,
                            { challengeAgain ->
                                attributes["Get challenge again"] = "true"
                                Timber.d("Challenge status: %s", challengeAgain.status)
                                // A challenge that is not confirmed Approved shows error suffix
                                // T005 and does not increment the count, so approved can no longer
                                // reach processed and no resubmit follows for this batch.
                                if (challengeAgain.status == ChallengeStatus.Approved) {
                                    attributes["Challenge approved"] = "true"
                                    numberOfChallengesApproved++
                                } else {
                                    attributes["Challenge approved"] = "false. Status: ${challengeAgain.status}"
                                    breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                    view.dismissProgressDialog()
                                    sendAnalyticsTwilioChallengeResult("fail")
                                    handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T005")
                                }
                                // Checked in every confirmation callback, but it is true only
                                // after the last of the processed challenges is confirmed.
                                if (numberOfChallengesProcessed == numberOfChallengesApproved) {
                                    attributes["All challenges approved"] = "true"
                                    breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                    sendAnalyticsTwilioChallengeResult("success")

                                    // skipTwilio true sends the reservation directly; since
                                    // challengeAnswered is now set, another challenge error shows
                                    // the error instead of looping.
                                    submitEntry(submitReservationWS, releaseCalendarProductWS, true)
                                }
                            },
                            { exception ->
                                attributes["Get challenge again"] = "false. Exception: $exception"
                                breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                view.dismissProgressDialog()
                                sendAnalyticsTwilioChallengeResult("fail")
                                // The T000 to T005 suffixes mark which step failed. T004 is used
                                // both for the first fetch of a challenge and for the re-check
                                // after the update.
                                handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T004")

                                Timber.d("get challenge exception $exception")
                            })
                    }, { exception ->
                        attributes["Challenge updated"] = "false. Exception: $exception"
                        breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                        view.dismissProgressDialog()
                        sendAnalyticsTwilioChallengeResult("fail")
                        handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T003")
                        Timber.d("challenge update failed $exception")
                    })
                }, { exception ->
                    attributes["Get challenge"] = "false. Exception: $exception"
                    breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)

                    view.dismissProgressDialog()
                    sendAnalyticsTwilioChallengeResult("fail")
                    handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T004")

                    Timber.d("get challenge exception $exception")
                })
            }
            // With no pending challenges the loop above starts nothing, so the entry is treated as
            // approved and resubmitted immediately.
            if(numberOfChallengesProcessed == 0) {
                attributes["All challenges approved"] = "true"
                sendAnalyticsTwilioChallengeResult("success")
                submitEntry(submitReservationWS, releaseCalendarProductWS, true)
            }
        },
                { exception ->
                    attributes["Get all challenges"] = "false. Exception: $exception"
                    // Failure to list challenges ends the flow with suffix T002; no resubmission
                    // is attempted.
                    breadcrumbSaved =  NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                    view.dismissProgressDialog()
                    handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T002")
                    sendAnalyticsTwilioChallengeResult("fail")
                    Timber.d("challenge update failed $exception")
                })
    }

    /**
     * Tracked without parameters, once for each submit failure that enters the challenge flow.
     */
    private fun sendAnalyticsTwilioChallengeRequested() {
        AppAnalytics.getInstance(applicationContext).trackEvent(
            "twilio-requested"
        )
    }

    /**
     * evar57 carries "success" or "fail", so one event code covers both outcomes of the challenge
     * step.
     */
    internal fun sendAnalyticsTwilioChallengeResult(result: String) {
        val map = HashMap<String, String>()
        map["&&events"] = "event243"
        map["evar57"] = result
        AppAnalytics.getInstance(applicationContext).trackEvent("twilio-result", map)
    }


    /**
     * Uses the existing factor when factorId is set and forceCreate is false, by submitting at
     * once with skipTwilio true. Otherwise it gets an access token for customerId from the
     * backend, creates a push factor with it, verifies the factor and then submits. A failure at
     * any step dismisses the dialog and shows an error.
     */
    internal fun onTwilioSubmitOrCreateFactor(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?, forceCreate: Boolean? = false) {
        val twilioVerify =
            TwilioVerify.Builder(applicationContext).build()
        var breadcrumbSaved = false
        if(submitReservationWS.factorId.isNotNullOrBlank()  && !forceCreate.nullSafe()) {
            submitEntry(submitReservationWS, releaseCalendarProductWS, true)
        } else {
            TwilioWebService.getTwilioAccessToken(
                applicationContext,
                submitReservationWS.customerId.ifNull(),
                object : CallFinishedCallback<TwilioAccessTokenWS> {
                    override fun onFailure(error: WebServiceError) {
                        view.dismissProgressDialog()
                        // Token failure goes straight to handleWebError, with no breadcrumb
                        // recorded.
                        handleWebError(error, false)
                    }

                    override fun onSuccess(result: TwilioAccessTokenWS) {
                        // The factor is registered under the service sid, customer id and access
                        // token returned by the backend, not under local values, and always with
                        // the friendly name "customerID_Factor".
                        val factorPayload =
                            PushFactorPayload(
                                "customerID_Factor",
                                result.serviceSid.ifNull(),
                                result.customerId.ifNull(),
                                null,
                                result.accessToken.ifNull()
                            )
                        // Creation failure shows suffix T000 and verification failure shows T001,
                        // so the user-visible error tells which of the two steps failed.
                        twilioVerify.createFactor(
                            factorPayload,
                            { createdFactor ->
                                attributes["Created Factor"] = "true"
                                twilioVerify.verifyFactor(
                                    VerifyPushFactorPayload(createdFactor.sid),
                                    { verifiedFactor ->
                                        attributes["Verified Factor"] = "true"
                                        // The verified factor's sid and identity replace the
                                        // request's values, so the submission carries exactly the
                                        // factor and identity that were registered.
                                        submitReservationWS.factorId = verifiedFactor.sid
                                        submitReservationWS.customerId = verifiedFactor.identity
                                        // Resubmits with skipTwilio true, so a newly created
                                        // factor is used directly without another lookup.
                                        submitEntry(submitReservationWS, releaseCalendarProductWS, true)
                                    },
                                    { exception ->
                                        attributes["Verified Factor"] = "false. exception: $exception"
                                        breadcrumbSaved = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)

                                        view.dismissProgressDialog()
                                        handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T001")
                                    })
                            },
                            { exception ->
                                attributes["Created Factor"] = "false. exception: $exception"
                                breadcrumbSaved = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)

                                view.dismissProgressDialog()
                                handleError("${applicationContext.getString(R.string.reservation_entry_twilio_error)} T000")
                            })
                    }
                })
        }
    }
}
