/*
 * An immutable row descriptor: icon and title resource ids, the diagnostic type, its section and
 * its sort position.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem

data class DiagnosticUiItems(
    val iconId: Int,
    val titleId: Int,
    val diagnosticType: DiagnosticItem,
    val category: TypeSectionDiagnostic,
    val order: Int,
)
