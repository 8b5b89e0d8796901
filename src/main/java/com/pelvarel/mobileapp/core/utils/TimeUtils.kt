/*
 * Converts between the date and time strings the app receives or shows and java.util.Date values,
 * and answers time questions such as age limits, relative ages and message timestamps. Most
 * methods build a fresh SimpleDateFormat from one of the pattern constants below, with a Locale
 * from LocaleUtils when a Context is given, then either parse text into a Date or format a Date
 * back out. The locale checks isMonthDay and isDayMonth choose month-first or day-first layouts.
 * The validators chain getMonthDayYearString and getDateBasedOnLocale so that one locale's layout
 * is used both to write and to read a date. No state is kept between calls, and failed parses
 * surface as null, -1, false or an empty string rather than as exceptions.
 */
package com.pelvarel.mobileapp.core.utils

import android.content.Context
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.webservice.models.CustomerChatHours
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

object TimeUtils {

    /**
     * Written in the DATE_FORMAT_GMT layout with a GMT+0000 suffix; getDateFromGMT removes the
     * letters GMT, so the remaining +0000 fills the Z field.
     */
    const val DEFAULT_EU_LAUNCH_TIME = "Jan 01 2022 7:00:00 GMT+0000"
    const val DEFAULT_NA_LAUNCH_TIME = "Jan 01 2022 15:00:00 GMT+0000"

    /**
     * general date formats
     */
    val DATE_FORMAT_DD_MMM = "dd MMM"
    /**
     * These are plain pattern strings; each caller builds its own SimpleDateFormat from them, so
     * the patterns carry no locale or time zone of their own.
     */
    val DATE_FORMAT_MMM_DD = "MMM dd"
    val DATE_FORMAT_MMMM = "MMMM"
    val DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy"
    val DATE_FORMAT_MM_DD_YYYY = "MM/dd/yyyy"
    val DATE_FORMAT_RELEASE_US = "MMM dd"
    val DATE_FORMAT_MONTH_DATE_YEAR = "MMM. dd, yyyy"
    val DATE_FORMAT_RELEASE_US_ADA = "MMMM dd"
    val DATE_FORMAT_RELEASE = "dd/MM"
    val DATE_FORMAT_RELEASE_ADA = "dd MMMM"
    /**
     * The ADA variants use zzzz, the full time zone name, where the shorter patterns use zzz, the
     * abbreviation; the ADA date patterns also spell out the month with MMMM.
     */
    val TIME_FORMAT_HOUR_MINUTE_TIME_ZONE_ADA = "hh:mm a zzzz"
    val TIME_FORMAT_HOUR_MINUTE_TIME_ZONE_ADA_FOR_RELEASE_DROP = "h:mm a zzzz"
    /**
     * Z reads a numeric offset such as +0000, which is why the GMT letters are removed before
     * parsing with this pattern.
     */
    val DATE_FORMAT_GMT = "MMM dd yyyy HH:mm:ss Z"
    /**
     * The quoted 'Z' is a literal letter, not a zone field, so the formatter's own time zone
     * decides how the clock time is read.
     */
    val LAUNCH_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    /**
     * This pattern and DATE_FORMAT_UTC have no zone field, so text parsed with them is read in
     * whatever zone the formatter has, which is the device default unless it is set.
     */
    val DATE_FORMAT_GMT_MODIFIED = "MMM dd yyyy HH:mm:ss"
    val DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss"
    val DATE_TIME_FORMAT = "MMM d, yyyy h:mm:ss a"
    val TIME_FORMAT_HOUR_MINUTE = "hh:mm a"
    val TIME_FORMAT_HOUR_ONLY = "h a"
    val TIME_FORMAT_TIME_ZONE_IN_BRACKETS = "h a zzz"
    /**
     * Canadian French uses a 24-hour clock with a literal h, so 15:00 shows as 15 h, while
     * TIME_FORMAT_HOUR_ONLY gives 3 followed by the locale's PM marker.
     */
    val TIME_FORMAT_HOUR_ONLY_CANADIAN_FRENCH = "H 'h'"
    val TIME_FORMAT_TIME_ZONE_IN_BRACKETS_CANADIAN_FRENCH = "H 'h' zzz"

    val TIME_FORMAT_HOUR_MINUTE_TIME_ZONE = "hh:mm a zzz"
    val TIME_FORMAT_HOUR_MINUTE_TIME_ZONE_FOR_RELEASE_DROP = "h:mm a zzz"
    val TIME_FORMAT_HOUR_TIME_ZONE = "ha zzz"
    val TIME_FORMAT_HOUR_TIME_ZONE_ADA = "h a zzzz"
    /**
     * Has no zone field; getDateFromGMTGoogle sets the formatter to GMT, and parse stops after the
     * seconds, so leftover text at the end is ignored.
     */
    val DATE_FORMAT_GMT_GOOGLE = "EEE, dd MMM yyyy HH:mm:ss"

    val ARRIVAL_DATE_FORMAT_INPUT = "yyyy-MM-dd"
    val ARRIVAL_DATE_FORMAT_OUTPUT = "MMM d"
    /**
     * The quoted 'at' is literal text placed between the day and the time.
     */
    val DATE_TIME_FORMAT_RELEASE = "MMM dd 'at' h:mm a zzz"

