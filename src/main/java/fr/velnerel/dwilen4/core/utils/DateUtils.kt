/*
 * Formats, parses and compares dates and durations for display, using date patterns and unit
 * labels read from the application's string resources. Display helpers pass a Date to one of the
 * formatters held in this object; any exception is logged and turned into null. Period strings are
 * parsed with one pattern and rendered again with others. The two special period values are
 * recognised only by string equality. Elapsed-time helpers split a duration into days, hours,
 * minutes and seconds, and interval helpers compare millisecond timestamps with inclusive bounds.
 */
package fr.velnerel.dwilen4.core.utils

import android.annotation.SuppressLint
import com.github.florent37.application.provider.application
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.clearToDay
import fr.velnerel.dwilen4.core.clearToDayOfMonth
import fr.velnerel.dwilen4.core.log.Logger
import io.realm.internal.android.ISO8601Utils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every formatter and label below is read through application with a non-null assertion when the
 * object is first initialised, so a null application makes that first access throw. Patterns and
 * locale stay fixed from then on.
 */
object DateUtils {
    const val GLOBAL_PERIOD = "global"
    const val LAST_THREE_MONTHS = "lastThreeMonths"

    /**
     * dateToString picks its formatter from this value; SHORT_WITHOUT_DAY_FORMAT_EXTENDED uses the
     * same extended period pattern that periodToString produces.
     */
    enum class DateFormat {
        FULL_FORMAT,
        SHORT_FORMAT,
        SHORT_WITHOUT_DAY_FORMAT,
        SHORT_WITHOUT_DAY_FORMAT_EXTENDED
    }

