// Stand-in for Twilio Verify for Android (com.twilio.verify.models): factors, challenges and the
// payloads of the TwilioVerify calls.
package com.twilio.verify.models

import java.util.Date

enum class FactorStatus { Verified, Unverified }

enum class ChallengeStatus { Pending, Approved, Denied, Expired }

enum class ChallengeListOrder { Asc, Desc }

/**
 * Factor and Challenge are plain classes with a settable status here; in the Twilio Verify SDK
 * both are interfaces.
 */
class Factor(
    val sid: String,
    val friendlyName: String,
    val serviceSid: String,
    val identity: String,
    var status: FactorStatus,
    val createdAt: Date
)

class Challenge(
    val sid: String,
    val factorSid: String,
    val message: String,
    var status: ChallengeStatus,
    val createdAt: Date,
    val expirationDate: Date
)

class Metadata(val page: Int, val pageSize: Int, val previousPageToken: String?, val nextPageToken: String?)

class ChallengeList(val challenges: List<Challenge>, val metadata: Metadata)

interface FactorPayload {
    val friendlyName: String
    val serviceSid: String
    val identity: String
}

class PushFactorPayload(
    override val friendlyName: String,
    override val serviceSid: String,
    override val identity: String,
    val pushToken: String?,
    val accessToken: String
) : FactorPayload

interface VerifyFactorPayload {
    val sid: String
}

class VerifyPushFactorPayload(override val sid: String) : VerifyFactorPayload

interface UpdateChallengePayload {
    val factorSid: String
    val challengeSid: String
}

class UpdatePushChallengePayload(
    override val factorSid: String,
    override val challengeSid: String,
    val status: ChallengeStatus
) : UpdateChallengePayload

class ChallengeListPayload(
    val factorSid: String,
    val pageSize: Int,
    val status: ChallengeStatus? = null,
    val order: ChallengeListOrder = ChallengeListOrder.Asc,
    val pageToken: String? = null
)