    /**
     * dateCompare: A Function which compares and returns result based on logical comparison
     * @param StartDate: A String
     * @param EndDate: A String
     * @param isStartBeforeEnd: A True/False, Decides what type of comparison will happen
     * @return Integer:
     *                  1 //When isStartBeforeEnd is true and StartDate is before EndDate
     *                  -1 //When isStartBeforeEnd is true and StartDate is not before EndDate
     *                  1 //When isStartBeforeEnd is false and StartDate is after EndDate
     *                  -1 //When isStartBeforeEnd is false and StartDate is not after EndDate
     *                  -1 //When a date can't be parsed
     *
     * */
    fun dateCompare(StartDate: String?, EndDate: String?, isStartBeforeEnd: Boolean = true): Int {
        // Both strings are read with DATE_FORMAT_GMT_MODIFIED in the device zone. Equal instants
        // return -1 in both modes. For example, a start of 09:00:00 and an end of 17:00:00 on the
        // same day give 1 by default and -1 when isStartBeforeEnd is false.
        try {
            val sdf = SimpleDateFormat(DATE_FORMAT_GMT_MODIFIED, Locale.getDefault())
            val start = sdf.parse(StartDate)
            val end = sdf.parse(EndDate)
            if (isStartBeforeEnd) {
                if (start.before(end)) return 1
            } else {

                if (start.after(end)) return 1
            }

        } catch (e: ParseException) {
            // A parse failure falls through to the -1 below, the same value a false comparison
            // returns, so callers cannot tell the two cases apart.
            e.printStackTrace()
        }

        return -1
    }

    fun getReleaseDateString(context: Context?, date: Date?, isADA: Boolean = false): String? {
        return date?.let {
            context?.let {
                val locale = LocaleUtils.getLocaleEncode(context)
                // Month-first locales (isMonthDay) get MMM dd and all others get dd/MM. With isADA
                // the month is spelled out instead, giving MMMM dd or dd MMMM.
                var RELEASE_DATE_FORMAT = DATE_FORMAT_RELEASE
                if (isMonthDay(context)) {
                    RELEASE_DATE_FORMAT = DATE_FORMAT_RELEASE_US
                } else {
                    RELEASE_DATE_FORMAT = DATE_FORMAT_RELEASE
                }
                if (isADA) {
                    if (isMonthDay(context)) {
                        RELEASE_DATE_FORMAT = DATE_FORMAT_RELEASE_US_ADA
                    } else {
                        RELEASE_DATE_FORMAT = DATE_FORMAT_RELEASE_ADA
                    }
                }

                try {
                    val releaseDateTimeFormat = SimpleDateFormat(RELEASE_DATE_FORMAT, locale)
                    releaseDateTimeFormat.isLenient = false
                    // This return exits getReleaseDateString directly, so the null below is
                    // reached only when formatting throws. A null date or context yields null from
                    // the outer lets.
                    return releaseDateTimeFormat.format(date)
                } catch (e: Exception) {
                }
                null
            }
        }
    }

    fun getTimeFormatWithHourMinuteTimeZone(
        context: Context?,
        date: Date?,
        isADA: Boolean,
        isReleaseDrop: Boolean = false,
        isHourTimeZone: Boolean = false
    ): String? = date?.let {
        val locale = context?.let { LocaleUtils.getLocale(context) }
        // Branch order matters: isHourTimeZone wins over isReleaseDrop, so with both set the
        // hour-only pattern is used. The release-drop patterns use h with no leading zero, where
        // the default hh pattern keeps it, so the same time prints as 9:05 or 09:05.
        val releaseDateTimeFormat = when {
            isHourTimeZone && !isADA -> SimpleDateFormat(TIME_FORMAT_HOUR_TIME_ZONE, locale)
            isHourTimeZone && isADA -> SimpleDateFormat(TIME_FORMAT_HOUR_TIME_ZONE_ADA, locale)
            isReleaseDrop && isADA -> SimpleDateFormat(TIME_FORMAT_HOUR_MINUTE_TIME_ZONE_ADA_FOR_RELEASE_DROP, locale)
            isReleaseDrop && !isADA -> SimpleDateFormat(TIME_FORMAT_HOUR_MINUTE_TIME_ZONE_FOR_RELEASE_DROP, locale)
            !isReleaseDrop && isADA -> SimpleDateFormat(TIME_FORMAT_HOUR_MINUTE_TIME_ZONE_ADA, locale)
            else -> SimpleDateFormat(TIME_FORMAT_HOUR_MINUTE_TIME_ZONE, locale)
        }
        releaseDateTimeFormat.isLenient = false
        releaseDateTimeFormat.format(date)
    }

    /**
     * Replaces the locale's AM/PM markers with lowercase am and pm and keeps the locale's other
     * names, such as the month names.
     */
    private fun lowercaseAmPmSymbols(locale: Locale = Locale.getDefault()): DateFormatSymbols {
        val dateFormatSymbols = DateFormatSymbols(locale)
        dateFormatSymbols.amPmStrings = arrayOf("am", "pm")
        return dateFormatSymbols
    }

