/*
 * Section kinds that a RecyclerItem.Section header carries in the diagnostic list.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

enum class TypeSectionDiagnostic {
    PREREQUISITES,
    SMARTPHONE_PERMISSION,
    MAJOR_DWILEN,
    UPDATE
}
