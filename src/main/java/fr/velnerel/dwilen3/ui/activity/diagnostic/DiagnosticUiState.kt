/*
 * The three states the diagnostic screen can show: spinner, all-OK, or issue list.
 */
package fr.velnerel.dwilen3.ui.activity.diagnostic

internal sealed class DiagnosticUiState {
    object ShowProgress : DiagnosticUiState()
    object ShowDiagOk : DiagnosticUiState()
    object ShowList : DiagnosticUiState()
}
