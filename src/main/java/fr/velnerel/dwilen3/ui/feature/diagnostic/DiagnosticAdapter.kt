package fr.velnerel.dwilen3.ui.feature.diagnostic

/**
 * View types for the list. Section headers and diagnostic rows need distinct values.
 */
const val TYPE_SECTION = 0
const val TYPE_DIAGNOSTIC_ITEM = 1
