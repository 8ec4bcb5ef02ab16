/*
 * Formats and parses dates, usage periods and durations for display, using date patterns and unit
 * labels read from the application's string resources. Period strings are parsed with one pattern,
 * then reformatted with an extended pattern or turned into epoch milliseconds; ISO 8601 strings go
 * through Realm's ISO8601Utils. Most conversions catch any exception, log it with Logger and
 * return null instead of throwing. Interval checks turn their inputs into epoch milliseconds and
 * compare them with inclusive bounds.
 */
package fr.velnerel.dwilen3.core.utils

import com.github.florent37.application.provider.getApplication
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.clearToDay
import fr.velnerel.dwilen3.core.clearToDayOfMonth
import fr.velnerel.dwilen3.core.log.Logger
import io.realm.internal.android.ISO8601Utils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every formatter and label below is built when the object is first touched, so the application
 * must be available by then or the !! throws. The patterns come from resources and the locale is
 * the default one at that moment; a later locale change is not picked up.
 */
object DateUtils {

    private val dateFullFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.trip_date_ws_format_droid), Locale.getDefault())
    private val dateShortFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.trip_list_date_format), Locale.getDefault())
    private val dateShortWithoutDayFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.date_format_month_short_and_year), Locale.getDefault())
    private val atFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.trip_detail_at_hour_format), Locale.getDefault())
    private val periodFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.date_format_usage_period), Locale.getDefault())
    private val periodExtendedFormat =
        SimpleDateFormat(
            getApplication()!!.applicationContext.getString(R.string.date_format_usage_period_extended),
            Locale.getDefault()
        )
    private val hourFullFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.generic_hour_format), Locale.getDefault())
    private val monthFormat =
        SimpleDateFormat(
            getApplication()!!.applicationContext.getString(R.string.date_format_month_extended_only),
            Locale.getDefault()
        )
    private val shortMonthFormat =
        SimpleDateFormat(getApplication()!!.applicationContext.getString(R.string.date_format_month_short), Locale.getDefault())

    /**
     * Unit labels are glued straight after the number in getGenericElapseTime, so any spacing they
     * need must be inside the resource text.
     */
    private val dateUnit = getApplication()!!.applicationContext.getString(R.string.generic_date_unit)
    private val hoursUnit = getApplication()!!.applicationContext.getString(R.string.generic_hours_unit)
    private val minuteUnit = getApplication()!!.applicationContext.getString(R.string.generic_minutes_unit)
    private val minuteUnitExt = getApplication()!!.applicationContext.getString(R.string.generic_minutes_unit_extended)
    private val secondsUnit = getApplication()!!.applicationContext.getString(R.string.generic_seconds_unit)
    private val secondsUnitExt = getApplication()!!.applicationContext.getString(R.string.generic_seconds_unit_extended)

    /**
     * A null date makes format throw; the exception is logged and the caller gets null.
     */
    fun dateToString(date: Date?, format: DateFormat = DateFormat.FULL_FORMAT): String? = try {
        when (format) {
            DateFormat.FULL_FORMAT -> dateFullFormat.format(date)
            DateFormat.SHORT_FORMAT -> dateShortFormat.format(date)
            DateFormat.SHORT_WITHOUT_DAY_FORMAT -> dateShortWithoutDayFormat.format(date)
            // This uses the same formatter as getMonthWithYearFromDate.
            DateFormat.SHORT_WITHOUT_DAY_FORMAT_EXTENDED -> periodExtendedFormat.format(date)
        }
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun stringToDate(date: String?): Date? = try {
        // A null or malformed string makes the parser throw, which is logged and turned into null.
        ISO8601Utils.parse(date, ParsePosition(0))
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * The Calendar round trip gives back the same instant as the parsed date's time; a null or
     * unparsable period yields null.
     */
    fun periodToLong(period: String?): Long? = if (period != null) {
        val date = periodToDate(period)
        if (date != null) {
            val cal = Calendar.getInstance()
            cal.time = date
            cal.timeInMillis
        } else null
    } else null

    /**
     * The period pattern is also the one dateToPeriod writes, so a value from dateToPeriod parses
     * back here.
     */
    fun periodToDate(period: String?): Date? = try {
        if (period != null) periodFormat.parse(period) else null
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun periodToString(period: String?): String? = try {
        // Converts a period between the two period patterns; parse failures are logged and give
        // null.
        if (period != null) periodExtendedFormat.format(periodFormat.parse(period)) else null
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun dateToPeriod(date: Date): String? = try {
        periodFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun getMonthFromDate(date: Date): String? = try {
        monthFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun getMonthWithYearFromDate(date: Date): String? = try {
        periodExtendedFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    fun getShortMonthFromDate(date: Date): String? = try {
        shortMonthFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Accepts an ISO 8601 string and keeps only the hour part; an unparsable string gives null
     * through stringToDate.
     */
    fun getHourFromString(date: String): String? = try {
        val dateFull = stringToDate(date)
        dateFull?.let {
            hourFullFormat.format(it)
        }
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Both conversions truncate toward zero, so 1999 ms gives 1 second and 0 minutes.
     */
    fun longToSeconds(value: Long): Long = TimeUnit.MILLISECONDS.toSeconds(value)

    fun longToMinutes(value: Long): Long = TimeUnit.MILLISECONDS.toMinutes(value)

    fun getGenericElapseTime(
        duration: Double?,
        unit: TimeUnit = TimeUnit.SECONDS,
        withSpace: Boolean = true,
        shortVersion: Boolean = false
    ): String =
        getGenericElapseTime(duration?.toLong() ?: 0, unit, withSpace, shortVersion)

    /**
     * Splits the duration into days, leftover hours and leftover minutes, then picks one of three
     * layouts by the largest nonzero part. Hours and minutes go through seconds, so units finer
     * than a second are truncated. Example with 3725 seconds: day 0, hours 1, minutes
     * toMinutes(3725 - 3600) = 2, giving the hours label, a space, then "02" and the minutes label
     * unless shortVersion is set.
     */
    fun getGenericElapseTime(duration: Long, unit: TimeUnit = TimeUnit.SECONDS, withSpace: Boolean = true, shortVersion: Boolean = false):
            String {
        var isFormattedTime = false
        val day = unit.toDays(duration)
        // isFormattedTime marks that a larger unit is shown; in the day layout it hides a zero
        // minute part.
        if (day >= 1) {
            isFormattedTime = true
        }
        val hours = if (day != 0L) {
            // Will return the hours that are not taken in day
            TimeUnit.SECONDS.toHours(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(day))
        } else {
            unit.toHours(duration)
        }

        val minutes = if (day != 0L) {
            TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(day) - TimeUnit.HOURS.toSeconds(hours))
        } else {
            if (hours != 0L) {
                // Supposed to contain some hours
                isFormattedTime = true

                TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.HOURS.toSeconds(hours))
            } else {
                unit.toMinutes(duration)
            }
        }

        // Total seconds, not leftover seconds; it is only used when the minute count is zero.
        val seconds = unit.toSeconds(duration)

        // Example with 90000 seconds: day 1, hours toHours(90000 - 86400) = 1, minutes 0, so the
        // result is the day part and "1" with the hours label, and the zero minutes are left out.
        return if (day != 0L) {
            val result = StringBuilder(String.format("%01d" + dateUnit, day))

            if (withSpace) {
                result.append(" ")
            }

            result.append(String.format("%01d" + hoursUnit, hours))

            // Do not show minute version if it's null
            if (!isFormattedTime || minutes > 0) {
                if (!shortVersion) {
                    if (withSpace) {
                        result.append(" ")
                    }

                    result.append(String.format("%01d$minuteUnit", minutes))
                }
            }
            result.toString()
        } else if (hours != 0L) {
            val result = StringBuilder(String.format("%01d$hoursUnit", hours))

            if (minutes > 0) {
                if (withSpace) {
                    result.append(" ")
                }

                // Minutes are padded to two digits here, so 1 hour 5 minutes shows "05".
                result.append(String.format("%02d", minutes))

                if (!shortVersion) {
                    result.append(minuteUnit)
                }
            }

            result.toString()
        } else {
            // Under an hour, whole minutes are shown when there is at least one, and any leftover
            // seconds are dropped. Example: 125 seconds gives "2" with the extended minutes label;
            // 45 seconds gives "45" with the extended seconds label.
            val finalTime = if (minutes == 0L) seconds else minutes
            val result = StringBuilder(String.format("%1d", finalTime))

            if (withSpace) {
                result.append(" ")
            }

            // A zero duration has both counts at zero and so shows "0" with the minutes label.
            val unit = if (minutes == 0L && seconds != 0L) {
                secondsUnitExt
            } else {
                minuteUnitExt
            }

            result.append(unit)
            result.toString()
        }
    }

    /**
     * Return a calendar initialized to the day asked
     */
    fun getDay(time: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        cal.clearToDay()
        return cal
    }

    /**
     * Return a calendar initialized to the month asked
     */
    fun getMonth(time: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        cal.clearToDayOfMonth()
        return cal
    }

    /**
     * Exact string comparison against the constants, so a null period is never a match.
     */
    fun isGlobalPeriod(period: String?): Boolean = period == GLOBAL_PERIOD

    fun isLastThreeMonthsPeriod(period: String?): Boolean = period == LAST_THREE_MONTHS

    /**
     * Returns false when either argument is null.
     */
    fun isSameDayAs(date: Long?, dateToCheckIfItIsIn: Long?): Boolean {
        return if (date != null && dateToCheckIfItIsIn != null) {
            val intervalStart = Calendar.getInstance()
            intervalStart.timeInMillis = date
            intervalStart.clearToDay()
            val intervalStartTimestamp = intervalStart.timeInMillis

            // The day runs from its cleared start to one millisecond before the next day's start, both
            // ends inclusive. Adding a calendar day rather than 24 hours keeps days of other
            // lengths correct.
            val intervalEnd = intervalStart.clone() as Calendar
            intervalEnd.add(Calendar.DAY_OF_MONTH, 1)
            intervalEnd.add(Calendar.MILLISECOND, -1)
            val intervalEndTimestamp = intervalEnd.timeInMillis

            // Both ends are inclusive, so the day's first and last millisecond both count as the
            // same day.
            isBetween(intervalStartTimestamp, intervalEndTimestamp, dateToCheckIfItIsIn)
        } else {
            false
        }
    }

    /**
     * Missing or unparsable bounds become 0 and a missing date becomes -1, so with bounds at or
     * after the epoch an unreadable date never falls inside.
     */
    fun isBetween(intervalStart: String?, intervalEnd: String?, date: String?): Boolean {
        val intervalStartL = intervalStart?.let { stringToDate(it)?.time } ?: 0L
        val intervalEndL = intervalEnd?.let { stringToDate(it)?.time } ?: 0L
        val dateL = date?.let { stringToDate(it)?.time } ?: -1L

        return isBetween(intervalStartL, intervalEndL, dateL)
    }

    /**
     * Missing interval bounds become 0 and missing span ends become -1. Example with interval
     * 10..20: span 5..25 matches through isAround, 15..30 through isOver, and 5..12 through isOn.
     */
    fun isBetweenOrOverlap(intervalStart: String?, intervalEnd: String?, begin: String?, end: String?): Boolean {
        val dateBegin = intervalStart?.let { stringToDate(it)?.time } ?: 0L
        val dateEnd = intervalEnd?.let { stringToDate(it)?.time } ?: 0L

        val dateOnStart = begin?.let { stringToDate(it)?.time } ?: -1L
        val dateOnEnd = end?.let { stringToDate(it)?.time } ?: -1L

        // The span matches when either endpoint lies in the interval, or when it begins before
        // the interval and ends after it.
        val isOver = dateBegin <= dateOnStart && dateOnStart <= dateEnd
        val isOn = dateBegin <= dateOnEnd && dateOnEnd <= dateEnd
        val isAround = dateOnStart <= dateBegin && dateEnd <= dateOnEnd

        return isOver || isOn || isAround
    }

    fun atFormat(date: Date?): String? = try {
        atFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Same as periodToLong, except an unusable period gives 0 rather than null.
     */
    fun getTimeByPeriod(period: String?): Long {
        val date = periodToDate(period) ?: return 0L
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.timeInMillis
    }

    fun getYearInPeriod(period: String?): String? {
        // Takes the first four characters as they stand, without parsing the period.
        return period?.substring(0, 4)
    }

    fun getMonthFromPeriod(period: String?): String? {
        // Goes through the parsed date so the month name follows monthFormat, then uppercases its
        // first character.
        return periodToDate(period)?.let { getMonthFromDate(it) }?.capitalize()
    }

    fun getShortMonthFromPeriod(period: String?): String? {
        return periodToDate(period)?.let { getShortMonthFromDate(it) }?.capitalize()
    }

    fun fromTimeToMilli(period: Long, timeUnit: TimeUnit): Long = timeUnit.toMillis(period)

    /**
     * A negative duration is only logged; the computation then goes on and yields negative parts.
     * Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, each part being what is
     * left after removing the larger units.
     */
    fun getTimeDiffValue(duration: Long): String {
        if (duration < 0) {
            Logger.d("Duration must be greater than zero!")
        }

        var millisToTransform = duration

        val days = TimeUnit.MILLISECONDS.toDays(millisToTransform)
        millisToTransform -= TimeUnit.DAYS.toMillis(days)

        val hours = TimeUnit.MILLISECONDS.toHours(millisToTransform)
        millisToTransform -= TimeUnit.HOURS.toMillis(hours)

        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisToTransform)
        millisToTransform -= TimeUnit.MINUTES.toMillis(minutes)

        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisToTransform)

        // The labels here are fixed English words, not the resource units used elsewhere.
        return "$days Days $hours Hours $minutes Minutes $seconds Seconds"
    }

    fun isBetween(intervalStart: Long, intervalEnd: Long, date: Long): Boolean {
        // Inclusive on both ends; when intervalStart is greater than intervalEnd the range is
        // empty and the result is false.
        return date in intervalStart..intervalEnd
    }

    /**
     * Special period values, matched by isLastThreeMonthsPeriod and isGlobalPeriod, that are not
     * dates in the period pattern.
     */
    const val LAST_THREE_MONTHS = "lastThreeMonths"
    const val GLOBAL_PERIOD = "global"

    /**
     * Selects the formatter used by dateToString.
     */
    enum class DateFormat {
        FULL_FORMAT, SHORT_FORMAT, SHORT_WITHOUT_DAY_FORMAT, SHORT_WITHOUT_DAY_FORMAT_EXTENDED
    }
}
