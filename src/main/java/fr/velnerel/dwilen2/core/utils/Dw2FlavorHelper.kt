/*
 * Derives brand booleans from the app flavor string by substring matching, reading the flavor once
 * at first access.
 */
package fr.velnerel.dwilen2.core.utils

import fr.velnerel.dwilen2.core.api.Dwilen2Api

internal object Dw2FlavorHelper {
    private val flavor = Dwilen2Api.Settings.appFlavor

    /**
     * True for the `ddi` and `idealtester` flavors
     */
    val isDdi = flavor.contains("ddi") || flavor.contains("idealtester")
    val isIdealTester = flavor.contains("idealtester")
    val isMatmut = flavor.contains("matmut")
    val isMaaf = flavor.contains("maaf")
    val isMaafOrGmf = flavor.contains("maaf") || flavor.contains("gmf")
    val isBDC = flavor.contains("bdc")
    val isGmf = flavor.contains("gmf")
    val isMDPA = flavor.contains("mdpa")

    /**
     * For example, flavor idealtester makes isDdi true and therefore this flag; bdc also enables
     * it.
     */
    val isSendLogEnabled = isDdi || isBDC

}
