package fr.velnerel.dwilen3.ui.feature.diagnostic

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem

/**
* Contains the different items we can have in the Diagnostic RV.
*/
sealed class RecyclerItem {
    data class DiagnosticUiItems(
        val iconId: Int,
        val titleId: Int,
        val diagnosticType: DiagnosticItem
    ) : RecyclerItem()

    /**
     * Header row; the sealed parent makes every `when` over items handle both row kinds.
     */
    data class Section(val type: TypeSectionDiagnostic) : RecyclerItem()
}
