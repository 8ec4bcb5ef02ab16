/*
 * Formats dates with shared SimpleDateFormat instances in the default locale, and turns durations
 * into short strings such as "1j 1h 01m". getDate(Long) and getTimeStampNow work in seconds, while
 * getDateLastUpdateHome expects milliseconds. A value from getTimeStampNow can therefore go
 * straight into getDate.
 */
package fr.velnerel.ddi.utils

import android.content.Context

import fr.velnerel.ddi.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    private const val DATE_FORMAT = "dd/MM/yyyy"
    /**
     * The quoted 'Le' is printed as literal text before the date.
     */
    private const val DATE_FORMAT_HOME = "'Le' dd/MM/yyyy"
    private const val DATE_FORMAT_HOME_HEADER = "EEEE dd/MM/yyyy"
    private const val DATE_FORMAT_AGENDA_TITLE = "dd/MM"
    private val sDateFormatDate = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
    private val sDateFormatDateHome = SimpleDateFormat(DATE_FORMAT_HOME, Locale.getDefault())
    private val sDateFormatDateHomeHeader = SimpleDateFormat(DATE_FORMAT_HOME_HEADER, Locale.getDefault())
    private val sDateDayMonthFormatDate = SimpleDateFormat(DATE_FORMAT_AGENDA_TITLE, Locale.getDefault())


    /**
     * Return formatted date
     */
    fun getDate(dateInSeconds: Long): String {
        // Multiplies by 1000 because Date takes milliseconds.
        return sDateFormatDate.format(Date(dateInSeconds * 1000))
    }

    fun getDate(): String {
        return sDateFormatDate.format(Date())
    }

    fun getDateHome(): String {
        return sDateFormatDateHome.format(Date())
    }

    fun getDateHomeHeader(): String {
        return sDateFormatDateHomeHeader.format(Date())
    }

    fun getTimeStampNow(): Long {
        return System.currentTimeMillis() / 1000
    }


    /**
     * Return formatted last update date
     */
    fun getDateLastUpdateHome(context: Context, date: Long): String {
        // The pattern comes from a string resource, and the date must already be in milliseconds.
        return SimpleDateFormat(context.getString(R.string.home_last_update_date_format), Locale.getDefault()).format(Date(date))
    }

    /**
     * Return formatted elapsed time
     */
    fun getElapseTime(duration: Long, unit: TimeUnit = TimeUnit.SECONDS): String {
        // Picks the largest non-zero unit and drops anything smaller than minutes, except when
        // under a minute. For example, 90061 seconds is 1 day with 3661 seconds left, then 1 hour
        // with 61 left, then 1 minute, giving "1j 1h 01m".
        val days = unit.toDays(duration)
        val hours: Long
        val minutes: Long
        val seconds: Long
        val timeStr: String
        if (days != 0L) {
            // Works in seconds so whole days can be subtracted whatever the input unit is. Units
            // smaller than a second are truncated.
            hours = TimeUnit.SECONDS.toHours(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days))
            minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours))
            timeStr = "%01dj %01dh %02dm".format(days, hours, minutes)
        } else {
            // For example, 3725 seconds gives 1 hour, then (3725 - 3600) / 60 = 2 minutes, so the
            // result is "1h 02m".
            hours = unit.toHours(duration)
            if (hours != 0L) {
                minutes = TimeUnit.SECONDS.toMinutes(
                    unit.toSeconds(duration) - TimeUnit.HOURS.toSeconds(hours)
                )
                timeStr = "%01dh %02dm".format(hours, minutes)
            } else {
                minutes = unit.toMinutes(duration)
                if (minutes != 0L) {
                    // %2d pads to two characters, so 5 minutes gives " 5 min".
                    timeStr = "%2d min".format(minutes)
                } else {
                    // Under a minute the seconds are shown: 42 gives "42 sec", and 500
                    // milliseconds truncates to " 0 sec".
                    seconds = unit.toSeconds(duration)
                    timeStr = "%2d sec".format(seconds)
                }
            }
        }
        return timeStr
    }
}