    fun formatReleaseDateAtTime(context: Context?, dateTime: String?): String? {
        // The returns inside these nested lets leave the whole function, so null text, a null
        // context or a ParseException each yield null.
        return dateTime?.let {
            return context?.let {
                try {
                    // The input is parsed with DATE_FORMAT_GMT, whose Z field fixes the instant.
                    // The output uses DATE_TIME_FORMAT_RELEASE in the device zone with lowercase
                    // am/pm: month, day, the word at, hour:minute and the zone abbreviation.
                    val dateFormat = SimpleDateFormat(DATE_FORMAT_GMT, LocaleUtils.getLocaleEncode(context))
                    val formatting: SimpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT_RELEASE, LocaleUtils.getLocaleEncode(context))
                    val dateFormatSymbols = lowercaseAmPmSymbols(LocaleUtils.getLocaleEncode(context))
                    formatting.dateFormatSymbols = dateFormatSymbols
                    val utcDate: Date? = dateFormat.parse(dateTime)
                    return@let if (utcDate != null) {
                        formatting.format(utcDate)
                    } else null
                } catch (exception: ParseException) {
                    return null
                }
            }
        }
    }

    /**
     * Formats in the device zone with the pattern that timeFormat carries; a null date gives null.
     */
    fun formattedTime(context: Context?, date: Date?, timeFormat: TimeFormat) =
        date?.let {
            val simpleDateFormat = SimpleDateFormat(timeFormat.pattern(), context?.let {
                    LocaleUtils.getLocale(
                        context
                    )
                })
            simpleDateFormat.isLenient = false
            simpleDateFormat.format(date)
        }

    /**
     * Each constant holds the same pattern as one of the TIME_FORMAT constants above; for example,
     * HOUR equals TIME_FORMAT_HOUR_TIME_ZONE. The ADA constants print the full zone name through
     * zzzz.
     */
    enum class TimeFormat(private val pattern: String) {
        HOUR("ha zzz"),
        HOUR_MINUTE("h:mm a zzz"),
        LEADING_ZERO_HOUR_MINUTE("hh:mm a zzz"),
        HOUR_ADA("h a zzzz"),
        HOUR_MINUTE_ADA("h:mm a zzzz"),
        LEADING_ZERO_HOUR_MINUTE_ADA("hh:mm a zzzz");

        fun pattern() = pattern
    }

    /**
     * Returns the correct date provided by database to local device
     * @param arrivalDate database, in `yyyy-MM-dd` format
     * @return the formatted date for device, i.e Sep 9
     */
    fun getArrivalDate(context: Context?, arrivalDate: String): String? {
        // The parser is fixed to Locale.US so the numeric input is read the same on every device;
        // only the output month abbreviation follows the context's locale.
        var dateReturn: String? = null
        try {
            val stringToDate = SimpleDateFormat(ARRIVAL_DATE_FORMAT_INPUT, Locale.US).parse(arrivalDate)
            val newDateFormat = SimpleDateFormat(
                ARRIVAL_DATE_FORMAT_OUTPUT,
                context?.let { LocaleUtils.getLocaleDecodeForDate(it) }
            )
            if (stringToDate != null) {
                newDateFormat.isLenient = false
                dateReturn = newDateFormat.format(stringToDate)
            }
        } catch (exception: ParseException) {
            // Unparseable input is logged, and dateReturn stays null.
            Timber.d("Invalid format for: %s", arrivalDate)
        }
        return dateReturn
    }

    /**
     * Gets the time of day and returns proper greeting
     */
    fun getTimeOfDayGreeting(): String {
        // Uses the device's default time zone: hours 0-11 map to MORNING, 12-16 to AFTERNOON and
        // 17-23 to EVENING.
        val calendar = Calendar.getInstance()
        return when (calendar.get(Calendar.HOUR_OF_DAY)) {
            in 0..11 -> MORNING
            in 12..16 -> AFTERNOON
            else -> EVENING
        }
    }

    fun getCurrentDate(): String {
        // MEDIUM style fixed to Locale.US, so the text does not change with the device language.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(Date())
    }

    fun getCurrentDateTime(): String {
        return DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM,
            Locale.US
        ).format(Date())
    }

    /**
     * Swaps the field order: text read as month/day/year is rewritten as day/month/year.
     * getMMDDYYYYDateFormat does the reverse, and both return null on a parse failure.
     */
    fun getDDMMYYYYDateFormat(oldFormat: String): String? {
        val dateFormatBase = SimpleDateFormat(DATE_FORMAT_MM_DD_YYYY, Locale.UK)
        val dateFormatToChange = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, Locale.US)
        try {
            val myDate = dateFormatBase.parse(oldFormat)
            return if (myDate != null) {
                dateFormatToChange.format(myDate)
            } else {
                null
            }
        } catch (error: ParseException) {
            // Invalid date format
        }
        return null
    }

    /**
     * Locales that isMonthDay accepts read MM/dd/yyyy and all others read dd/MM/yyyy. Strict
     * parsing rejects out-of-range fields, such as month 13, instead of rolling them over, and a
     * rejected string gives null.
     */
    fun getDateBasedOnLocale(context: Context?, date: String?): Date? {
        val dateFormat = if (context?.let { isMonthDay(it) }.nullSafe()) {
            SimpleDateFormat(DATE_FORMAT_MM_DD_YYYY, context?.let { LocaleUtils.getLocaleEncode(context) })
        } else {
            SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, context?.let { LocaleUtils.getLocaleEncode(context) })
        }

        dateFormat.isLenient = false
        return try {
            dateFormat.parse(date)
        } catch (exception: ParseException) {
            Timber.d("Invalid date format for: %s", date)
            null
        }
    }

    /**
     * Unlike the Context overload, this one always reads day-first text, writes month-first text
     * in the given locale and returns a String rather than a Date; it returns null on a parse
     * failure.
     */
    fun getDateBasedOnLocale(date: String?, locale: Locale): String? {
        var dateReturn: String? = null
        val initialDateFormat = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, Locale.UK)
        try {
            val myDate = initialDateFormat.parse(date)
            val desiredDateFormat = SimpleDateFormat(DATE_FORMAT_MM_DD_YYYY, locale)
            desiredDateFormat.isLenient = false
            dateReturn = desiredDateFormat.format(myDate)
        } catch (exception: ParseException) {
            Timber.d("Invalid format for: %s", date)
        }
        return dateReturn
    }

    /**
     * The formatter's zone is set to the device default, but DATE_FORMAT_GMT ends in a Z field, so
     * an offset in the text fixes the instant. Input rejected by isNotNullOrBlank, and any parse
     * failure, give null.
     */
    fun getDateForDefaultTimeZone(context: Context?, stringDate: String?): Date? {
        val date: Date? = null
        val simpleDateFormat = SimpleDateFormat(DATE_FORMAT_GMT, context?.let { LocaleUtils.getLocaleDecodeForDate(it) })
        simpleDateFormat.timeZone = TimeZone.getDefault()
        if (stringDate.isNotNullOrBlank()) {
            try {
                return simpleDateFormat.parse(stringDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Chooses its layout the same way as getMonthDayYearString, but takes its locale from
     * LocaleUtils.getLocale rather than getLocaleEncode.
     */
    fun getDateFormatWithYearString(context: Context?, date: Date?): String? {
        return if (date == null) {
            null
        } else {
            val hasMonthFirstDateFormat = context?.let {
                isMonthDay(context)
            }.nullSafe()
            val dateFormat =
                if (hasMonthFirstDateFormat) DATE_FORMAT_MM_DD_YYYY else DATE_FORMAT_DD_MM_YYYY
            val locale = context?.let {
                LocaleUtils.getLocale(
                    context
                )
            }
            SimpleDateFormat(dateFormat, locale)
                .apply { isLenient = false }
                .format(date)
        }
    }

    /**
     * Formats a date into a month day string.
     *
     * @param context The application context
     * @param date    The date to format
     * @return the date as a formatted string or `null` if the
     * provided date is `null`.
     */
    fun getMonthDayString(context: Context?, date: Date?): String? {
        // isDayMonth is true for US and English Canada, which get MMM dd (month first); every
        // other locale, including Canadian French, gets dd MMM.
        return if (date == null) {
            null
        } else {
            val locale: Locale? = context?.let {
                LocaleUtils.getLocaleEncode(context)
            }
            val dateFormat: String =
                if (isDayMonth(context)) DATE_FORMAT_MMM_DD else DATE_FORMAT_DD_MMM
            SimpleDateFormat(dateFormat, locale).format(date)
        }
    }

    /**
     * Formats a date into a month day year string.
     * @param context The application context
     * @param date The date to format
     * @return The date as a formatted string or `null` if the provided date is `null`.
     */
    fun getMonthDayYearString(context: Context?, date: Date?): String? {
        return if (date == null) {
            null
        } else {
            val locale = context?.let {
                LocaleUtils.getLocaleEncode(context)
            }
            // isMonthDay also covers Canadian French, so there the numeric date is month-first
            // even though getMonthDayString puts the day first.
            val shouldShowMonthFirst = isMonthDay(context)
            val dateFormat = if (shouldShowMonthFirst) {
                DATE_FORMAT_MM_DD_YYYY
            } else {
                DATE_FORMAT_DD_MM_YYYY
            }
            SimpleDateFormat(dateFormat, locale)
                .apply { isLenient = false }
                .format(date)
        }
    }

    /**
     * Parses a date in [DATE_FORMAT_UTC] format in the UTC time zone
     * @param context application context
     * @param stringDate date in [DATE_FORMAT_UTC] format
     * @return `null` if `stringDate` is an invalid format, else: the parsed date
     */
    fun getDateFromUTC(context: Context?, stringDate: String?): Date? {
        // DATE_FORMAT_UTC has no zone field, so setting UTC below is what makes the clock time in
        // the text a UTC time. For example, 12:00:00 in the text is noon UTC, which is 07:00 on a
        // device at UTC-5.
        val simpleDateFormat = SimpleDateFormat(
            DATE_FORMAT_UTC,
            context?.let {
                LocaleUtils.getLocaleDecodeForDate(it)
            }
        )
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            simpleDateFormat.parse(stringDate)
        } catch (exception: ParseException) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Formats a date into its full month name
     * @return the month name, or `null` if the provided date is `null`
     */
    fun getMonthString(context: Context?, date: Date?): String? {
        // Gives the full month name in the context's locale, computed in the device zone, so an
        // instant near a month boundary can fall in the neighbouring month.
        return if (date == null) {
            null
        } else {
            SimpleDateFormat(
                DATE_FORMAT_MMMM,
                context?.let {
                    LocaleUtils.getLocaleEncode(context)
                }
            ).format(date)
        }
    }

    /**
     * Two-digit hour and minutes with the AM/PM marker, for example 09:05 AM, in the device zone.
     */
    fun getTimeFormatWithHourMinute(context: Context?, date: Date?): String? {
        return if (date == null) {
            null
        } else {
            val timeFormat =
                TIME_FORMAT_HOUR_MINUTE
            val locale = context?.let {
                LocaleUtils.getLocale(context)
            }
            SimpleDateFormat(timeFormat, locale)
                .apply { isLenient = false }
                .format(date)
        }
    }

    /**
     * Formats the clock time as seen in GMT with the device's default locale, so 14:30 GMT shows
     * as 02:30 with the PM marker whatever the device zone is.
     */
    fun getTimeFormatWithHourMinuteGMT(context: Context?, date: Date?): String? {
        return if (date == null) {
            null
        } else {
            val timeFormat =
                TIME_FORMAT_HOUR_MINUTE
            val dateFormat = SimpleDateFormat(timeFormat, Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            dateFormat.isLenient = false
            dateFormat.format(date)
        }
    }

    fun getTimeFormatWithoutHourMinute(
        context: Context?,
        date: Date?,
        shouldIncludeTimeZone: Boolean
    ): String? {
        // With shouldIncludeTimeZone the zone abbreviation is appended. Canadian French switches
        // to the 24-hour H 'h' patterns. The locale is looked up separately for each check and for
        // the formatter.
        return date?.let {
            val timeFormat = if (shouldIncludeTimeZone) {
                if (context?.let { LocaleUtils.getLocale(context) } == Locale.CANADA_FRENCH) {
                    TIME_FORMAT_TIME_ZONE_IN_BRACKETS_CANADIAN_FRENCH
                } else {
                    TIME_FORMAT_TIME_ZONE_IN_BRACKETS
                }
            } else {
                if (context?.let { LocaleUtils.getLocale(context) } == Locale.CANADA_FRENCH) {
                    TIME_FORMAT_HOUR_ONLY_CANADIAN_FRENCH
                } else {
                    TIME_FORMAT_HOUR_ONLY
                }
            }
            SimpleDateFormat(
                timeFormat,
                context?.let {
                    LocaleUtils.getLocale(context)
                }
            ).apply { isLenient = false }.format(date)
        }
    }


    fun getDateFromGMT(stringDate: String?): Date? {
        // Removing the letters GMT turns a suffix such as GMT+0000 into +0000, which the Z field
        // of DATE_FORMAT_GMT reads as the offset. Input rejected by isNotNullOrBlank, and any
        // parse failure, give null.
        var stringDate = stringDate
        val date: Date? = null
        val simpleDateFormat = SimpleDateFormat(DATE_FORMAT_GMT, Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        if (stringDate.isNotNullOrBlank()) {
            try {
                stringDate = stringDate?.replace("GMT", "")
                return simpleDateFormat.parse(stringDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    fun getDateFromGMTGoogle(stringDate: String?): Date? {
        // Reads text such as a day name, the date and the time followed by GMT. After GMT is
        // removed, parse stops at the seconds and ignores the rest, and the formatter's GMT zone
        // supplies the offset.
        var stringDate = stringDate
        val date: Date? = null
        val simpleDateFormat =
            SimpleDateFormat(DATE_FORMAT_GMT_GOOGLE, Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        if (stringDate.isNotNullOrBlank()) {
            try {
                stringDate = stringDate?.replace("GMT", "")
                return simpleDateFormat.parse(stringDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Parses a date in yyyy-MM-dd'T'HH:mm:ss'Z' format in the GMT time zone
     * @param stringDate the date string
     * @return the parsed date, or `null` if it is blank or can't be parsed
     */
    fun getDateFromISO(stringDate: String?): Date? {
        // The Z in LAUNCH_DATE_FORMAT is a quoted literal, so the time is read as GMT through the
        // formatter's zone. Text in this layout contains no GMT letters, so the replace leaves it
        // unchanged.
        var stringDate = stringDate
        val date: Date? = null
        val simpleDateFormat = SimpleDateFormat(LAUNCH_DATE_FORMAT, Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        if (stringDate.isNotNullOrBlank()) {
            try {
                stringDate = stringDate?.replace("GMT", "")
                return simpleDateFormat.parse(stringDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return date
    }

    /**
     * Builds chat hours from fixed GMT hours (weekdays 12 to 22, Saturdays 12 to 0) and shows them
     * in the device zone as 12-hour text. On a device at UTC-5, 12 GMT becomes 7 am, 22 GMT
     * becomes 5 pm and 0 GMT becomes 7 pm the previous evening. displayName is the short,
     * non-daylight name of the device zone.
     */
    fun getLocalCustomerChatHours(): CustomerChatHours {
        val timeZone = TimeZone.getTimeZone("GMT")
        val localTimeZone = Calendar.getInstance().timeZone
        val displayName = localTimeZone.getDisplayName(false, TimeZone.SHORT)
        val weekdayStartUTC = Calendar.getInstance(timeZone)
        // Only the hour is set; the date, minutes and seconds keep their current GMT values, and
        // later code reads only the hour and AM/PM fields.
        weekdayStartUTC[Calendar.HOUR_OF_DAY] = 12
        // Reading a field here makes the calendar compute its instant from the GMT fields before
        // the zone switch below. Setting the local zone then re-expresses that same instant,
        // instead of reinterpreting hour 12 as a local time.
        val weekdayStart =
            weekdayStartUTC[Calendar.HOUR_OF_DAY]
        weekdayStartUTC.timeZone = localTimeZone
        val weekdayUTC = Calendar.getInstance(timeZone)
        weekdayUTC[Calendar.HOUR_OF_DAY] = 22
        val weekdayEnd = weekdayUTC[Calendar.HOUR_OF_DAY]
        weekdayUTC.timeZone = localTimeZone

        val saturdayStartUTC = Calendar.getInstance(timeZone)
        saturdayStartUTC[Calendar.HOUR_OF_DAY] = 12
        val saturdayStart =
            saturdayStartUTC[Calendar.HOUR_OF_DAY]
        saturdayStartUTC.timeZone = localTimeZone
        val saturdayUTC = Calendar.getInstance(timeZone)
        saturdayUTC[Calendar.HOUR_OF_DAY] = 0
        val saturdayEnd = saturdayUTC[Calendar.HOUR_OF_DAY]
        saturdayUTC.timeZone = localTimeZone
        // Calendar.HOUR reports noon and midnight as 0; a 12-hour clock shows them as 12
        val weekdayStartFormat: Int = weekdayStartUTC.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        val weekdayEndFormat: Int = weekdayUTC.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        val saturdayStartFormat: Int = saturdayStartUTC.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        val saturdayEndFormat: Int = saturdayUTC.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        // Each string is the 12-hour value followed by lowercase am or pm, for example 7 am, with
        // no minutes.
        val weekdayStartAmPm: String = if (weekdayStartUTC.get(Calendar.AM_PM) == Calendar.AM) weekdayStartFormat.toString() + " am" else weekdayStartFormat.toString() + " pm"
        val weekdayEndAmPm: String = if (weekdayUTC.get(Calendar.AM_PM) == Calendar.AM) "$weekdayEndFormat am" else "$weekdayEndFormat pm"
        val saturdayStartAmPm: String = if (saturdayStartUTC.get(Calendar.AM_PM) == Calendar.AM) "$saturdayStartFormat am" else "$saturdayStartFormat pm"
        val saturdayEndAmPm: String = if (saturdayUTC.get(Calendar.AM_PM) == Calendar.AM) "$saturdayEndFormat am" else "$saturdayEndFormat pm"
        return CustomerChatHours(
            weekdayStartAmPm,
            weekdayEndAmPm,
            saturdayStartAmPm,
            saturdayEndAmPm,
            displayName
        )
    }

    /**
     * The inverse of getDDMMYYYYDateFormat: day/month/year text becomes month/day/year, and a
     * parse failure gives null.
     */
    fun getMMDDYYYYDateFormat(oldFormat: String): String? {
        val dateFormatToChange = SimpleDateFormat(DATE_FORMAT_MM_DD_YYYY, Locale.UK)
        val dateFormatBase = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, Locale.US)
        try {
            val myDate = dateFormatBase.parse(oldFormat)
            return if (myDate != null) {
                dateFormatToChange.format(myDate)
            } else {
                null
            }
        } catch (error: ParseException) {
            // Invalid date format
        }
        return null
    }
    /**
     * Reads DATE_FORMAT_GMT text, including its offset, in Locale.US. It writes
     * DATE_FORMAT_MONTH_DATE_YEAR (abbreviated month, literal dot, day and year) in the device
     * zone and the context's locale. A parse failure gives null.
     */
    fun getMMDDYYYYDateFormatOrderSummary(context: Context?, oldFormat: String): String? {
        val dateFormatToChange =
            SimpleDateFormat(DATE_FORMAT_MONTH_DATE_YEAR, context?.let { LocaleUtils.getLocaleDecodeForDate(it) })
        val dateFormatBase = SimpleDateFormat(DATE_FORMAT_GMT, Locale.US)
        try {
            return dateFormatToChange.format(dateFormatBase.parse(oldFormat))
        } catch (error: ParseException) {
            // Invalid date format
        }
        return null
    }

    /**
     * Compares calendar fields from largest to smallest in the device zone and reports the first
     * field where the date is smaller than now, with no borrowing between fields. A date late in
     * one year read early in the next gives 1 year ago, and the last day of a month read on the
     * first of the next gives 1 month ago. A difference of exactly 1 uses the singular word.
     */
    fun relativeStringFromToday(date: Date): String {
        val mydate = Calendar.getInstance()
        mydate.time = date
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        val nowSecond = now[Calendar.SECOND]
        val nowMinute = now[Calendar.MINUTE]
        val nowHour = now[Calendar.HOUR_OF_DAY]
        val nowDay = now[Calendar.DAY_OF_YEAR]
        val nowWeek = now[Calendar.WEEK_OF_YEAR]
        val nowMonth = now[Calendar.MONTH]
        val nowYear = now[Calendar.YEAR]
        val mySecond = mydate[Calendar.SECOND]
        val myMinute = mydate[Calendar.MINUTE]
        val myHour = mydate[Calendar.HOUR_OF_DAY]
        val myDay = mydate[Calendar.DAY_OF_YEAR]
        val myWeek = mydate[Calendar.WEEK_OF_YEAR]
        val myMonth = mydate[Calendar.MONTH]
        val myYear = mydate[Calendar.YEAR]

        if (myYear < nowYear) {
            return if (nowYear - myYear != 1) {
                (nowYear - myYear).toString() + " years ago."
            } else {
                (nowYear - myYear).toString() + " year ago."
            }
        } else if (myMonth < nowMonth) {
            return if (nowMonth - myMonth != 1) {
                (nowMonth - myMonth).toString() + " months ago."
            } else {
                (nowMonth - myMonth).toString() + " month ago."
            }
        } else if (myWeek < nowWeek) {
            return if (nowWeek - myWeek != 1) {
                (nowWeek - myWeek).toString() + " weeks ago."
            } else {
                (nowWeek - myWeek).toString() + " week ago."
            }
        } else if (myDay < nowDay) {
            return if (nowDay - myDay != 1) {
                (nowDay - myDay).toString() + " days ago."
            } else {
                (nowDay - myDay).toString() + " day ago."
            }
        } else if (myHour < nowHour) {
            return if (nowHour - myHour != 1) {
                (nowHour - myHour).toString() + " hours ago."
            } else {
                (nowHour - myHour).toString() + " hour ago."
            }
        } else if (myMinute < nowMinute) {
            return if (nowMinute - myMinute != 1) {
                (nowMinute - myMinute).toString() + " minutes ago."
            } else {
                (nowMinute - myMinute).toString() + " minute ago."
            }
        } else {
            // This branch is reached when no larger field of the date is smaller than now's; the
            // result then comes from the seconds field alone.
            return if (nowSecond - mySecond != 1) {
                (nowSecond - mySecond).toString() + " seconds ago."
            } else {
                (nowSecond - mySecond).toString() + " second ago."
            }
        }
    }

    fun isValidDOBFormat(context: Context?, dob: String?): Boolean {
        // Empty text is rejected before any parsing.
        if (dob?.length == 0) {
            return false
        }
        // Today is formatted and then parsed back in the same locale layout, which gives midnight
        // at the start of today, so a birth date passes only if it falls on an earlier day.
        val todayDate = context?.let { getMonthDayYearString(it, Date()) }
        val dobDate = getDateBasedOnLocale(context, dob)
        if (dobDate == null) {
            return false
        }
        val todayCurrentDate = getDateBasedOnLocale(context, todayDate)
        val dobDay: Calendar = Calendar.getInstance()
        dobDay.time = dobDate
        // Copying the year, month and day into a new GregorianCalendar drops any time of day and
        // leaves midnight of the birth date.
        val dobSelectedMinDate =
            GregorianCalendar(dobDay[Calendar.YEAR], dobDay[Calendar.MONTH], dobDay[Calendar.DATE])
        val dobMinAllowedDate = GregorianCalendar()
        // AGE_MAXIMUM_MODIFIER is -151, so the birth date must be later than this same moment 151
        // years ago.
        dobMinAllowedDate.add(Calendar.YEAR, AGE_MAXIMUM_MODIFIER)
        try {
            return dobDate.before(todayCurrentDate) &&
                    dobSelectedMinDate.after(dobMinAllowedDate)
        } catch (exception: Exception) {
            // A comparison that throws is logged and counts as invalid.
            exception.printStackTrace()
        }
        return false
    }

    /**
     * True while now is before timeStamp plus 12 hours, so any future timeStamp also passes. A
     * stamp 11 hours old passes and one 13 hours old fails.
     */
    fun isTimeStampWithin12Hrs(timeStamp: Long): Boolean {
        val specified12HoursFromNow = Calendar.getInstance()
        specified12HoursFromNow.timeInMillis = timeStamp
        specified12HoursFromNow.add(Calendar.HOUR, 12)
        val now = Calendar.getInstance()
        return now.before(specified12HoursFromNow)
    }

    /**
     * The same test over 90 calendar days. Adding days keeps the wall-clock time, so across a
     * daylight-saving change the window can be an hour longer or shorter than 90 times 24 hours.
     */
    fun isTimeStampWithin90Days(timeStamp: Long): Boolean {
        val specifiedDaysFromSpecifiedDay = Calendar.getInstance()
        specifiedDaysFromSpecifiedDay.timeInMillis = timeStamp
        specifiedDaysFromSpecifiedDay.add(Calendar.DAY_OF_YEAR, 90)
        val now = Calendar.getInstance()
        return now.before(specifiedDaysFromSpecifiedDay)
    }

    /**
     * Within 24 hours and on the same weekday, or in the future, this shows the message time. From 24 to
     * 48 hours it shows yesterdayDate; toHours truncates, so 48h59m still counts. Anything older
     * shows the month-day string. A message from Monday 23:00 read on Tuesday 01:00 is 2 hours old
     * but on an earlier weekday, so it keeps the initial yesterdayDate.
     */
    fun getDateForMessageInbox(context: Context, date: Date?, yesterdayDate: String): String {
        // locale affects only the time-of-day output; sdf is fixed to Locale.US so that its own
        // formatted text always parses back.
        val locale = LocaleUtils.getLocaleEncode(context)
        val sdf = SimpleDateFormat(DATE_TIME_FORMAT, Locale.US)
        val todayDate: String = sdf.format(Date())
        var formattedDate = yesterdayDate
        return try {
            val messageCreatedDate: String? = getMonthDayString(context, date)
            // Formatting and reparsing with a pattern that ends at seconds drops the milliseconds,
            // so both instants are compared at whole-second precision in the device zone.
            val messageCreatedDateTime: Date = sdf.parse(sdf.format(date))

            // todayDate is formatted with the same pattern, so it parses back the same way
            // (getCurrentDateTime's text has a comma after the year that this pattern lacks).
            val todaysDateTime: Date = sdf.parse(todayDate)
            val difference: Long = todaysDateTime.time - messageCreatedDateTime.time
            // Any negative difference is below 24, so future messages land in the first branch,
            // where difference < 0 selects the time display.
            val differenceHours: Long = TimeUnit.MILLISECONDS.toHours(difference)
            when {
                differenceHours < 24L -> {
                    // Date.day is the weekday, 0 for Sunday through 6 for Saturday, taken in the
                    // device zone.
                    if (difference < 0 || messageCreatedDateTime.day == todaysDateTime.day) {
                        val timeFormat: String =
                            TIME_FORMAT_HOUR_MINUTE
                        val simpleTimeFormat: SimpleDateFormat =
                            SimpleDateFormat(timeFormat, locale)
                        simpleTimeFormat.isLenient = false
                        formattedDate = simpleTimeFormat.format(date)
                    }
                }
                (24L <= differenceHours && differenceHours < 49L) -> {
                    formattedDate = yesterdayDate
                }
                else -> {
                    // Older messages get the getMonthDayString text, a short month-first or
                    // day-first date depending on isDayMonth.
                    formattedDate = messageCreatedDate.toString()
                }
            }
            return formattedDate
        } catch (e: ParseException) {
            e.printStackTrace()
            // A parse failure returns an empty string rather than yesterdayDate.
            return ""
        }
    }

    /**
     * The result starts true and is cleared only when the calendar days differ; a null argument or
     * a parse failure returns false.
     */
    fun isDateSameDay(startDate: String?, endDate: String?): Boolean {
        var isDateSameDay = true
        if (startDate != null && endDate != null) {
            try {
                // Both stamps are read without a zone in the default locale, then formatted to
                // yyyy-MM-dd and parsed back, which strips the time so that only the calendar day
                // is compared. For example, 23:00:00 and 01:00:00 on the same date count as the
                // same day.
                val utcPdpDateFormat =
                    SimpleDateFormat(DATE_FORMAT_GMT_MODIFIED, Locale.getDefault())
                val arrivalDateInputFormat =
                    SimpleDateFormat(ARRIVAL_DATE_FORMAT_INPUT, Locale.getDefault())
                val arrivalDateStart = utcPdpDateFormat.parse(startDate)
                val arrivalDateEnd = utcPdpDateFormat.parse(endDate)
                val arrivalDateStartString: String =
                    arrivalDateInputFormat.format(arrivalDateStart)
                val arrivalDateEndString: String = arrivalDateInputFormat.format(arrivalDateEnd)
                val arrivalDateStartDate: Date? = arrivalDateInputFormat.parse(arrivalDateStartString)
                val arrivalDateEndDate: Date? = arrivalDateInputFormat.parse(arrivalDateEndString)
                when {
                    arrivalDateStartDate != null && arrivalDateStartDate.before(arrivalDateEndDate) -> {
                        isDateSameDay = false
                    }
                    arrivalDateStartDate != null && arrivalDateStartDate.after(arrivalDateEndDate) -> {
                        isDateSameDay = false
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                return false
            }
        } else {
            return false
        }
        return isDateSameDay
    }
    const val MORNING = "morning"
    const val AFTERNOON = "afternoon"
    const val EVENING = "evening"
    /**
     * A negative year offset shared by both age checks: a birth date must be later than 151 years
     * before now.
     */
    val AGE_MAXIMUM_MODIFIER = -151
    /**
     * True for US and English Canada only; isMonthDay below also includes Canadian French.
     */
    fun isDayMonth(context: Context?): Boolean {
        val locale: Locale? = context?.let { LocaleUtils.getLocaleEncode(context) }
        return locale == Locale.US || locale == Locale.CANADA
    }

    /**
     * Locale equality compares language, country and variant, so, for example, a French locale
     * with no country does not match CANADA_FRENCH.
     */
    fun isMonthDay(context: Context?): Boolean {
        val locale: Locale? = context?.let { LocaleUtils.getLocaleEncode(context) }
        return locale == Locale.US || locale == Locale.CANADA || locale == Locale.CANADA_FRENCH
    }

    /**
     * Valid when midnight of the birth date falls strictly between now minus 151 years and now
     * plus yearsModifier years. With yearsModifier -18, someone whose 18th birthday is today
     * passes, because midnight of that day is earlier than the current clock time 18 years ago.
     * Someone whose 18th birthday is tomorrow fails.
     */
    fun isValidAge(context: Context?, dateOfBirth: String, yearsModifier: Int): Boolean {
        if (dateOfBirth.isEmpty()) {
            return false
        }

        val dobDate = getDateBasedOnLocale(context, dateOfBirth)
        if (dobDate == null) {
            return false
        }
        val dobDay: Calendar = Calendar.getInstance()
        dobDay.time = dobDate
        val dobSelectedMinDate =
            GregorianCalendar(dobDay[Calendar.YEAR], dobDay[Calendar.MONTH], dobDay[Calendar.DATE])
        val dobMaxAllowedDate = GregorianCalendar()
        val dobMinAllowedDate = GregorianCalendar()
        dobMaxAllowedDate.add(Calendar.YEAR, yearsModifier)
        dobMinAllowedDate.add(Calendar.YEAR, AGE_MAXIMUM_MODIFIER)
        return dobSelectedMinDate.before(dobMaxAllowedDate) &&
                dobSelectedMinDate.after(dobMinAllowedDate)
    }

}
