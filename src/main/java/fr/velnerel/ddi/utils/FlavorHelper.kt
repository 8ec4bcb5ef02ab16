package fr.velnerel.ddi.utils

object FlavorHelper {
    private const val FLAVOR = "idealtesterDwilen2345"

    /**
     * Flags are substring tests on one flavor name, so several can be true together; isDdi also
     * covers idealtester.
     */
    val isDdi = FLAVOR.contains("ddi") || FLAVOR.contains("idealtester")
    val isIdealTester = FLAVOR.contains("idealtester")
    val isMatmut = FLAVOR.contains("matmut")
    val isMaaf = FLAVOR.contains("maaf")
    val isMaafOrGmf = FLAVOR.contains("maaf") || FLAVOR.contains("gmf")
    val isBDC = FLAVOR.contains("bdc")
    val isGmf = FLAVOR.contains("gmf")
    val isMDPA = FLAVOR.contains("mdpa")
    val isSendLogEnabled = isDdi || isBDC
}
