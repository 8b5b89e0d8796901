/*
 * Drives submission of an event reservation, optionally after a push-factor verification flow with
 * the Twilio Verify SDK. submitReservation is the entry point. When Twilio is enabled and not
 * skipped, it hands the request to getTwilioResponse, which finds or creates a factor, and every
 * successful path ends by calling submitReservation again with skipTwilio set to true. Backend
 * failures that carry challenge codes route into onTwilioFailure or satisfyTwilioChallenge, which
 * approve pending challenges on the device and then resubmit. All steps share one request object,
 * whose factorId and customerId they fill in, and the attributes map, which is sent as a NewRelic
 * breadcrumb when a step ends.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isTwilio
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS
import com.pelvarel.mobileapp.webservice.models.TwilioAccessTokenWS
import com.pelvarel.mobileapp.webservice.models.TwilioChallengeWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.TwilioWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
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
 * Presenter bound to a ReservationEntryView. Every callback below reports back through view, so a
 * view must be set before any of these methods run.
 */
class ReservationEntryPresenter: BasePresenter<ReservationEntryContract.ReservationEntryView>, ReservationEntryContract.ReservationEntryPresenter {
    /**
     * Breadcrumb attributes gathered across a reservation attempt. Keys are overwritten as steps
     * repeat and the map is never cleared here, so a later breadcrumb from this presenter still
     * carries entries from earlier attempts.
     */
    val attributes: MutableMap<String, Any> = HashMap()

    constructor(application: Application) : super(application)

    /**
     * Binds the view at construction; the one-argument form leaves binding to the caller.
     */
    constructor(application: Application, reservationEntryView: ReservationEntryContract.ReservationEntryView) : this(application) {
        setView(reservationEntryView, this)
    }

    /**
     * Chooses the factor to submit with. When forceNewFactor is set, the lookup is skipped and a
     * new factor is created. Otherwise the SDK's stored factors are searched for one whose
     * identity equals the customer id, and a new factor is created only if none matches.
     */
    private fun getTwilioResponse(submitReservationWS: SubmitReservationWS,forceNewFactor:Boolean? = false){
        val twilioVerifyManager = TwilioVerify.Builder(applicationContext).build()
        // The customer id is overwritten from shared preferences before any lookup. Factor
        // matching and the later access token request therefore use the stored id, not whatever
        // the caller put in the request.
        submitReservationWS.customerId = WebServiceSharedPrefManager(applicationContext).cCoreCustomerID

        if(forceNewFactor.nullSafe()){
            onTwilioSubmitOrCreateFactor(submitReservationWS, true)
        }else {
            twilioVerifyManager.getAllFactors({
                if (it.isEmpty()) {
                    onTwilioSubmitOrCreateFactor(submitReservationWS, true)
                } else {
                    // The first factor whose identity matches wins, and its sid becomes the
                    // factorId used for submission. Example: with stored factors for ids A and B
                    // and a customerId of B, B's sid is taken.
                    for (factor in it) {
                        if (factor.identity == submitReservationWS.customerId) {
                            attributes.put("Stored factor found", "true")
                            submitReservationWS.factorId = factor.sid
                            break
                        }
                    }
                    // The test reads factorId after the loop, so a factorId already on the request
                    // before the lookup also counts as found.
                    if (submitReservationWS.factorId.isNullOrBlank()) {
                        // No stored factor for this customer, a new one is created
                        attributes.put("Stored factor found", "false.")
                        onTwilioSubmitOrCreateFactor(submitReservationWS, true)
                    } else {
                        onTwilioSubmitOrCreateFactor(submitReservationWS, false)
                    }
                }
            },{
                // A failed lookup is treated like having no stored factor: the error text is kept
                // for the breadcrumb and a new factor is created.
                attributes.put("Stored factor found", "false. Exception: $it")
                Timber.d("Get all factors for customer ${submitReservationWS.customerId} failed: $it")
                onTwilioSubmitOrCreateFactor(submitReservationWS, true)
            })
        }
    }

