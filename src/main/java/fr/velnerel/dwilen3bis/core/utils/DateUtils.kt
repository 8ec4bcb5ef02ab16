/*
 * Turns dates, ISO 8601 strings, period strings and durations into display text and epoch millis,
 * using SimpleDateFormat patterns and unit labels read from string resources. init fills the
 * shared lateinit formatters and labels, so it must run first. Before it runs, the try-wrapped
 * helpers catch the access error, log it and return null, while getGenericElapseTime throws.
 * Period strings travel through periodFormat: parsed into a Date, then reformatted or turned into
 * millis. The interval checks compare epoch millis taken from ISO strings or clearToDay calendars.
 */
package fr.velnerel.dwilen3bis.core.utils

import android.content.Context
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.clearToDay
import fr.velnerel.dwilen3bis.core.clearToDayOfMonth
import fr.velnerel.dwilen3bis.core.log.Logger
import io.realm.internal.android.ISO8601Utils
import java.text.DateFormatSymbols
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * Sentinel period values that isGlobalPeriod and isLastThreeMonthsPeriod compare against by
     * plain string equality.
     */
    const val GLOBAL_PERIOD = "global"
    const val LAST_THREE_MONTHS = "lastThreeMonths"

    /**
     * Shared formatters created in init and reused by every formatting and parsing call below.
     */
    private lateinit var dateFullFormat: SimpleDateFormat
    private lateinit var dateShortFormat: SimpleDateFormat
    private lateinit var dateShortWithoutDayFormat: SimpleDateFormat
    private lateinit var atFormat: SimpleDateFormat
    private lateinit var periodFormat: SimpleDateFormat
    private lateinit var periodExtendedFormat: SimpleDateFormat
    private lateinit var hourFullFormat: SimpleDateFormat
    private lateinit var monthFormat: SimpleDateFormat
    private lateinit var shortMonthFormat: SimpleDateFormat

    /**
     * Unit labels appended by getGenericElapseTime; hoursUnit and dateUnit are placed inside
     * String.format patterns rather than appended.
     */
    private lateinit var dateUnit: String
    private lateinit var hoursUnit: String
    private lateinit var minuteUnit: String
    private lateinit var minuteUnitExt: String
    private lateinit var secondsUnit: String
    private lateinit var secondsUnitExt: String

    /**
     * Selects the formatter in dateToString; SHORT_WITHOUT_DAY_FORMAT_EXTENDED maps to
     * periodExtendedFormat, the same one getMonthWithYearFromDate uses.
     */
    enum class DateFormat {
        FULL_FORMAT,
        SHORT_FORMAT,
        SHORT_WITHOUT_DAY_FORMAT,
        SHORT_WITHOUT_DAY_FORMAT_EXTENDED
    }

    /**
     * Patterns are bound to the default locale at call time, so a later locale change is only
     * picked up if init runs again.
     */
    fun init(context: Context) {
        dateFullFormat = SimpleDateFormat(context.getString(R.string.trip_date_ws_format_droid), Locale.getDefault())
        dateShortFormat = SimpleDateFormat(context.getString(R.string.trip_list_date_format), Locale.getDefault())
        dateShortWithoutDayFormat =
            SimpleDateFormat(context.getString(R.string.date_format_month_short_and_year), Locale.getDefault())
        atFormat = SimpleDateFormat(context.getString(R.string.trip_detail_at_hour_format), Locale.getDefault())
        periodFormat = SimpleDateFormat(context.getString(R.string.date_format_usage_period), Locale.getDefault())
        periodExtendedFormat =
            SimpleDateFormat(context.getString(R.string.date_format_usage_period_extended), Locale.getDefault())
        hourFullFormat = SimpleDateFormat(context.getString(R.string.generic_hour_format), Locale.getDefault())
        monthFormat = SimpleDateFormat(context.getString(R.string.date_format_month_extended_only), Locale.getDefault())
        shortMonthFormat = SimpleDateFormat(context.getString(R.string.date_format_month_short), Locale.getDefault())

        dateUnit = context.getString(R.string.generic_date_unit)
        hoursUnit = context.getString(R.string.generic_hours_unit)
        minuteUnit = context.getString(R.string.generic_minutes_unit)
        minuteUnitExt = context.getString(R.string.generic_minutes_unit_extended)
        secondsUnit = context.getString(R.string.generic_seconds_unit)
        secondsUnitExt = context.getString(R.string.generic_seconds_unit_extended)
    }

    fun dateToString(
        date: Date?,
        format: DateFormat = DateFormat.FULL_FORMAT
    ): String? {
        // A null date fails inside format and ends in the catch, so the caller gets null and a
        // logged error.
        return try {
            when (format) {
                DateFormat.FULL_FORMAT -> dateFullFormat.format(date)
                DateFormat.SHORT_FORMAT -> dateShortFormat.format(date)
                DateFormat.SHORT_WITHOUT_DAY_FORMAT -> dateShortWithoutDayFormat.format(date)
                DateFormat.SHORT_WITHOUT_DAY_FORMAT_EXTENDED -> periodExtendedFormat.format(date)
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun stringToDate(date: String?): Date? {
        return try {
            // Parsing starts at index 0 with Realm's ISO 8601 parser; any failure, including a
            // null input, is logged and yields null.
            ISO8601Utils.parse(date, ParsePosition(0))
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    /**
     * Goes through periodToDate; the Calendar round trip yields the same millis as the parsed
     * Date, and a null or unparsable period gives null.
     */
    fun periodToLong(period: String?) = if (period != null) {
        val date = periodToDate(period)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date

            calendar.timeInMillis
        } else null
    } else null

    fun periodToDate(period: String?) = if (period != null) {
        try {
            // parse throws ParseException when the text does not match the pattern, which the
            // catch turns into null.
            periodFormat.parse(period)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    } else null

    fun periodToString(period: String?) = if (period != null) {
        try {
            // Reformats a period from periodFormat into periodExtendedFormat; either step failing
            // returns null.
            val date = periodFormat.parse(period)

            periodExtendedFormat.format(date)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    } else null

    fun dateToPeriod(date: Date) = try {
        periodFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Each single-format helper below logs and returns null instead of throwing when formatting
     * fails.
     */
    fun getMonthFromDate(date: Date) = try {
        monthFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun getMonthWithYearFromDate(date: Date) = try {
        periodExtendedFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun getShortMonthFromDate(date: Date) = try {
        shortMonthFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun getHourFromString(date: String) = try {
        // The input is read as ISO 8601 and only the time of day is formatted; an unparsable
        // string gives null.
        val fullDate = date.toDateFullFormat()

        if (fullDate != null) hourFullFormat.format(fullDate)
        else null
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Both conversions truncate toward zero, for example 1999 ms gives 1 second and 119999 ms
     * gives 1 minute.
     */
    fun longToSeconds(value: Long): Long = TimeUnit.MILLISECONDS.toSeconds(value)
    fun longToMinutes(value: Long): Long = TimeUnit.MILLISECONDS.toMinutes(value)

    /**
     * This method give you a generic formatted date time according to the time unit you gave
     * @param duration Double
     * @param unit TimeUnit
     * @param withSpace Boolean
     * @param shortVersion Boolean
     * @return String
     */
    fun getGenericElapseTime(
        duration: Double?,
        unit: TimeUnit = TimeUnit.SECONDS,
        withSpace: Boolean = true,
        shortVersion: Boolean = false
    ) = getGenericElapseTime(
        duration?.toLong() ?: 0L,
        unit,
        withSpace,
        shortVersion
    )

    /**
     * This method give you a generic formatted date time according to the time unit you gave
     * @param duration Long
     * @param unit TimeUnit
     * @param withSpace Boolean
     * @param shortVersion Boolean
     * @return String
     */
    fun getGenericElapseTime(
        duration: Long,
        unit: TimeUnit = TimeUnit.SECONDS,
        withSpace: Boolean = true,
        shortVersion: Boolean = false
    ): String {
        // Picks one of three layouts from the whole-day count. The Double overload truncates to
        // Long and maps null to 0, which prints as zero minutes.
        val day = unit.toDays(duration)
        var dateDefiner = false

        if (day >= 1) {
            dateDefiner = true
        }

        return if (day == 0L) {
            val hours = unit.toHours(duration)

            if (hours != 0L) {
                // Minutes left after removing whole hours, computed in seconds so any input unit
                // works, for example 5400 seconds gives 1 hour and 30 minutes.
                val minute = TimeUnit.SECONDS.toMinutes(
                    unit.toSeconds(duration) - TimeUnit.HOURS.toSeconds(
                        hours
                    )
                )

                // Minutes are zero-padded to two digits and omitted when zero. shortVersion keeps
                // the digits but drops their label, so 5400 seconds prints the hour label, a space
                // and 30.
                return StringBuilder(String.format("%01d$hoursUnit", hours)).apply {
                    if (minute > 0L) {
                        if (withSpace) {
                            append(" ")
                        }

                        append(String.format("%02d", minute))

                        if (!shortVersion) {
                            append(minuteUnit)
                        }
                    }
                }.toString()

            } else {
                // Under one hour only one figure is shown, minutes or, when there are none,
                // seconds. For example 125 seconds prints 2 with the extended minute label, and
                // the 5 seconds are dropped.
                val minute = unit.toMinutes(duration)
                val seconds = unit.toSeconds(duration)

                return StringBuilder(String.format("%1d", if (minute == 0L) seconds else minute)).apply {
                    if (withSpace) {
                        append(" ")
                    }
                    // Zero duration has both values at zero and so prints 0 with the extended
                    // minute label, not the seconds label.
                    if (minute == 0L && seconds != 0L) {
                        append(secondsUnitExt)
                    } else {
                        append(minuteUnitExt)
                    }
                }.toString()
            }

        } else {
            // Hours remaining once the whole days are removed
            val hours = TimeUnit.SECONDS.toHours(
                unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(
                    day
                )
            )
            // Minutes left after whole days and hours; for example 90061 seconds gives 1 day, 1
            // hour and 1 minute.
            val minute = TimeUnit.SECONDS.toMinutes(
                unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(
                    day
                ) - TimeUnit.HOURS.toSeconds(
                    hours
                )
            )

            // The hour part is always written in this branch, even when zero, so exactly 86400
            // seconds prints 1 day and 0 hours.
            return StringBuilder(String.format("%01d$dateUnit", day)).apply {
                if (withSpace) {
                    append(" ")
                }

                append(String.format("%01d$hoursUnit", hours))

                // With a positive day count, minutes appear only when nonzero and shortVersion is
                // off.
                if (dateDefiner == false || minute > 0L) {
                    if (!shortVersion) {
                        if (withSpace) {
                            append(" ")
                        }

                        append(String.format("%01d$minuteUnit", minute))
                    }
                }
            }.toString()
        }
    }

    /**
     * Returns a fresh Calendar set to time and passed through clearToDay.
     */
    fun getDay(time: Long) = Calendar.getInstance().also {
        it.timeInMillis = time
        it.clearToDay()
    }

    fun getMonth(time: Long) = Calendar.getInstance().also {
        it.timeInMillis = time
        it.clearToDayOfMonth()
    }

    fun isGlobalPeriod(period: String?) = period == GLOBAL_PERIOD

    fun isLastThreeMonthsPeriod(period: String?) = period == LAST_THREE_MONTHS

    /**
     * Null inputs return false. The day is taken in the default time zone of Calendar.getInstance.
     */
    fun isSameDayAs(date: Long?, dateToCheckIfItIsIn: Long?): Boolean {
        if (date == null || dateToCheckIfItIsIn == null) return false

        val dayStart = Calendar.getInstance().also { calendar ->
            calendar.timeInMillis = date
            calendar.clearToDay()
        }
        val intervalStart = dayStart.timeInMillis

        // Adding a calendar day rather than 24 hours follows the calendar on days of a DST shift.
        // The end is one millisecond before the next day's start and inclusive.
        val intervalEnd = (dayStart.clone() as Calendar)
            .apply {
                add(Calendar.DATE, 1)
                add(Calendar.MILLISECOND, -1)
            }.timeInMillis

        // Both bounds are inclusive, so the first and last millisecond of the day both count.
        return isBetween(intervalStart, intervalEnd, dateToCheckIfItIsIn)
    }

    fun isBetween(intervalStart: String?, intervalEnd: String?, date: String?): Boolean {
        // Missing or unparsable bounds become 0 and an unparsable date becomes -1, which lies
        // before any bound at or after the epoch.
        return isBetween(intervalStart?.let { it.toDateFullFormat() }?.time ?: 0L,
            intervalEnd?.let { it.toDateFullFormat() }?.time ?: 0L,
            date?.let { it.toDateFullFormat() }?.time ?: -1L
        )
    }

    /**
     * Same fallbacks as isBetween. For example, with an interval of 10 to 20, begin 5 and end 25
     * match through the third clause, while begin 5 and end 8 do not match.
     */
    fun isBetweenOrOverlap(intervalStart: String?, intervalEnd: String?, begin: String?, end: String?): Boolean {
        val start = intervalStart?.let { it.toDateFullFormat() }?.time ?: 0L
        val stop = intervalEnd?.let { it.toDateFullFormat() }?.time ?: 0L
        val beginDate = begin?.let { it.toDateFullFormat() }?.time ?: -1L
        val endDate = end?.let { it.toDateFullFormat() }?.time ?: -1L

        // Checks whether begin or end lies inside the interval, or the range covers the whole
        // interval.
        return (start <= beginDate && beginDate <= stop) || (start <= endDate && endDate <= stop) ||
            (beginDate <= start && stop <= endDate)
    }

    /**
     * Inclusive at both ends; a start after the end never matches.
     */
    fun isBetween(intervalStart: Long, intervalEnd: Long, date: Long): Boolean {
        return intervalStart <= date && date <= intervalEnd
    }

    fun atFormat(date: Date) = try {
        atFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Unlike periodToLong, a null or unparsable period yields 0L rather than null.
     */
    fun getTimeByPeriod(period: String?) = periodToDate(period)?.let {
        val calendar = Calendar.getInstance()
        calendar.time = it
        calendar.timeInMillis
    } ?: 0L

    /**
     * Takes the first four characters as the year; a period shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    fun getYearInPeriod(period: String?) = period?.substring(0, 4)

    /**
     * Uppercases the first letter of the formatted month name; null when the period cannot be
     * parsed.
     */
    fun getMonthFromPeriod(period: String?) = periodToDate(period)?.let { getMonthFromDate(it)?.capitalize() }

    fun getShortMonthFromPeriod(period: String?) = periodToDate(period)?.let { getShortMonthFromDate(it)?.capitalize() }

    fun getTimeDiffValue(duration: Long): String {
        // Zero is accepted and negatives throw IllegalArgumentException.
        require(duration >= 0) { "Duration must be greater than zero!" }

        // Each unit is taken from what the larger units leave, for example 90061000 ms gives 1
        // day, 1 hour, 1 minute and 1 second. The labels are fixed English text, not resources.
        val days = TimeUnit.MILLISECONDS.toDays(duration)
        val daysMillis = duration - TimeUnit.DAYS.toMillis(days)

        val hours = TimeUnit.MILLISECONDS.toHours(daysMillis)
        val hoursMillis = daysMillis - TimeUnit.HOURS.toMillis(hours)

        val minutes = TimeUnit.MILLISECONDS.toMinutes(hoursMillis)
        val minutesMillis = hoursMillis - TimeUnit.MINUTES.toMillis(minutes)

        val seconds = TimeUnit.MILLISECONDS.toSeconds(minutesMillis)

        return "$days Days $hours Hours $minutes Minutes $seconds Seconds"
    }
}

private val dateFormatSymbols by lazy {
    DateFormatSymbols.getInstance()
}

/**
 * Formats with dateFullFormat through the FULL_FORMAT default.
 */
fun Date.toFullFormatString() = DateUtils.dateToString(this)

/**
 * Parses the string as ISO 8601 through stringToDate, not with dateFullFormat.
 */
fun String.toDateFullFormat() = DateUtils.stringToDate(this)
