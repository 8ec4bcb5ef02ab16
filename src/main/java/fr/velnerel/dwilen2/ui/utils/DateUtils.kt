/*
 * Formats timestamps and durations into display strings. Fixed-pattern formatters are built with
 * the default locale when the object is first used. The resource-based formatters and the unit
 * strings are loaded by init(context). init must run before getGenericElapseTime, whose units are
 * lateinit. getElapseTime uses hard-coded unit letters instead of those strings. Both duration
 * methods break a duration into days, hours, minutes and seconds in the same way.
 */
package fr.velnerel.dwilen2.ui.utils

import android.content.Context
import fr.velnerel.dwilen2.core.lib.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Utils to format date, hour, ...
 */
object DateUtils {
	private const val DATE_FORMAT = "dd/MM/yyyy"
	private const val DATE_FORMAT_HOME = "'Le' dd/MM/yyyy"
	private const val DATE_FORMAT_HOME_HEADER = "EEEE dd/MM/yyyy"
	private const val DATE_FORMAT_AGENDA_TITLE = "dd/MM"

	/**
	 * These stay null until init fills them from string resources.
	 */
	private var dateFullFormat: SimpleDateFormat? = null
	private var dateShortFormat: SimpleDateFormat? = null
	private var dateShortWithoutDayFormat: SimpleDateFormat? = null
	private var atFormat: SimpleDateFormat? = null
	private var periodFormat: SimpleDateFormat? = null
	private var periodExtendedFormat: SimpleDateFormat? = null
	private var monthFormat: SimpleDateFormat? = null
	private var shortMonthFormat: SimpleDateFormat? = null
	private var hourFullFormat: SimpleDateFormat? = null

	/**
	 * Locale.getDefault() is read once, when the object is initialized, so a later change of
	 * locale does not affect these patterns.
	 */
	private val sDateFormatDate = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
	private val sDateFormatDateHome = SimpleDateFormat(DATE_FORMAT_HOME, Locale.getDefault())
    private val sDateFormatDateHomeHeader = SimpleDateFormat(DATE_FORMAT_HOME_HEADER, Locale.getDefault())
	private val sDateDayMonthFormatDate = SimpleDateFormat(DATE_FORMAT_AGENDA_TITLE, Locale.getDefault())
	/**
	 * Reading any of these before init throws UninitializedPropertyAccessException.
	 */
	private lateinit var dateUnit: String
	private lateinit var hoursUnit: String
	private lateinit var minuteUnit: String
	private lateinit var minuteUnitExt: String
	private lateinit var secondsUnit: String
	private lateinit var secondsUnitExt: String

	/**
	 * Each call rebuilds every resource-based formatter and unit from the given context, so
	 * calling it again replaces the earlier values.
	 */
	fun init(context: Context) {
		dateFullFormat = SimpleDateFormat(context.getString(R.string.trip_date_ws_format_droid), Locale.getDefault())
		dateShortFormat = SimpleDateFormat(context.getString(R.string.trip_list_date_format), Locale.getDefault())
		dateShortWithoutDayFormat = SimpleDateFormat(context.getString(R.string.date_format_month_short_and_year), Locale.getDefault())
		atFormat = SimpleDateFormat(context.getString(R.string.trip_detail_at_hour_format), Locale.getDefault())
		periodFormat = SimpleDateFormat(context.getString(R.string.date_format_usage_period), Locale.getDefault())
		periodExtendedFormat = SimpleDateFormat(context.getString(R.string.date_format_usage_period_extended), Locale.getDefault())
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

	/**
	 * Transform timestamp in formatted date
	 *
	 * @param dateInSeconds
	 * [long] date in seconds
	 * @return [String] date format
	 */
	fun getDate(dateInSeconds: Long): String {
		// The input is in seconds and is multiplied by 1000 for Date, so 86400 becomes 86 400 000
		// ms.
		return sDateFormatDate.format(Date(dateInSeconds * 1000))
	}

	/**
	 * Return formatted date
	 *
	 * @return [String] date dd/MM/yyyy format
	 */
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
        // Integer division drops the milliseconds, giving seconds in the same unit getDate(Long)
        // expects.
        return System.currentTimeMillis() / 1000L
    }

