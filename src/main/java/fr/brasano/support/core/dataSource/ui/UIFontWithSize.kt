/*
 * Mutable holder of three font resource IDs, each defaulting to a bundled font.
 */
package fr.brasano.support.core.dataSource.ui

import fr.brasano.support.R

data class UIFontWithSize(
    var standard: Int = R.font.circularstd_book,
    var medium: Int = R.font.circularstd_medium,
    var bold: Int = R.font.circularstd_bold
)
