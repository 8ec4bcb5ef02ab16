package fr.velnerel.dwilen3bis.core.utils

import java.text.DateFormatSymbols
import java.util.Date

private val dateFormatSymbols by lazy {
    DateFormatSymbols.getInstance()
}

/**
 * Thin extension wrappers; all formatting and parsing rules live in DateUtils.
 */
fun Date.toFullFormatString() = DateUtils.dateToString(this)

fun String.toDateFullFormat() = DateUtils.stringToDate(this)