	fun getDateLastUpdateHome(context: Context, date: Long): String {
		// Unlike getDate, this takes milliseconds and builds a new formatter from resources on
		// every call.
		val sDateFormatDate = SimpleDateFormat(context.getString(R.string.home_last_update_date_format), Locale.getDefault())
		return sDateFormatDate.format(Date(date))
	}

	/**
	 * Get elapsed time
	 * @param duration - Duration expressed in [unit]
	 *
	 * @return String with elapsed time
	 */
	fun getElapseTime(duration: Long, unit: TimeUnit = TimeUnit.SECONDS): String {
		var elapseTime: String

		val days = unit.toDays(duration)
		if(days != 0L){
			// Hours come from the seconds left after whole days are removed. For example, 90061 s
			// gives 1 day with 3661 s left, so 1 hour.
			val hours = TimeUnit.SECONDS.toHours(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days))
			val minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours))
			// Continuing the example, 3661 − 3600 = 61 s gives 1 minute, so the result is "1j 1h
			// 01m".
			elapseTime = String.format("%01dj %01dh %02dm", days, hours, minutes)
		}else {
			val hours = unit.toHours(duration)
			if (hours != 0L) {
				val minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.HOURS.toSeconds(hours))
				elapseTime = String.format("%01dh %02dm", hours, minutes)
			} else {
				val minutes = unit.toMinutes(duration)
				if (minutes != 0L) {
					// %2d pads to width two, so 5 minutes gives " 5 min".
					elapseTime = String.format("%2d min", minutes)
				} else {
					val secondes = unit.toSeconds(duration)
					// Zero or sub-second durations reach this branch and give " 0 sec".
					elapseTime = String.format("%2d sec", secondes)
				}
			}
		}

		return elapseTime
	}

	fun getGenericElapseTime(duration: Long, unit: TimeUnit = TimeUnit.SECONDS, withSpace:Boolean = true, shortVersion:Boolean = false): String {

		val days = unit.toDays(duration)
		// This is true for any positive day count, so minutes are added only when they are
		// non-zero.
		val isDays = days >= 1
		var elapseTime:String
		if(days != 0L){
			val hours = TimeUnit.SECONDS.toHours(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days))
			val minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours))
			// The unit strings are concatenated into the format pattern, so the number is written
			// directly before its unit.
			elapseTime =String.format("%01d"+dateUnit, days)
            val elapseBuilder = StringBuilder(elapseTime)
			if(withSpace) elapseBuilder.append(" ")
            elapseBuilder.append(String.format("%01d"+hoursUnit, hours))
			// shortVersion drops the minute part entirely in the day branch. For example, 90000 s
			// gives 1 day, 1 hour, 0 minutes, so only the day and hour parts are written.
			if(!isDays || minutes > 0L) {
                if(!shortVersion) {
                    if (withSpace) elapseBuilder.append(" ")
                    elapseBuilder.append(String.format("%01d"+minuteUnit, minutes))
				}
			}
			elapseTime = elapseBuilder.toString()
		}else {
			val hours = unit.toHours(duration)
			if (hours != 0L) {
				val minutes = TimeUnit.SECONDS.toMinutes(unit.toSeconds(duration) - TimeUnit.HOURS.toSeconds(hours))
                val elapseBuilder = StringBuilder(String.format("%01d" + hoursUnit, hours))
				if(minutes > 0) {
					if(withSpace) elapseBuilder.append(" ")
                    // Minutes are zero-padded here, and shortVersion keeps the number but drops
                    // its unit. For example, 3900 s gives the hour part, then "05".
                    elapseBuilder.append(String.format("%02d", minutes))
					if(!shortVersion) elapseBuilder.append(minuteUnit)
				}
				elapseTime = elapseBuilder.toString()
			} else {
				val minutes = unit.toMinutes(duration)
				val secondes = unit.toSeconds(duration)
                // Under an hour, only the largest non-zero unit is shown, and shortVersion has no
                // effect.
                val elapseBuilder = StringBuilder(String.format("%1d",if(minutes != 0L) minutes else secondes))
				if(withSpace) elapseBuilder.append(" ")
				// A zero duration fails this test, so it shows as "0" with the extended minute
				// unit, not the seconds unit.
				if(minutes == 0L && secondes != 0L) {
                    elapseBuilder.append(secondsUnitExt)
				}else {
                    elapseBuilder.append(minuteUnitExt)
				}
				elapseTime = elapseBuilder.toString()
			}
		}

		return elapseTime
	}

}
