/*
 * Rounds floats through decimal text formatting and doubles through power-of-ten scaling, to 3 and
 * 2 decimals by default.
 */
package fr.velnerel.dwilen2.core.lib.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow

object MathUtilities {

    @JvmOverloads
    fun roundFloat(f: Float, dec: Int = 3): Float {
        var lsDecimalesAtt = "#."

        for (i in 0 until dec) {
            lsDecimalesAtt = "$lsDecimalesAtt#"
        }
        // For dec 3 the pattern is "#.###". Locale.ROOT makes '.' the separator, so 2.34567f
        // formats as "2.346" and parses back to 2.346f.
        val loDecimalFormat = DecimalFormat(lsDecimalesAtt, DecimalFormatSymbols(Locale.ROOT))

        return try {
            loDecimalFormat.format(f.toDouble())
                .replace(",", ".")
                .toFloat()
        } catch (loE: NumberFormatException) {
            // If the text cannot be parsed, the value is returned unrounded.
            f
        }
    }

    @JvmOverloads
    fun round(oValue: Double, places: Int = 2): Double {
        if (places < 0) {
            throw IllegalArgumentException()
        }

        val loPow10 = 10.0.pow(places.toDouble()).toLong().toDouble()
        // For example, 3.14159 with 2 places becomes Math.round(314.159) = 314, then 314 / 100.0 =
        // 3.14.
        return Math.round(oValue * loPow10).toDouble() / loPow10
    }
}
