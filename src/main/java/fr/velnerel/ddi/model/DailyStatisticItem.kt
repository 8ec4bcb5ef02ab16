/*
 * Holds four double statistics; the nested TYPE names kilometre, time or count.
 */
package fr.velnerel.ddi.model

data class DailyStatisticItem(
    val dataWWUser: Double,
    val dataWWPanel: Double,
    val dataWEUser: Double,
    val dataWEPanel: Double
) {

    enum class TYPE {
        TYPE_KM,
        TYPE_TIME,
        TYPE_COUNT,
    }
}
