/*
 * Pairs a title with a trend that is parsed once, at construction, from a string into TrendEnum.
 * The raw string is private, so callers read the trend only through trendEnum. Each enum constant
 * maps to a signed step from -2 to 2, and UNDEFINED counts as 0, like STABLE.
 */
package fr.velnerel.dwilen3bis.core.model

import java.io.Serializable

data class ScoreLight(
    val title: String = "",
    private val trend: String = ""
) : Serializable {

    companion object {
        const val GLOBAL = "Global"
        const val URBAN = "Urban"
        const val EXTRA_URBAN = "ExtraUrban"
        const val MOTORWAY = "Motorway"
        const val STABLE = "STABLE"
        const val GREAT_DECR = "GREAT_DECR"
        const val GREAT_INCR = "GREAT_INCR"
        const val SMALL_DECR = "SMALL_DECR"
        const val SMALL_INCR = "SMALL_INCR"
        const val UNDEFINED = "UNDEFINED"
    }

    /**
     * Starts as UNDEFINED and stays so when init finds no matching string; being a var, it can be
     * reassigned later.
     */
    var trendEnum: TrendEnum = TrendEnum.UNDEFINED


    enum class TrendEnum {
        GREAT_INCR {
            override fun getValue(): Int {
                return 2
            }
        },
        SMALL_INCR {
            override fun getValue(): Int {
                return 1
            }
        },
        STABLE {
            override fun getValue(): Int {
                return 0
            }
        },
        SMALL_DECR {
            override fun getValue(): Int {
                return -1
            }
        },
        GREAT_DECR {
            override fun getValue(): Int {
                return -2
            }
        },
        UNDEFINED {
            override fun getValue(): Int {
                return 0
            }
        };

        /**
         * Signed step of the trend, e.g. SMALL_DECR gives -1 and GREAT_INCR gives 2.
         */
        abstract fun getValue(): Int
    }

    init {
        // Matching is exact and case-sensitive, so "stable" or "" leaves trendEnum at UNDEFINED.
        when (trend) {
            STABLE -> trendEnum = TrendEnum.STABLE
            GREAT_DECR -> trendEnum = TrendEnum.GREAT_DECR
            GREAT_INCR -> trendEnum = TrendEnum.GREAT_INCR
            SMALL_DECR -> trendEnum = TrendEnum.SMALL_DECR
            SMALL_INCR -> trendEnum = TrendEnum.SMALL_INCR
            UNDEFINED -> trendEnum = TrendEnum.UNDEFINED
            else -> TrendEnum.UNDEFINED
        }
    }
}
