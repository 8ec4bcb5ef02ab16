/*
 * Holds a score title and a trend string. The trend string is converted once, in init, into a
 * TrendEnum by exact comparison with the companion's trend constants.
 */
package fr.velnerel.dwilen4.core.model

import java.io.Serializable

data class ScoreLight(
    val title: String = "", private val trend: String = ""
) : Serializable {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it. copy recomputes it from
     * trend, but reassigning it later can make it disagree with trend.
     */
    var trendEnum = TrendEnum.UNDEFINED

    init {
        // Matching is exact and case-sensitive, so "stable" or the default trend matches no branch
        // and leaves UNDEFINED.
        when (trend) {
            STABLE -> trendEnum = TrendEnum.STABLE
            GREAT_DECR -> trendEnum = TrendEnum.GREAT_DECR
            GREAT_INCR -> trendEnum = TrendEnum.GREAT_INCR
            SMALL_DECR -> trendEnum = TrendEnum.SMALL_DECR
            SMALL_INCR -> trendEnum = TrendEnum.SMALL_INCR
            UNDEFINED -> trendEnum = TrendEnum.UNDEFINED
        }
    }

    enum class TrendEnum {
        GREAT_INCR {
            override val value: Int
                    get() = 2
        },
        SMALL_INCR {
            override val value: Int
                get() = 1
        },
        STABLE {
            override val value: Int
                get() = 0
        },
        SMALL_DECR {
            override val value: Int
                get() = -1
        },
        GREAT_DECR {
            override val value: Int
                get() = -2
        },
        UNDEFINED {
            override val value: Int
                get() = 0
        };

        /**
         * Signed step of the trend: 2 for GREAT_INCR down to -2 for GREAT_DECR. UNDEFINED shares
         * STABLE's 0, so this value alone cannot tell them apart.
         */
        abstract val value: Int
    }

    companion object {
        const val STABLE: String = "STABLE"
        const val GREAT_DECR: String = "GREAT_DECR"
        const val GREAT_INCR: String = "GREAT_INCR"
        const val SMALL_DECR: String = "SMALL_DECR"
        const val SMALL_INCR: String = "SMALL_INCR"
        const val UNDEFINED: String = "UNDEFINED"

        /**
         * Category labels, separate from the trend names; init does not use them.
         */
        const val GLOBAL: String = "Global"
        const val URBAN: String = "Urban"
        const val MOTORWAY: String = "Motorway"
        const val EXTRA_URBAN: String = "ExtraUrban"
    }
}
