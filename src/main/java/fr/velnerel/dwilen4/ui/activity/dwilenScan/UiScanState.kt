package fr.velnerel.dwilen4.ui.activity.dwilenScan

/* STATE FOR PAIRING*/
data class UiScanState(
    val result: List<fr.velnerel.dwilen4.ui.activity.dwilenScan.PairingViewItem>? = null,
    val error: Throwable? = null
)
