/*
 * Gathers stateless static helpers, each folding one repeated call sequence into a single call.
 * They cover integer sums passed to digest-class routines with a value added, joining log and
 * error text, passing keyed strings to a ConfigurableProvider, filling XMSS maps, reading a
 * preferences flag and closing a resource. No state is shared and no call order is needed. Helpers
 * that take a StringBuilder append into the caller's builder, so it stays changed after the call.
 */
package com.newrelic.agent.android.aei

import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import com.newrelic.agent.android.logging.AgentLog
import com.onetrust.otpublishers.headless.Internal.Helper.i
import com.onetrust.otpublishers.headless.Internal.Helper.j
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Internal.b
import com.urbanairship.json.JsonValue
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Flow
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters
import org.json.JSONException

abstract class g {
    companion object {
        /**
         * Sums x, y and z with wrapping 32-bit overflow, passes the sum and mask to MD5Digest.r,
         * then adds constant; e.g. x=1, y=2, z=3 gives r(6, mask) + constant.
         */
        @JvmStatic
        fun b(x: Int, y: Int, z: Int, mask: Int, constant: Int): Int {
            return MD5Digest.r(x + y + z, mask) + constant
        }

        /**
         * Unlike z, c is not part of the sum: it is the second argument to RIPEMD160Digest.o, and
         * rl is added to the result.
         */
        @JvmStatic
        fun y(regL: Int, regM: Int, c: Int, rl: Int): Int {
            return RIPEMD160Digest.o(regL + regM, c) + rl
        }

        @JvmStatic
        fun z(regR: Int, regM: Int, c: Int, rr: Int, cc: Int): Int {
            return RIPEMD160Digest.o(regR + regM + c, rr) + cc
        }

        @JvmStatic
        fun A(regL: Int, regM: Int, c: Int, rl: Int): Int {
            return RIPEMD320Digest.o(regL + regM, c) + rl
        }

        @JvmStatic
        fun B(regR: Int, regM: Int, c: Int, rr: Int, cc: Int): Int {
            return RIPEMD320Digest.o(regR + regM + c, rr) + cc
        }

        /**
         * Unlike b, the last argument goes into MD4Digest.r instead of being added afterwards.
         */
        @JvmStatic
        fun a(x: Int, y: Int, z: Int, constant: Int): Int {
            return MD4Digest.r(x + y + z, constant)
        }

        /**
         * ADAPTER_KEY is appended to whatever the builder already holds, and the whole text names
         * the preferences file; e.g. "prefs_" plus "x" opens "prefs_x".
         */
        @JvmStatic
        fun c(
            stringBuilder: StringBuilder,
            ADAPTER_KEY: String,
            context: Context,
            mode: Int
        ): SharedPreferences {
            stringBuilder.append(ADAPTER_KEY)
            return context.getSharedPreferences(stringBuilder.toString(), mode)
        }

        /**
         * A null exception message is appended as the text "null".
         */
        @JvmStatic
        fun d(e: IOException, sb: StringBuilder): String {
            sb.append(e.message)
            return sb.toString()
        }

        @JvmStatic
        fun e(msg: String, jsonValue: JsonValue): String {
            val log = StringBuilder(msg)
                .append(jsonValue)
                .toString()
            return log
        }

        /**
         * Passes key and typeString + suffix to symmetricSecretKey.b, then returns typeString +
         * prefix; e.g. "A", ".x", ".y" calls b(key, "A.x") and returns "A.y".
         */
        @JvmStatic
        fun f(
            typeString: String,
            suffix: String,
            symmetricSecretKey: ConfigurableProvider,
            key: String,
            prefix: String
        ): String {
            symmetricSecretKey.b(key, typeString + suffix)
            return typeString + prefix
        }

        @JvmStatic
        fun g(
            prefix: String,
            oid: ASN1ObjectIdentifier,
            valueString: String
        ): String {
            val log = StringBuilder(prefix)
                .append(oid)
                .append(valueString)
                .toString()
            return log
        }

        @JvmStatic
        fun h(
            service: ReflectionFactory,
            key: Class<*>,
            stringBuilder: StringBuilder
        ): String {
            stringBuilder.append(service.b(key))
            return stringBuilder.toString()
        }

        /**
         * Makes the same call as f but returns a new builder seeded with prefix, so the caller can
         * keep appending.
         */
        @JvmStatic
        fun i(
            typeString: String,
            suffix: String,
            symmetricSecretKey: ConfigurableProvider,
            key: String,
            prefix: String
        ): StringBuilder {
            symmetricSecretKey.b(key, typeString + suffix)
            return StringBuilder(prefix)
        }

        /**
         * The caller's builder gains oid and its full text is b's first argument; the returned
         * builder is new, built from prefixMsg.
         */
        @JvmStatic
        fun j(
            prefix: StringBuilder,
            oid: ASN1ObjectIdentifier,
            symmetricSecretKey: ConfigurableProvider,
            key: String,
            prefixMsg: String
        ): StringBuilder {
            prefix.append(oid)
            symmetricSecretKey.b(prefix.toString(), key)
            return StringBuilder(prefixMsg)
        }

        @JvmStatic
        fun k(
            fieldElement: ECFieldElement,
            ecFieldElement: ECFieldElement,
            ecFieldElement2: ECFieldElement
        ): ECFieldElement {
            return fieldElement.o().a(ecFieldElement).a(ecFieldElement2)
        }

        /**
         * A duplicate xmssLayerHeightId replaces the parameters already stored; n behaves the same
         * for newXmssOid.
         */
        @JvmStatic
        fun l(
            xmssHeight: Int,
            layers: Int,
            id: ASN1ObjectIdentifier,
            main: HashMap<Int, XMSSMTParameters>,
            xmssLayerHeightId: Int
        ) {
            main[xmssLayerHeightId] = XMSSMTParameters(xmssHeight, layers, id)
        }

        /**
         * A null eError becomes the text "null" in the builder handed to j.a.
         */
        @JvmStatic
        fun m(newId: Int, exception: Exception, eError: String?, id: String) {
            j.a(exception, StringBuilder().append(eError), newId, id)
        }

        @JvmStatic
        fun n(
            oid: Int,
            treeDigest: String,
            originalXmssOid: HashMap<String, DefaultXMSSMTOid?>,
            newXmssOid: String
        ) {
            originalXmssOid[newXmssOid] = DefaultXMSSMTOid(oid, treeDigest)
        }

        // Closes, shuts down, recycles or releases the resource depending on its type.
        @JvmStatic
        @Throws(Exception::class)
        fun o(autoCloseable: AutoCloseable?) {
            // A null argument matches no branch and throws IllegalArgumentException.
            when (autoCloseable) {
                is AutoCloseable -> autoCloseable.close()

                is ExecutorService -> {
                    // The common pool is left running, and an already terminated executor needs no
                    // shutdown.
                    if (autoCloseable === ForkJoinPool.commonPool()) return
                    if (autoCloseable.isTerminated) return

                    autoCloseable.shutdown()
                    var interrupted = false
                    // Waits in one-day slices until termination; the first interrupt escalates to
                    // shutdownNow, and later ones only restart the wait.
                    while (true) {
                        try {
                            if (autoCloseable.awaitTermination(1, TimeUnit.DAYS)) break
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                autoCloseable.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    // Restores the interrupt flag that the catch consumed, so callers still see
                    // the interruption.
                    if (interrupted) Thread.currentThread().interrupt()
                }

                is TypedArray -> autoCloseable.recycle()

                is MediaMetadataRetriever -> autoCloseable.release()

                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun p(
            lastBasePhaseFraction: Number,
            segment: Transition.Segment<*>,
            stop: String,
            composer: Composer,
            key: Int
        ) {
            lastBasePhaseFraction.toInt()
            Intrinsics.j(segment, stop)
            composer.A(key)
        }

        /**
         * message2 follows message1 directly, with no separator.
         */
        @JvmStatic
        fun q(message1: String, message2: String, tag: String) {
            OTLogger.h(tag, StringBuilder(message1).append(message2).toString())
        }


        @JvmStatic
        fun r(message1: String, message2: String, message3: String, agentLog: AgentLog) {
            agentLog.error(StringBuilder(message1).append(message2).append(message3).toString())
        }

        @JvmStatic
        fun s(
            message1: String,
            jsonException: JSONException,
            id: Int,
            message2: String
        ) {
            i.a(jsonException, StringBuilder(message1), id, message2)
        }

        /**
         * The appended text is the exception's toString: its class name, plus its message when
         * present.
         */
        @JvmStatic
        fun t(message1: String, jsonException: JSONException, tag: String) {
            OTLogger.c(
                6,
                tag,
                StringBuilder(message1).append(jsonException.toString()).toString()
            )
        }

        @JvmStatic
        fun u(
            objectIDStringBuilder: StringBuilder,
            objTwo: ASN1ObjectIdentifier,
            bcProvider: ConfigurableProvider,
            hexaDeciString: String
        ) {
            objectIDStringBuilder.append(objTwo)
            bcProvider.b(objectIDStringBuilder.toString(), hexaDeciString)
        }

        // Always throws.
        @JvmStatic
        fun w(subscriber: Flow.Subscriber<*>?) {
            throw NullPointerException()
        }


        /**
         * A missing key yields the default as "true" or "false" text for b.a; a stored non-String
         * value makes getString throw ClassCastException.
         */
        @JvmStatic
        fun x(
            defaultValue: Boolean,
            sharedPreferences: SharedPreferences,
            key: String
        ): Boolean {
            val isEnabled = sharedPreferences.getString(key, defaultValue.toString())

            return b.a(isEnabled)
        }

        /**
         * Booleans append as "true" or "false" and a null open as "null"; e.g. true, " ", false,
         * null appends "true falsenull".
         */
        @JvmStatic
        fun v(
            stringBuilder: StringBuilder,
            active: Boolean,
            space: String,
            updateVisualStyle: Boolean,
            open: String?
        ) {
            stringBuilder.apply {
                append(active)
                append(space)
                append(updateVisualStyle)
                append(open)
            }
        }
    }
}
