/*
 * The sealed class allows exactly two row kinds: a diagnostic entry with icon, title and
 * DiagnosticItem, or a section marker.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem

sealed class RecyclerItem {
    data class DiagnosticUiItems(val iconId: Int, val titleId: Int, val diagnosticType: DiagnosticItem) :
        RecyclerItem()

    data class Section(val type: TypeSectionDiagnostic) :
        RecyclerItem()
}