    /**
     * These formatters are single instances shared by every method and caller of the object.
     */
    private val dateFullFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.trip_date_ws_format_droid), Locale.getDefault())
    private val dateShortFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.trip_list_date_format), Locale.getDefault())
    private val dateShortWithoutDayFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.date_format_month_short_and_year), Locale.getDefault())
    private val atFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.trip_detail_at_hour_format), Locale.getDefault())
    private val periodFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.date_format_usage_period), Locale.getDefault())
    private val periodExtendedFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.date_format_usage_period_extended), Locale.getDefault())
    private val hourFullFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.generic_hour_format), Locale.getDefault())
    private val monthFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.date_format_month_extended_only), Locale.getDefault())
    private val shortMonthFormat = SimpleDateFormat(application?.applicationContext!!.getString(R.string.date_format_month_short), Locale.getDefault())
    /**
     * These unit labels are appended directly after numbers by getGenericElapseTime.
     */
    private val dateUnit = application?.applicationContext!!.getString(R.string.generic_date_unit)
    private val hoursUnit = application?.applicationContext!!.getString(R.string.generic_hours_unit)
    private val minuteUnit = application?.applicationContext!!.getString(R.string.generic_minutes_unit)
    private val minuteUnitExt = application?.applicationContext!!.getString(R.string.generic_minutes_unit_extended)
    private val secondsUnit = application?.applicationContext!!.getString(R.string.generic_seconds_unit)
    private val secondsUnitExt = application?.applicationContext!!.getString(R.string.generic_seconds_unit_extended)

    @SuppressLint("SimpleDateFormat")
    fun formatDate(date: Date): String {

        // A new formatter is built on each call from its own resource pattern, instead of one of
        // the shared fields.
        val dateFormat = SimpleDateFormat( application?.applicationContext!!.getString(R.string.date_format_dwilen_last_synchro), Locale.getDefault())

        return dateFormat.format(date)
    }

    /**
     * A null date makes the formatter throw, so with any other exception it is logged and the
     * result is null.
     */
    fun dateToString(date: Date?, format: DateFormat = DateFormat.FULL_FORMAT): String? {

        return try {
            when (format) {
                DateFormat.FULL_FORMAT -> dateFullFormat.format(date)
                DateFormat.SHORT_FORMAT -> dateShortFormat.format(date)
                DateFormat.SHORT_WITHOUT_DAY_FORMAT -> dateShortWithoutDayFormat.format(date)
                DateFormat.SHORT_WITHOUT_DAY_FORMAT_EXTENDED ->periodExtendedFormat.format(date)
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun stringToDate(date: String?): Date? {
        return try {
            // Parsing starts at position 0; a null or unparseable string ends in the catch and
            // yields null.
            ISO8601Utils.parse(date, ParsePosition(0))
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun periodToLong(period: String?): Long? {
        // Returns the same instant as periodToDate, in epoch milliseconds, or null when the period
        // is null or fails to parse.
        return period?.let { periodToDate(it)?.run { Calendar.getInstance().apply { time = this@run }.timeInMillis } }
    }

    /**
     * A null period returns null without logging; only parse failures are logged.
     */
    fun periodToDate(period: String?): Date? = period?.run {
        try {
            periodFormat.parse(period)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    /**
     * The return inside run exits periodToString itself; the period is parsed with the short
     * period pattern and rendered with the extended one.
     */
    fun periodToString(period: String?): String? = period?.run {
        return try {
            val date = periodFormat.parse(period)
            periodExtendedFormat.format(date!!)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun dateToPeriod(date: Date): String? {
        return try {
            periodFormat.format(date)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun getMonthFromDate(date: Date): String? = try {
        monthFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    @SuppressLint("SimpleDateFormat")
    fun getMonthWithYearFromDate(date: Date): String? = try {
        periodExtendedFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    @SuppressLint("SimpleDateFormat")
    fun getShortMonthFromDate(date: Date): String? = try {
        shortMonthFormat.format(date)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    @SuppressLint("SimpleDateFormat")
    fun getHourFromString(date: String): String? = try {
        // The string is converted by toDateFullFormat first; if that gives null, the result is
        // null without logging.
        date.toDateFullFormat()?.run { hourFullFormat.format(this) }
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /**
     * Conversion truncates, so 1999 ms gives 1 second.
     */
    fun longToSeconds(value: Long): Long = TimeUnit.MILLISECONDS.toSeconds(value)

    fun longToMinutes(value: Long): Long = TimeUnit.MILLISECONDS.toMinutes(value)

    /**
     * Given a duration, return the elapse time
     *
     * @param duration Any number
     * @param unit Specify the unit of duration
     * @param withSpace Specify if we want to add a space between hours and minutes
     * @param shortVersion If shortVersion is true, the minute unit is deleted
     */
    fun getGenericElapseTime(
        duration: Double?,
        unit: TimeUnit = TimeUnit.SECONDS,
        withSpace: Boolean = true,
        shortVersion: Boolean = false,
    ) = getGenericElapseTime(duration?.toLong() ?: 0, unit, withSpace, shortVersion)

    /**
     * Given a duration, return the elapse time
     *
     * @param duration Any number
     * @param unit Specify the unit of duration
     * @param withSpace Specify if we want to add a space between hours and minutes
     * @param shortVersion If shortVersion is true, the minute unit is deleted
     */
    fun getGenericElapseTime(
        duration: Long,
        unit: TimeUnit = TimeUnit.SECONDS,
        withSpace: Boolean = true,
        shortVersion: Boolean = false,
    ): String {
        // Days are counted in the caller's unit, and the lower parts are then worked out in
        // seconds, so sub-second input is dropped. A nonzero day count, including a negative one,
        // takes this branch; isMoreThan24h is false only for negatives.
        val days = unit.toDays(duration)
        val isMoreThan24h = days >= 1

        return if (days != 0L) {
            // Example: 90061 seconds gives days 1, then 90061 - 86400 = 3661 s gives hours 1, then
            // 3661 - 3600 = 61 s gives minutes 1, so the text is 1, dateUnit, space, 1, hoursUnit,
            // space, 1, minuteUnit.
            val hours = TimeUnit.SECONDS.toHours(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days))
            val minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours))

            StringBuilder(String.format("%01d" + dateUnit, days)).apply {
                if (withSpace) append(" ")
                append(String.format("%01d" + hoursUnit, hours))
                // With at least one day, minutes are written only when nonzero; shortVersion
                // always leaves them out.
                if (!isMoreThan24h || minutes > 0) {
                    if (!shortVersion) {
                        if (withSpace) append(" ")
                        append(String.format("%01d" + minuteUnit, minutes))
                    }
                }
            }.toString()
        } else {
            // Example: 3720 seconds gives hours 1 and minutes 2, written as 1, hoursUnit, space,
            // 02, minuteUnit. Minutes are padded to two digits, and zero minutes leaves the hours
            // alone.
            val hours = unit.toHours(duration)
            if (hours != 0L) {
                val minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.HOURS.toSeconds(hours))
                StringBuilder(String.format("%01d" + hoursUnit, hours)).apply {
                    if (minutes > 0) {
                        if (withSpace) append(" ")
                        append(String.format("%02d", minutes))
                        if (!shortVersion) {
                            append(minuteUnit)
                        }
                    }
                }.toString()
            } else {
                // Under an hour, only one number is shown: seconds when there is less than a
                // minute, otherwise whole minutes, with the remaining seconds dropped. For
                // example, 45 s gives 45 with secondsUnitExt and 150 s gives 2 with minuteUnitExt.
                // Zero gives 0 with minuteUnitExt.
                val toMinute = unit.toMinutes(duration)
                val toSeconds = unit.toSeconds(duration)
                val time =
                    if (toMinute == 0L) toSeconds
                    else toMinute

                StringBuilder(String.format("%1d", time)).apply {
                    if (withSpace) append(" ")
                    if (toMinute == 0L && toSeconds != 0L) {
                        append(secondsUnitExt)
                    } else {
                        append(minuteUnitExt)
                    }
                }.toString()
            }
        }
    }

    /**
     * Each call creates a new Calendar in the default time zone, set to the given instant and then
     * passed through clearToDay.
     */
    fun getDay(time: Long): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = time
            clearToDay()
        }
    }

    fun getMonth(time: Long): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = time
            clearToDayOfMonth()
        }
    }

    /**
     * Plain equality, so null gives false.
     */
    fun isGlobalPeriod(period: String?): Boolean = period == GLOBAL_PERIOD

    fun isLastThreeMonthsPeriod(period: String?): Boolean = period == LAST_THREE_MONTHS

    fun isSameDayAs(date: Long?, dateToCheckIfItIsIn: Long?): Boolean {
        // Either value missing counts as not the same day.
        return if (date == null || dateToCheckIfItIsIn == null) {
            false
        } else {
            val dayStart = Calendar.getInstance().apply {
                timeInMillis = date
                clearToDay()
            }
            val dayMin = dayStart.timeInMillis
            // The range runs from the day's start to one millisecond before the next day's start,
            // inclusive. It is built with Calendar arithmetic, so month ends and day-length
            // changes follow the local calendar.
            val dayMax = (dayStart.clone() as Calendar).apply {
                add(Calendar.DAY_OF_MONTH, 1)
                add(Calendar.MILLISECOND, -1)
            }.timeInMillis

            // Both ends are inclusive, so the day's first and last milliseconds match.
            isBetween(dayMin, dayMax, dateToCheckIfItIsIn)
        }
    }

    fun isBetween(intervalStart: String?, intervalEnd: String?, date: String?): Boolean {
        // Missing or unparseable bounds become 0 and a missing date becomes -1, so a missing date
        // lies outside any interval with non-negative bounds. With both bounds missing, the
        // interval is 0..0.
        return isBetween(intervalStart?.let { it.toDateFullFormat() }?.time ?: 0L, intervalEnd?.let { it.toDateFullFormat() }?.time ?: 0L, date?.let { it.toDateFullFormat() }?.time ?: -1L)
    }

    fun isBetweenOrOverlap(intervalStart: String?, intervalEnd: String?, begin: String?, end: String?): Boolean {
        val dateStart = intervalStart?.let { it.toDateFullFormat() }?.time ?: 0L
        val dateEnd = intervalEnd?.let { it.toDateFullFormat() }?.time ?: 0L
        val start = begin?.let { it.toDateFullFormat() }?.time ?: -1L
        val stop = end?.let { it.toDateFullFormat() }?.time ?: -1L
        // Begin and end are tested against the interval, and the range is also checked for
        // containing it, with inclusive bounds. Missing values default the same way as in isBetween.
        return (dateStart <= start && start <= dateEnd) || (dateStart <= stop && stop <= dateEnd) ||
            (start <= dateStart && dateEnd <= stop)
    }

    fun isBetween(intervalStart: Long, intervalEnd: Long, date: Long): Boolean {
        // Inclusive on both ends; when intervalStart is greater than intervalEnd, the range is
        // empty and the result is false.
        return date in intervalStart..intervalEnd
    }

    fun atFormat(date: Date): String? {
        return try {
            atFormat.format(date)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun getTimeByPeriod(period: String?): Long {

        // A null or unparseable period returns 0 instead of null.
        val date = periodToDate(period) ?: return 0

        val calendar = Calendar.getInstance()
        calendar.time = date

        return calendar.timeInMillis

    }

    fun getYearInPeriod(period: String?): String? {
        // Takes the first four characters as they are, without parsing. A period shorter than four
        // characters makes substring throw, and nothing here catches it.
        return period?.substring(0, 4)
    }

    fun getMonthFromPeriod(period: String?): String? {
        val date = periodToDate(period) ?: return null

        // capitalize upper-cases only the first character of the month name.
        return getMonthFromDate(date)?.capitalize()
    }

    fun getShortMonthFromPeriod(period: String?): String? {
        val date = periodToDate(period) ?: return null

        return getShortMonthFromDate(date)?.capitalize()
    }

    @SuppressLint("SimpleDateFormat")
    fun getDate(): Date {
        // The current time is written out in French short date and medium time styles, then read
        // back with a fixed day/month/year pattern. The returned Date holds only what survives
        // that text, and the parse pattern carries no milliseconds.
        val simpleDateFormat = java.text.DateFormat.getDateTimeInstance(
            java.text.DateFormat.SHORT, java.text.DateFormat.MEDIUM, Locale.FRANCE
        )
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.FRANCE).parse(simpleDateFormat.format(Date()))!!
    }

    fun isMoreThanUnit(lastRefresh: java.util.Date, timeOffsetInMinute: Int): Boolean {
        // Only whole elapsed minutes decide the result, and the test is strict. With an offset of
        // 5, an elapsed 5 min 59 s truncates to 5 and gives false; 6 min gives true.
        val timeSpend = getDate().time - lastRefresh.time
        val diffInDays = TimeUnit.MILLISECONDS.toDays(timeSpend)
        val diffInHour = TimeUnit.MILLISECONDS.toHours(timeSpend)
        val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeSpend)
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeSpend)

        return timeOffsetInMinute < diffInMinutes
    }

    /**
     * Equivalent value from [timeUnit] to ms
     */
    fun fromTimeToMilli(period: Long, timeUnit: TimeUnit) = timeUnit.toMillis(period)

    /**
     * Converts a quantity of time expressed in milliseconds into the correspondent amount of days,
     * hours, minutes and seconds values.
     *
     * @param duration in milliseconds.
     */
    fun getTimeDiffValue(duration: Long): String {

        // toMillis(0) is 0, so zero and positive durations are accepted and only negatives throw.
        if (duration >= TimeUnit.MILLISECONDS.toMillis(0)) {
            val days = TimeUnit.MILLISECONDS.toDays(duration)
            var restDuration = duration - TimeUnit.DAYS.toMillis(days)
            val hours = TimeUnit.MILLISECONDS.toHours(restDuration)
            restDuration -= TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(restDuration)
            restDuration -= TimeUnit.MINUTES.toMillis(minutes)
            // Leftover milliseconds are dropped. Example: 90061500 ms gives 1 Days 1 Hours 1
            // Minutes 1 Seconds.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(restDuration)

            return "$days Days $hours Hours $minutes Minutes $seconds Seconds"
        } else {
            throw IllegalArgumentException("Duration must be greater than zero!")
        }
    }

    /**
     * Converts a calculated difference quantity from a given date to the current date expressed in days into timeStamp value.
     *
     * @param days representative quantity in days.
     */
    fun getCalculatedDate(days: Int): Long {
        val calendar = Calendar.getInstance()
        // Adds the day count to the current local time and keeps the time of day; a negative count
        // moves backwards.
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return Date(calendar.timeInMillis).time
    }

    /**
     * Converts a timeStamp representing a date into a formated string.
     *
     * @param date the timeStamp representative quantity.
     */
    @SuppressLint("SimpleDateFormat")
    fun dateToDefault(date: Long): String {
        // The pattern has no explicit locale and uses the default time zone, written as a numeric
        // offset through Z. A new formatter is built on each call.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        return sdf.format(Date(date))
    }
}
