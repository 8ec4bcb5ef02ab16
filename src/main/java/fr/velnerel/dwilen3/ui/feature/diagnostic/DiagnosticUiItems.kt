/*
 * Holds the icon and title ids, DiagnosticItem type, section and ordering value for one diagnostic
 * entry.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem

data class DiagnosticUiItems(
    val iconId: Int,
    val titleId: Int,
    val diagnosticType: DiagnosticItem,
    val category: TypeSectionDiagnostic,
    val order: Int,
)
