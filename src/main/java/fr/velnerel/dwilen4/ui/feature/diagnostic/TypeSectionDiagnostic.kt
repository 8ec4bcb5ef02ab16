/*
 * The four kinds of section that a RecyclerItem.Section can carry.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

enum class TypeSectionDiagnostic {
    PREREQUISITES,
    SMARTPHONE_PERMISSION,
    MAJOR_DWILEN,
    UPDATE
}
