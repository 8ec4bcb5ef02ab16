package fr.velnerel.dwilen4.ui.feature.diagnostic

/**
 * Distinct view-type values: section header rows versus diagnostic item rows.
 */
const val TYPE_SECTION = 0
const val TYPE_DIAGNOSTIC_ITEM = 1