    /**
     * Asks the backend for a challenge against the current factor and customer. On success the
     * pending challenges are approved on the device and the reservation is then resubmitted.
     */
    private fun onTwilioFailure(submitReservationWS: SubmitReservationWS) {
        var eventRecorded = false
        val twilioVerifyManager = TwilioVerify.Builder(applicationContext).build()
        val twilioChallengeWS = TwilioChallengeWS(submitReservationWS.factorId.ifNull(),submitReservationWS.customerId.ifNull())
        TwilioWebService.getTwilioChallenge(applicationContext,twilioChallengeWS, object: CallFinishedCallback<Unit> {
            override fun onFailure(error: WebServiceError) {
                // On a 90106 code the stored factor is deleted on the device, factorId is cleared,
                // and the whole factor step restarts with a forced new factor.
                if(error.containsCode(90106)) {
                    // delete the stored factor and create a new one
                    attributes.put("90106 error","true")
                    // Deletion runs asynchronously and is not awaited. The restart below proceeds
                    // whatever its outcome, and only a failed delete records a breadcrumb.
                    twilioVerifyManager.deleteFactor(submitReservationWS.factorId.ifNull(),
                        {
                            attributes.put("Factor deleted","true")
                        },{
                            attributes.put("Factor deleted","false. exception: $it")
                            eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                            Timber.d("Delete factor ${submitReservationWS.factorId.ifNull()} failed: $it")
                        })
                    // Cleared before the restart so the deleted sid is not carried in the request.
                    // A successful verify in onTwilioSubmitOrCreateFactor sets the new one.
                    submitReservationWS.factorId = null
                    sendAnalyticsTwilioChallengeResult("fail")
                    getTwilioResponse(submitReservationWS, true)
                } else {
                    // Any other error ends the flow. The dialog is hidden and the error goes to
                    // handleWebError with false as its second argument, unlike the final
                    // submission failure in submitReservation.
                    attributes.put("Get challenge api success","false. Error = ${error.displayMessage()}")
                    eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                    view.hideProgressDialog()
                    sendAnalyticsTwilioChallengeResult("fail")
                    handleWebError(error, false)
                }
            }

            override fun onSuccess(result: Unit) {
                attributes.put("Get challenge api success","true")
                satisfyTwilioChallenge(submitReservationWS)
            }
        })
    }

    /**
     * Submits directly when a factorId is present and no new factor is forced. Otherwise it
     * fetches an access token for the customer, creates a push factor with it, verifies that
     * factor and then submits. The submit always passes skipTwilio as true, so it goes straight to
     * the backend instead of re-entering getTwilioResponse.
     */
    fun onTwilioSubmitOrCreateFactor(submitReservationWS: SubmitReservationWS,forceNewFactor: Boolean? = false) {
        val twilioVerifyManager = TwilioVerify.Builder(applicationContext).build()
        var eventRecorded = false

        if(submitReservationWS.factorId.isNotNullOrBlank() && !forceNewFactor.nullSafe())
        {
            submitReservation(submitReservationWS, true)
        }else{
            TwilioWebService.getTwilioAccessToken(applicationContext,submitReservationWS.customerId.ifNull(),
                object: CallFinishedCallback<TwilioAccessTokenWS> {
                    override fun onSuccess(result: TwilioAccessTokenWS) {
                        // The payload takes the service sid, customer id and access token from the
                        // token response. The factor name is a fixed literal and the fourth
                        // argument is null.
                        val createFactorPayload = PushFactorPayload("customerID_Factor", result.serviceSid.ifNull(), result.customerId.ifNull(), null, result.accessToken.ifNull())

                        twilioVerifyManager.createFactor(createFactorPayload,
                                { factor ->
                                    attributes.put("Created Factor","true")
                                    val verifyFactorPayload = VerifyPushFactorPayload(factor.sid)
                                    twilioVerifyManager.verifyFactor(verifyFactorPayload,
                                            {
                                                attributes.put("Verified Factor","true")
                                                // The verified factor's sid and identity replace the
                                                // request's values, so the backend sees the factor
                                                // just created.
                                                submitReservationWS.factorId = it.sid
                                                submitReservationWS.customerId = it.identity
                                                submitReservation(submitReservationWS, true)
                                            },
                                            {
                                                attributes.put("Verified Factor","false. exception: $it")
                                                eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                                view.hideProgressDialog()
                                                // The suffix tells the steps apart in the shown
                                                // message: T000 factor creation, T001 verification,
                                                // T002 challenge listing, T003 challenge update,
                                                // T004 either challenge fetch, T005 a challenge left
                                                // unapproved.
                                                handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T001")
                                            })
                                }, {
                            attributes.put("Created Factor","false. exception: $it")
                            eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                            view.hideProgressDialog()
                            handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T000")
                        })
                    }

                    // A failed token fetch ends the flow without recording a breadcrumb.
                    override fun onFailure(error: WebServiceError) {
                        view.hideProgressDialog()
                        handleWebError(error, false)
                    }
                })
        }
    }

