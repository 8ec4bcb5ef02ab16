/*
 * The three states the diagnostic activity renders: spinner, all-ok fragment or issue list.
 */
package fr.velnerel.dwilen4.ui.activity.diagnostic

sealed class DiagnosticUiState {

    object ShowProgress : DiagnosticUiState()
    object ShowDiagOk : DiagnosticUiState()
    object ShowList : DiagnosticUiState()

}
