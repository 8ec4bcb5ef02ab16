/*
 * Answers build-variant questions by substring tests on one fixed flavor string, so several checks
 * can be true at once.
 */
package fr.velnerel.ddi.utils

object FlavorHelper {
    private const val FLAVOR = "idealtesterDwilen2345"

    /**
     * Also true for "idealtester", so with the current value isDdi, isIdealTester and
     * isSendLogEnabled all return true.
     */
    fun isDdi() = FLAVOR.contains("ddi") || FLAVOR.contains("idealtester")
    fun isIdealTester() = FLAVOR.contains("idealtester")
    fun isMatmut() = FLAVOR.contains("matmut")
    fun isMaaf() = FLAVOR.contains("maaf")
    fun isMaafOrGmf() = FLAVOR.contains("maaf") || FLAVOR.contains("gmf")
    fun isBDC() = FLAVOR.contains("bdc")
    fun isGmf() = FLAVOR.contains("gmf")
    fun isMDPA() = FLAVOR.contains("mdpa")
    fun isSendLogEnabled() = isDdi() || isBDC()
}