    @kotlin.Suppress("MemberVisibilityCanBePrivate")
    private fun satisfyTwilioChallenge(submitReservationWS: SubmitReservationWS) {
        var eventRecorded = false
        val twilioVerifyManager = TwilioVerify.Builder(applicationContext).build()

        // At most five pending challenges are listed, newest first. Any beyond that are neither
        // approved nor counted.
        val challengeListPayload = ChallengeListPayload(submitReservationWS.factorId.ifNull(), 5,ChallengeStatus.Pending, ChallengeListOrder.Desc)
        // These counters are shared by all per-challenge callbacks, and submission happens when
        // the approved count reaches the listed count. Example: with three listed challenges, the
        // submit follows the third confirmed approval.
        var numChallengesToApprove = 0
        var numChallengesApproved = 0

        twilioVerifyManager.getAllChallenges(challengeListPayload,
                { challengeList ->
                    attributes.put("Get all challenges","true")
                    Timber.d("challenge list: %s", challengeList.challenges)
                    numChallengesToApprove = challengeList.challenges.size
                    // The loop only starts the calls; their results are counted in the callbacks
                    // below.
                    for(challenge in challengeList.challenges){
                        twilioVerifyManager.getChallenge(challenge.sid,challenge.factorSid,
                                {
                                    attributes.put("Get challenge","true")
                                    Timber.d("Challenge status: %s", it.status)
                                    val updateChallengePayload = UpdatePushChallengePayload(it.factorSid, it.sid, ChallengeStatus.Approved)
                                    twilioVerifyManager.updateChallenge(updateChallengePayload,
                                            {
                                                attributes.put("Challenge updated","true")
                                                Timber.d("challenge updated")
                                                twilioVerifyManager.getChallenge(it.sid,it.factorSid,
                                                        {
                                                            Timber.d("Challenge status: %s", it.status)
                                                            // A challenge that does not read back as Approved
                                                            // stops the flow with T005. The approved count then
                                                            // stays below the total, so no submission follows
                                                            // from the remaining challenges.
                                                            if(it.status == ChallengeStatus.Approved){
                                                                attributes.put("Challenge approved","true")
                                                                numChallengesApproved++
                                                            }
                                                            else {
                                                                attributes.put("Challenge approved","false. Status: ${it.status}")
                                                                eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                                                view.hideProgressDialog()
                                                                sendAnalyticsTwilioChallengeResult("fail")
                                                                handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T005")
                                                            }
                                                            // Checked after every confirmation, including a
                                                            // failed one, but true only once every listed
                                                            // challenge has been confirmed approved.
                                                            if(numChallengesApproved == numChallengesToApprove) {
                                                                attributes.put("All challenges approved","true")
                                                                sendAnalyticsTwilioChallengeResult("success")
                                                                submitReservation(submitReservationWS, true)
                                                            }
                                                        },
                                                        {
                                                            attributes.put("Get challenge again","false. Exception: $it")
                                                            eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                                            view.hideProgressDialog()
                                                            sendAnalyticsTwilioChallengeResult("fail")
                                                            handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T004")
                                                            Timber.d("get challenge exception $it")
                                                        })
                                            },
                                            {
                                                attributes.put("Challenge updated","false. Exception: $it")
                                                eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                                view.hideProgressDialog()
                                                sendAnalyticsTwilioChallengeResult("fail")
                                                handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T003")
                                                Timber.d("challenge update failed $it")
                                            })
                                },{
                            attributes.put("Get challenge","false. Exception: $it")
                            eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                            view.hideProgressDialog()
                            sendAnalyticsTwilioChallengeResult("fail")
                            handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T004")
                            Timber.d("get challenge exception $it")
                        })
                    }
                    // An empty list submits at once. With one or more challenges this test is
                    // false, and submission is left to the callbacks.
                    if(numChallengesToApprove == 0) { // no pending challenges
                        attributes.put("All challenges approved","true")
                        sendAnalyticsTwilioChallengeResult("success")
                        submitReservation(submitReservationWS, true)
                    }
                }, {
                    attributes.put("Get all challenges","false. Exception: $it")
                    eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                    view.hideProgressDialog()
                    handleError(applicationContext.getString(R.string.reservation_entry_twilio_error) + " T002")
                    sendAnalyticsTwilioChallengeResult("fail")
                    Timber.d("challenge update failed $it")
                })
    }

    /**
     * Marks that the backend asked for a challenge, before either challenge path starts.
     */
    private fun sendAnalyticsTwilioChallengeRequested() {
        AppAnalytics.getInstance(applicationContext).trackEvent("twilio-requested")
    }

    @kotlin.Suppress("MemberVisibilityCanBePrivate")
    fun sendAnalyticsTwilioChallengeResult(status : String){
        val data: HashMap<String, String> = HashMap()
        data["&&events"] = "event243"

        data["evar57"] = status

        AppAnalytics.getInstance(applicationContext).trackEvent("twilio-result", data)
    }

