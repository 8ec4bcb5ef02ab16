/*
 * Turns hours into milliseconds, and timestamps and durations into display text, with unit
 * suffixes read from the given Context's string resources. Nothing is shared between calls; each
 * call builds its own formatters and builders. A duration takes one of three layouts, chosen by
 * its largest non-zero unit: days with hours and maybe minutes, hours with maybe minutes, or a
 * single count of minutes or seconds.
 */
package fr.brasano.ddi.dwilens_lib.ui.utils

import android.content.Context

import fr.brasano.ddi.dwilens_lib.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * For example, 2 hours gives 7,200,000 ms.
     */
    fun hoursToMs(hours: Int) : Long {
        return TimeUnit.HOURS.toMillis(hours.toLong())
    }

    fun getFullDate(time: Long): String {
        val date = Date(time)
        // Both formatters use the device's default time zone, so one timestamp can render
        // differently from one device to another.
        val formatDate = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        val formatHours = SimpleDateFormat("HH:mm:ss", Locale.ROOT)
        return "${formatDate.format(date)} à ${formatHours.format(date)}"
    }

    fun getGenericElapseTime(context: Context, duration: Long, unit: TimeUnit = TimeUnit.MILLISECONDS, withSpace : Boolean = false, shortVersion : Boolean = false) : String {
        var text : String
        val days = unit.toDays(duration)
        var hasDays = false
        // hasDays is true only for a positive day count, so a negative duration enters the day
        // branch with its minutes kept unless shortVersion is set.
        if (days >= 1) {
            hasDays = true
        }
        if (days != 0L) {
            // Worked example: 90,061,000 ms is 1 day, then 90,061 - 86,400 = 3,661 s gives 1 hour,
            // and 3,661 - 3,600 = 61 s gives 1 minute.
            val hours = TimeUnit.SECONDS.toHours(unit.toSeconds(duration) - TimeUnit.DAYS.toSeconds(days))
            val minute = TimeUnit.SECONDS.toMinutes(
                unit.toSeconds(duration) - TimeUnit
                    .DAYS.toSeconds(days) - TimeUnit
                    .HOURS.toSeconds(hours)
            )
            text = String.format("%01d"+ context.getString(R.string.generic_date_unit),days)
            val sb = StringBuilder(text)
            if(withSpace){
                sb.append(" ")
            }
            sb.append(String.format("%01d"+context.getString(R.string.generic_hours_unit),hours))

            // With a positive day count, minutes appear only when non-zero, and shortVersion
            // always drops them.
            if((!hasDays || minute > 0) && !shortVersion){
                if(withSpace){
                    sb.append(" ")
                }
                sb.append(String.format("%01d"+context.getString(R.string.generic_minutes_unit),minute))
            }
            text = sb.toString()
        } else {
            // Here the duration is under a day; 3,900,000 ms gives 1 hour and 5 minutes.
            val hours = unit.toHours(duration)
            if (hours != 0L) {
                val minute = TimeUnit.SECONDS.toMinutes(
                    unit.toSeconds(duration) - TimeUnit
                        .HOURS.toSeconds(hours)
                )
                val sb = StringBuilder()
                sb.append(String.format("%01d"+context.getString(R.string.generic_hours_unit),hours))
                // When withSpace is true a space follows the hours and minutes are appended unless
                // shortVersion; without it minutes are always appended.
                if(minute > 0){
                    if(withSpace){
                        sb.append(" ")
                    }
                    if(!withSpace){
                        sb.append(String.format("%01d"+context.getString(R.string.generic_minutes_unit),minute))
                    }else if(!shortVersion){
                        sb.append(String.format("%01d"+context.getString(R.string.generic_minutes_unit),minute))
                    }
                }
                text = sb.toString()
            } else {
                // minute counts whole minutes and second counts total seconds; 45,000 ms prints 45
                // with the seconds unit, while 150,000 ms prints 2 with a literal min and drops
                // the 30 leftover seconds.
                val minute = unit.toMinutes(duration)
                val second = unit.toSeconds(duration)
                val sb = StringBuilder()
                sb.append(String.format("%1d",if(minute==0L) second else minute))
                if(withSpace){
                    sb.append(" ")
                }
                // A zero duration takes the else branch and reads as 0 followed by min.
                if(minute == 0L && second != 0L){
                    sb.append(context.getString(R.string.generic_seconds_unit))
                }else{
                    sb.append("min")
                }
                text = sb.toString()
            }
        }

        return text
    }
}
