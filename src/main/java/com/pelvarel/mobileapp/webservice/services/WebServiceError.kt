/*
 * Turns a failed response into a list of ErrorWS entries plus the raw error body, and answers
 * questions about them. The response constructor calls parseError. parseError reads the body once
 * into rawJson and tries three JSON shapes in convertToListOfErrorWS. It gives each entry its HTTP
 * code and a display message, and adds a queue or fallback entry where needed. parseRequest then
 * records whether the call was a GET. The contains checks, isAnAuthError and displayMessage only
 * read errorList and rawJson, so they see whatever those fields hold after construction or
 * initWithErrorList.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import android.text.TextUtils
import com.pelvarel.mobileapp.core.utils.PelvaRelException
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.webservice.R
import com.pelvarel.mobileapp.webservice.models.ErrorListWS
import com.pelvarel.mobileapp.webservice.models.ErrorWS
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Locale
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

class WebServiceError {
    /**
     * Each parseError run leaves at least one entry here: a parsed one, the 452 queue entry or the
     * fallback. Null therefore means only that the object came from a null response and the list
     * was not assigned later.
     */
    var errorList: List<ErrorWS>? = null

    /**
     * string() consumes the error body, so later keyword and PerimeterX checks must use this
     * stored copy rather than the response.
     */
    var rawJson: String? = null
    var isGetMethod: Boolean = false
        private set

    /**
     * The PerimeterX block or captcha challenge found in the error body, or null when the body
     * holds none.
     */
    val pxResponse: com.perimeterx.msdk.PXResponse?
        get() = rawJson?.let { com.pelvarel.mobileapp.botmanager.BotManager.checkError(it) }
            ?.takeIf { it.enforcement() != com.perimeterx.msdk.PXResponse.EnforcementType.NOT_PX_BLOCK }

    /**
     * With a null response nothing is parsed: errorList and rawJson stay null and isGetMethod
     * stays false, which initWithErrorList relies on before it assigns its own list.
     */
    constructor(context: Context?, response: Response<*>?) {
        if (response == null) {
            errorList = null
        } else {
            parseError(context, response)
            if (response.raw() != null) {
                parseRequest(response.raw().request)
            }
        }
    }

    /**
     * For a request that got no response, parseError with null yields one entry of type
     * UNEXPECTED_ERROR_TYPE with the unexpected-error text, and the method is taken from the
     * request itself.
     */
    constructor(context: Context, request: Request) {
        parseError(context, null)
        parseRequest(request)
    }


    /**
     * Returns null for null JSON. Otherwise it tries a wrapper object, then an array, then a
     * single error, and a later successful attempt replaces an earlier result. For example, a body
     * like [{...}] fails the wrapper adapter, is caught and logged, then parses as a list that is
     * wrapped in ErrorListWS.
     */
    private fun convertToListOfErrorWS(context: Context?, json: String?, httpCode: Int?): ErrorListWS? {
        if (json == null) return null

        val moshi =  Moshi.Builder().build()



        var errorList: ErrorListWS? = null
        // [Try normal], [try list], [try one]
        // normal
        val adapterErrorList = moshi.adapter(ErrorListWS::class.java)
        try {
            // Only IOException and JsonDataException are caught here. Any other exception leaves
            // this method and is caught in parseError, which then adds the generic fallback entry.
            errorList = adapterErrorList.fromJson(json)
        }
        catch (e : IOException){
            Timber.e(e)
            Timber.e("Probably not an ErrorListWS, tyring again")
        }
        catch (e : JsonDataException){
            Timber.e(e)
            Timber.e("Probably not an ErrorListWS, tyring again")
        }

        // list
        if(json.startsWith("["))
        {
            val adapterList = moshi.adapter<List<ErrorWS>>(Types.newParameterizedType(List::class.java, ErrorWS::class.java))
            try {
                val convertedList = adapterList.fromJson(json)
                errorList = convertedList?.let { ErrorListWS(it) }
            }
            catch (e : IOException){
                Timber.e(e)
                Timber.e("Probably not an array of ErrorWS, tyring again")
            }

        }

        // single
        if(errorList?.errors == null )
        {
            val adapterErrorList = moshi.adapter(ErrorWS::class.java)
            try {
                val convertedErrorWS = adapterErrorList.fromJson(json)
                if(convertedErrorWS != null) {
                    val convertedList = mutableListOf<ErrorWS>()
                    convertedList.add(convertedErrorWS)
                    errorList = ErrorListWS(convertedList)
                }
            }
            catch (e : IOException){
                Timber.e(e)
                Timber.e("Probably not an ErrorWS")
            }
        }



        //Apply HTTP status codes and make user messages
        errorList?.errors?.forEach {
            // Apply HTTP error code after deserialization
            it.httpCode = httpCode
            // The server message is replaced by the display form, so after this the message field
            // no longer holds the raw server text.
            it.message = getErrorMessageWithHttpAndErrorCode(context, it)
        }



        return errorList
    }

    private fun getJsonRawString(errorBody: ResponseBody?): String? {
        return try {
            errorBody?.string()
        } catch (e: IOException) {
            // The error body had no readable string
            Timber.e("Well, I guess there wasn't a string message")
            null
        }
    }

    private fun parseError(context: Context?, response: Response<*>?) {
        val errorList =  mutableListOf<ErrorWS>()
        // INCORRECT_ERROR_TYPE marks a response whose body gave no usable entries; only a null
        // response is labelled UNEXPECTED_ERROR_TYPE.
        var errorType = INCORRECT_ERROR_TYPE
        if (response == null) {
            errorType = UNEXPECTED_ERROR_TYPE
        } else {
            try {
                val errorBody = response.errorBody()
                rawJson = if (errorBody != null) getJsonRawString(errorBody) else null

                // Read from the response headers for the log line; the crash report below reads
                // the same header from the request instead.
                var xFlRequestId = response.headers()["X-FL-REQUEST-ID"]

                // Only the first 7 characters of the request id are logged
                xFlRequestId = xFlRequestId?.substring(0, 7)
                Timber.e("OkHttp Error Response (for %s): %s", xFlRequestId, rawJson)


                // Any exception thrown while reading, logging or parsing lands in the catch below
                // and leaves errorList empty, which then leads to the crash report and the
                // fallback entry.
                val parsedList = convertToListOfErrorWS(context, rawJson, response.code())
                parsedList?.errors?.let { errorList.addAll(it) }
            } catch (e: Exception) {
                Timber.e(e)
            }

            // A body that yielded no entries is reported to Crashlytics with the URL, method,
            // request id and body, and then still gets the fallback entry below.
            if (errorList.isEmpty() && response.raw()?.request != null) {
                val reqId = response.raw().request.header("X-FL-REQUEST-ID")
                val e = PelvaRelException.Builder()
                    .append("Malformed Error Format")
                    .append("Request URL", response.raw().request.url.toString())
                    .append("HTTP Method", response.raw().request.method)
                    .append("X-FL-REQUEST-ID", reqId ?: "N/A")
                    .append("Response", response.toString())
                    .append("Error Body", rawJson ?: "")
                    .build()
                e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                Timber.e(e)
            }
        }

        // Special check for 452
        if(response != null && response.code() == 452)
        {
            val message = getErrorMessageWithHttpAndErrorCode(context, "Queue it", response.code(), UNEXPECTED_ERROR_CODE)
            val httpCode = response.code()
            val location = response.headers()["location"]
            val errorWS = ErrorWS(message, "Queue It", null, null, errorType, httpCode, null, location)
            errorList.add(errorWS)
        }
        else if (errorList.isEmpty()) { // No values were found in the error or the error was null
            val unexpectedMessage = context?.getString(R.string.web_error_message_unexpected)
            // Codes 500, 550 and 575 get their own text. Any other code, or a missing context or
            // response, uses the unexpected-error text.
            val readableMessage = if (response != null && context != null) {
                when (response.code()) {
                    500 -> context.getString(R.string.web_error_message_500)
                    550 -> context.getString(R.string.web_error_message_550)
                    575 -> context.getString(R.string.web_error_message_575)
                    else -> context.getString(R.string.web_error_message_unexpected)
                }
            } else {
                unexpectedMessage
            }
            // Example: a 575 response with an unparseable body gives the 575 text, a newline, the
            // code title and "575.-1".
            val message = getErrorMessageWithHttpAndErrorCode(context, readableMessage, response?.code(), UNEXPECTED_ERROR_CODE)
            val location = response?.headers()?.get("location")
            errorList.add(ErrorWS(message, null, null, null, errorType, UNEXPECTED_ERROR_CODE, null, location))
            Timber.v("Unexpected Error Type %s", errorType)
        }

        this.errorList = errorList
    }

    private fun getErrorMessageWithHttpAndErrorCode(context: Context?, errorWS: ErrorWS): String {
        return getErrorMessageWithHttpAndErrorCode(context, errorWS.message, errorWS.httpCode, errorWS.code)
    }

    /**
     * Builds the message, a newline, the code title, a space, then "http.code". A null HTTP code
     * becomes 000 and a null error code 00000, so a call with neither ends in "000.00000".
     */
    private fun getErrorMessageWithHttpAndErrorCode(context: Context?, message: String?, httpCode: Int?, errorCode: Int?): String {
        return StringBuilder().apply {
            append(message.ifNull())
            append('\n')
            append(context?.getString(R.string.web_error_code_title))

            //HTTP code
            val http = when (httpCode) {
                null -> "000"
                else -> httpCode
            }
            append(' ')
            append(http)
            append('.')

            //Error Code
            val errorCode = when (errorCode) {
                null -> "00000"
                else -> errorCode
            }
            append(errorCode)
        }.toString()
    }

    private fun parseRequest(request: Request?) {
        // The compare ignores case, so "get" also counts; a null request gives false.
        isGetMethod = request != null && request.method.equals(sGET_METHOD, ignoreCase = true)
    }

    /**
     * True when any entry's code equals the given code; false for a null or empty list.
     */
    fun containsCode(code: Int): Boolean {
        if (errorList == null) {
            return false
        }

        errorList?.forEach {
            if (it.code != null && it.code == code) {
                return true
            }
        }

        return false
    }

    fun containsHttpCode(httpCode: Int): Boolean {
        if (errorList == null) {
            return false
        }

        errorList?.forEach {
            if (it.httpCode != null && it.httpCode == httpCode) {
                return true
            }
        }

        return false
    }

    fun containsKeyword(keyword: String): Boolean {
        // Case-insensitive substring search over the whole raw body using Locale.ROOT, so it also
        // matches text outside the parsed fields; a null or empty body gives false.
        return !rawJson.isNullOrEmpty() && rawJson?.lowercase(Locale.ROOT)?.contains(keyword.lowercase(Locale.ROOT)) ?: false
    }

    fun containsReason(reason: String): Boolean {
        if (errorList == null) {
            return false
        }

        errorList?.forEach {
            // An entry without a reason never matches, because null never equals the lowercased
            // argument.
            if (it.reason?.lowercase(Locale.ROOT) == reason.lowercase(Locale.ROOT)) {
                return true
            }
        }

        return false
    }

    fun containsType(type: String): Boolean {
        if (errorList == null) {
            return false
        }

        errorList?.forEach {
            // Entries with a null or empty type are skipped before the case-insensitive compare.
            if (!TextUtils.isEmpty(it.type) && it.type?.lowercase(Locale.ROOT) == type.lowercase(Locale.ROOT)) {
                return true
            }
        }

        return false
    }

    /**
     * Joins every entry's message with line breaks. A present but empty list yields an empty
     * string, while a null list yields null.
     */
    fun displayMessage(): String? {
        //Return null if there is no list
        if(errorList == null)
        {
            return null
        }

        val str = StringBuilder()

        errorList?.forEach {
            if(str.isNotEmpty()) // Append a new line for every string after the first
            {
                str.appendLine()
            }

            str.append(it.message)

        }

        return str.toString()
    }

    /**
     * The keywords match the raw body in any casing, while codes 43004 and 43003 are checked only
     * against parsed entries.
     */
    fun isAnAuthError(): Boolean {
        return containsKeyword("unauthenticated") || containsKeyword("oauthtoken") ||
                containsKeyword("InvalidTokenError") || containsKeyword("Invalid refresh token") ||
                containsCode(43004) || containsCode(43003)
    }

    fun isProductPDPNotAvailable(): Boolean {
        return containsCode(11506)
    }

    companion object {
        const val INCORRECT_ERROR_TYPE = "incorrect_error_format"
        const val UNEXPECTED_ERROR_TYPE = "unexpected_error"
        private const val sGET_METHOD = "GET"
        const val UNEXPECTED_ERROR_CODE = -1

        /**
         * Goes through the null-response constructor so nothing is parsed, then assigns the given
         * list. rawJson stays null, so the keyword and PerimeterX checks find nothing.
         */
        fun initWithErrorList(errorListWS: List<ErrorWS>): WebServiceError {
            return WebServiceError(null, null).apply {
                errorList = errorListWS
            }
        }
    }
}