    /**
     * Shows the stored user's first and last name joined by a space. It shows an empty string when
     * no user row exists or building the name throws. The Realm instance is closed afterwards on
     * both paths.
     */
    override fun getFullName() {
        val realm = Realm.getDefaultInstance()
        val userDB = UserTransactions.getUserDB(realm)
        if(userDB==null){
            // Logged to Crashlytics so a missing user row for an authenticated user shows up in
            // crash reports.
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            view.showFullName("")
        }
        else
        {
            try {
                view.showFullName("${userDB.firstName} ${userDB.lastName}")
            }
            catch (ex: Exception){
                Timber.e(ex)
                view.showFullName("")
            }
        }
        realm.close()
    }

    override fun getUserInfo() {
        // On success the account is saved to Realm, both customer ids are stored in shared
        // preferences, and the view continues with the core customer id. getTwilioResponse later
        // reads that stored id back. On failure the view continues without an id.
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                UserTransactions.save(Realm.getDefaultInstance(), UserTransactions.convertFromWS(result))
                WebServiceSharedPrefManager(applicationContext).customerID = result.customerID
                WebServiceSharedPrefManager(applicationContext).cCoreCustomerID = result.cCoreCustomerId
                view.createUpdateReservation(result.cCoreCustomerId)
            }

            override fun onFailure(error: WebServiceError) {
                view.createUpdateReservation()
            }
        })
    }

    /**
     * Serves as both entry point and final step of the flow. With Twilio enabled and skipTwilio
     * false, it only starts the factor flow. Every other call sends the request to the backend.
     */
    override fun submitReservation(submitReservationWS: SubmitReservationWS, skipTwilio: Boolean){
        var eventRecorded = false
        // The launch event id is recorded first, so every breadcrumb of this attempt carries it.
        attributes["Product Id"] = submitReservationWS.data.attributes.launchEventId.ifNull()
        // Shown again on each resubmission; the failure paths hide it before reporting.
        view.showProgressDialogSubmitReservation()
        if(isTwilio(applicationContext) && !skipTwilio)
            getTwilioResponse(submitReservationWS)
        else
            ReservationWebService.submitReservation(
                    applicationContext,
                    submitReservationWS,
                    object : CallFinishedCallback<EventReservationInfoWS> {
                        override fun onSuccess(result: EventReservationInfoWS) {
                            view.hideProgressDialog()
                            attributes["Submission success"] = "true"
                            eventRecorded = NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                            view.submitReservationSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            // Unauthenticated failures are left to isUnauthenticatedFailure.
                            // Nothing else happens here, and this method does not hide the
                            // progress dialog in that case.
                            if (!isUnauthenticatedFailure(error)) {
                                // A 90101 or 90102 code asks the backend for a challenge first,
                                // while 90100 goes straight to approving pending challenges. Both
                                // paths end by resubmitting with skipTwilio true, so another
                                // challenge code would route through here again.
                                if (isTwilio(applicationContext) && (error.containsCode(90101) || error.containsCode(90102) )) {
                                    attributes["Challenge required"] = "true"
                                    sendAnalyticsTwilioChallengeRequested()
                                    onTwilioFailure(submitReservationWS)
                                } else if (isTwilio(applicationContext) && error.containsCode(90100)) {
                                    attributes["Challenge pending"] = "true"
                                    sendAnalyticsTwilioChallengeRequested()
                                    satisfyTwilioChallenge(submitReservationWS)
                                } else {
                                    attributes["Submission success"] =  "false. Error = ${error.displayMessage()}"
                                    NewRelic.recordBreadcrumb("$submitReservationWS twilio flow", attributes)
                                    view.hideProgressDialog()
                                    // Only this final submission failure passes true to
                                    // handleWebError.
                                    handleWebError(error, true)
                                }
                            }
                        }
                    })
    }

    /**
     * Updates an existing reservation without any Twilio step. The dialog is hidden before the
     * unauthenticated check, and only other errors reach the view.
     */
    override fun updateReservation(reservationId: String, submitReservationWS: SubmitReservationWS) {
        view.showProgressDialogSubmitReservation()
        ReservationWebService.updateReservation(
                applicationContext,
                reservationId,
                submitReservationWS,
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onSuccess(result: EventReservationInfoWS) {
                        view.hideProgressDialog()
                        view.submitReservationSuccess(result)
                    }

                    override fun onFailure(error: WebServiceError) {
                        view.hideProgressDialog()
                        if (!isUnauthenticatedFailure(error)) {
                            view.submitReservationFail(error)
                        }
                    }
                })
    }
}
