// Stand-in for Twilio Verify for Android (com.twilio.verify.TwilioVerify): keeps the device's push
// factors (created from a payload, verified on request) in the app's SharedPreferences, as the SDK
// keeps them on the device. There is no Twilio service here, so no challenge is ever sent to a
// factor: challenge lists are empty and asking for a challenge fails with "not found".
package com.twilio.verify

import android.content.Context
import com.twilio.verify.models.Challenge
import com.twilio.verify.models.ChallengeList
import com.twilio.verify.models.ChallengeListPayload
import com.twilio.verify.models.Factor
import com.twilio.verify.models.FactorPayload
import com.twilio.verify.models.FactorStatus
import com.twilio.verify.models.Metadata
import com.twilio.verify.models.UpdateChallengePayload
import com.twilio.verify.models.VerifyFactorPayload
import org.json.JSONObject
import java.util.Date
import java.util.UUID

class TwilioVerifyException(message: String) : Exception(message)

class TwilioVerify private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("twilio_verify_factors", Context.MODE_PRIVATE)

    class Builder(private val context: Context) {
        fun build(): TwilioVerify = TwilioVerify(context)
    }

    private fun load(sid: String): Factor? = prefs.getString(sid, null)?.let {
        val o = JSONObject(it)
        Factor(sid, o.getString("friendlyName"), o.getString("serviceSid"), o.getString("identity"),
            FactorStatus.valueOf(o.getString("status")), Date(o.getLong("createdAt")))
    }

    private fun save(f: Factor) {
        val o = JSONObject().put("friendlyName", f.friendlyName).put("serviceSid", f.serviceSid)
            .put("identity", f.identity).put("status", f.status.name).put("createdAt", f.createdAt.time)
        prefs.edit().putString(f.sid, o.toString()).apply()
    }

    fun createFactor(factorPayload: FactorPayload, success: (Factor) -> Unit, error: (TwilioVerifyException) -> Unit) {
        if (factorPayload.serviceSid.isBlank() || factorPayload.identity.isBlank()) {
            error(TwilioVerifyException("Invalid factor payload: service sid and identity are required"))
            return
        }
        // The sid is made on the device and no request goes to Twilio, unlike the SDK, which
        // registers the factor with the Verify service and takes the sid from its reply.
        val factor = Factor("YF" + UUID.randomUUID().toString().replace("-", ""), factorPayload.friendlyName,
            factorPayload.serviceSid, factorPayload.identity, FactorStatus.Unverified, Date())
        save(factor)
        success(factor)
    }

    fun verifyFactor(verifyFactorPayload: VerifyFactorPayload, success: (Factor) -> Unit, error: (TwilioVerifyException) -> Unit) {
        val factor = load(verifyFactorPayload.sid)
        if (factor == null) {
            error(TwilioVerifyException("Factor not found: ${verifyFactorPayload.sid}"))
            return
        }
        // The factor is marked verified without checking anything in the payload, unlike the SDK,
        // which sends the verification to Twilio and takes the status from its reply.
        factor.status = FactorStatus.Verified
        save(factor)
        success(factor)
    }

    fun getAllFactors(success: (List<Factor>) -> Unit, error: (TwilioVerifyException) -> Unit) {
        success(prefs.all.keys.mapNotNull { load(it) }.sortedBy { it.createdAt })
    }

    fun deleteFactor(factorSid: String, success: () -> Unit, error: (TwilioVerifyException) -> Unit) {
        if (!prefs.contains(factorSid)) {
            error(TwilioVerifyException("Factor not found: $factorSid"))
            return
        }
        prefs.edit().remove(factorSid).apply()
        success()
    }

    fun getAllChallenges(challengeListPayload: ChallengeListPayload, success: (ChallengeList) -> Unit, error: (TwilioVerifyException) -> Unit) {
        if (load(challengeListPayload.factorSid) == null) {
            error(TwilioVerifyException("Factor not found: ${challengeListPayload.factorSid}"))
            return
        }
        success(ChallengeList(emptyList(), Metadata(0, challengeListPayload.pageSize, null, null)))
    }

    fun getChallenge(challengeSid: String, factorSid: String, success: (Challenge) -> Unit, error: (TwilioVerifyException) -> Unit) {
        error(TwilioVerifyException("Challenge not found: $challengeSid"))
    }

    fun updateChallenge(updateChallengePayload: UpdateChallengePayload, success: () -> Unit, error: (TwilioVerifyException) -> Unit) {
        error(TwilioVerifyException("Challenge not found: ${updateChallengePayload.challengeSid}"))
    }
}
