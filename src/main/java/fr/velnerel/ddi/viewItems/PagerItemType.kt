/*
 * Integer view-type codes for the pager card kinds, numbered from zero.
 */
package fr.velnerel.ddi.viewItems

object PagerItemType {
    const val STATS = 0
    const val YEARLYKM = 1
    const val BATTERY = 2
    const val WEAR = 3
    const val ADVICE = 4
}
