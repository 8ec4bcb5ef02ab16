@file:JvmName("UtilsKt")

package fr.brasano.ddi.dwilens_lib.core.tools

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import java.io.IOException
import java.security.NoSuchAlgorithmException
import okio.Source

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun Source.md5() = HashUtils.md5(this)

/**
 * Encodes each byte as two uppercase hex digits, high nibble first, so the output is always twice
 * the array's length.
 */
fun ByteArray.toHexString(): String {
    val result = StringBuffer()

    val bytes = this
    bytes.forEach {
        val value = it
        // Evaluated left to right as (value and 0xF0) shr 4, and the mask also drops the sign bits
        // of negative bytes. For example, byte -1 becomes int -1, masks to 240, shifts to 15 and
        // gives 'F', so the full byte encodes as "FF".
        result.append(HEX_CHARS[value.toInt() and 0xF0 shr 4])
        result.append(HEX_CHARS[value.toInt() and 0x0F])
    }

    return result.toString()
}

/**
 * Maps the eight named activity types to labels. Any other type becomes "Other....".
 */
fun ActivityTransitionEvent.activityString():String =
    when(this.activityType) {
        DetectedActivity.IN_VEHICLE -> "In vehicule"
        DetectedActivity.ON_BICYCLE -> "On bicycle"
        DetectedActivity.ON_FOOT -> "On foot"
        DetectedActivity.RUNNING -> "Running"
        DetectedActivity.WALKING -> "Walking"
        DetectedActivity.STILL -> "Still"
        DetectedActivity.TILTING -> "Tilting"
        DetectedActivity.UNKNOWN -> "Unknown"
        else -> "Other...."

    }



/**
 * Only enter and exit transitions are named.
 */
fun ActivityTransitionEvent.transitionString():String =
    when(this.transitionType) {
        ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "Enter"
        ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "Exit"
        else -> "Other...."
    }

/**
 * Uses the same labels as the ActivityTransitionEvent version, keyed on DetectedActivity.type.
 */
fun DetectedActivity.activityString():String =
    when(this.type) {
        DetectedActivity.IN_VEHICLE -> "In vehicule"
        DetectedActivity.ON_BICYCLE -> "On bicycle"
        DetectedActivity.ON_FOOT -> "On foot"
        DetectedActivity.RUNNING -> "Running"
        DetectedActivity.WALKING -> "Walking"
        DetectedActivity.STILL -> "Still"
        DetectedActivity.TILTING -> "Tilting"
        DetectedActivity.UNKNOWN -> "Unknown"
        else -> "Other...."
    }

/**
 * Indexed by a nibble value from 0 to 15, so the table has exactly sixteen entries.
 */
private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
